/*
 * Wraps an Int as an inline value class over its data.
 */
package unnamed

@JvmInline
value class UnsignedInt(val data: Int)
