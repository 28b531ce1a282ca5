/*
 * Always paints a stroked frame around its bounds in the given colour, with a default colour when
 * none is passed. The class is open, so subclasses can build it with another colour. The stroke
 * width comes from DensityUtils.dp2px(3, context) and is fixed at construction, since the context
 * is not kept.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The frame drawn over a selected list item. */
open class SelectedBorder(context: Context, color: Int = Color.parseColor("#FFFFC107")) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dp2px(3, context).toFloat()
        this.color = color
    }

    override fun draw(canvas: Canvas) {
        // A 9-pixel stroke, for example, is drawn 4.5 pixels in from each edge, so no part of it
        // is clipped.
        val half = paint.strokeWidth / 2
        canvas.drawRect(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
