package unnamed

import org.json.JSONObject

/** The JSON request layer as the launcher and ad requests name it. */
object HttpRequests {

    abstract class JsonCallback : ApiCallbacks.JsonResponseCallback {
        override fun onFailure(failure: JSONObject?) {
        }
    }

    class RequestBuilder : ApiCallbacks.RequestBuilder()
}
