/*
 * Builds and runs one image request: load and apply set the model and options in a chain, then one
 * of the two into calls hands the work to Universal-Image-Loader's shared loader. uriOf turns the
 * model into a loader URI, and displayOptions turns the RequestOptions into DisplayImageOptions.
 * into reads the model and options when it is called, so load and apply must come first. When
 * frameMicros is zero or more and the model gives a URI, into(ImageView) skips the loader. It
 * grabs a video frame on a shared background thread and posts the result to the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.io.File
import java.util.concurrent.Executors

/**
 * 一次图片请求：数据源（网址、本地路径、Uri、资源 id）、选项与显示目标，由 Universal-Image-Loader 加载
 */
class ImageRequest<T>(private val context: Context, private val asBitmap: Boolean, private var options: RequestOptions) {
    /**
     * Stays null until load is called, and a null model gives a null URI.
     */
    private var model: Any? = null

    fun load(model: Any?): ImageRequest<T> {
        this.model = model
        return this
    }

    /**
     * Replaces the whole options object; it is not merged with the defaults the request was
     * created with.
     */
    fun apply(requestOptions: RequestOptions): ImageRequest<T> {
        options = requestOptions
        return this
    }

    // 显示尺寸取目标 ImageView 的尺寸
    fun override(width: Int, height: Int): ImageRequest<T> = this

    fun into(imageView: ImageView) {
        val uri = uriOf(model)
        // The frame path needs both a non-negative frameMicros and a non-null URI, so a null model
        // falls through to the normal display path. centerCrop is not applied on the frame path.
        if (options.frameMicros >= 0 && uri != null) {
            loadVideoFrame(uri) { bitmap ->
                if (bitmap != null) imageView.setImageBitmap(bitmap) else if (options.errorId != 0) imageView.setImageResource(options.errorId)
            }
            // Returns so the loader does not also display into the same view.
            return
        }
        // Sets CENTER_CROP only when asked; otherwise the view keeps its current scale type.
        if (options.centerCrop) imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        engine(context).displayImage(uri, imageView, displayOptions())
    }

    /**
     * The cast is unchecked. asBitmap decides whether a Bitmap or a BitmapDrawable is delivered,
     * so T must be Bitmap when asBitmap is true and a Drawable type otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun into(target: CustomTarget<T>) {
        // loadImage has no view, so the target gets the decoded bitmap through the listener
        // instead of the loader drawing it.
        engine(context).loadImage(uriOf(model), displayOptions(), object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap) {
                val resource: Any = if (asBitmap) loadedImage else BitmapDrawable(context.resources, loadedImage)
                target.onResourceReady(resource as T, null)
            }

            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                // The fail reason is dropped, and the target gets null.
                target.onLoadFailed(null)
            }
        })
    }

    /**
     * Builds fresh options on each call: memory cache unless skipMemoryCache is set, and disk
     * cache unless the cache strategy is NONE.
     */
    private fun displayOptions(): DisplayImageOptions {
        val builder = DisplayImageOptions.Builder()
            .cacheInMemory(!options.skipMemoryCache)
            .cacheOnDisk(options.cacheStrategy != CacheStrategy.NONE)
        options.placeholderDrawable?.let { builder.showImageOnLoading(it) }
        if (options.placeholderId != 0) builder.showImageOnLoading(options.placeholderId)
        // An errorId of zero means no error image. A non-zero id covers both a failed load and a
        // missing URI.
        if (options.errorId != 0) builder.showImageOnFail(options.errorId).showImageForEmptyUri(options.errorId)
        val transform = options.roundedTransform
        val radii = options.cornerRadii
        // Corners are rounded as a post-processing step on the decoded bitmap, and only when both
        // the transform and the radii are set.
        if (transform != null && radii != null) builder.postProcessor { transform.transform(it, radii) }
        return builder.build()
    }

    /**
     * The single-thread executor makes frame grabs queue one after another. The callback runs on
     * the main thread and gets null when any exception is thrown.
     */
    private fun loadVideoFrame(uri: String, callback: (Bitmap?) -> Unit) {
        frameExecutor.execute {
            val bitmap = try {
                val retriever = MediaMetadataRetriever()
                try {
                    if (uri.startsWith("file://")) retriever.setDataSource(uri.removePrefix("file://"))
                    else retriever.setDataSource(uri, HashMap())
                    retriever.getFrameAtTime(options.frameMicros)
                } finally {
                    // Released in finally, so a failed setDataSource or frame grab still frees the
                    // retriever.
                    retriever.release()
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post { callback(bitmap) }
        }
    }

    companion object {
        /**
         * Shared by every request, so all video frames are grabbed on this one background thread.
         */
        private val frameExecutor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Uses the same lazy default init as ImageLoaderManager, so whichever class runs first
         * sets up the shared loader.
         */
        fun engine(context: Context): com.nostra13.universalimageloader.core.ImageLoader {
            val loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance()
            if (!loader.isInited) loader.init(ImageLoaderConfiguration.createDefault(context.applicationContext))
            return loader
        }

        fun uriOf(model: Any?): String? = when (model) {
            null -> null
            is Int -> "drawable://$model"
            is Uri -> if (model.scheme == null) "file://" + model.path else model.toString()
            is File -> "file://" + model.absolutePath
            is String -> when {
                model.isEmpty() -> null
                model.startsWith("/") -> "file://$model"
                else -> model
            }
            else -> model.toString()
        }
    }
}
