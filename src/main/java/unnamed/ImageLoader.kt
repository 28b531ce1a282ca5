/*
 * Shortcuts for loading a URL into an ImageView through ImageLoader2. Every load is
 * centre-cropped. One form adds rounded corners when the radius is positive, the other adds
 * placeholder and error resources, and all the other names forward to these two.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * 图片加载的常用写法：直接加载到 ImageView，可带圆角或占位图
 */
object ImageLoader {

    fun with(context: Context) = ImageLoader2.with(context)

    fun with(fragment: Fragment) = ImageLoader2.with(fragment)

    fun with(view: View) = ImageLoader2.with(view)

    fun load(imageView: ImageView, url: String, radius: Int = 0) {
        val options = RequestOptions().centerCrop()
        // A radius of 0 or less skips rounding; a radius of 12 rounds all four corners by 12.
        if (radius > 0) options.transform(RoundedTransform(), CornerRadii(radius, radius, radius, radius))
        // with(imageView) resolves to the View overload, so the request is built from the view's
        // context.
        with(imageView).load(url).apply(options).into(imageView)
    }

    fun load(imageView: ImageView, url: String, placeholder: Int, error: Int) {
        with(imageView).load(url).apply(RequestOptions().centerCrop().placeholder(placeholder).error(error)).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String, radius: Int = 0) = load(imageView, url, radius)

    fun loadImage(imageView: ImageView, url: String, placeholder: Int, error: Int) = load(imageView, url, placeholder, error)

    fun loadRoundedImage(imageView: ImageView, url: String, radius: Int) = load(imageView, url, radius)

    fun loadRoundCornerImage(imageView: ImageView, url: String, radius: Int) = load(imageView, url, radius)

    fun loadRoundImage(imageView: ImageView, url: String, radius: Int) = load(imageView, url, radius)

    fun load9xPostProcessor(imageView: ImageView, url: String, radius: Int) = load(imageView, url, radius)
}
