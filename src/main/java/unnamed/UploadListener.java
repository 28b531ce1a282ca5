package unnamed;

/** Hears whether SettingsManager's upload reached the SDK server. */
public interface UploadListener {
    void onComplete(boolean success, String message);
}
