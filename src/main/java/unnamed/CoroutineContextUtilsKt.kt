/*
 * Extension functions that look up or remove a key on a single coroutine context element. A
 * ContextKeyFilter key can match other keys through acceptsKey and tryCast, while any other key
 * matches only by reference identity.
 */
package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@ExperimentalStdlibApi
@SinceKotlin(version = "1.3")
public operator fun <E : CoroutineContext.Element> CoroutineContext.Element.get(key: CoroutineContext.Key<E>): E? {
    if (key is ContextKeyFilter) run {
        // A filter matches when it accepts this element's key and tryCast yields an element.
        // Otherwise the result is null.
        return if (!key.acceptsKey(this.key)) null else {
            val element = key.tryCast(this)
            if (element is CoroutineContext.Element) element as E else null
        }
    }
    return if (this.key === key) this as E else null
}

@ExperimentalStdlibApi
@SinceKotlin(version = "1.3")
public fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
    val ctx = this
    if (key is ContextKeyFilter) {
        // On a match the result is an empty context; otherwise this element comes back unchanged.
        return if (key.acceptsKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else ctx
    }
    return if (this.key === key) EmptyCoroutineContext else ctx
}
