/*
 * Turns a two-way result callback into a suspended coroutine's Boolean: true after the media item
 * stores the cache path, false after a short toast.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.PayResultCallback
import unnamed.StringDecoder

internal class CacheFileCallback(
    private val media: LocalMedia,
    private val cacheFile: File,
    private val continuation: Continuation<Boolean>
) : PayResultCallback<File, Any?> {

    override fun onFailed(o: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resume(false)
    }

    override fun onSuccess(file: File) {
        // Stores the constructor's cacheFile path; the File passed to onSuccess is not used.
        media.setCacheFileName(cacheFile.absolutePath)
        continuation.resume(true)
    }

}
