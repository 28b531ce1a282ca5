/*
 * isBlank is true for null, zero-length and whitespace-only text.
 */
package unnamed

object StringUtils {
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
