/*
 * A growable circular FIFO queue of non-null items. Both ends advance by masking with the array
 * size. When an addLast makes tail catch up with head, the array doubles, so head equal to tail
 * always means empty.
 */
package unnamed

internal open class ArrayQueue<T : Any> {

    // capacity stays a power of two, so masking with size - 1 wraps the indices
    private var elements = arrayOfNulls<Any>(1 shl INITIAL_CAPACITY)
    private var head: Int = 0
    private var tail: Int = 0

    private fun grow() {
        val oldSize = elements.size
        val newElements = arrayOfNulls<Any?>(oldSize * 2)
        // Unrolls the ring: with size 16 and head 5, slots 5..15 land at 0..10 and slots 0..4 at
        // 11..15, so tail becomes 16.
        elements.copyInto(newElements, 0, head, oldSize)
        elements.copyInto(newElements, oldSize - head, 0, head)
        elements = newElements
        head = 0
        tail = oldSize
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }

    val isEmpty: Boolean get() = head == tail

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) grow()
    }

    fun clear() {
        head = 0
        tail = 0
        elements = arrayOfNulls(elements.size)
    }

    companion object {
        private const val INITIAL_CAPACITY = 4
    }
}
