/*
 * Static forwarding layer: each method passes its tag and message straight to an AdLogger3 method,
 * so any change to logging happens in AdLogger3. Several names lead to the same target. For
 * example, logd and d both call AdLogger3.d, and logi and i both call AdLogger3.i.
 */
package unnamed;

/** The app's log helper: the same logcat output as AdLogger3. */
public class LogUtils {

    /**
     * Returns AdLogger3's debug flag.
     */
    public static boolean isDebug() {
        return AdLogger3.isDebug();
    }

    public static void d(String tag, String msg) {
        AdLogger3.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        AdLogger3.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        AdLogger3.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AdLogger3.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        AdLogger3.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        AdLogger3.logDebug(tag, msg);
    }

    public static void logDetail(String tag, String msg) {
        AdLogger3.logDetail(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        AdLogger3.logInfo(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        AdLogger3.logWarn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        AdLogger3.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        AdLogger3.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        AdLogger3.e(tag, msg);
    }

    public static void logd(String tag, String msg) {
        AdLogger3.d(tag, msg);
    }

    public static void logi(String tag, String msg) {
        AdLogger3.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        AdLogger3.logError(tag, msg);
    }

    /**
     * Logs the message first, then the throwable as a separate entry through logException, both
     * under the same tag.
     */
    public static void logError(String tag, Throwable throwable, String msg) {
        AdLogger3.logError(tag, msg);
        AdLogger3.logException(tag, throwable);
    }
}
