/*
 * Extension and factory functions for building, combining and cancelling CoroutineScope instances,
 * all wrapping a context in ContextScope. CoroutineScope() and mainScope() put a Job in the
 * context, and cancel needs one there. coroutineScope runs its block in a ScopedCoroutine that
 * shares the caller's context.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * Elements in context replace same-key elements of the scope's context, as CoroutineContext plus
 * does.
 */
operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope =
    ContextScope(coroutineContext + context)

fun CoroutineScope.cancel(message: String, cause: Throwable? = null) =
    cancel(ExceptionFactory.createCancellationException(message, cause))

public fun CoroutineScope.cancel(cause: CancellationException? = null) {
    // A scope without a Job cannot be cancelled, so error throws IllegalStateException instead of
    // doing nothing.
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

public suspend inline fun currentCoroutineContext(): CoroutineContext = kotlin.coroutines.coroutineContext

public val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true

@Suppress("FunctionName")
public fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + createJob())

public fun CoroutineScope.cancelChildren() {
    coroutineContext.cancelChildren()
}


suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedCoroutine(uCont.context, uCont)
        // The block starts in the caller's thread without dispatch, and its result or the
        // suspension marker is handed back to suspendCoroutineUninterceptedOrReturn.
        val result = coroutine.startUndispatchedOrReturn(coroutine, block)
        result
    }



fun mainScope(): CoroutineScope = ContextScope(createRootJob() + DispatcherProvider.getMainDispatcher())
