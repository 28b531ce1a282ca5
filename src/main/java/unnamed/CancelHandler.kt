/*
 * Base for cancellation handlers: invoke gets a cause that may be null, and getState defaults to
 * null.
 */
package unnamed

abstract class CancelHandler {
    abstract fun invoke(cause: Throwable?)

    open fun getState(): Any? = null
}
