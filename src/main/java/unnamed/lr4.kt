package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** Dispatcher provider the shell's view models read their asset lists on. */
object lr4 {
    @JvmStatic
    fun 嚫垜渆嚫渆嚫渆垜(): CoroutineDispatcher = AppDispatchers.ioDispatcher
}
