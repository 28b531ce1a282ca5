/*
 * Widens an int hash to its unsigned long value; for example, -1 becomes 4294967295.
 */
package unnamed

/** 目录名的哈希作为相册 id */
object HashUtils {
    @JvmStatic
    fun hashToLong(hash: Int): Long = hash.toLong() and 0xffffffffL
}
