/*
 * Yields only the source items whose key has not been seen before: keys a, b, a give the first two
 * items. The set of seen keys grows with each distinct key.
 */
package unnamed

class DistinctIterator<T, K>(private val source: Iterator<T>, private val keySelector: Callback2<T, K>) : AbstractIterator<T>() {
    private val observed = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            if (observed.add(keySelector(next))) {
                setNext(next)
                return
            }
        }
        done()
    }
}
