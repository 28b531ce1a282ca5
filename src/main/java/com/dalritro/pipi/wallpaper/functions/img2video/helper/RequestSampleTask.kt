/*
 * Fetches a sample video URL and passes it to a waiting continuation. SampleTaskResultBlock
 * supplies the parameters, postSampleTask runs the request, and graphVideoUrl from the reply
 * resumes cont.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.requestSampleTask(cont: Continuation<String>, combinedId: String, item: I2VListItem) {
    val path = unnamed.StringDecoder.decode("")
    val block = SampleTaskResultBlock(combinedId, item)
    // The request runs on the IO dispatcher under its own supervisor job
    val deferred = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postSampleTask(path, null, block)
    })
    // If await throws, the lines below are skipped and cont is not resumed here.
    val resp: I2VSampleTaskResp = deferred.await()
    unnamed.LogUtils.d(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + resp.graphVideoUrl)
    cont.resume(resp.graphVideoUrl)
}
