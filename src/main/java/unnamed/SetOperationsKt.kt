@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.subtract(elements: Iterable<T>): Set<T> {
    val other = elements.convertToSetForSetOperationWith(this)
    if (other.isEmpty())
        return this.toSet()
    if (other is Set) {
        return this.filterTo(LinkedHashSet<T>()) { it !in other }
    } else {
        val result = LinkedHashSet<T>(this)
        result.removeAll(other)
        return result
    }
}
/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] array.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.subtract(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}
/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(elements.collectionSizeOrNull()?.let { size + it } ?: size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}
/**
 * Returns a set containing all elements of the original set except the given [element].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.minus(element: T): Set<T> {

    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}
@kotlin.internal.InlineOnly
public inline fun <T> Set<T>.minusElement(element: T): Set<T> {
    return minus(element)
}
/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] sequence.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public fun <T> Set<T>.subtractSequence(elements: ElementSequence<T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}
/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] sequence.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public fun <T> Set<T>.plusSequence(elements: ElementSequence<T>): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}
/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] array.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}
/**
 * Returns a set containing all elements of the original set and then the given [element].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
@kotlin.internal.InlineOnly
public inline fun <T> Set<T>.plusElement(element: T): Set<T> {
    return plus(element)
}
