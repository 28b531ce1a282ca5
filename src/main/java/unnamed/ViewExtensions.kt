/*
 * Extension shorthands that forward to DensityUtils, StringDecoder, Color and ImageLoader; the Int
 * pairs DP/dpToPx and DPAsFloat/dpToPxF make the same calls.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

/** 尺寸、颜色、图片加载的扩展写法，转到 DensityUtils / ImageLoader */

fun Int.DP(context: Context): Int = DensityUtils.dp2px(this, context)

fun Int.DPAsFloat(context: Context): Float = DensityUtils.dp2pxFloat(this, context)

/**
 * Multiplies by the display density directly rather than going through DensityUtils; for example,
 * 2.5f at density 3.0 gives 7.5f.
 */
fun Float.DPFloat(context: Context): Float = this * context.resources.displayMetrics.density

fun Int.dpToPx(context: Context): Int = DensityUtils.dp2px(this, context)

fun Int.dpToPxF(context: Context): Float = DensityUtils.dp2pxFloat(this, context)

// 隐藏字符串的写法：原样返回
fun String.decode(): String = StringDecoder.decode(this)

fun String.toColor(): Int = Color.parseColor(this)

/**
 * True for any non-empty string, including whitespace-only ones; null gives false.
 */
fun String?.isValid(): Boolean = !isNullOrEmpty()

fun ImageView.loadRoundImage(url: String?, radius: Int) = ImageLoader.loadRoundImage(this, url ?: "", radius)

/** 选中回调的返回值 */
typealias CallbackResult = Unit
