/*
 * Blocks a thread for a given number of milliseconds, then reports the requested wait, the start
 * and end wall-clock times, and whether the sleep ended by exception to an optional callback.
 * delay sleeps on the calling thread, while delayInBackground runs the same delay on a new thread,
 * so there the callback also runs on that new thread.
 */
package unnamed;

/***
 * 执行一段等待，执行完毕后，返回等待开始时间和结束时间
 */
public class DelayTimer {
    public interface DelayCallback {
        void onDelayFinished(long waitMillis, long startTime, long endTime, boolean interrupted);
    }

    public void delay(final long waitMillis, final DelayCallback callback) {
        // A wait of zero or less returns at once and never calls the callback.
        if (waitMillis > 0) {
            long delayStartTime = System.currentTimeMillis();
            try {
                Thread.sleep(waitMillis);
                if (callback != null) {
                    callback.onDelayFinished(waitMillis, delayStartTime, System.currentTimeMillis(), false);
                }
            } catch (Exception e) {
                // Any exception from the sleep, such as InterruptedException, is reported with
                // interrupted set to true and the end time taken when it was caught.
                if (callback != null) {
                    callback.onDelayFinished(waitMillis, delayStartTime, System.currentTimeMillis(), true);
                }
            }

        }
    }

    public void delayInBackground(final long waitMillis, final DelayCallback callback) {
        if (waitMillis > 0) {
            // No reference to the thread is kept, so the caller cannot join or interrupt this
            // wait.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    delay(waitMillis, callback);
                }
            }).start();
        }
    }

}
