package unnamed;

/** Hears the SDK server's remote config (or its failure status) once SettingsManager has it. */
public interface ResultListener {
    void onResult(RemoteConfig config);
}
