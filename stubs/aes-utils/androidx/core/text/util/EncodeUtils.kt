// Stand-in for the maker's androidx.core.text.util.EncodeUtils: the local backend answers in plain text, so aDe3 hands its argument back unchanged.
package androidx.core.text.util

object EncodeUtils {
    @JvmStatic
    fun aDe3(text: String?): String? = text
}
