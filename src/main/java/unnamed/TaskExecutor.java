package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's threads: callbacks go to the main thread, work to a background pool. */
public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs on the main thread, at once when already there. */
    public static void execute(Runnable task) {
        execute(task, true);
    }

    /** Runs on the main thread; at once when already there and {@code immediate}, else posted. */
    public static void execute(Runnable task, boolean immediate) {
        if (immediate && isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void executeWithFlag(Runnable task, boolean immediate) {
        execute(task, immediate);
    }

    public static void runOnUiThread(Runnable task) {
        execute(task, true);
    }

    public static void runMainCallback(Runnable task) {
        execute(task, true);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void schedule(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void submit(Runnable task) {
        POOL.execute(task);
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }
}
