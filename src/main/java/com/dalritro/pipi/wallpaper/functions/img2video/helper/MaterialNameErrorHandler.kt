/*
 * Handles an AndroidScope error by ignoring the scope and exception and resuming the waiting
 * continuation with an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MaterialNameErrorHandler(private val cont: Continuation<String>) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        cont.resume("")
    }
}
