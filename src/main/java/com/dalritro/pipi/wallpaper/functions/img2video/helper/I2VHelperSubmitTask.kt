/*
 * Submits an image-to-video task over HTTP, then records the returned task id in I2VHelper's
 * shared state and starts polling for it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtils
import unnamed.StringDecoder

internal suspend fun CoroutineScope.submitTask(
    listener: I2VHelper.TaskCallback,
    item: I2VListItem,
    userImgUrl: String
) {
    // The await suspends until the response arrives, so none of the shared state below is touched
    // before the server has returned a task id.
    val resp = Post<I2VSubmitTaskResp>(StringDecoder.decode("")) {
        json(submitTaskResult(item, userImgUrl))
    }.await()
    LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + resp.taskId + StringDecoder.decode("") + resp.remark)
    I2VHelper.isTaskInQueue = true
    I2VHelper.currentI2VTaskId = resp.taskId
    I2VHelper.callbackMap[resp.taskId] = listener
    // Remember which material the submitted task belongs to
    I2VHelper.taskPositionMap[resp.taskId] = item.materialId
    I2VHelper.saveMaterialName(item.materialId.toString(), item.name)
    // Polling starts last, so the callback and material entries for this task id already exist
    // when it begins.
    I2VHelper.startPolling()
}
