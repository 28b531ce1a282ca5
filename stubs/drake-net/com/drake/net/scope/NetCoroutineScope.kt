// Stand-in for Drake Net's NetCoroutineScope: the scope that network calls run in.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    context: CoroutineContext = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, context) {

    /**
     * Uncaught errors only print a stack trace here, unlike Drake Net, which sends them to its
     * global error handler.
     */
    override fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        super.launch(block)
        return this
    }
}
