/*
 * Holds coroutine state constants and the shared resume token Symbol.
 */
package unnamed

import kotlin.jvm.JvmField

internal object CoroutineState {

    private const val UNDECIDED_STATE = 0
    private const val RESUMED_STATE = 1
    private const val SUSPENDED_STATE = 2

    @JvmField
    val resumeToken = Symbol("RESUME_TOKEN")
}
