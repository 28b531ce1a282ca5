/*
 * Single-method listener that is handed an integer index when one changes.
 */
package unnamed

interface IndexListener {
    fun onIndexChanged(index: Int)
}
