package unnamed

import android.content.Context
import android.graphics.Bitmap

/** A cut-out portrait handed to the matting view: the bitmap, its size, and whether the view fits it to its own size. */
class MattingBitmapData(
    val context: Context,
    val bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val adjustSize: Boolean
)
