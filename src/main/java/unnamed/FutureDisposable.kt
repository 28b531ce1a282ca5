/*
 * Disposes of a timeout by cancelling its Future without interrupting a task that is already
 * running.
 */
package unnamed

import java.util.concurrent.Future

internal class FutureDisposable(private val future: Future<*>) : TimeoutHandle {
    override fun dispose() {
        future.cancel(false)
    }
}
