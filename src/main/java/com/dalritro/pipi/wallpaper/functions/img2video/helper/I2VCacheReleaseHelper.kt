/*
 * Keeps a map of media keyed by file name and deletes their files from disk later. Calling
 * cacheMedia again with the same name replaces the earlier entry. releaseCache deletes every
 * recorded file and then empties the map, while removeImmediately drops and deletes a single one.
 * Both run their file work in a coroutine on the shared scope, and any exception there is only
 * printed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.JobFactory

/**
 * 缓存释放控制，在合适的时机删除已缓存的文件
 */
object I2VCacheReleaseHelper {
    val instance: I2VCacheReleaseHelper get() = this

    /**
     * Created on first use; both release methods launch into this one scope.
     */
    private val mAsyncScope by lazy { CoroutineScope(JobFactory.create() + AppDispatchers.unconfinedDispatcher) }

    // key: fileName, value: media
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()

    fun cacheMedia(media: LocalMedia) {
        media.fileName.let {
            mediaCache[it] = media
        }
    }

    fun releaseCache() {
        mAsyncScope.launch {
            try {
                // Files that no longer exist are skipped by the exists check, but onMediaRemoved
                // is still called for them.
                mediaCache.values.forEach {
                    File(it.path).let { file ->
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    onMediaRemoved(it)
                }

                // The map is cleared only after the whole loop finishes, so an exception partway
                // through leaves every entry in the map.
                mediaCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun removeImmediately(media: LocalMedia) {
        mAsyncScope.launch {
            try {
                mediaCache.remove(media.fileName)
                File(media.path).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                onMediaRemoved(media)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onMediaRemoved(media: LocalMedia) {

    }


}
