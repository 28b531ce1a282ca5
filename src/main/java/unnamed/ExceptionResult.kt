/*
 * Wraps a thrown cause with a handled flag that can be set only once across threads. markHandled
 * returns true only for the call that moves the flag from 0 to 1.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionResult(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    // 0 = not handled, 1 = handled; changed atomically through handledUpdater
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    fun isHandled(): Boolean = _handled != 0

    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = classSimpleName(this) + "[" + cause + "]"

    private companion object {
        private val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionResult::class.java, "_handled")
    }
}
