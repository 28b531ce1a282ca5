/*
 * Builds a new coroutine scope on each call from a job made by JobFactory and the app's unconfined
 * dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.AppDispatchers
import unnamed.JobFactory

object AsyncScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(JobFactory.create() + AppDispatchers.unconfinedDispatcher)
}
