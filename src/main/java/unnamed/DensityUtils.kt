/*
 * Converts dp to px using the given context's display density; every alias calls dp2px or
 * dp2pxFloat.
 */
package unnamed

import android.content.Context

/**
 * dp 与 px 换算
 */
object DensityUtils {

    fun dp2pxFloat(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    /**
     * Adds 0.5, then truncates. 3dp at density 2.75 is 8.25 and gives 8, while -3dp gives -7.
     */
    fun dp2px(dp: Int, context: Context): Int = (dp2pxFloat(dp, context) + 0.5f).toInt()

    fun dpToPx(dp: Int, context: Context): Int = dp2px(dp, context)

    fun dp(dp: Int, context: Context): Int = dp2px(dp, context)

    fun scaleValue(dp: Int, context: Context): Int = dp2px(dp, context)

    fun dp2pxF(dp: Int, context: Context): Float = dp2pxFloat(dp, context)

    fun dpToPxF(dp: Int, context: Context): Float = dp2pxFloat(dp, context)

    fun dpToPxValue(dp: Int, context: Context): Float = dp2pxFloat(dp, context)
}
