/*
 * Acts as a two-argument error callback that logs a throwable's message and swallows it, without
 * using the scope.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.LogUtils
import unnamed.StringDecoder

internal object QueryUserMakeTimesErrorHandler : Function2<AndroidScope, Throwable, Unit> {

    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        // A null message is appended as the text "null".
        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + throwable.message)
    }

}
