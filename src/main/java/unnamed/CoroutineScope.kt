/*
 * Declares a scope type whose only member is the coroutine context it carries.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineScope {
    val coroutineContext: CoroutineContext
}
