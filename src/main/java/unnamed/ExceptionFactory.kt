/*
 * Builds coroutine CancellationExceptions from a message and a cause; both functions return the
 * same result.
 */
package unnamed

import kotlinx.coroutines.CancellationException

internal object ExceptionFactory {
    fun create(message: String?, cause: Throwable?): CancellationException = CancellationException(message, cause)

    fun createCancellationException(message: String?, cause: Throwable?): CancellationException = create(message, cause)
}
