package unnamed

/** Holds the debug listener that MainApplication sets in debug builds. */
object AppSettings2 {
    var listener: Any? = null
        private set

    @JvmStatic
    fun setListener(value: Any) {
        listener = value
    }
}
