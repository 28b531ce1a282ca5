/*
 * Turns an upload callback into a suspended coroutine's result by resuming the given continuation
 * with the string the upload reports.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.LogUtils
import unnamed.StringDecoder
import unnamed.UploadCallback

class I2VHelperCallback(private val continuation: Continuation<String>) : UploadCallback {
    override fun onFailed() {
        // A failure resumes with an empty string rather than an exception, so callers must treat
        // an empty result as failure.
        continuation.resume("")
    }

    override fun onSuccess(value: String) {
        LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + value)
        continuation.resume(value)
    }
}
