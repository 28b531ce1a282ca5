/*
 * Error handler for a network scope: it logs the throwable's message and passes it to the task
 * listener's onError.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.LogUtils
import unnamed.StringDecoder

internal class I2VHelperSubmitTaskError(private val listener: I2VHelper.TaskCallback) :
    Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        LogUtils.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.message)
        // If the message is null, string concatenation appends the text null.
        listener.onError(StringDecoder.decode(""), StringDecoder.decode("") + error.message)
    }
}
