/*
 * Supplies a new NetCoroutineScope on each invocation, running on the app's unconfined dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import unnamed.AppDispatchers

object ScopeNetInitializer : () -> NetCoroutineScope {
    override fun invoke(): NetCoroutineScope = NetCoroutineScope(context = AppDispatchers.unconfinedDispatcher)
}
