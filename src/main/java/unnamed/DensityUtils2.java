package unnamed;

import android.content.res.Resources;

/**
 * dp 换算成像素
 */
public class DensityUtils2 {
    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
