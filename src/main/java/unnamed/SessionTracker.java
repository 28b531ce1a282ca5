/*
 * Measures time spent in one activity, matched by canonical class name, and keeps a per-day
 * counter in preferences. The first resume of that activity creates a PeriodicTaskRunner that
 * schedules SessionTask. Each run computes elapsed time, saves the counter, sends a SessionEvent
 * to analytics, then resets the timer through the tick task. Pausing the tracked activity
 * increments the counter. A page change with stage 0 marks the session paused and cancels pending
 * runner messages. startTime, elapsedMillis, paused and the counter fields are shared by the
 * lifecycle callbacks and the scheduled task.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class SessionTracker {
    public static final String LOG_TAG = StringDecoder.decode("");
    public static final String EMPTY_VALUE = StringDecoder.decode("");
    /**
     * Empty array, so isExcludedName returns false for every name and no activity is ever skipped.
     */
    public static final String[] EXCLUDED_ACTIVITIES = new String[0];

    public static final String DAILY_KEY = StringDecoder.decode("");

    /**
     * 180000 ms and 60000 ms, passed to the runner's schedule call together with SessionTask.
     */
    private static final int SESSION_TIMEOUT_MS = 60 * 3 * 1000;
    private static final int INTERVAL_MS = 30 * 2 * 1000;

    /**
     * Created only on the first resume of the tracked activity and never cleared here, so after
     * that hasActiveSession stays true.
     */
    private PeriodicTaskRunner countdown;

    private SharedPrefs prefs;

    /**
     * Day of year, as Calendar field 6 (DAY_OF_YEAR), that dailyCount belongs to.
     */
    private int savedDay;
    private int dailyCount;

    /**
     * Set by a stage-0 page change; the next resetTimer clears it and leaves startTime at 0
     * instead of restarting timing.
     */
    private boolean paused;
    private long elapsedMillis;
    /**
     * Zero means no timing in progress; onActivityResumed then starts a new measurement rather
     * than updating elapsedMillis.
     */
    private long startTime;
    private final String activityName;
    /**
     * Built once so getTickTask always hands out the same Runnable that runs onTick.
     */
    private final Runnable tickTask;

    public SessionTracker(String name) {
        activityName = name;
        final SessionTracker self = this;
        tickTask = () -> self.onTick();
        startTime = 0L;
        elapsedMillis = 0L;
        paused = false;
        // The counter must be loaded here, because later pause events only increment it and save
        // it.
        loadDailyState();
    }

    private void saveTimes() {
        long entry = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), savedDay);
        long duration = System.currentTimeMillis() - entry;
        if (duration > 1737538006660L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Same day: adds one only when increment is true. New day: restarts at 1 either way. Example:
     * savedDay 100 with count 3 gives 4 on day 100 with increment, but 1 with savedDay 101 on day
     * 101.
     */
    private void updateDailyCount(boolean increment) {
        long start = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int today = cal.get(6);
        if (savedDay == today) {
            if (increment) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            savedDay = today;
        }
        long time = System.currentTimeMillis() - start;
        if (time > 1737538006660L) {
            System.out.println(time + "");
        }
    }

    /**
     * A stored day that differs from today resets the count to 0, whereas updateDailyCount
     * restarts a new day at 1.
     */
    private void loadDailyState() {
        long begin = System.currentTimeMillis();
        prefs = new SharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        savedDay = prefs.getInt(StringDecoder.decode(""));
        Calendar now = Calendar.getInstance();
        int currentDay = now.get(6);
        if (savedDay != currentDay) {
            dailyCount = 0;
            savedDay = currentDay;
        }
        long delta = System.currentTimeMillis() - begin;
        if (delta > 1737538006660L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Integer division truncates, so 59999 ms reports 59 seconds.
     */
    private int elapsedSeconds() {
        long t1 = System.currentTimeMillis();
        int seconds = (int) (elapsedMillis / 1000L);
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return seconds;
    }

    /**
     * Measured from startTime; callers only reach this through hasActiveSession or the scheduled
     * task.
     */
    private long sessionMillis() {
        long t1 = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - startTime;
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return diff;
    }

    private boolean isTrackedActivity(Activity activity) {
        long t1 = System.currentTimeMillis();
        boolean match = activity.getClass().getCanonicalName().equals(activityName);
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return match;
    }

    /**
     * Static entry point used by SessionTask to run the private finishSession.
     */
    public static void reportSession(SessionTracker self) {
        long t1 = System.currentTimeMillis();
        self.finishSession();
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * Runs on the executor after reporting, and resets the timer so the next period is measured
     * from now.
     */
    private void onTick() {
        long t1 = System.currentTimeMillis();
        AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
        resetTimer();
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * Either consumes the pause mark and stops timing, or restarts timing at the current time;
     * elapsedMillis is cleared in both cases.
     */
    private void resetTimer() {
        long t1 = System.currentTimeMillis();
        if (paused) {
            paused = false;
            startTime = 0L;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsedMillis = 0L;
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * Substring match, so any name containing an excluded entry counts as excluded.
     */
    private boolean isExcludedName(String name) {
        long t1 = System.currentTimeMillis();
        for (String ex : EXCLUDED_ACTIVITIES) {
            if (name.contains(ex)) {
                long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1737538006660L) {
                    System.out.println(t2 + "");
                }
                return true;
            }
        }
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return false;
    }

    private boolean hasActiveSession() {
        long t1 = System.currentTimeMillis();
        boolean active = countdown != null;
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return active;
    }

    /**
     * Passes false so a report never bumps the counter on the same day, then persists before
     * sending the event with the elapsed millis and count.
     */
    private void finishSession() {
        long t1 = System.currentTimeMillis();
        elapsedMillis = sessionMillis();
        updateDailyCount(false);
        saveTimes();
        SessionEvent event = new SessionEvent(elapsedMillis, dailyCount);
        Analytics3.track(event);
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
    }

    public static Runnable getTickTask(SessionTracker self) {
        long t1 = System.currentTimeMillis();
        Runnable task = self.tickTask;
        long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1737538006660L) {
            System.out.println(t2 + "");
        }
        return task;
    }

    /**
     * Resuming with timing already running only updates elapsedMillis. Resuming with startTime 0
     * starts timing and calls dispatchStart, unless the simple class name is excluded.
     */
    public void onActivityResumed(Activity activity, int stage) {
        long start = System.currentTimeMillis();
        // The runner is created only for the tracked activity, but the timing branch below then
        // runs for every resumed activity.
        if (countdown == null && isTrackedActivity(activity)) {
            countdown = new PeriodicTaskRunner();
            countdown.schedule(new SessionTask(), INTERVAL_MS, SESSION_TIMEOUT_MS);
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
        }
        if (hasActiveSession()) {
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            if (startTime != 0L) {
                elapsedMillis = sessionMillis();
                AdLogger3.log(LOG_TAG, StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
            } else {
                String name = activity.getClass().getSimpleName();
                if (!isExcludedName(name)) {
                    startTime = System.currentTimeMillis();
                    if (countdown != null) {
                        countdown.dispatchStart();
                    }
                    AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
                } else {
                    AdLogger3.logWarning(LOG_TAG, StringDecoder.decode("") + name);
                }
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006660L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Other activities are ignored; each pause of the tracked one counts once and is saved
     * immediately.
     */
    public void onActivityPaused(Activity activity) {
        long start = System.currentTimeMillis();
        if (!isTrackedActivity(activity)) {
            long diff = System.currentTimeMillis() - start;
            if (diff > 1737538006660L) {
                System.out.println(diff + "");
            }
            return;
        }
        updateDailyCount(true);
        saveTimes();
        long diff2 = System.currentTimeMillis() - start;
        if (diff2 > 1737538006660L) {
            System.out.println(diff2 + "");
        }
    }

    /**
     * Without a runner nothing is measured. Otherwise elapsedMillis is refreshed and logged for
     * any stage.
     */
    public void onPageChanged(Activity activity, int stage) {
        long t1 = System.currentTimeMillis();
        if (!hasActiveSession()) {
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1737538006660L) {
                System.out.println(t2 + "");
            }
            return;
        }
        elapsedMillis = sessionMillis();
        // Stage 0 on a non-excluded page stops pending runner messages and marks the pause for the
        // next resetTimer.
        if (stage == 0) {
            if (isExcludedName(activity.getClass().getSimpleName())) {
                AdLogger3.logWarning(LOG_TAG, StringDecoder.decode("") + activity.getClass().getSimpleName());
                long t21 = System.currentTimeMillis() - t1;
                if (t21 > 1737538006660L) {
                    System.out.println(t21 + "");
                }
                return;
            }
            AdLogger3.log(LOG_TAG, StringDecoder.decode(""));
            paused = true;
            countdown.cancelMessages();
        }
        AdLogger3.log(LOG_TAG, StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
        long t22 = System.currentTimeMillis() - t1;
        if (t22 > 1737538006660L) {
            System.out.println(t22 + "");
        }
    }

    // Reports the finished session, then hands the tick task to the executor
    public class SessionTask implements Runnable {
        /**
         * Private, so only this tracker creates the task, which happens when the runner is
         * scheduled in onActivityResumed.
         */
        private SessionTask() {
        }

        @Override
        public void run() {
            long t1 = System.currentTimeMillis();
            reportSession(
                    SessionTracker.this
            );
            TaskExecutor.execute(getTickTask(SessionTracker.this));
            long t2 = System.currentTimeMillis() - t1;
            if (t2 > 1737538006660L) {
                System.out.println(t2 + "");
            }
        }
    }
}
