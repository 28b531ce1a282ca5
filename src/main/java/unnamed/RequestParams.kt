package unnamed

import org.json.JSONObject

/** Request parameters: a JSON object made of key-value pairs. */
open class RequestParams(vararg pairs: Pair<String, Any?>) : JSONObject() {
    init {
        pairs.forEach { (key, value) -> put(key, JSONObject.wrap(value)) }
    }

    companion object {
        @JvmStatic
        fun make(key: String, value: Any?): RequestParams = RequestParams(key to value)
    }
}
