/*
 * Turns a Throwable into text, either its full printed stack trace or a short message that prefers
 * the cause. A null throwable yields the caller's default, or "error(null)" in the one-argument
 * overloads.
 */
package unnamed;

import com.blankj.utilcode.util.CloseUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常相关工具
 */
public final class ThrowableUtils {

    private static final String TAG = "tj3";

    private ThrowableUtils() {
    }

    public static String getStackTraceString(final Throwable e) {
        // "error(null)" is returned whenever e is null.
        return getStackTraceString(e, "error(null)");
    }

    public static String getStackTraceString(final Throwable e, final String defaultValue) {
        String result;
        if (e != null) {
            PrintWriter out = null;
            try {
                StringWriter writer = new StringWriter();
                // The writer wraps an in-memory StringWriter, and the finally block closes it
                // quietly whether or not printing succeeds.
                out = new PrintWriter(writer);
                e.printStackTrace(out);
                result = writer.toString();
            } catch (final Exception expr) {
                LogUtils.logError(TAG, expr, "getThrowableStackTrace");
                result = expr.toString();
            } finally {
                CloseUtils.closeIOQuietly(out);
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static String getSimpleMessage(final Throwable thr) {
        return getSimpleMessage(thr, "error(null)");
    }

    public static String getSimpleMessage(final Throwable thr, final String defaultValue) {
        String result;
        if (thr != null) {
            // 优先使用 cause 的信息
            Throwable cause = thr.getCause();
            // Only one level of cause is used; for example a RuntimeException wrapping
            // IOException("disk") gives "java.io.IOException: disk".
            if (cause != null) {
                result = cause.toString();
            } else {
                // 不存在，最上层，一般为异常名称+message内容
                result = thr.toString();
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

}
