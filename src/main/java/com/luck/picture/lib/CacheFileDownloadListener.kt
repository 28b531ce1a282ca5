/*
 * Adapts download events into a suspended coroutine's Boolean: errors show a short toast and
 * resume false, while success logs, stores the file path on the media item and resumes true.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.constants.Tag

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.DownloadListener
import unnamed.StringDecoder

internal class CacheFileDownloadListener(
    private val media: LocalMedia,
    private val continuation: Continuation<Boolean>
) : DownloadListener {

    override fun onStart() {

    }

    override fun onError(e: Throwable) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resume(false)
    }

    override fun onSuccess(file: File?) {
        Tag.d(StringDecoder.decode(""))
        // A null file stores an empty path, yet the coroutine still resumes with true.
        media.setCacheFileName(file?.absolutePath ?: "")
        continuation.resume(true)
    }

}
