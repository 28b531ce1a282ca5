/*
 * Local names for the coroutine Job and Deferred types.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

typealias LaunchedJob = Job

typealias DeferredResult<T> = Deferred<T>
