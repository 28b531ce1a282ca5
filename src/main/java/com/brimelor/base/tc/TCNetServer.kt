/*
 * Sends face detection requests to a remote HTTP service and signs each one with the temporary
 * credentials held in a TCKeyBean. The companion loads that key bean through ReportClient, either
 * with a callback or by suspending, and the result must be passed to the constructor before any
 * request is made. detectFace turns the image into a JSON payload and builds signed headers with
 * buildHeaders and buildSignInfo. It then posts through the shared OkHttpClient, parses the reply,
 * drops small faces and reports to a DetectCallback. detectFaceAttributes repeats the same signing
 * steps through Net's Post DSL on the IO dispatcher and returns the parsed response or null.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.request.BaseRequest
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.postToMainThread
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.DetectCallback
import unnamed.HostConfig
import unnamed.ReportClient
import unnamed.ResponseConverter
import unnamed.StringDecoder
import unnamed.TextCharsets

/**
 * 网络请求服务类，实现人脸检测功能
 */
class TCNetServer(private var keyBean: TCKeyBean) {

    /**
     * Shared values used by every instance: apiUrl is read again on each access, so a change in
     * HostConfig.host() applies to the next request.
     */
    companion object {
        // 接口配置：地址由 HostConfig 指向人脸检测服务
        val apiUrl: String
            get() = HostConfig.host() + "/tc"
        /**
         * Host name that buildHeaders both signs and sends, so the signed value and the sent
         * header always match.
         */
        @JvmField
        val host: String = StringDecoder.decode("")
        /**
         * Media type for the detectFace body, and also the value of one signed header, so both
         * must stay in step.
         */
        @JvmField
        val contentType: String = StringDecoder.decode("")

        /**
         * 异步方式加载KeyBean
         * @param callback 返回加载结果的回调函数，成功时返回KeyBean实例,失败时返回null
         */
        fun fetchKeyBean(callback: (TCKeyBean?) -> Unit) {
            // A new ReportClient is made per call, so concurrent loads do not share client state.
            val reportClient = ReportClient()
            reportClient.reportExit(
                object : ApiCallbacks.JsonResponseCallback {
                    override fun onSuccess(result: JSONObject?) {
                        // A null result leaves keyBean null; otherwise one string field of the
                        // JSON is read and parsed by Gson into TCKeyBean.
                        val keyBean = result?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("")),
                                TCKeyBean::class.java
                            )
                        }
                        // Success and failure both end in one callback invocation, with null
                        // meaning no key bean was loaded.
                        callback(keyBean)
                    }

                    override fun onFailure(error: JSONObject?) {
                        callback(null)
                    }
                }
            )
        }

        /**
         * 协程方式加载KeyBean
         * @return 返回加载结果的KeyBean实例,失败时返回null
         */
        suspend fun awaitKeyBean(): TCKeyBean? {
            // Suspends until ReportClient calls back, so the caller resumes only after one of the
            // two handlers below runs.
            return suspendCoroutine { continuation ->
                val reportClient = ReportClient()
                reportClient.reportExit(object : ApiCallbacks.JsonResponseCallback {
                    override fun onSuccess(result: JSONObject?) {
                        val keyBean = result?.let {
                            GsonUtils.fromJson(
                                it.optString(StringDecoder.decode("")),
                                TCKeyBean::class.java
                            )
                        }
                        // Resumes with the parsed bean, or null when the result object was null,
                        // matching fetchKeyBean.
                        continuation.resume(keyBean)
                    }

                    override fun onFailure(error: JSONObject?) {
                        // A failed request resumes with null rather than throwing, so callers only
                        // need a null check.
                        continuation.resume(null)
                    }
                })
            }
        }
    }

    // 使用 lazy 初始化 OkHttpClient，保证线程安全
    private val client: OkHttpClient by lazy {
        // Built on first use with default builder settings; one client is reused for every
        // detectFace call on this instance.
        OkHttpClient.Builder().build()
    }

    /**
     * 构造签名信息对象，用于请求签名
     *
     * @param hostName 请求的目标主机
     * @param payload  请求体 JSON 字符串
     * @return 构造好的签名信息对象
     */
    private fun buildSignInfo(hostName: String, payload: String): SignRequestInfo {
        // Collects the data the signer needs: an empty query list, the signed header pairs and the
        // raw body. The body must be the exact string that is later sent, or the signature will
        // not match it.
        val signInfo = SignRequestInfo()

        // 查询参数列表（为空）
        signInfo.queryList = ArrayList()

        // 构造需要签名的 Header 内容
        val headerPairs = signInfo.signedHeadersList
        // These two pairs are the headers covered by the signature. They must match the content
        // type and host actually sent in buildHeaders.
        headerPairs.add(StringDecoder.decode("") to contentType)
        headerPairs.add(StringDecoder.decode("") to hostName)

        // 设置请求体字符串
        signInfo.requestBodyStr = payload

        return signInfo
    }

    /**
     * 构建包含签名的请求头
     *
     * @param payload 请求体 JSON 字符串
     * @return 构建好的 Headers 对象
     */
    private fun buildHeaders(payload: String): Headers {
        val builder = Headers.Builder()
        val timestamp = System.currentTimeMillis()

        // 签名所需信息
        val secretId = keyBean.tmpSecretId
        val secretKey = keyBean.tmpSecretKey
        // Taken from the companion so that the signed host and the Host header sent below come
        // from the same value.
        val hostName = Companion.host

        // 生成签名（签名算法不可用时不带签名）
        val authValue = runCatching {
            // Any exception from the signer is caught and turned into an empty authorization
            // value, so the request is still sent, only without a usable signature.
            TCSignHelper.getAuthorization(
                timestamp,
                secretId,
                secretKey,
                buildSignInfo(hostName, payload),
                StringDecoder.decode("")
            )
        }.getOrDefault("")

        // 添加请求头
        builder.addNamed(StringDecoder.decode(""), authValue)
        // Headers are added in a fixed order; each name that decodes to an empty string is dropped
        // by addNamed.
        builder.addNamed(StringDecoder.decode(""), contentType)
        builder.addNamed(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.addNamed(StringDecoder.decode(""), hostName)
        builder.addNamed(StringDecoder.decode(""), StringDecoder.decode(""))
        // The signer receives milliseconds but this header carries whole seconds, e.g.
        // 1700000123456 ms becomes 1700000123.
        builder.addNamed(StringDecoder.decode(""), (timestamp / 1000).toString())
        builder.addNamed(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.addNamed(StringDecoder.decode(""), keyBean.token)

        return builder.build()
    }

    /**
     * 异步调用接口，进行人脸检测
     *
     * @param base64Image Base64 编码的图片字符串
     * @param mode        模式（默认 5）
     * @param callback    回调接口（成功或失败）
     */
    fun detectFace(base64Image: String, mode: Int = 5, callback: DetectCallback) {
        // A single serialized payload string is used both for signing and for the body, which
        // keeps them identical byte for byte.
        val payload = Gson().toJson(TCDetectFaceRequest(base64Image, mode))

        // If contentType does not parse as a media type, toMediaTypeOrNull gives null and the body
        // is sent without one.
        val requestBody = payload.toRequestBody(contentType.toMediaTypeOrNull())
        val request = Request.Builder()
            .url(apiUrl)
            .headers(buildHeaders(payload))
            .post(requestBody)
            .build()

        // enqueue runs the call on OkHttp's own threads, so the handlers below do not run on the
        // main thread.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // Failure is reported on the OkHttp thread, while success is posted to the main
            // thread, so onFailed callers must not assume the UI thread.
            override fun onFailure(call: Call, e: IOException) {
                Tag.log(StringDecoder.decode("") + e.message)
                callback.onFailed()
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // A non-2xx status is sent through the same failure path as a network error, with
                // the response text added to the log.
                if (!response.isSuccessful) return onFailure(call, IOException(StringDecoder.decode("") + response))

                // The body is read in 4096-byte chunks and each chunk is decoded with
                // TextCharsets.uid before it is appended.
                val stream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val responseBuilder = StringBuilder()

                while (true) {
                    val len = stream.read(buffer)
                    if (len == -1) break
                    responseBuilder.append(String(buffer, 0, len, TextCharsets.uid))
                }

                Tag.log(StringDecoder.decode("") + responseBuilder)

                // Only one nested object of the reply is kept and mapped to DetectResponse; a
                // reply that is not valid JSON throws here.
                val json = JSONObject(responseBuilder.toString())
                    .optJSONObject(StringDecoder.decode(""))
                val detectResp = GsonUtils.fromJson(json?.toString(), DetectResponse::class.java)

                // Three outcomes: no parsed response and no faces (null or empty list) both call
                // onFailed, and any faces go through the size filter.
                detectResp?.let { resp ->
                    if ((resp.faceInfos?.size ?: 0) == 0) {
                        Tag.log(StringDecoder.decode(""))
                        callback.onFailed()
                    } else {
                        // 过滤掉宽高过小的人脸
                        val filtered = ArrayList<FaceInfo>()
                        resp.faceInfos?.forEach {
                            // A face is kept only if both sides exceed 34, e.g. 35x40 is kept
                            // while 34x100 and 50x20 are dropped.
                            if (it.height > 34 && it.width > 34) {
                                filtered.add(it)
                            }
                        }
                        resp.faceInfos = filtered
                        // onSuccess is still called when every face is filtered out, so it can
                        // receive an empty faceInfos list.
                        postToMainThread { callback.onSuccess(resp) }
                    }
                } ?: run {
                    // Reached when the nested object could not be mapped to DetectResponse.
                    Tag.log(StringDecoder.decode(""))
                    callback.onFailed()
                }
            }
        })
    }

    /**
     * 协程版本人脸属性检测接口，支持挂起
     *
     * @param base64Image Base64 图像字符串
     * @return 返回人脸属性响应对象，失败返回 null
     */
    suspend fun detectFaceAttributes(base64Image: String): TCDetectFaceAttributesResponse? {
        // All network work and parsing run on the IO dispatcher, so this can be called from the
        // main thread.
        return withContext(Dispatchers.IO) {
            try {
                val payload = Gson().toJson(TCDetectFaceAttributesRequest(base64Image))
                val contentTypeJson = StringDecoder.decode("")
                val path = StringDecoder.decode("")

                // 发起协程请求
                Post<TCDetectFaceAttributesResponse>(path) {
                    // A new timestamp is taken per request, and the same value is used for signing
                    // and for the seconds header below.
                    val timestamp = System.currentTimeMillis()

                    val secretId = keyBean.tmpSecretId
                    val secretKey = keyBean.tmpSecretKey

                    // 构造签名信息
                    val signInfo = buildSignInfo(StringDecoder.decode(""), payload)

                    // As in buildHeaders, a signer error leaves the authorization value empty
                    // instead of aborting the request.
                    val authValue = runCatching {
                        TCSignHelper.getAuthorization(
                            timestamp,
                            secretId,
                            secretKey,
                            signInfo,
                            StringDecoder.decode("")
                        )
                    }.getOrDefault("")

                    // 添加请求头
                    addNamedHeader(StringDecoder.decode(""), authValue)
                    addNamedHeader(StringDecoder.decode(""), contentTypeJson)
                    addNamedHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    addNamedHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    addNamedHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    addNamedHeader(StringDecoder.decode(""), (timestamp / 1000).toString())
                    addNamedHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                    addNamedHeader(StringDecoder.decode(""), keyBean.token)

                    // ResponseConverter turns the raw reply into the
                    // TCDetectFaceAttributesResponse type asked for by Post.
                    converter = ResponseConverter()

                    // 设置媒体类型和请求体
                    mediaType = contentTypeJson.toMediaTypeOrNull()
                    // The body is the same payload string passed to buildSignInfo, so the
                    // signature covers exactly what is sent.
                    body = payload.toRequestBody(contentTypeJson.toMediaTypeOrNull())
                }.await()  // 等待异步结果
            } catch (e: Exception) {
                // Any failure, whether network, signing-side or conversion, is printed and turned
                // into a null return.
                e.printStackTrace()
                null
            }
        }
    }

    /** 名称为空的请求头不添加 */
    private fun Headers.Builder.addNamed(name: String, value: String) {
        // A header whose name decodes to an empty string is skipped, which lets a name be switched
        // off without touching the call sites.
        if (name.isNotEmpty()) add(name, value)
    }

    /**
     * Same empty-name rule as addNamed, applied to Net's BaseRequest headers.
     */
    private fun BaseRequest.addNamedHeader(name: String, value: String) {
        if (name.isNotEmpty()) addHeader(name, value)
    }

    /**
     * Each field is decoded once, when the object is first accessed, and then stays fixed for the
     * life of the process.
     */
    object FirstConstants {
        @JvmField
        val first: String = StringDecoder.decode("")
        @JvmField
        val second: String = StringDecoder.decode("")
        @JvmField
        val third: String = StringDecoder.decode("")
        @JvmField
        val fourth: String = StringDecoder.decode("")
        @JvmField
        val fifth: String = StringDecoder.decode("")
        @JvmField
        val sixth: String = StringDecoder.decode("")
        @JvmField
        val seventh: String = StringDecoder.decode("")
        @JvmField
        val eighth: String = StringDecoder.decode("")
    }

    /**
     * Decoded once on first access to the object, like FirstConstants.
     */
    object SecondConstants {
        @JvmField
        val first: String = StringDecoder.decode("")
        @JvmField
        val second: String = StringDecoder.decode("")
        @JvmField
        val third: String = StringDecoder.decode("")
        @JvmField
        val fourth: String = StringDecoder.decode("")
        @JvmField
        val fifth: String = StringDecoder.decode("")
        @JvmField
        val sixth: String = StringDecoder.decode("")
        @JvmField
        val seventh: String = StringDecoder.decode("")
    }

    /**
     * Decoded once on first access, like the other constant holders.
     */
    object ThirdConstants {
        @JvmField
        val first: String = StringDecoder.decode("")
        @JvmField
        val second: String = StringDecoder.decode("")
        @JvmField
        val third: String = StringDecoder.decode("")
        @JvmField
        val fourth: String = StringDecoder.decode("")
        @JvmField
        val fifth: String = StringDecoder.decode("")
        @JvmField
        val sixth: String = StringDecoder.decode("")
        @JvmField
        val seventh: String = StringDecoder.decode("")
        @JvmField
        val eighth: String = StringDecoder.decode("")
        @JvmField
        val ninth: String = StringDecoder.decode("")
        @JvmField
        val tenth: String = StringDecoder.decode("")
        @JvmField
        val eleventh: String = StringDecoder.decode("")
    }

    /**
     * A single value, decoded once when the object is first used.
     */
    object FourthConstants {
        @JvmField
        val value: String = StringDecoder.decode("")
    }

    /**
     * A single value, decoded once when the object is first used.
     */
    object FifthConstants {
        @JvmField
        val value: String = StringDecoder.decode("")
    }

}
