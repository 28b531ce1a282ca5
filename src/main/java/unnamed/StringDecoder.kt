package unnamed

/** The code's hidden-string helper: strings are not hidden in this source, so each call returns its argument. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun s(s: String): String = s
}
