/*
 * On cancellation, resumes the wrapped continuation with getState() through tryResume and
 * completeResume, ignoring the cause.
 */
package unnamed

import kotlin.jvm.JvmField

class ContinuationCancelHandler(@JvmField val continuation: CancellableContinuation<*>) : CancelHandler() {
    override fun invoke(cause: Throwable?) { continuation.completeResume(continuation.tryResume(getState())) }
}
