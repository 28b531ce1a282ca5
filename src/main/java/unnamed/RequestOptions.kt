/*
 * Every chained call writes to this same instance and returns it, so an options object shared
 * between requests also shares any later changes. Defaults are resource ids 0, no drawable, no
 * crop or corners, automatic disk cache, memory cache in use and frame -1.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * 图片请求选项：占位图、失败图、裁剪、圆角与缓存
 */
class RequestOptions {
    var placeholderId: Int = 0
    var placeholderDrawable: Drawable? = null
    var errorId: Int = 0
    var centerCrop: Boolean = false
    var cornerRadii: CornerRadii? = null
    var roundedTransform: RoundedTransform? = null
    var cacheStrategy: CacheStrategy = CacheStrategy.AUTOMATIC
    var skipMemoryCache: Boolean = false
    var frameMicros: Long = -1

    fun placeholder(resId: Int) = also { placeholderId = resId }

    fun placeholder(drawable: Drawable?) = also { placeholderDrawable = drawable }

    fun error(resId: Int) = also { errorId = resId }

    fun centerCrop() = also { centerCrop = true }

    fun frame(micros: Long) = also { frameMicros = micros }

    fun transform(transform: RoundedTransform, radii: CornerRadii) = also {
        roundedTransform = transform
        cornerRadii = radii
    }

    fun diskCacheStrategy(strategy: CacheStrategy) = also { cacheStrategy = strategy }

    fun skipMemoryCache(skip: Boolean) = also { skipMemoryCache = skip }

    /**
     * Writes no field and returns this instance, so it can sit in a chain.
     */
    fun dontAnimate() = this
}

typealias ImageRequestOptions = RequestOptions
