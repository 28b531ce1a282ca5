package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws a view as it shows on screen into a bitmap of its size. */
object BitmapCapturer {
    fun capture(activity: Activity, view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
