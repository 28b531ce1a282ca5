package unnamed

import org.json.JSONObject

/**
 * A request of the JSON layer: its body is this JSON object (made of [RequestParams] or key-value pairs);
 * subclasses send through [sendRequest], which names the calling method in the request.
 */
open class BaseRequest() : JSONObject() {

    constructor(vararg params: RequestParams) : this() {
        params.forEach { p -> p.keys().forEach { put(it, p.opt(it)) } }
    }

    constructor(config: Array<Pair<String, Any?>>) : this() {
        config.forEach { (key, value) -> put(key, JSONObject.wrap(value)) }
    }

    open fun getTag(): String = ""

    protected fun buildUrl(action: String): String = HostConfig.host() + action

    protected fun tagOf(tag: String): String = getTag() + tag

    /** Sends [builder]; the request-layer method that called this is the request's name. */
    protected fun sendRequest(builder: ApiCallbacks.RequestBuilder, auth: Boolean) {
        val caller = Throwable().stackTrace.asSequence()
            .filter { it.className != BaseRequest::class.java.name }
            // a method name as written: without a test runtime's prefix ("$$robo$$Class$name") or "$default"
            .map { frame -> frame.methodName.split('$').last { it.isNotEmpty() && it != "default" } }
            .firstOrNull { it != "sendRequest" && it != "dispatch" }
        builder.execute(caller.orEmpty())
    }

    protected fun dispatch(builder: ApiCallbacks.RequestBuilder, auth: Boolean) = sendRequest(builder, auth)
}
