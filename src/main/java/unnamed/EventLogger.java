/*
 * Provides a static facade over the Analytics2 singleton. Each method forwards its arguments
 * unchanged to the matching Analytics2 method and adds no state or checks of its own. Calls can be
 * made from anywhere without holding an instance, and the singleton is looked up on every call.
 */
package unnamed;

import java.util.List;

public class EventLogger {
    public static void logEvent(int type, int level, int module, List<String> params) {
        long entryTime = System.currentTimeMillis();
        Analytics2.getInstance().logEvent(type, level, module, params);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006762L) {
            System.out.println(spentTime + "ms)");
        }
    }

    public static void logPair(String module, String key, String value) {
        long entryTime = System.currentTimeMillis();
        Analytics2.getInstance().logPair(module, key, value);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006762L) {
            System.out.println(spentTime + "ms)");
        }
    }

    public static void logDetailed(String module, String event, String key, int type, String value) {
        long entryTime = System.currentTimeMillis();
        Analytics2.getInstance().logDetailed(module, event, key, type, value);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006762L) {
            System.out.println(spentTime + "ms)");
        }
    }

    /**
     * Returns exactly the int that Analytics2.record produces. The status and flag booleans pass
     * through unchanged, so their meaning rests with Analytics2.
     */
    public static int recordEvent(String module, String event, String key, boolean status, boolean flag) {
        long entryTime = System.currentTimeMillis();
        int result = Analytics2.getInstance().record(module, event, key, status, flag);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006762L) {
            System.out.println(spentTime + "ms)");
        }
        return result;
    }
}
