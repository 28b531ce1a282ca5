/*
 * Keeps launch timestamps, a boolean flag, counters and an interval in SharedPrefs, with every
 * preference file name and key produced by StringDecoder. Each call opens a fresh SharedPrefs, so
 * no state is held in memory except the static firstRun. checkDailyReset compares a recorded
 * time's formatted day with today's and clears the flag when they differ. decrementCount and
 * isCountExhausted step a count down and treat zero or less as used up. Every method times itself
 * and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class LaunchTimeStore {

    /**
     * Set to true by initFirstRun when no positive timestamp is stored yet; no method here sets it
     * back to false.
     */
    public static boolean firstRun = false;

    public static void saveCurrentTime(final Context context) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
                .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Besides writing the flag, this also stamps the current time through saveCurrentTime, so
     * every call to it also writes a timestamp.
     */
    public static void setBooleanFlag (final Context context, boolean flag) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
            .putBoolean(StringDecoder.decode(""), flag);
        saveCurrentTime(context);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setIntValue(final Context context, final int value) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setDayCountValue(final Context context, final int value) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getSavedTime(final Context context) {
        long start = System.currentTimeMillis();
        long s = new SharedPrefs(context, StringDecoder.decode("")).getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Returns whole hours since the clamped stored time, or 0 when nothing positive is stored.
     */
    public static int getElapsedHours(final Context context) {
        long start = System.currentTimeMillis();
        long savedTime = getClampedTime(context);
        if (savedTime <= 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006918L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
        // Integer division truncates: a gap of 9,000,000 ms is 9,000 s, which gives 2 hours, not
        // 2.5.
        int hours = (int) ((System.currentTimeMillis() - savedTime) / 1000 / 3600);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return hours;
    }

    public static long getClampedTime(final Context context) {
        long start = System.currentTimeMillis();
        long t = new SharedPrefs(context, StringDecoder.decode(""))
            .getLong(StringDecoder.decode(""));
        // Negative stored values are raised to 0, so getElapsedHours treats them the same as an
        // unset time.
        long l = Math.max(t, 0);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return l;
    }

    public static long getStoredTime(final Context context) {
        long start = System.currentTimeMillis();
        long v = new SharedPrefs(context, StringDecoder.decode(""))
            .getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return v;
    }

    public static int getIntervalSeconds(final Context context) {
        long start = System.currentTimeMillis();
        SharedPrefs saved = new SharedPrefs(context, StringDecoder.decode(""));
        int interval = saved.getInt(StringDecoder.decode(""));
        // Zero or negative stored intervals fall back to 86400 seconds (24 × 3600), so callers
        // always get a positive interval.
        if (interval <= 0) {
            interval = 86400;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return interval;
    }

    public static void checkDailyReset(final Context context) {
        long start = System.currentTimeMillis();
        long lastTimeRecord = getLastTime(context);
        // With no positive recorded time, the flag is cleared at once and no date comparison is
        // made.
        if (lastTimeRecord <= 0) {
            setBooleanFlag(context, false);
        } else {
            try {
                // Both times are formatted with the same pattern, so the check fires exactly when
                // the two formatted strings differ.
                SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
                String lastDay = fmt.format(Long.valueOf(lastTimeRecord));
                String today = fmt.format(Long.valueOf(System.currentTimeMillis()));
                if (!lastDay.equals(today)) {
                    setBooleanFlag(context, false);
                }
            } catch (Exception ignored) { }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static void decrementCount(final Context context) {
        long start = System.currentTimeMillis();
        // Nothing stops this at zero: a count of 0 becomes -1, which isCountExhausted still
        // reports as exhausted.
        int remaining = getCount(context) - 1;
        setDayCountValue(context, remaining);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isCountExhausted(final Context context) {
        long start = System.currentTimeMillis();
        boolean r = getCount(context) <= 0;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public static void initFirstRun(final Context context) {
        long start = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(context, StringDecoder.decode(""));
        // A stored value of zero or less marks a first run; only then is the current time written,
        // so later calls take the else branch.
        if (prefs.getLong(StringDecoder.decode("")) <= 0) {
            firstRun = true;
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            prefs.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        } else {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static int getCount(final Context context) {
        long start = System.currentTimeMillis();
        int co = new SharedPrefs(context, StringDecoder.decode(""))
            .getInt(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return co;
    }

    public static boolean getFlag(final Context context) {
        long start = System.currentTimeMillis();
        boolean f = new SharedPrefs(context, StringDecoder.decode(""))
            .getBoolean(StringDecoder.decode(""), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return f;
    }

    public static void recordCurrentTime(final Context context) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
            .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static void touchTimestamp(final Context context) {
        long start = System.currentTimeMillis();
        new SharedPrefs(context, StringDecoder.decode(""))
            .putLong(StringDecoder.decode(""), System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
    }

    public static long getLastTime(final Context context) {
        long start = System.currentTimeMillis();
        long s = new SharedPrefs(context, StringDecoder.decode(""))
            .getLong(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006918L) {
            System.out.println(elapsed + "");
        }
        return s;
    }
}
