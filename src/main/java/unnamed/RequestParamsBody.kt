package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** A JSON request body made of key-value pairs. */
@Suppress("FunctionName")
fun RequestParamsBody(vararg pairs: Pair<String, Any?>): RequestBody =
    RequestParams(*pairs).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
