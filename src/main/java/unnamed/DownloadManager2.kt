/*
 * Downloads a URL to a file. The singleton hands out Request builders, and start runs the copy on
 * a cached thread pool, then posts completion or the error to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/**
 * 文件下载：后台线程下载到保存路径，回调在主线程
 */
class DownloadManager2 private constructor() {

    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(url: String): Request = Request(url)

    fun setUrl(url: String): Request = Request(url)

    inner class Request(private val url: String) {
        private var savePath = ""
        private var listener = DownloadListener2()

        fun setSavePath(path: String): Request = apply { savePath = path }

        fun setPath(path: String): Request = apply { savePath = path }

        fun setListener(listener: DownloadListener2): Request = apply { this.listener = listener }

        fun start() {
            val download = Download(url, savePath)
            // Runs synchronously on the calling thread, before any bytes move, with both counts at
            // 0.
            listener.onStart(download, 0, 0)
            executor.execute {
                try {
                    val file = File(savePath)
                    // Creates any missing parent folders; a path without a parent skips this step.
                    file.parentFile?.mkdirs()
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    // listener is read when the posted task runs, so calling setListener after
                    // start redirects this callback.
                    mainHandler.post { listener.onComplete(download) }
                } catch (e: Exception) {
                    mainHandler.post { listener.onError(download, e) }
                }
            }
        }
    }

    companion object {
        private val instance = DownloadManager2()

        @JvmStatic
        fun getInstance(): DownloadManager2 = instance
    }
}
