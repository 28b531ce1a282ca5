package unnamed

/**
 * A sequence whose iterator wraps the source iterator together with a key selector.
 *
 * @param <T> The type of elements in the sequence
 * @param <K> The type of keys produced by the key selector
 */
class DistinctByKeySequence<T, K>(
    private val source: ElementSequence<T>,
    private val keySelector: Callback2<T, K>
) : ElementSequence<T> {

    override fun iterator(): Iterator<T> {
        return DistinctIterator<T, K>(source.iterator(), keySelector)
    }
}
