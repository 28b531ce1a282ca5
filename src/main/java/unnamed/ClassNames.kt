/*
 * Returns the simple name of the argument's runtime Java class.
 */
package unnamed

internal fun classSimpleName(any: Any): String = any::class.java.simpleName
