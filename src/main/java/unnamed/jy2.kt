package unnamed

/** A hidden-string helper of the code: strings are not hidden in this source, so it returns its argument. */
object jy2 {
    @JvmStatic
    fun 曓嚫曓嚫曓(s: String): String = s
}
