/*
 * Resumes a continuation on the dispatcher-aware, cancellable path, with an optional handler that
 * runs if the continuation was cancelled.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@OptIn(InternalCoroutinesApi::class)
internal fun <T> Continuation<T>.resumeCancellable(result: Result<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) =
    resumeCancellableWith(result, onCancellation)
