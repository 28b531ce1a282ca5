/*
 * Declares a coroutine context element that receives exceptions, with its companion object serving
 * as the key for finding it in a context.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

public interface ExceptionHandler : CoroutineContext.Element {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    public fun handleException(context: CoroutineContext, exception: Throwable)
    /**
     * A lookup such as context[ExceptionHandler] resolves to this companion.
     */
    public companion object ExceptionHandlerKey : CoroutineContext.Key<ExceptionHandler> {
        public val key: CoroutineContext.Key<ExceptionHandler> get() = this
    }
}
