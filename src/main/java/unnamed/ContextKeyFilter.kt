/*
 * Coroutine context key that recognizes itself and its root key, and casts matching elements
 * through safeCast.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class ContextKeyFilter<E : CoroutineContext.Element>(
    baseKey: CoroutineContext.Key<*>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * Chains collapse to the root: B built on filter A, which is built on key K, keeps K as its
     * topmostKey.
     */
    private val topmostKey: CoroutineContext.Key<*> = if (baseKey is ContextKeyFilter<*>) baseKey.topmostKey else baseKey

    fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)

    fun acceptsKey(key: CoroutineContext.Key<*>): Boolean = key === this || topmostKey === key
}
