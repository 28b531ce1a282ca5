package unnamed

import androidx.core.text.util.AESUtils
import okhttp3.Request

/** Builds the analytics' signed GET requests: the request time and its sign go along as headers. */
class SignedRequestFactory(private val timestamp: String) {
    fun createRequest(url: String): Request = Request.Builder()
        .url(url)
        .header("timestamp", timestamp)
        .header("sign", AESUtils.generateSign(timestamp.toLongOrNull() ?: 0L, ""))
        .get()
        .build()
}
