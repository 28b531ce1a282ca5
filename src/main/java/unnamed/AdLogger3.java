/*
 * A single static flag controls every write: while it is false nothing reaches logcat, and every
 * is* query returns that same flag. The many public names are aliases that differ only in the
 * priority they pass to write: INFO, DEBUG, VERBOSE, WARN or ERROR.
 */
package unnamed;

import android.util.Log;

/** The SDK's log facade: every level writes to logcat while logging is enabled (debug builds switch it on). */
public class AdLogger3 {

    /**
     * Starts false, so nothing is logged until setEnabled(true) runs.
     */
    private static boolean enabled = false;

    /**
     * write checks the flag at call time, so anything logged before this is set is lost.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isDebuggable() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    /**
     * Replaces a null tag or message before Log.println, so callers can pass null and the line
     * still prints.
     */
    private static void write(int priority, String tag, String msg) {
        if (enabled) {
            Log.println(priority, tag == null ? "" : tag, msg == null ? "" : msg);
        }
    }

    /**
     * Every INFO alias from here down to logSeparator behaves identically.
     */
    public static void log(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void print(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void i(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void info(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logInfo(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logMessage(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logEvent(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logLoad(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logShow(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logCallback(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logBidding(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logInteraction(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logNotify(String tag, String msg) { write(Log.INFO, tag, msg); }

    public static void logSeparator(String tag, String msg) { write(Log.INFO, tag, msg); }

    /**
     * d through logDetail write at DEBUG, verbose and trace at VERBOSE, w through logWarning at
     * WARN, and e through logError at ERROR.
     */
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg); }

    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg); }

    public static void logDebug(String tag, String msg) { write(Log.DEBUG, tag, msg); }

    public static void logDetail(String tag, String msg) { write(Log.DEBUG, tag, msg); }

    public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg); }

    public static void trace(String tag, String msg) { write(Log.VERBOSE, tag, msg); }

    public static void w(String tag, String msg) { write(Log.WARN, tag, msg); }

    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg); }

    public static void logWarn(String tag, String msg) { write(Log.WARN, tag, msg); }

    public static void logWarning(String tag, String msg) { write(Log.WARN, tag, msg); }

    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg); }

    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg); }

    public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg); }

    /**
     * The whole stack trace, causes included, is written as a single ERROR message.
     */
    public static void logException(String tag, Throwable throwable) {
        write(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    public static void logThrowable(String tag, Throwable throwable) {
        logException(tag, throwable);
    }

    /** Logs the message and keeps it in the chain's log buffer. */
    public static void logWithBuffer(String tag, String msg, StringBuffer buffer) {
        // The buffer is appended even while logging is disabled, so the chain's log record is kept
        // whatever the flag says. A null message is appended as the text null.
        if (buffer != null) {
            buffer.append(msg).append('\n');
        }
        write(Log.INFO, tag, msg);
    }

    /**
     * Prefix and message are joined by string concatenation, so a null prefix or message appears
     * as the text null instead of being replaced by write.
     */
    public static void logWithTag(String tag, String prefix, String msg) {
        write(Log.INFO, tag, prefix + msg);
    }
}
