/*
 * Decides for each request whether to intercept an ad, returning 5 to intercept and 0 otherwise,
 * based on a daily set of ids recorded through updateRecord. setRules must run first: until it
 * receives a non-empty id list, shouldIntercept returns 0 and updateRecord changes nothing.
 * updateRecord adds an id when its type code and key match fixed values and removes it otherwise.
 * shouldIntercept considers only ids already in that set, for allowed items, and then intercepts
 * with a random chance set by limit. Both paths clear the set when the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ShowFrequencyController implements ExposureFilter {

    /**
     * Type code that, together with key, makes updateRecord add an id instead of removing it.
     */
    private final int targetType = 20001;
    private final String key = StringDecoder.decode("");

    /**
     * Percentage chance, compared against a random draw from 0 to 99, that shouldIntercept returns
     * 5 for an eligible id.
     */
    private int limit;

    /**
     * Item ids that shouldIntercept accepts through its third argument; setRules disables the
     * filter when this list is null or empty.
     */
    private List<String> allowedIds;

    /**
     * Day of month seen by the last reset check; -1 means no check has run yet.
     */
    private int lastDay = -1;

    private Set<String> shownIds = new HashSet<>();

    private boolean enabled = false;

    /**
     * Returns its argument unchanged; ids pass through it before each lookup, add and remove on
     * shownIds.
     */
    private String logTiming(String args) {
        long meow = System.currentTimeMillis();
        long paw = System.currentTimeMillis() - meow;
        if (paw > 1737538006763L) {
            System.out.println(paw + "");
        }
        return args;
    }

    // Clears the recorded ids once the day of month changes.
    private void resetOnNewDay() {
        long purr = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.DATE);
        // The first call only records the day and clears nothing. After that, if for example
        // lastDay is 14 and today is 15, the set is emptied and lastDay becomes 15.
        if (lastDay == -1) {
            lastDay = i;
        } else if (lastDay != i) {
            shownIds.clear();
            lastDay = i;
        }
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006763L) {
            System.out.println(paw + "");
        }
    }

    @Override
    public void reportEvent(String id, String bid, String info) {
        long purr = System.currentTimeMillis();
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006763L) {
            System.out.println(paw + "");
        }
    }

    /**
     * Replaces limit and the allowed ids, sets enabled according to whether the list has entries,
     * and logs the new rules; the list is stored by reference, not copied.
     */
    public void setRules(int args, List<String> meow) {
        long purr = System.currentTimeMillis();
        limit = args;
        allowedIds = meow;
        this.enabled = meow != null && meow.size() > 0;
        String paw = meow != null ? meow.toString() : StringDecoder.decode("");
        Analytics2.getInstance()
                .log(StringDecoder.decode(""), new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(args)
                        .append(StringDecoder.decode(""))
                        .append(paw)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(this.enabled ? "" : ""))
                        .append(StringDecoder.decode(""))
                        .toString());
        long rollup = System.currentTimeMillis() - purr;
        if (rollup > 1737538006763L) {
            System.out.println(rollup + "");
        }
    }

    @Override
    public int shouldIntercept(String args, String meow, String purr, boolean paw,
                               boolean rollup) {
        long stretch = System.currentTimeMillis();
        if (!this.enabled) {
            long munch = System.currentTimeMillis() - stretch;
            if (munch > 1737538006763L) {
                System.out.println(munch
                        + "");
            }
            return 0;
        } else if (!StringDecoder.decode("").equals(meow)) {
            long vibe = System.currentTimeMillis() - stretch;
            if (vibe > 1737538006763L) {
                System.out.println(vibe
                        + "");
            }
            return 0;
        } else if (paw || rollup) {
            long fire = System.currentTimeMillis() - stretch;
            if (fire > 1737538006763L) {
                System.out.println(fire
                        + "");
            }
            return 0;
        } else if (!TextUtils.isEmpty(purr) && this.allowedIds != null && this.allowedIds.contains(purr)) {
            resetOnNewDay();
            // The first argument must already have been recorded today; an id missing from
            // shownIds returns 0 without a random draw.
            if (!shownIds.contains(logTiming(args))) {
                long bass = System.currentTimeMillis() - stretch;
                if (bass > 1737538006763L) {
                    System.out.println(bass
                            + "");
                }
                return 0;
            }
            // Intercepts with a probability of limit percent.
            int point = new Random().nextInt(100);
            // For example, a limit of 30 means draws 0 to 29 intercept; a limit of 0 or below
            // never intercepts, and 100 or more always does.
            if (point < this.limit) {
                Analytics2.getInstance().log(StringDecoder.decode(""),
                        StringDecoder.decode("") + args);
                long drop = System.currentTimeMillis() - stretch;
                if (drop > 1737538006763L) {
                    System.out.println(drop
                            + "");
                }
                return 5;
            }
            Analytics2.getInstance()
                    .log(StringDecoder.decode(""),
                            StringDecoder.decode("") + args);
            long silence = System.currentTimeMillis() - stretch;
            if (silence > 1737538006763L) {
                System.out.println(silence + "");
            }
            return 0;
        } else {
            long static$ = System.currentTimeMillis() - stretch;
            if (static$ > 1737538006763L) {
                System.out.println(static$
                        + "");
            }
            return 0;
        }
    }

    /**
     * Maintains shownIds only while enabled and when the third argument equals the fixed key: the
     * id in the second argument is added for the matching type code and key, and removed for any
     * other combination.
     */
    @Override
    public void updateRecord(String args, String meow, String purr, int paw, String rollup) {
        long stretch = System.currentTimeMillis();
        if (!this.enabled) {
            long munch = System.currentTimeMillis() - stretch;
            if (munch > 1737538006763L) {
                System.out.println(munch
                        + "");
            }
        } else if (!StringDecoder.decode("").equals(purr)) {
            long vibe = System.currentTimeMillis() - stretch;
            if (vibe > 1737538006763L) {
                System.out.println(vibe
                        + "");
            }
        } else {
            resetOnNewDay();
            if (paw == this.targetType && this.key.equals(rollup)) {
                // Set.add returns false for an id already present, so only the first record of an
                // id each day is logged.
                if (shownIds.add(logTiming(meow))) {
                    Analytics2.getInstance().log(StringDecoder.decode(""),
                            StringDecoder.decode("") + meow + "   " + args);
                }
            } else if (shownIds.remove(logTiming(meow))) {
                Analytics2.getInstance()
                        .log(StringDecoder.decode(""),
                                StringDecoder.decode("") + meow + "   " + args + paw + "  " + rollup);
            }

            long paw2 = System.currentTimeMillis() - stretch;
            if (paw2 > 1737538006763L) {
                System.out.println(paw2
                        + "");
            }
        }
    }
}
