/*
 * Forwards each task status from a polling flow to I2VHelper: a completed task with a non-empty
 * video result becomes a success, while an empty result or a failed status becomes a failure.
 * Pending statuses are just logged, and any other status type is ignored.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtils
import unnamed.StringDecoder
import unnamed.TaskStatus

internal object PollingCollector : FlowCollector<TaskStatus<I2VTaskResult>> {

    /**
     * Handling never suspends, so the flow's producer resumes as soon as the status has been
     * dispatched.
     */
    override suspend fun emit(value: TaskStatus<I2VTaskResult>) {
        handleTaskStatus(value)
    }

    private fun handleTaskStatus(status: TaskStatus<I2VTaskResult>) {
        if (status is TaskStatus.Completed) {
            val taskId = status.data.id
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
            // An empty video result counts as a failure, so notifySuccess gets only tasks that
            // have a video.
            if (status.data.videoResult.isEmpty()) {
                I2VHelper.notifyFailure(taskId, StringDecoder.decode(""))
            } else {
                I2VHelper.notifySuccess(taskId, status.data)
            }
        } else if (status is TaskStatus.Pending) {
            val taskId = status.data.id
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
        } else if (status is TaskStatus.Failed) {
            // 任务失败
            LogUtils.error(
                StringDecoder.decode(""),
                StringDecoder.decode("") + status.taskId + StringDecoder.decode("") + status.errorMsg
            )
            // A null task id is swapped for a fallback, so notifyFailure always gets a non-null
            // id.
            I2VHelper.notifyFailure(status.taskId ?: "", status.errorMsg)
        }
    }

}
