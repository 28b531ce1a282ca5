/*
 * Saves a picture or video into the public Pictures or Movies folder on a background thread. save
 * names the file with the current milliseconds plus the suffix, streams the source into it, and
 * asks the media scanner to index it. It then posts success, or a MediaSaveError, to the main
 * thread. Sources that are not http or https URLs are read as local files; URLs go through the
 * shared OkHttp client.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.drake.net.NetConfig
import java.io.File
import java.io.InputStream
import okhttp3.Request

/** Saves a picture or video, given as a URL or a local path, into the public gallery folders. */
object ImageDownloader {

    fun saveImage(context: Context, source: String, callback: SaveCallback) =
        save(context, source, Environment.DIRECTORY_PICTURES, ".jpg", callback)

    fun saveVideo(context: Context, source: String, callback: SaveCallback) =
        save(context, source, Environment.DIRECTORY_MOVIES, ".mp4", callback)

    /**
     * download, saveImageToAlbum and saveToGallery all save the source as a picture with a .jpg
     * name, without re-encoding it.
     */
    fun download(context: Context, url: String, callback: SaveCallback) = saveImage(context, url, callback)

    fun saveImageToAlbum(context: Context, url: String, callback: SaveCallback) = saveImage(context, url, callback)

    fun saveToGallery(context: Context, url: String, callback: SaveCallback) = saveImage(context, url, callback)

    private fun save(context: Context, source: String, folder: String, suffix: String, callback: SaveCallback) {
        val appContext = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val dir = Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }
                val target = File(dir, "${System.currentTimeMillis()}$suffix")
                open(source).use { input -> target.outputStream().use { input.copyTo(it) } }
                MediaScannerConnection.scanFile(appContext, arrayOf(target.absolutePath), null, null)
                main.post { callback.onSuccess() }
            } catch (e: Exception) {
                main.post { callback.onError(MediaSaveError(e.message, e)) }
            }
        }.start()
    }

    private fun open(source: String): InputStream {
        if (!source.startsWith("http://") && !source.startsWith("https://")) return File(source).inputStream()
        val response = NetConfig.okHttpClient.newCall(Request.Builder().url(source).build()).execute()
        // A status outside 2xx closes the response and fails with its code; for example, a 404
        // gives "download failed: 404".
        if (!response.isSuccessful) {
            response.close()
            throw MediaSaveError("download failed: ${response.code}")
        }
        // The caller's use block closes this stream, which also releases the response.
        return response.body!!.byteStream()
    }
}
