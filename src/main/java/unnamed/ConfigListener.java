package unnamed;

/** Hears the SDK server's ad config (or its failure status) once SettingsManager has it. */
public interface ConfigListener {
    void onConfig(AdResponse config);
}
