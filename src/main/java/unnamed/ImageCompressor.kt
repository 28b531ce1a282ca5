/*
 * Builder-style image compressor: the chained setters set the inputs and options and return the
 * same instance. launch then works on background threads, or get returns a list while blocking the
 * caller. Both choose the target directory, defaulting to the app cache, and run compress for each
 * path. compress copies small or filtered-out files unchanged and re-encodes the rest as JPEG,
 * under the mapped name or the source name.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * 图片压缩：不超过 [ignoreBy] KB 的图片原样复制到目标目录，其余按 [setCompressQuality] 重新编码为 JPEG。
 */
class ImageCompressor private constructor(private val context: Context) {
    private val paths = ArrayList<String>()
    /**
     * Files at or under this many kilobytes are copied rather than re-encoded; the default of 100
     * means 102400 bytes.
     */
    private var ignoreSizeKb = 100
    private var quality = 75
    private var targetDir: String? = null
    private var predicate: StringPredicate? = null
    private var renameListener: StringMapper? = null
    private var listener: DownloadListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(list: List<String>) = apply { paths.addAll(list) }
    fun load(file: File) = apply { paths.add(file.path) }
    fun ignoreBy(sizeKb: Int) = apply { ignoreSizeKb = sizeKb }
    fun setCompressQuality(quality: Int) = apply { this.quality = quality }
    fun setTargetDir(dir: String) = apply { targetDir = dir }
    fun filter(predicate: StringPredicate) = apply { this.predicate = predicate }
    fun setRenameListener(mapper: StringMapper) = apply { renameListener = mapper }
    fun setCompressListener(listener: DownloadListener) = apply { this.listener = listener }

    fun launch() {
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        for (path in paths) {
            // Each path posts its own onStart and runs on its own thread, so results can arrive in
            // any order, with exactly one onSuccess or onError per path.
            mainHandler.post { listener?.onStart() }
            Thread {
                try {
                    val file = compress(path, dir)
                    mainHandler.post { listener?.onSuccess(file) }
                } catch (e: Exception) {
                    mainHandler.post { listener?.onError(e) }
                }
            }.start()
        }
    }

    /** Compresses every loaded image on the calling thread. */
    fun get(): List<File> {
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        return paths.map { compress(it, dir) }
    }

    private fun compress(path: String, dir: File): File {
        val source = File(path)
        val name = renameListener?.logAndPass(path) ?: source.name
        val target = File(dir, name)
        // A filter that returns false, or a file of at most ignoreSizeKb*1024 bytes, is copied
        // unchanged; with no filter set, every file goes on to the size check. For example, an 80
        // KB file with the default threshold of 100 is copied.
        if (predicate?.apply(path) == false || source.length() <= ignoreSizeKb * 1024L) {
            return source.copyTo(target, overwrite = true)
        }
        val bitmap = BitmapFactory.decodeFile(path) ?: throw IllegalArgumentException(path)
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return target
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = ImageCompressor(context)
    }
}
