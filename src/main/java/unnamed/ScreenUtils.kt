/*
 * Both read the context's display metrics at call time, in pixels rather than density-independent
 * units.
 */
package unnamed

import android.content.Context

/** 屏幕尺寸 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
