package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SampleTaskErrorHandler(val cont: Continuation<String>) : Function2<AndroidScope, Throwable, kotlin.Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        unnamed.LogUtils.e(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + e.message)
        // On failure the caller gets an empty result instead of an exception
        cont.resume("")
    }
}
