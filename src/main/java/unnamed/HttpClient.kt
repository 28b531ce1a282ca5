/*
 * Sends named JSON requests to the HostConfig backend. Each public method calls send with its
 * action name and an empty JSONObject, except postJson, which passes its own params. send builds a
 * RequestBuilder with the base URL, the params and the callback, and runs it for that action.
 */
package unnamed

import org.json.JSONObject

/** The start-up and push requests of the JSON layer, each named after its method. */
class HttpClient {

    private fun send(api: String, params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) {
        HttpRequests.RequestBuilder()
            .setUrl(HostConfig.host())
            .setParams(params)
            .setCallback(callback)
            .execute(api)
    }

    fun getAdOpenState(callback: HttpRequests.JsonCallback) = send("getAdOpenState", JSONObject(), callback)

    fun getAppConfig(callback: HttpRequests.JsonCallback) = send("getAppConfig", JSONObject(), callback)

    fun getMainTabs(callback: HttpRequests.JsonCallback) = send("getMainTabs", JSONObject(), callback)

    fun requestTags(callback: HttpRequests.JsonCallback) = send("requestTags", JSONObject(), callback)

    fun postJson(params: JSONObject, callback: HttpRequests.JsonCallback) = send("postJson", params, callback)
}
