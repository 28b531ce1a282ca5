// Stand-in for Drake Net's request builders (BaseRequest, UrlRequest, BodyRequest) over OkHttp.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.interfaces.ProgressListener
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** What a request carries besides the OkHttp request: read back by the converters. */
class NetTag {
    var kType: KType? = null
    var converter: NetConverter? = null
    var downloadDir: String? = null
    var downloadFileName: String? = null
    var downloadTempFile: Boolean = false
    val downloadListeners = ArrayList<ProgressListener>()
    var group: Any? = null
}

fun Request.netTag(): NetTag = tag(NetTag::class.java) ?: NetTag()

/** The file a download is written to: the download dir (or the path itself when it names a file) plus the file name. */
fun Request.downloadTarget(): File {
    val netTag = netTag()
    val name = netTag.downloadFileName ?: url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val dir = File(netTag.downloadDir ?: NetConfig.app.filesDir.absolutePath)
    return if (!dir.isDirectory && dir.name.contains('.')) dir else File(dir, name)
}

open class BaseRequest {
    var method: Method = Method.GET
    var converter: NetConverter? = null
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    open var body: RequestBody? = null
    var url: String = ""
    val okHttpRequest: Request.Builder = Request.Builder()
    protected val headers: Headers.Builder = Headers.Builder()
    protected val queries = LinkedHashMap<String, String?>()
    protected val netTag = NetTag()
    private var tag: Any? = null

    /** [path] is a full URL, or a path after [NetConfig.host]. */
    fun setPath(path: String?) {
        val p = path.orEmpty()
        url = if (p.startsWith("http://") || p.startsWith("https://")) p else NetConfig.host + p
    }

    fun setGroup(group: Any?) { netTag.group = group }

    fun tag(tag: Any?) { this.tag = tag }

    fun setTag(tag: Any?) = tag(tag)

    fun addHeader(name: String, value: String) { headers.add(name, value) }

    fun setHeader(name: String, value: String) { headers.set(name, value) }

    open fun param(name: String, value: Any?) { queries[name] = value?.toString() }

    fun addQuery(name: String, value: Any?) { queries[name] = value?.toString() }

    fun setKType(type: KType) { netTag.kType = type }

    fun setDownloadDir(dir: String) { netTag.downloadDir = dir }

    fun setDownloadDir(dir: File) { netTag.downloadDir = dir.absolutePath }

    fun setDownloadFileName(name: String?) { netTag.downloadFileName = name }

    fun setDownloadTempFile(enabled: Boolean = true) { netTag.downloadTempFile = enabled }

    fun addDownloadListener(listener: ProgressListener) { netTag.downloadListeners.add(listener) }

    fun okHttpClient(): OkHttpClient = okHttpClient

    fun buildRequest(): Request {
        val httpUrl = url.toHttpUrl().newBuilder()
        if (method == Method.GET) queries.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        netTag.converter = converter
        // The result type travels as a header too: the local backend replacement tells the hidden paths apart by it.
        netTag.kType?.let { headers.set(RESULT_TYPE_HEADER, it.toString()) }
        val requestBody = when (method) {
            Method.GET, Method.HEAD -> null
            else -> body ?: queries.entries.fold(FormBody.Builder()) { b, (k, v) -> b.add(k, v.orEmpty()) }.build()
        }
        return okHttpRequest.url(httpUrl.build())
            .headers(headers.build())
            .method(method.name, requestBody)
            .tag(NetTag::class.java, netTag)
            .tag(KType::class.java, netTag.kType)
            .tag(Any::class.java, tag)
            .build()
    }

    /** Sends the request on the calling thread and converts the response to [R]. */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified R> execute(): R {
        NetConfig.requestInterceptor?.interceptor(this)
        setKType(typeOf<R>())
        val request = buildRequest()
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw NetConnectException(request, e.message, e)
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return (converter ?: NetConfig.converter).convert<R>(typeOf<R>().javaType, response) as R
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "convert failed", e)
        }
    }

    companion object {
        const val RESULT_TYPE_HEADER = "Net-Result-Type"
    }
}

open class UrlRequest : BaseRequest()

open class BodyRequest : BaseRequest() {

    /** The content type of a body the caller sets itself. */
    var mediaType: MediaType? = null

    /** A JSON body: a JSONObject, JSONArray, Map, JSON text, or any object Gson writes. */
    fun json(body: Any?) {
        val text = when (body) {
            null -> "{}"
            is String -> body
            is JSONObject, is JSONArray -> body.toString()
            is Map<*, *> -> JSONObject(body).toString()
            else -> Gson().toJson(body)
        }
        this.body = text.toRequestBody(MEDIA_TYPE_JSON)
    }

    fun json(vararg body: Pair<String, Any?>) = json(body.toMap())

    companion object {
        val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()
    }
}
