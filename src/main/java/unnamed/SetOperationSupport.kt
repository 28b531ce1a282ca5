/*
 * Returns this Set unchanged, a Collection unchanged when source has under two elements, and
 * otherwise a HashSet copy.
 */
package unnamed

internal fun <T> Iterable<T>.convertToSetForSetOperationWith(source: Iterable<T>): Collection<T> =
    when (this) {
        is Set -> this
        is Collection -> if (source is Collection && source.size < 2) this else toHashSet()
        else -> toHashSet()
    }
