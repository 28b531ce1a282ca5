/*
 * Function-like interface called as callback(p); contravariant in P and covariant in R.
 */
package unnamed

fun interface Callback2<in P, out R> {
    operator fun invoke(p: P): R
}
