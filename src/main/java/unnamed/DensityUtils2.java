/*
 * Converts between dp and px using the system density rather than a per-context one, and rounds
 * half up for positive values.
 */
package unnamed;

import android.content.res.Resources;

/**
 * dp 与像素互相换算
 */
public class DensityUtils2 {
    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
