package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The request the img2video Post helpers build by hand (Drake Net BodyRequest under other names). */
class RequestBuilder : BodyRequest() {
    val parameters: RequestBuilder get() = this
    val client: OkHttpClient get() = okHttpClient
    private var exceptionHandler: ExceptionHandler? = null
    @JvmName("setUrlPath") fun setUrl(path: String?) = setPath(path)
    @JvmName("setMethodOf") fun setMethod(m: Method) { method = m }
    fun setExceptionHandler(handler: ExceptionHandler?) { exceptionHandler = handler }
    var lastParams: RequestParams? = null
    fun setParams(params: RequestParams) { lastParams = params; setBody(JsonBody(params)) }
    fun setBody(json: JsonBody) { body = json.json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()) }
    fun okHttpBuilder(): RequestBuilder = this
    fun httpClient(): OkHttpClient = okHttpClient
    fun build(): Request = buildRequest()
}

/** A JSON request body. */
class JsonBody(val json: JSONObject) {
    constructor(vararg pairs: Pair<String, Any?>) : this(RequestParams(*pairs))
}

typealias RequestHandler = RequestInterceptor


/** Remembers the result type on the request. */
object TypeHelper {
    fun setType(request: RequestBuilder, type: KType) = request.setKType(type)
}

object TypeRegistry {
    fun register(request: RequestBuilder, type: KType) = request.setKType(type)
}

/** The converter the request asks for, else the app's default one. */
object ConverterFactory {
    fun converter(request: Request): NetConverter = com.drake.net.NetConfig.converter
    fun forRequest(request: Request): NetConverter = converter(request)
}

/** Coroutine-context key of a request group. */
object ScopeGroup : CoroutineContext.Key<CoroutineContext.Element>
