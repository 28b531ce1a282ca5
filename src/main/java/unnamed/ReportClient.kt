/*
 * Every public method goes through send, which aims the request at whatever HostConfig.host()
 * returns at the time of that call. send also hands the method's own name to execute as the api.
 * Six calls (ping, exit, launch, refresh, timeout, resume) send a new empty JSONObject each time,
 * and the other eleven pass the caller's object through as it is. Each call makes its own
 * RequestBuilder, so the client holds no state and one instance can serve every caller.
 */
package unnamed

import org.json.JSONObject

/** The app's report requests; each method is one request of the JSON layer, named after the method. */
class ReportClient {

    /**
     * callback is nullable here, though each public method passes a non-null one. All setters run
     * before execute(api), so the host, params and callback are in place when the api name is
     * given.
     */
    private fun send(api: String, params: JSONObject, callback: ApiCallbacks.JsonResponseCallback?) {
        ApiCallbacks.RequestBuilder()
            .setUrl(HostConfig.host())
            .setParams(params)
            .setCallback(callback)
            .execute(api)
    }

    fun reportPing(callback: ApiCallbacks.JsonResponseCallback) = send("reportPing", JSONObject(), callback)

    fun reportExit(callback: ApiCallbacks.JsonResponseCallback) = send("reportExit", JSONObject(), callback)

    fun reportLaunch(callback: ApiCallbacks.JsonResponseCallback) = send("reportLaunch", JSONObject(), callback)

    fun reportRefresh(callback: ApiCallbacks.JsonResponseCallback) = send("reportRefresh", JSONObject(), callback)

    fun reportTimeout(callback: ApiCallbacks.JsonResponseCallback) = send("reportTimeout", JSONObject(), callback)

    fun reportResume(callback: ApiCallbacks.JsonResponseCallback) = send("reportResume", JSONObject(), callback)

    /**
     * The caller's object goes to the builder as the same instance, and this class adds no fields
     * to it.
     */
    fun reportPurchase(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportPurchase", params, callback)

    fun reportAdClick(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportAdClick", params, callback)

    fun reportAgeChange(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportAgeChange", params, callback)

    fun reportCrash(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportCrash", params, callback)

    fun reportDownload(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportDownload", params, callback)

    fun reportLogin(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportLogin", params, callback)

    fun reportPause(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportPause", params, callback)

    fun reportRegistration(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportRegistration", params, callback)

    fun reportShare(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportShare", params, callback)

    fun reportSubscribe(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportSubscribe", params, callback)

    fun reportUpload(params: JSONObject, callback: ApiCallbacks.JsonResponseCallback) = send("reportUpload", params, callback)
}
