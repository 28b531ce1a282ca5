/*
 * Coroutine objects behind an async-style builder. DeferredCoroutine exposes its result through
 * Deferred, and LazyDeferredCoroutine prepares its body without running it until it is started.
 * The file-level suppressions allow access to kotlinx internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause1

@OptIn(InternalCoroutinesApi::class)
internal open class DeferredCoroutine<T>(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<T>(parentContext, true, active = active), Deferred<T> {
    override fun getCompleted(): T = getCompletedInternal() as T
    override suspend fun await(): T = awaitInternal() as T
    override val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>
}

internal class LazyDeferredCoroutine<T>(parentContext: CoroutineContext, block: suspend CoroutineScope.() -> T) :
    DeferredCoroutine<T>(parentContext, active = false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    /**
     * Runs when a lazy job first starts, through start, join or await, and starts the prepared
     * body with this coroutine as its completion.
     */
    override fun onStart() {
        continuation.startCoroutineUninterceptedOrReturn(this)
    }
}
