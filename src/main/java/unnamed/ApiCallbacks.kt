package unnamed

import android.os.Handler
import android.os.Looper
import com.drake.net.NetConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/** The JSON request layer: a request posts its params to its url and answers its callback on the main thread. */
class ApiCallbacks {

    interface JsonResponseCallback {
        fun onSuccess(success: JSONObject?)
        fun onFailure(failure: JSONObject?)
    }

    open class RequestBuilder {
        var url: String = ""
            private set
        var params: JSONObject = JSONObject()
            private set
        var tag: String = ""
            private set
        var callback: JsonResponseCallback? = null
            private set

        fun setUrl(url: String): RequestBuilder = apply { this.url = url }

        fun setParams(params: JSONObject): RequestBuilder = apply { this.params = params }

        fun setTag(tag: String): RequestBuilder = apply { this.tag = tag }

        fun setCallback(callback: JsonResponseCallback?): RequestBuilder = apply { this.callback = callback }

        /**
         * Posts the params as JSON, naming the request-layer method [api] in the "Api" header (the paths are hidden).
         * A 2xx answer that is a JSON object goes to onSuccess; an error status, a failed connection or an answer
         * that is not a JSON object goes to onFailure with {"code", "msg"} (code -1 when nothing came back).
         */
        fun execute(api: String) {
            val request = try {
                Request.Builder().url(url.ifEmpty { HostConfig.host() })
                    .header("Api", api)
                    .post(params.toString().toRequestBody(JSON))
                    .build()
            } catch (e: IllegalArgumentException) {
                deliverFailure(-1, e.message)
                return
            }
            NetConfig.okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = deliverFailure(-1, e.message)

                override fun onResponse(call: Call, response: Response) {
                    val text = response.use { it.body?.string().orEmpty() }
                    if (!response.isSuccessful) {
                        deliverFailure(response.code, text)
                        return
                    }
                    val json = try {
                        JSONObject(text)
                    } catch (e: JSONException) {
                        deliverFailure(response.code, e.message)
                        return
                    }
                    mainHandler.post { callback?.onSuccess(json) }
                }
            })
        }

        private fun deliverFailure(code: Int, message: String?) {
            val failure = JSONObject().put("code", code).put("msg", message.orEmpty())
            mainHandler.post { callback?.onFailure(failure) }
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}
