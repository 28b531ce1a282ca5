/*
 * Downloads songs into an app cache folder as ".mp3" files, plays them on a loop from that cache,
 * copies them to the public music folder and registers them as the default ringtone. Every
 * operation takes a song name and derives the same cache path from it, so `play`, `setAsRingtone`
 * and `saveToExternalStorage` only work after `download` has written that file. One shared
 * `MediaPlayer` and `currentSongName` track what is playing. Only one download scope is kept, and
 * starting a new download cancels the one before it.
 */
package com.brabevia.show.main.util

import android.content.ContentValues
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object YueDongRingtoneMgr {
    private const val TAG = "YueDongShowRingtoneMgr"
    /**
     * Resolved lazily on first use. `isCached` creates this single directory level if it is
     * missing.
     */
    private val cacheDir by lazy { Utils.getApp().cacheDir.absolutePath + "/YueDongShowRingtone" }
    private val externalMusicDir by lazy { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) }
    /**
     * Because the prepared listener calls start and looping is on, `play` only needs to reset, set
     * the source and prepare.
     */
    private val player by lazy {
        MediaPlayer().apply {
            isLooping = true
            setOnPreparedListener { start() }
        }
    }
    private var downloadScope: AndroidScope? = null
    /**
     * An empty string means nothing is playing, so `isPlaying` returns false for any real name
     * after `stop` or `pause`.
     */
    private var currentSongName = ""
    /**
     * For example, "rain" maps to cacheDir + "/rain.mp3", the same name `download` writes through
     * `toMp3Name`.
     */
    private fun getCachePath(songName: String) = cacheDir + "/" + (songName + ".mp3")
    private fun getMimeType(path: String) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension)

    fun isCached(songName: String): Boolean {
        val dir = File(cacheDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(getCachePath(songName)).exists()
    }

    fun isSavedToExternal(songName: String): Boolean {
        return File(externalMusicDir, "铃声-${songName}.mp3").exists()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun saveToExternalStorage(songName: String) = withContext(Dispatchers.IO) {
        try {
            val dest = File(externalMusicDir, "铃声-${songName}.mp3")
            FileUtils.copy(File(getCachePath(songName)), dest)
        } catch (e: Exception) {
            Unit
        }
    }

    /**
     * Returns true only when the default ringtone URI was set. Any exception on either branch
     * returns false.
     */
    fun setAsRingtone(songName: String): Boolean {
        val file = File(getCachePath(songName))
        val context = Utils.getApp()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, file.name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.nameWithoutExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file.absolutePath))
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
        }
        // On Android Q and above, the media row is inserted first and the file's bytes are then
        // streamed into it through the content resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            try {
                val outputStream = context.contentResolver.openOutputStream(uri!!)
                outputStream.use {
                    // The buffer is sized to the whole file, using its length converted to Int.
                    val bytes = ByteArray(file.length().toInt())
                    try {
                        val input = BufferedInputStream(FileInputStream(file))
                        input.read(bytes, 0, bytes.size)
                        input.close()
                        outputStream?.write(bytes)
                        outputStream?.close()
                        outputStream?.flush()
                    } catch (e: IOException) {
                        return false
                    }
                }
            } catch (e: Exception) {
                return false
            }
            // This is reached only after the write succeeded, because each failure path returns
            // before it.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            return true
        } else {
            // Older versions register the file by its absolute path. Rows with the same path are
            // deleted first so the insert does not add a duplicate.
            return try {
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                context.contentResolver.delete(
                    uri!!,
                    MediaStore.MediaColumns.DATA + "=?",
                    arrayOf(file.absolutePath)
                )
                val newUri = context.contentResolver.insert(uri, values)
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri)
                // Writes the same values again onto the row matched by the file path.
                val realUri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                context.contentResolver.update(
                    realUri!!,
                    values,
                    MediaStore.MediaColumns.DATA + "=?",
                    arrayOf(file.absolutePath)
                )
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun stop() {
        currentSongName = ""
        // Reset returns the player to idle, so the next `play` must set the data source again.
        // `pause` keeps the source.
        player.reset()
    }

    fun pause() {
        currentSongName = ""
        player.pause()
    }

    fun isPlaying(songName: String) = currentSongName == songName
    /**
     * Does nothing when the song is not cached. Prepare blocks, then the prepared listener starts
     * playback.
     */
    fun play(songName: String) {
        if (isCached(songName)) {
            player.reset()
            player.setDataSource(getCachePath(songName))
            player.prepare()
            currentSongName = songName
        }
    }

    /**
     * Suspends until the download ends with the saved file, or with null on error or cancellation.
     */
    suspend fun download(url: String, songName: String): File? = suspendCoroutine { cont ->
        downloadScope?.let {
            if (it.isActive) {
                // Cancelling the earlier scope makes its `finally` resolve that caller with null.
                it.cancel()
            }
        }
        downloadScope = AndroidScope().launch {
            val file = Get<File>(url) {
                // The file is saved under cacheDir with the mp3 name, so it lands at
                // `getCachePath(songName)`.
                setDownloadTempFile(true)
                setDownloadDir(cacheDir)
                setDownloadFileName(toMp3Name(songName))
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                    }
                })
            }.await()
            cont.resume(file)

        }.catch {
            // Network or file errors resolve to null instead of throwing to the caller.
            cont.resume(null)
        }.finally {
            // A cancelled download also resolves to null so its caller does not wait forever.
            if (it is CancellationException) {
                cont.resume(null)
            }
        }
    }

    /**
     * Must stay in step with `getCachePath`, or `isCached` and `play` will not find downloaded
     * files.
     */
    private fun toMp3Name(songName: String) = songName + ".mp3"
}
