package unnamed;

/** The SDK's thread helper: main-thread and background runs through TaskExecutor. */
public class ThreadUtils {

    public static void runOnUiThread(Runnable task) {
        TaskExecutor.runOnUiThread(task);
    }

    public static void runInBackground(Runnable task) {
        TaskExecutor.runAsync(task);
    }

    public static void runInBackground(Runnable task, boolean flag) {
        TaskExecutor.runAsync(task);
    }
}
