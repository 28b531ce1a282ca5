/*
 * Holders for shared dispatchers and the global scope: one fixed-pool dispatcher built once, plus
 * the library's IO and Unconfined dispatchers and GlobalScope.
 */
package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

internal object DefaultDispatcherHolder {
    /**
     * Uses at least two threads: one core gives 2, and eight cores give 8.
     */
    val dispatcher = ExecutorDispatcher(Executors.newFixedThreadPool(maxOf(2, Runtime.getRuntime().availableProcessors())))
}

internal fun ExecutorDispatcher.shutdown() = close()

internal object IoDispatcherHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

internal object UnconfinedDispatcherHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.Unconfined
}

@OptIn(DelicateCoroutinesApi::class)
internal object GlobalScopeHolder {
    val scope: CoroutineScope = GlobalScope
}
