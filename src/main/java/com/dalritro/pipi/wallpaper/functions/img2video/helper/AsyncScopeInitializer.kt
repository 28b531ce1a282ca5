package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.AppDispatchers
import unnamed.JobFactory
import unnamed.createScope

object AsyncScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = createScope(JobFactory.create() + AppDispatchers.unconfinedDispatcher)
}
