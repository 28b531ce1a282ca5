/*
 * Decodes a JSON array by position, using each element's index as its tag.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class JsonArrayTreeDecoder(json: Json, override val value: JsonArray) : AbstractJsonTreeDecoder(json,
    value
) {

	private val size = value.size
	private var currentIndex = -1

	override fun elementName(desc: SerialDescriptor, index: Int) = index.toString()

	/**
	 * Turns the tag from elementName back into a list index.
	 */
	override fun elementByTag(tag: String): JsonElement = value[tag.toInt()]

	/**
	 * Steps from -1, so a size-3 array yields 0, 1, 2, then -1 to end decoding; an empty array
	 * yields -1 at once.
	 */
	override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
		if (currentIndex < size - 1) return ++currentIndex
		return -1
	}
}
