/*
 * Read-only window over a list. setRange checks the bounds and stores offset and length, and
 * get(i) reads list[offset + i]. Size stays 0 until setRange runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.RandomAccess

class SubList<E>(private val list: List<E>) : AbstractList<E>(), RandomAccess {

    private var offset = 0
    private var length = 0

    fun setRange(fromIndex: Int, toIndex :Int) {
        checkRangeIndexes(fromIndex, toIndex, list.size)
        offset = fromIndex
        length = toIndex - fromIndex
    }

    override val size: Int
        get() = length

    override fun get(index: Int): E {
        checkElementIndex(index, length)
        return list[offset + index]
    }
}
