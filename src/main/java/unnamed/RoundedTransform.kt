/*
 * Paints the source through a bitmap shader into a new ARGB_8888 bitmap of equal size, filling
 * only a rounded rectangle. Pixels outside the corners stay transparent.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

/**
 * 把图片裁成圆角
 */
class RoundedTransform {

    fun transform(source: Bitmap, radii: CornerRadii): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Path needs an x and a y radius for each corner, going clockwise from top-left. Each
        // corner repeats one value, so topLeft 12 gives 12, 12.
        val corners = floatArrayOf(
            radii.topLeft.toFloat(), radii.topLeft.toFloat(),
            radii.topRight.toFloat(), radii.topRight.toFloat(),
            radii.bottomRight.toFloat(), radii.bottomRight.toFloat(),
            radii.bottomLeft.toFloat(), radii.bottomLeft.toFloat()
        )
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), corners, Path.Direction.CW)
        }
        Canvas(output).drawPath(path, paint)
        return output
    }
}
