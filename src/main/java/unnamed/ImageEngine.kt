/*
 * Single-method contract for loading an image URL into an ImageView.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

/** 图库中加载缩略图、预览图 */
fun interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)
}
