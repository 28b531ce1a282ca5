/*
 * Reads the MIME type and the pixel size or duration of local files. Images are measured by a
 * bounds-only bitmap decode. Videos and audio share one MediaMetadataRetriever pass that returns
 * width, height and duration in milliseconds, with zeros for anything missing or unreadable.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.net.URLConnection

/** 本地文件的类型与尺寸 */
object FilePathUtils {
    @JvmStatic
    fun getMimeType(path: String): String = URLConnection.guessContentTypeFromName(path) ?: ""

    @JvmStatic
    fun getImageSize(context: Context, path: String): MediaSize {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a file that
        // cannot be decoded leaves both at -1.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return MediaSize(options.outWidth, options.outHeight, 0)
    }

    @JvmStatic
    fun getVideoSize(context: Context, path: String): MediaSize = retrieve(path)

    @JvmStatic
    fun getAudioSize(context: Context, path: String): MediaSize = retrieve(path)

    private fun retrieve(path: String): MediaSize {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // Metadata that is missing or not numeric reads as 0, so audio gets a width and height
            // of 0.
            fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
            MediaSize(
                read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
                read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt(),
                read(MediaMetadataRetriever.METADATA_KEY_DURATION)
            )
        } catch (e: Exception) {
            MediaSize(0, 0, 0)
        } finally {
            retriever.release()
        }
    }
}
