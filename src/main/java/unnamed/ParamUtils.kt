package unnamed

/** Key-value pair for RequestParams. */
object ParamUtils {
    fun of(key: String, value: Any?): Pair<String, Any?> = key to value
}
