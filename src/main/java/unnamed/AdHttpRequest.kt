/*
 * Posts a JSON body through the request machinery inherited from BaseRequest, always under one
 * fixed decoded tag. sendRequest wraps the tag with tagOf, uses a fresh JSONObject when the body
 * is null, attaches the callback and dispatches with shouldAuth on by default.
 */
package unnamed

import org.json.JSONObject

class AdHttpRequest : BaseRequest() {

    override fun getTag(): String {
        return StringDecoder.decode("")
    }

    private val requestTag: String = StringDecoder.decode("")

    private fun sendRequest(tag: String, body: JSONObject?, callback: HttpRequests.JsonCallback, shouldAuth: Boolean = true) {
        val builder = HttpRequests.RequestBuilder()
        builder.setTag(tagOf(tag)).setParams(body ?: JSONObject())
        builder.setCallback(callback)
        dispatch(builder, shouldAuth)
    }

    fun post(body: JSONObject, callback: HttpRequests.JsonCallback) {
        sendRequest(requestTag, body, callback)
    }
}
