/*
 * Posts a photo check request keyed by reqId on the IO dispatcher, waits for the raw string reply,
 * then turns it into a PhotoCheckResult. The reply goes through getEncodePath and is parsed by
 * Gson into NiceBasicResp. Its data object then yields either a status code or a detection result
 * stored under suffixUrl. Each outcome, including any parsing exception, is handed back by
 * resuming cont.
 */
package com.luck.picture.lib

import com.drake.net.Net
import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AppDispatchers
import unnamed.JobFactory
import unnamed.LogUtils
import unnamed.StringDecoder

internal suspend fun DualFaceMediaExecHelper.checkPhotoResultBody(
    scope: CoroutineScope,
    reqId: String,
    cont: Continuation<DualFaceMediaExecHelper.PhotoCheckResult>,
    suffixUrl: String
) {
    LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + reqId)
    // The request runs in its own job on the IO dispatcher, and NetDeferred wraps the Deferred so
    // the reply is awaited here.
    val deferred = scope.async(
        AppDispatchers.ioDispatcher + JobFactory.createJob()

    ) {
        Net.post(StringDecoder.decode(""), null, PassthroughDataCallback(reqId)).execute<String>()
    }
    val response = NetDeferred(deferred).await()
    LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + response)
    try {
        val resp = Gson().fromJson(
            getEncodePath(response),
            NiceBasicResp::class.java
        )
        // A null success field counts as failure, the same as false.
        if (resp.success != true || resp.data == null) {
            cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("")))
            return
        }
        // If data is not a JSON object, Gson's asJsonObject throws, and the catch below turns that
        // into a Failure.
        val info = resp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
        when (info) {
            // Only 9999 is passed through as a StatusCode; -1 and every other non-null code become
            // a Failure.
            9999 -> cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.StatusCode(9999))
            -1 -> cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("")))
            null -> {
                // No status code: read the detection result stored under the suffix url
                val selfSelfieDetectResult =
                    resp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asJsonObject?.get(suffixUrl)?.asJsonObject
                // A missing entry for suffixUrl, or an entry that is not an object, gives a
                // Failure instead of reaching parseCheckResult.
                if (selfSelfieDetectResult == null) {
                    cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("")))
                } else {
                    cont.resume(parseCheckResult(selfSelfieDetectResult.toString()))
                }
            }

            else -> {
                cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("")))
            }
        }
    } catch (e: Exception) {
        // Any exception from decoding or parsing, parseCheckResult included, is logged and resumed
        // as a Failure with its message appended.
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        cont.resume(DualFaceMediaExecHelper.PhotoCheckResult.Failure(StringDecoder.decode("") + e.message))
    }
}
