/*
 * Returns the library's main-thread dispatcher, Dispatchers.Main, on each call.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal object DispatcherProvider {
    fun getMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
}
