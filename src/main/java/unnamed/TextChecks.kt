/*
 * Null-safe checks in which null and zero-length strings count as empty but whitespace does not.
 */
package unnamed

fun String?.isEmptyText(): Boolean = isNullOrEmpty()

fun String?.isNotEmptyText(): Boolean = !isNullOrEmpty()
