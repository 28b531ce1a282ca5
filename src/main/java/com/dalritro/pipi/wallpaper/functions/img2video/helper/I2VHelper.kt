package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import unnamed.LogUtils
import unnamed.RequestParams
import unnamed.TaskResult
import unnamed.jy2

object I2VHelper {

  /**
   * 针对特定id的任务进度查询
   */
  suspend fun querySpecifyTask(id: Int, taskId: String): TaskResult<I2VTaskResult> = suspendCoroutine { cont ->
    scopeNet {
      val result = Post<I2VTaskResult>(
        jy2.曓嚫曓嚫曓(""),
      ) {
        json(
          RequestParams(
            jy2.曓嚫曓嚫曓("") to id,
            jy2.曓嚫曓嚫曓("") to taskId
          )
        )
      }.await()
      LogUtils.d(
        jy2.曓嚫曓嚫曓(""),
        jy2.曓嚫曓嚫曓("") + id + jy2.曓嚫曓嚫曓("") + taskId +
            jy2.曓嚫曓嚫曓("") + result.taskStatus + jy2.曓嚫曓嚫曓("") + result.model +
            jy2.曓嚫曓嚫曓("") + result.requestId
      )

      if(result.id.isEmpty()){
        result.id = taskId // 返回结果里没有id时用taskId补上
      }

      cont.resume(
        when (result.taskStatus) {
          jy2.曓嚫曓嚫曓("") -> TaskResult.Success(result)
          jy2.曓嚫曓嚫曓("") -> TaskResult.Failed(result.id, result.taskStatusMsg)
          jy2.曓嚫曓嚫曓("") -> TaskResult.Running(result)
          // 其余状态均视为失败
          else -> TaskResult.Failed(result.id, result.taskStatusMsg)
        }
      )
    }.catch { e ->
      // 错误回调
      LogUtils.e(
        jy2.曓嚫曓嚫曓(""),
        jy2.曓嚫曓嚫曓("") + id + jy2.曓嚫曓嚫曓("") + taskId + jy2.曓嚫曓嚫曓("") + e.message
      )
      cont.resume(TaskResult.Failed(id.toString(), e.message ?: jy2.曓嚫曓嚫曓("")))
    }
  }

  /**
   * 查询队列中的任务
   */
  suspend fun queryTaskInQueue(): List<I2VWorkItem> {
    val result = coroutineScope {
      Post<List<I2VWorkItem>>(
        jy2.曓嚫曓嚫曓(""),
      ) {
        json(
          RequestParams(
            jy2.曓嚫曓嚫曓("") to jy2.曓嚫曓嚫曓(""),
            jy2.曓嚫曓嚫曓("") to 0
          )
        )
      }.await()
    }

    return result
  }
}
