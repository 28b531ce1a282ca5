package unnamed;

/** Whether the SDK's start checks run in full: an app started in test mode skips waiting for the server's answer. */
public class AdRequestState {
    private static final AdRequestState INSTANCE = new AdRequestState();

    public static AdRequestState getInstance() {
        return INSTANCE;
    }

    public boolean shouldSkip() {
        AdSourceConfig config = AppCore.getConfig();
        return config != null && config.isTestMode();
    }
}
