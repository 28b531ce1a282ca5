/*
 * Sends the requests that list, delete, add, update and change the visibility or cover of the
 * user's works. Every method follows the same path: it builds a `RequestBuilder`, sets a URL from
 * `buildUrl` with one action constant, attaches a JSON body and the caller's callback, then calls
 * `sendRequest` with `true`. The delete request builds its own body from the beans' ids. The other
 * methods pass the caller's `JSONObject` through unchanged. Results arrive only through the given
 * `JsonResponseCallback`.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject

object MineWorkApi : BaseRequest() {
    override fun getTag(): String = TAG

    /**
     * These decoded action strings are fixed when the object is first initialized. Each selects
     * the endpoint path that `buildUrl` turns into a request URL.
     */
    private val ACTION_LIST_WORKS     = StringDecoder.decode("")
    private val ACTION_DELETE_WORKS   = StringDecoder.decode("")
    private val ACTION_CHANGE_COVER   = StringDecoder.decode("")
    private val ACTION_SET_PRIVATE    = StringDecoder.decode("")
    private val ACTION_ADD_BATCH      = StringDecoder.decode("")
    private val ACTION_UPDATE_WORKS   = StringDecoder.decode("")
    private val ACTION_SET_COVER      = StringDecoder.decode("")
    private val TAG                   = StringDecoder.decode("")

    fun requestListWorks(cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_LIST_WORKS))
            .setParams(JSONObject())
        req.setCallback(cb)
        sendRequest(req, true)
    }

    fun requestDeleteWorks(targets: List<MineWorkBean>, cb: ApiCallbacks.JsonResponseCallback) {
        val idMs = JSONArray()
        for (t in targets) {
            // A target whose id is null is skipped. An empty or all-null list therefore still
            // sends a request, with an empty id array.
            val wid = t.id ?: continue
            val id = wid.toInt()
            idMs.put(id)
        }
        val body = JSONObject().apply {
            put(StringDecoder.decode(""), idMs)
        }
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_DELETE_WORKS))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }

    /**
     * The caller owns the body's layout; this method only chooses the batch-add endpoint.
     */
    fun requestAddWorks(body: JSONObject, cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_ADD_BATCH))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }

    /**
     * This sends to the `ACTION_CHANGE_COVER` endpoint, not to `ACTION_SET_COVER`.
     */
    fun requestToggleVisibility(body: JSONObject, cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_CHANGE_COVER))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }

    fun requestSetPrivate(body: JSONObject, cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_SET_PRIVATE))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }

    /**
     * This sends to the `ACTION_SET_COVER` endpoint.
     */
    fun requestChangeCover(body: JSONObject, cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_SET_COVER))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }

    fun requestUpdateWorks(body: JSONObject, cb: ApiCallbacks.JsonResponseCallback) {
        val req = ApiCallbacks.RequestBuilder()
        req.setUrl(buildUrl(ACTION_UPDATE_WORKS))
            .setParams(body)
        req.setCallback(cb)
        sendRequest(req, true)
    }
}
