/*
 * Thin wrappers over the kotlinx cancellation helpers; check and checkDispatcher make the same
 * call.
 */
package unnamed

import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelFutureOnCancellation
import kotlinx.coroutines.ensureActive

@PublishedApi
internal object DispatchChecker {
    /**
     * Throws CancellationException when the context's Job is no longer active; a context with no
     * Job passes.
     */
    fun checkDispatcher(context: CoroutineContext) = context.ensureActive()
    fun check(context: CoroutineContext) = checkDispatcher(context)

    fun cancel(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    fun cancelFutureOnCancellation(continuation: CancellableContinuation<*>, future: Future<*>) =
        continuation.cancelFutureOnCancellation(future)
}
