package unnamed;

import android.app.Application;

import org.json.JSONObject;

/** The SDK's view of the app's start parameters (AppCore's config and ApiEndpoints), as a service from ServiceLocator. */
public class AppConfig {

    /** The app's channel, set when the SDK gets its start parameters. */
    public static String channel = "";

    private final JSONObject extraConfig = new JSONObject();

    public static boolean isLogEnabled() {
        return AdLogger3.isEnabled();
    }

    public static boolean isDebug() {
        return AppCore.isDebugMode();
    }

    /** 1 in the debug environment, 0 in production. */
    public static int getEnvironment() {
        return AppCore.isDebugMode() ? 1 : 0;
    }

    public static String getBeianNumber() {
        return ApiEndpoints.serial;
    }

    private static AdSourceConfig params() {
        AdSourceConfig config = AppCore.getConfig();
        return config != null ? config : AdSourceConfig.builder().build();
    }

    public Application getApplication() {
        return AppCore.getApplication();
    }

    public String getAppId() {
        return params().getAppId();
    }

    public String getAppName() {
        return params().getAppName();
    }

    /** The ad platform's app id that the start parameters name (their source tag). */
    public String sourceTag() {
        return params().getSourceTag();
    }

    /** The start parameters' list under the key. */
    public java.util.List<String> mainClass(String key) {
        return params().getStringList(key);
    }

    public String getAppVersion() {
        return params().getAppVersion();
    }

    public String getChannel() {
        return params().getChannelId();
    }

    public String getSubChannel() {
        return params().getChannelId();
    }

    public String getProductId() {
        return params().getPlatformId();
    }

    public int getSDKVersionCode() {
        return ApiEndpoints.versionCode;
    }

    public String getCustomDeviceId() {
        return params().getDeviceId();
    }

    public String getCustomUserAgent() {
        return params().resolveUserAgent();
    }

    public String getCustomParams() {
        return params().resolveReportUrl();
    }

    public String getExternalId() {
        return ApiEndpoints.uid;
    }

    public String getLaunchSource() {
        return params().getSourceName();
    }

    public String getStorageKey() {
        return params().getSourceKey();
    }

    /** The user's consent state: 0 before the privacy policy is agreed, 1 after. */
    public int getStatus() {
        return AppCore.isPrivacyAgreed() ? 1 : 0;
    }

    public int getFlag() {
        return getStatus();
    }

    public int getSwitchState() {
        return getStatus();
    }

    /** The SDK has started (AppCore is initialized). */
    public boolean isServiceReady() {
        return AppCore.isInitialized();
    }

    public boolean isIdentifierBlocked() {
        return !AppCore.isPrivacyAgreed();
    }

    public boolean isImeiBlocked() {
        return true;
    }

    public boolean shouldUseDefaultDeviceId() {
        return params().getDeviceId().isEmpty();
    }

    /** Statistics wait for the user's consent before they are sent. */
    public boolean shouldDefer() {
        return !AppCore.isPrivacyAgreed();
    }

    public boolean isFlushDisabled() {
        return shouldDefer();
    }

    /** The app names no custom statistics provider: the SDK's own is used. */
    public boolean isCustomProviderDisabled() {
        return false;
    }

    public Class<? extends AdProvider> getCustomProviderClass() {
        return null;
    }

    public void putConfig(String key, JSONObject value) {
        try {
            extraConfig.put(key, value);
        } catch (org.json.JSONException ignored) {
        }
    }

    public void putJson(String key, JSONObject value) {
        putConfig(key, value);
    }
}
