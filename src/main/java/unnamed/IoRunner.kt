package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a block on the IO dispatcher. */
object IoRunner {
    suspend fun runIo(block: suspend () -> Unit) = withContext(Dispatchers.IO) { block() }
}
