/*
 * Abstract coroutine context element whose lookup key is fixed at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
