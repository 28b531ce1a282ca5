/*
 * Runs a task repeatedly on an Android Handler, first after an initial delay and then every
 * interval, with a persisted flag deciding whether the initial delay still applies. schedule
 * stores the task and timings and calls dispatchStart, which posts MSG_START when the flag is off
 * or MSG_RESCHEDULE when it is on. The handler turns either message into a delayed MSG_RUN that
 * runs the task and re-posts itself. The first run after MSG_START sets the flag and saves it, so
 * later instances skip the initial delay. isFirstRun stops dispatchStart from posting twice until
 * cancelMessages clears it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class PeriodicTaskRunner {
    private static final int MSG_RESET = 0;
    private static final int MSG_RESCHEDULE = 2;
    private static final int MSG_START = 1;
    private static final int MSG_RUN = 3;
    private Runnable task;
    private long intervalMillis;
    private long initialDelay;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this runner, so that
     * thread needs a Looper, and every scheduled run of the task happens on it.
     */
    private Handler handler = new PeriodicHandler();

    private SharedPrefs settings = new SharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
    /**
     * Read once at construction from the persisted setting, defaulting to false. The first start
     * therefore waits the initial delay, while a start after the flag has been saved waits a full
     * interval instead.
     */
    private boolean isActive = settings.getBoolean(StringDecoder.decode(""), false);

    private boolean isFirstRun = true;

    public static Runnable getTask(PeriodicTaskRunner b) {
        long t = System.currentTimeMillis();
        Runnable ret = b.task;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    public static void restartTimer(PeriodicTaskRunner b) {
        long t = System.currentTimeMillis();
        b.startTimer();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getIntervalMillis(PeriodicTaskRunner b) {
        long t = System.currentTimeMillis();
        long ret = b.intervalMillis;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    private void startTimer() {
        long t = System.currentTimeMillis();
        isActive = true;
        settings.putBoolean(StringDecoder.decode(""), true);
        AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getInitialDelay(PeriodicTaskRunner b) {
        long t = System.currentTimeMillis();
        long ret = b.initialDelay;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    public void cancelMessages() {
        long t = System.currentTimeMillis();
        handler.removeMessages(MSG_RUN);
        AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        isFirstRun = true;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requires schedule to have set the task first. Cancels the pending run, runs the task on the
     * caller's thread and marks the runner active. Because cancelMessages reset isFirstRun,
     * dispatchStart then posts MSG_RESCHEDULE, and the next run comes one interval after this
     * call.
     */
    public void runNow() {
        long t = System.currentTimeMillis();
        cancelMessages();
        task.run();
        if (!isActive) {
            startTimer();
        }
        dispatchStart();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    public void schedule(Runnable task, long initialDelay, long intervalMillis) {
        long t = System.currentTimeMillis();
        this.task = task;
        this.initialDelay = initialDelay;
        this.intervalMillis = intervalMillis;
        dispatchStart();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts only on the first call after construction or after cancelMessages; later calls just
     * log.
     */
    public void dispatchStart() {
        long t = System.currentTimeMillis();
        if (isFirstRun) {
            if (!isActive) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_RESCHEDULE);
            }
        }
        AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        isFirstRun = false;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006661L) {
            System.out.println(elapsed + "");
        }
    }

    public class PeriodicHandler extends Handler {
        private PeriodicHandler() {
            super();
        }

        @Override
        public void handleMessage(final Message msg) {
            long t = System.currentTimeMillis();
            switch (msg.what) {
                case MSG_RUN:
                    getTask(PeriodicTaskRunner.this).run();
                    // arg1 is set to the initial delay by MSG_START
                    if (msg.arg1 == getInitialDelay(PeriodicTaskRunner.this)) {
                        restartTimer(PeriodicTaskRunner.this);
                    }
                    // A MSG_RUN posted this way has arg1 set to 0, so the flag is set only on the
                    // first run; with an initialDelay of 0, every run matches and rewrites the
                    // flag. Example: with a delay of 5000 and an interval of 60000, the task runs
                    // at 5 s, 65 s and 125 s.
                    sendEmptyMessageDelayed(MSG_RUN, getIntervalMillis(PeriodicTaskRunner.this));
                    break;
                case MSG_RESCHEDULE:
                    sendEmptyMessageDelayed(MSG_RUN, getIntervalMillis(PeriodicTaskRunner.this));
                    break;
                case MSG_RESET:
                    removeMessages(MSG_RUN);
                    sendEmptyMessageDelayed(MSG_RUN, getIntervalMillis(PeriodicTaskRunner.this));
                    break;
                case MSG_START:
                    Message restartMessage = Message.obtain();
                    restartMessage.what = MSG_RUN;
                    restartMessage.arg1 = (int) getInitialDelay(PeriodicTaskRunner.this);
                    sendMessageDelayed(restartMessage, getInitialDelay(PeriodicTaskRunner.this));
                    break;
            }
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1737538006661L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
