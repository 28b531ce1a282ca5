/*
 * Starts coroutines and switches context by building coroutine objects directly. launch and async
 * merge the given context into the scope's, choose a lazy or an active coroutine from the start
 * mode, start it and return the coroutine itself as the handle. withDispatcher merges the context
 * into the caller's, runs DispatchChecker on the result, and then takes one of three paths. It can
 * start the block in place, start it in place with thread-context elements swapped in, or dispatch
 * it and hand back what joinBlocking returns.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.newCoroutineContext

private const val MODE_DEFAULT   = 0
private const val MODE_LAZY      = 1
private const val MODE_ATOMIC     = 2

object CoroutineHelper {

    /**
     * With a lazy start the block is passed into LazyCoroutine, and start with CoroutineStart.LAZY
     * runs nothing yet. Any other mode builds an EagerCoroutine with active = true and starts the
     * block at once.
     */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): LaunchedJob {
        val newContext = scope.newCoroutineContext(context)
        val coroutine = if (start.isLazy)
            LazyCoroutine(newContext, block) else
            EagerCoroutine(newContext, active = true)
        coroutine.start(start, coroutine, block)
        return coroutine
    }

    /**
     * Picks the coroutine the same way as launch, but returns it as a DeferredResult that carries
     * the block's value of type T.
     */
    fun <T> async(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): DeferredResult<T> {
        val newContext = scope.newCoroutineContext(context)
        val coroutine = if (start.isLazy)
            LazyDeferredCoroutine(newContext, block) else
            DeferredCoroutine<T>(newContext, active = true)
        coroutine.start(start, coroutine, block)
        return coroutine
    }

    @OptIn(InternalCoroutinesApi::class)
    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldContext = uCont.context
            val newContext = oldContext.newCoroutineContext(context)

            // Runs on the merged context before any path is chosen, so its check applies to all
            // three paths.
            DispatchChecker.checkDispatcher(newContext)

            if (newContext === oldContext) {
                // Fast path #1 -- no new dispatcher, no thread confinement control required
                val coroutine = ScopedCoroutine(newContext, uCont)
                return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
            }

            // Same interceptor but a changed context, for example only a new CoroutineName. The
            // block still starts on this thread, but its thread-context elements must be installed
            // first.
            @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
            if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {

                val coroutine = UndispatchedCoroutine(newContext, uCont)
                // There are changes in the context, so this thread needs to be updated
                val oldValue = updateThreadContext(newContext, null)
                // The finally block restores the previous elements even if the block throws.
                // Control also comes back here when the block first suspends.
                try {
                    return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
                } finally {
                    restoreThreadContext(newContext, oldValue)
                }
            }
            // Slowest path -- dispatch to different thread
            val coroutine = BlockingCoroutine<T>(newContext, uCont)
            // The block is started cancellable on the coroutine's own interceptor, so it runs on
            // the new dispatcher. Whatever joinBlocking returns becomes the value of
            // suspendCoroutineUninterceptedOrReturn.
            block.startCoroutineCancellable(coroutine, coroutine)
            coroutine.joinBlocking()
        }
    }

    /**
     * Takes only a dispatcher and forwards to withDispatcher, so the same checks and path choice
     * apply.
     */
    suspend inline fun <T> withDispatcherInline(
        context: CoroutineDispatcher,
        noinline block: suspend CoroutineScope.() -> T
    ): T = withDispatcher(context, block)

}
