/*
 * Paints a 6-pixel stroked frame in one fixed colour around the bounds, but only when built with
 * selected true; otherwise draw returns at once and nothing shows. Alpha and colour filter go
 * straight to the single Paint.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Frame of a list item: a coloured border when selected, nothing otherwise. */
class SelectBackgroundDrawable(private val selected: Boolean) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#6948FF")
    }

    override fun draw(canvas: Canvas) {
        if (!selected) return
        // A stroke straddles its path, so insetting by half the width (3 of 6) keeps the whole
        // line inside the bounds.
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
