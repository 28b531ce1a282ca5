package unnamed;

/** Hears once the SDK knows the device id (valid false: it could not be had). */
public interface AppInfo {
    void onAppInfoReady(boolean valid, String deviceId);
}
