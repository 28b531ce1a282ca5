/*
 * OkHttp request body built from key-value pairs, turned into bytes once at construction through
 * RequestParams.toString; contentLength and writeTo reuse those bytes, so the length matches what
 * is written.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject

/** A JSON request body made of key-value pairs. */
class ParamsBody(vararg pairs: Pair<String, Any?>) : RequestBody() {
    /**
     * Kotlin's toByteArray defaults to UTF-8, the same charset that contentType declares.
     */
    private val bytes = RequestParams(*pairs).toString().toByteArray()

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }
}
