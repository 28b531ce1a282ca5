package unnamed;

/** Holds the ad config in force, that the SDK's jank (stutter) events are reported under. */
public class JankEventHolder {
    private static final JankEventHolder INSTANCE = new JankEventHolder();

    private AdResponse currentConfig;

    public static JankEventHolder getInstance() {
        return INSTANCE;
    }

    public void setCurrentConfig(AdResponse config) {
        currentConfig = config;
    }
}
