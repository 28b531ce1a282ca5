/*
 * Wraps a string and prints it in angle brackets, so Symbol("x") prints <x>.
 */
package unnamed

class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
