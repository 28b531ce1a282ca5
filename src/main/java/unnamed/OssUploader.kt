/*
 * Uploads a local file to object storage using short-lived STS credentials. The credentials are
 * fetched through ReportClient and cached in this singleton together with the client and an expiry
 * time. upload first calls ensureCredentials. That call either reuses the cached client, or
 * fetches a config and then builds or updates the client. Once that succeeds, upload sends an
 * asynchronous put and reports the object's URL. uploadAndAwait wraps this callback chain in a
 * suspend call.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object OssUploader {

    /**
     * Set only inside ensureCredentials. upload dereferences it with !! only after a success
     * callback.
     */
    private var ossClient: OSS? = null
    private var stsConfig: StsConfigBean? = null
    /**
     * Holds 0 until the first successful fetch. After that it is the skewed time plus 10 * 60 *
     * 1000 = 600000 ms, so credentials are refetched ten minutes after each fetch.
     */
    private var expireTime: Long = 0
    @JvmField
    val prefix = StringDecoder.decode("")
    private var bucketName: String = StringDecoder.decode("")

    /**
     * Mutable values built from decoded text; devicePath also appends the device storage path and
     * a trailing slash.
     */
    object OssConfig {

        var baseUrl: String = StringDecoder.decode("")
        var devicePath: String = "${StringDecoder.decode("")}${DeviceInformation.getStoragePath()}/"

    }

    // 判断凭证是否过期
    private fun isExpired(): Boolean {
        // A value of 0 means nothing has been fetched yet, which counts as expired.
        return expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime
    }

    private fun ensureCredentials(context: Context, callback: CredentialCallback) {
        // A cached client is reused only while the expiry has not passed. In that case the
        // callback fires synchronously and no request is made.
        if (ossClient != null && !isExpired()) {
            Tag.log(StringDecoder.decode(""))
            callback.onSuccess()
            return
        }

        // Each outcome below ends in exactly one onSuccess or onFailed call, unless a !! throws
        // first.
        ReportClient().reportPing(object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(success: JSONObject?) {
                // A null response or a field that fails to parse both give null data, which leads
                // to onFailed.
                val data =
                    success?.let { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), StsConfigBean::class.java) }
                if (data != null) {
                    stsConfig = data

                    //request token success
                    Tag.log(StringDecoder.decode(""))

                    // A missing bucket falls back to a decoded default. After that the expiry is
                    // moved 600000 ms ahead.
                    bucketName = data.bucket ?: StringDecoder.decode("")

                    //set token expire time
                    expireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000
                    if (ossClient != null && isExpired()) {

                        Tag.log(StringDecoder.decode(""))

                        //refreshToken
                        ossClient?.updateCredentialProvider(
                            OSSStsTokenCredentialProvider(
                                data.accessKeyId!!,
                                data.accessKeySecret!!,
                                data.securityToken!!
                            )
                        )

                    } else {
                        // A new client is built from the application context and the fetched
                        // endpoint. Any null key, secret, token or endpoint throws a
                        // NullPointerException here.
                        Tag.log(StringDecoder.decode(""))

                        // 创建 OSSClient
                        val credentialProvider = OSSStsTokenCredentialProvider(
                            data.accessKeyId!!,
                            data.accessKeySecret!!,
                            data.securityToken!!
                        )
                        ossClient =
                            OSSClient(
                                context.applicationContext,
                                data.endpoint!!,
                                credentialProvider
                            )
                    }
                    callback.onSuccess()
                } else {
                    callback.onFailed()
                }
            }

            // Shows a toast before reporting failure; no retry is made.
            override fun onFailure(failure: JSONObject?) {
                //get token failed
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed()
            }
        })
    }

    /**
     * Credentials are checked or fetched before every upload. The callback is therefore called
     * later from network callbacks, or right away if the cached client is still valid.
     */
    fun upload(context: Context, parameters: OssParameters, callback: UploadCallback) {
        ensureCredentials(context, object : CredentialCallback {
            override fun onFailed() {
                callback.onFailed()
            }

            override fun onSuccess() {
                // The bucket comes from the shared state that ensureCredentials just set. The
                // object key is ossFilePath and the local file is path.
                val request = PutObjectRequest(bucketName, parameters.ossFilePath, parameters.path)
                ossClient!!.asyncPutObject(
                    request,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                        override fun onSuccess(
                            putObjRequests: PutObjectRequest?,
                            result: PutObjectResult
                        ) {
                            // 上传成功后拼接 object 的访问地址
                            val ossUrl = "${StringDecoder.decode("")}${bucketName}.${stsConfig!!.endpoint}/${parameters.ossFilePath}"
                            // The logged and returned URL joins a decoded prefix, the bucket, the
                            // config's endpoint and the object key.
                            Tag.log(StringDecoder.decode("")+ossUrl)
                            callback.onSuccess(ossUrl)
                        }

                        // Client and service exceptions are both reduced to onFailed, and their
                        // details are dropped.
                        override fun onFailure(
                            putObjRequests: PutObjectRequest?, exception: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            Tag.log(StringDecoder.decode(""))
                            callback.onFailed()
                        }
                    })
            }
        })
    }

    // suspend 形式
    suspend fun uploadAndAwait(context: Context, parameters: OssParameters): String = suspendCoroutine {cont->
        this.upload(context, parameters, object : UploadCallback {
            override fun onSuccess(url: String) {
                cont.resume(url)
            }

            // Failure resumes with an empty string instead of throwing, so callers must check the
            // result rather than catch.
            override fun onFailed() {
                cont.resume("")
            }
        })
    }
}
