/*
 * Single-method interface that receives one result, so a Kotlin lambda converts to it directly.
 */
package unnamed

fun interface Callback<T> {
    fun call(result: T)
}
