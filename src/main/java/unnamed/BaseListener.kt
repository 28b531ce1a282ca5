/*
 * Listeners may override showState; by default it does nothing and takes code -1.
 */
package unnamed

interface BaseListener {
    fun showState(code: Int = -1) {}
}
