/*
 * When run, resumes the continuation with Unit on the current thread, treating it as already
 * running in dispatcher instead of dispatching it again.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

internal class ScheduledResumeTask(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: ResumableContinuation<Unit>,
) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
