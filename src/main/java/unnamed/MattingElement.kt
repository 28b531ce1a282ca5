/*
 * Keeps one editing element's bitmap, its centre position in percent and its flip flag. place
 * fills rect from a view's size.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF

/**
 * 抠图编辑中的一个元素：位图，中心位置（占视图宽高的百分比），是否水平翻转。
 * rect 为元素在视图中的区域，首次绘制时按视图尺寸摆放。
 */
class MattingElement(
    val context: Context,
    var bitmap: Bitmap?,
    val centerXPercent: Float,
    val centerYPercent: Float,
    var flipped: Boolean
) {
    val rect = RectF()

    // 按视图尺寸摆放：缩放到视图的六成以内，中心在给定百分比处
    fun place(viewWidth: Int, viewHeight: Int) {
        // With no bitmap, the rect is left as it was.
        val bitmap = bitmap ?: return
        // Example: a 1000×500 bitmap in a 1080×1920 view gives scale min(0.648, 2.304) = 0.648, so
        // the element is 648×324.
        val scale = minOf(viewWidth * 0.6f / bitmap.width, viewHeight * 0.6f / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        // Example: 50 puts the centre at half the view width, so 540 in a 1080-wide view.
        val cx = viewWidth * centerXPercent / 100f
        val cy = viewHeight * centerYPercent / 100f
        rect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }
}
