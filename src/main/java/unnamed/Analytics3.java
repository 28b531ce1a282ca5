package unnamed;

/** The SDK's worker for statistics and config work off the main thread, and the session events it tracks. */
public final class Analytics3 {
    private static final Analytics3 INSTANCE = new Analytics3();

    private Analytics3() {
    }

    public static Analytics3 getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        TaskExecutor.runAsync(task);
    }

    /** Hands a finished session on to the SDK's statistics. */
    public static void track(SessionEvent event) {
        AnalyticsTracker2.getInstance().trackJsonEvent(event.toJson());
    }
}
