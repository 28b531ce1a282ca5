/*
 * Coroutine bodies for a launch-style builder. EagerCoroutine may start active, LazyCoroutine
 * waits until it is started, and both report uncaught failures through the context's exception
 * handling.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
internal open class EagerCoroutine(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, initParentJob = true, active = active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        // Returns true to mark the exception as handled, after handleCoroutineException has passed
        // it to the context's CoroutineExceptionHandler or to the global handler.
        return true
    }
}

internal class LazyCoroutine(parentContext: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    EagerCoroutine(parentContext, active = false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineUninterceptedOrReturn(this)
    }
}
