/*
 * Wraps an IntArray in a value class and exposes each slot as an UnsignedInt built from the raw
 * int. Collection members delegate to that storage. Reads and writes convert through UnsignedInt's
 * data field without changing any bits.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public value class UnsignedIntArray
@PublishedApi
internal constructor(
    @PublishedApi internal val storage: IntArray
) : Collection<UnsignedInt> {

    /**
     * 创建指定大小、元素均为零的数组
     */
    public constructor(size: Int) : this(IntArray(size))

    public override val size: Int get() = storage.size

    // An index outside 0 until size throws the IntArray's bounds exception.
    public operator fun get(index: Int): UnsignedInt = UnsignedInt(storage[index])

    public operator fun set(index: Int, value: UnsignedInt) {
        storage[index] = value.data
    }

    // The match is on raw int bits, so it finds the same value that set stored.
    override fun contains(element: UnsignedInt): Boolean = storage.contains(element.data)

    // 只有当每个元素都是 UnsignedInt 且存在于数组中时才返回 true
    public override fun containsAll(elements: Collection<UnsignedInt>): Boolean =
        (elements as Collection<*>).all { element -> element is UnsignedInt && storage.contains(element.data) }

    public override fun isEmpty(): Boolean = storage.isEmpty()

    public override fun iterator(): Iterator<UnsignedInt> = UnsignedIntArrayIterator(storage)

    // Prints storage as signed ints, so large unsigned values appear as negative numbers here.
    public override fun toString(): String = "UIntArray(storage=${storage.contentToString()})"

    // Walks the array from index 0 and reads the live array rather than a snapshot.
    public class UnsignedIntArrayIterator(private val array: IntArray) : Iterator<UnsignedInt> {
        private var index = 0
        override fun hasNext() = index < array.size

        override fun next(): UnsignedInt {
            return nextInt()
        }

        fun nextInt(): UnsignedInt {
            if (index >= array.size)
                // The message is the index that was past the end; for a two-element array, the
                // third call reports "2".
                throw NoSuchElementException(index.toString())
            return UnsignedInt(array[index++])
        }
    }
}
