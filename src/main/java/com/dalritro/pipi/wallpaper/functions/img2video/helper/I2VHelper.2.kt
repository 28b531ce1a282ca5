package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.LogUtils
import unnamed.ResponseConverter
import unnamed.StringDecoder
import unnamed.TaskStatus

object I2VHelper {

    var remainingCount: Int = 0  // 剩余次数
        private set
    private var queueLimit: Int = 0  // 排队人数上限

    private val pollingFlow = MutableSharedFlow<TaskStatus<I2VTaskResult>>()

    fun queryUserMakeTimes() {
        scopeNet {
            val result = Post<I2VUserMakeTimesResp>(StringDecoder.decode("")) {
                // 指定响应转换器
                converter = ResponseConverter()
            }.await()
            queueLimit = result.totalNum
            remainingCount = result.remainNum
            LogUtils.info(
                StringDecoder.decode(""),
                StringDecoder.decode("") + queueLimit + StringDecoder.decode("") + remainingCount
            )
        }.catch(QueryUserMakeTimesErrorHandler)
    }

    suspend fun startPollingTaskStatus() {
        pollingFlow.collect(PollingCollector)
    }

    internal fun notifySuccess(taskId: String, result: I2VTaskResult) {
    }

    internal fun notifyFailure(taskId: String, failureMsg: String) {
    }
}
