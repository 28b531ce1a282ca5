/*
 * The default callbacks send onSuccess to onPositionConfig and onFail to onLoadFailed, and both of
 * those do nothing unless overridden; AdEventCallback builds on that chain. The static methods
 * forward to AdLogger3, so they print only while its flag is on. The exception is info or log
 * called with always set to true.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Ad logging under a third name (the same facade as AdLogger2/AdLogger3), and the callback of an
 * ad position's config request (onSuccess/onFail, which AdBiddingController names onPositionConfig/onLoadFailed).
 */
public interface AdLogger {

    default void onSuccess(PositionConfigBean bean) {
        onPositionConfig(bean);
    }

    default void onFail(int code, String msg) {
        onLoadFailed(code, msg);
    }

    default void onPositionConfig(PositionConfigBean bean) {
    }

    default void onLoadFailed(int code, String msg) {
    }

    static boolean isDebug() {
        return AdLogger3.isDebug();
    }

    static void log(String tag, String msg) {
        AdLogger3.log(tag, msg);
    }

    static void info(String tag, String msg) {
        AdLogger3.info(tag, msg);
    }

    /**
     * With always true, the message goes straight to Log.i and ignores AdLogger3's flag. A null
     * tag or message is replaced first, the same way AdLogger3 does it.
     */
    static void info(String tag, String msg, boolean always) {
        if (always) {
            android.util.Log.i(tag == null ? "" : tag, msg == null ? "" : msg);
        } else {
            AdLogger3.info(tag, msg);
        }
    }

    static void log(String tag, String msg, boolean always) {
        info(tag, msg, always);
    }

    static void logInfo(String tag, String msg) {
        AdLogger3.logInfo(tag, msg);
    }

    static void debug(String tag, String msg) {
        AdLogger3.debug(tag, msg);
    }

    static void logDebug(String tag, String msg) {
        AdLogger3.logDebug(tag, msg);
    }

    /**
     * Timing messages use the DEBUG level.
     */
    static void logTiming(String tag, String msg) {
        AdLogger3.debug(tag, msg);
    }

    static void verbose(String tag, String msg) {
        AdLogger3.verbose(tag, msg);
    }

    static void warn(String tag, String msg) {
        AdLogger3.warn(tag, msg);
    }

    static void logWarn(String tag, String msg) {
        AdLogger3.logWarn(tag, msg);
    }

    static void error(String tag, String msg) {
        AdLogger3.error(tag, msg);
    }

    /**
     * Writes the message and then the throwable's stack trace, both at ERROR level and both only
     * while logging is enabled.
     */
    static void error(String tag, String msg, Throwable throwable) {
        AdLogger3.error(tag, msg);
        AdLogger3.logThrowable(tag, throwable);
    }

    static void logError(String tag, String msg) {
        AdLogger3.logError(tag, msg);
    }
}
