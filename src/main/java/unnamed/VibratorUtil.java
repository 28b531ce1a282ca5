/*
 * Wraps the vibrator from SystemServices so that any exception is logged under one tag and
 * reported as a false return instead of being thrown; each method needs the VIBRATE permission.
 */
package unnamed;

import androidx.annotation.RequiresPermission;

public final class VibratorUtil {

    private static final String TAG = "sg3";

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private VibratorUtil() {
    }

    /**
     * 震动
     *
     * @param pattern 关闭时长，震动时长，关闭时长，震动时长...
     * @param repeat  重复的起始索引，-1 表示不重复
     * @return 是否震动成功
     */
    @RequiresPermission("android.permission.VIBRATE")
    public static boolean vibratePattern(final long[] pattern, final int repeat) {
        // A null pattern returns false before the vibrator is fetched, and nothing is logged.
        if (pattern == null) {
            return false;
        }
        try {
            // The repeat index is passed through as given: -1 plays the pattern once, and any
            // other value is the index where repetition restarts.
            SystemServices.getVibrator().vibrate(pattern, repeat);
            return true;
        } catch (Exception ex) {
            LogUtils.logError(TAG, ex, "vibrate");
        }
        return false;
    }

    /**
     * 取消震动
     *
     * @return 是否取消成功
     */
    @RequiresPermission("android.permission.VIBRATE")
    public static boolean cancelVibration() {
        // A true result only means that cancel returned without throwing.
        try {
            SystemServices.getVibrator().cancel();
            return true;
        } catch (Exception ex) {
            LogUtils.logError(TAG, ex, "cancel");
        }
        return false;
    }

    /**
     * 震动
     *
     * @param milliseconds 时间长度
     * @return 是否震动成功
     */
    @RequiresPermission("android.permission.VIBRATE")
    public static boolean vibrate2(final long milliseconds) {
        try {
            // This is a single timed vibration with no pattern or repeat.
            SystemServices.getVibrator().vibrate(milliseconds);
            return true;
        } catch (Exception ex) {
            LogUtils.logError(TAG, ex, "vibrate");
        }
        return false;
    }

}
