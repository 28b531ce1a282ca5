/*
 * Static helpers for gated error logging and small integer arithmetic; one static flag, false
 * until setDebugEnabled(true) is called, silences every log call.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class AdDebugUtils {

    private static final String TAG = "BVP";
    private static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logIfEnabled(String message) {
        if (isDebugEnabled()) {
            logError(TAG, message);
        }
    }

    public static void logError(String tag, String message) {
        if (isDebugEnabled()) {
            Log.e(tag, message);
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int)((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int remainderFrom500(int div) {
        // For a positive div this is the largest multiple of div not above 500, e.g. div 3 gives
        // 498; div 0 throws ArithmeticException.
        return 500 - (500 % div);
    }

    public static int safeModulo(int dividend, int divisor) {
        // Adding divisor first lifts small negatives: (-1 + 5) % 5 = 4.
        return divisor != 0 ? (dividend + divisor) % divisor : 0;
    }

}
