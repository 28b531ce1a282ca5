/*
 * Starts a new coroutine, or resumes an existing continuation, through its interceptor using
 * resumeCancellable. Each entry point is wrapped in runSafely, so if starting throws, the failure
 * is passed to the completion continuation and then rethrown to the caller.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi

public fun Continuation<Unit>.startCoroutineUninterceptedOrReturn(
    completion: Continuation<*>
) {
    runSafely(completion) {
        intercepted().resumeCancellable(Result.success(Unit))
    }
}

/**
 * onCancellation is handed to resumeCancellable together with the first resume and is not
 * otherwise used here.
 */
public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    runSafely(completion) {
        // createCoroutineUnintercepted builds the coroutine without running it, and intercepted
        // wraps it for the context's ContinuationInterceptor before the first resume.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellable(Result.success(Unit), onCancellation)
    }
}

@InternalCoroutinesApi
public fun <T> (suspend  () -> T).startCoroutine(
    completion: Continuation<T>
) {
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted()
            .resumeCancellable(Result.success(Unit))
    }
}

// reports the failure to the continuation and still rethrows it to the caller
private fun Continuation<*>.resumeWithStackTrace(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}

private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithStackTrace(e)
    }
}
