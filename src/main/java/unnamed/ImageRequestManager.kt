/*
 * Starts image requests for one context, and each request takes the current defaultOptions object.
 * The defaults are read when asBitmap or asDrawable creates a request, so
 * applyDefaultRequestOptions only affects later requests.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * 某个页面的图片请求入口：默认选项，以及按结果类型开始请求
 */
class ImageRequestManager(private val context: Context) {
    private var defaultOptions = RequestOptions()

    fun applyDefaultRequestOptions(options: RequestOptions): ImageRequestManager {
        defaultOptions = options
        return this
    }

    fun asBitmap(): ImageRequest<Bitmap> = ImageRequest(context, true, defaultOptions)

    fun asDrawable(): ImageRequest<Drawable> = ImageRequest(context, false, defaultOptions)

    fun request(): ImageRequest<Drawable> = asDrawable()

    /**
     * Goes through asDrawable, as request does.
     */
    fun load(model: Any?): ImageRequest<Drawable> = asDrawable().load(model)
}
