/*
 * One shared instance forwards each call to AdLogger3.log, joining its arguments into one message.
 */
package unnamed;

import java.util.List;

/**
 * 广告事件日志
 */
public class Analytics2 {
    private static final Analytics2 INSTANCE = new Analytics2();

    public static Analytics2 getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        AdLogger3.log(tag, message);
    }

    public void logEvent(int type, int level, int module, List<String> params) {
        // The module number becomes the tag, so type 1, level 2 and params [a, b] log "1 2 [a,
        // b]".
        AdLogger3.log(String.valueOf(module), type + " " + level + " " + params);
    }

    public void logPair(String module, String key, String value) {
        // Key and value are joined with no separator, so "k" and "v" log "kv".
        AdLogger3.log(module, key + value);
    }

    public void logDetailed(String module, String event, String key, int type, String value) {
        AdLogger3.log(module, event + key + type + value);
    }

    /**
     * Always returns 0 after logging.
     */
    public int record(String module, String event, String key, boolean status, boolean flag) {
        AdLogger3.log(module, event + key + status + flag);
        return 0;
    }
}
