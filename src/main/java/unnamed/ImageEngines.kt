/*
 * Provides one shared engine that sets the image from Uri.parse(url).
 */
package unnamed

import android.net.Uri

/** 图库使用的图片加载 */
object ImageEngines {
    private val engine = ImageEngine { _, url, imageView -> imageView.setImageURI(Uri.parse(url)) }

    @JvmStatic
    fun getEngine(): ImageEngine = engine
}
