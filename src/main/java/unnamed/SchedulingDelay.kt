/*
 * Declares delay scheduling over the kotlinx CancellableContinuation and DisposableHandle types
 * under local aliases; both methods take the delay in milliseconds.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

typealias ResumableContinuation<T> = CancellableContinuation<T>

typealias TimeoutHandle = DisposableHandle

interface SchedulingDelay {
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: ResumableContinuation<Unit>)

    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): TimeoutHandle
}
