/*
 * Iterator helpers: for-in over a bare iterator, a forEach that drains it, and index pairing
 * through IndexingIterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

@InlineOnly
public operator inline fun <T> Iterator<T>.iterator(): Iterator<T> = this

public inline fun <T> Iterator<T>.forEach(operation: (T) -> Unit): Unit {
    while (hasNext()) operation(next())
}

public fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)
