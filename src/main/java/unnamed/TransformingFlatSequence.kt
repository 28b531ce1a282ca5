/*
 * Lazily flattens a sequence. Each source element goes through transformer, the iterator callback
 * turns that result into an inner Iterator, and the inner elements are yielded in order. hasNext
 * and next both rely on ensureItemIterator, which advances past inner iterators that are empty.
 */
package unnamed

class TransformingFlatSequence<T, R, E>(
    private val sequence: ElementSequence<T>,
    private val transformer: Callback2<T, R>,
    private val iterator: Callback2<R, Iterator<E>>
) : ElementSequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        override fun next(): E {
            if (!ensureItemIterator())
                throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return ensureItemIterator()
        }

        private fun ensureItemIterator(): Boolean {
            // An exhausted inner iterator is dropped so the loop below pulls the next source
            // element.
            if (itemIterator?.hasNext() == false)
                itemIterator = null

            while (itemIterator == null) {
                if (!iterator.hasNext())
                    return false
                else {
                    val element = iterator.next()
                    val nextItemIterator = this@TransformingFlatSequence.iterator.invoke(
                        this@TransformingFlatSequence.transformer.invoke(element)
                    )
                    // Empty inner iterators are skipped; for example, sources that yield [] and
                    // then [x] produce only x.
                    if (nextItemIterator.hasNext()) {
                        this.itemIterator = nextItemIterator
                        return true
                    }
                }
            }
            // Reached only when the current inner iterator still has elements left.
            return true
        }
    }

}
