/*
 * Exposes shared coroutine dispatchers and a global scope, taken from holder objects, as static
 * members for Java callers. shutdownDispatchers stops the default delay executor first and then
 * the default dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlin.jvm.JvmStatic

object AppDispatchers {
    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = DefaultDispatcherHolder.dispatcher
    @JvmStatic
    val ioDispatcher: CoroutineDispatcher = IoDispatcherHolder.dispatcher
    @JvmStatic
    val unconfinedDispatcher : CoroutineDispatcher = UnconfinedDispatcherHolder.dispatcher;

    @JvmStatic
    fun getGlobalScope() = GlobalScopeHolder.scope;

    @DelicateCoroutinesApi
    fun shutdownDispatchers() {
        DefaultDelay.executor.shutdown()
        DefaultDispatcherHolder.dispatcher.shutdown()
    }
}
