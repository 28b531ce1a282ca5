/*
 * Runs a video face-change job in three stages: it uploads the local media through OssUploader,
 * submits a task with the uploaded URL and an optional face rectangle, then polls the task status
 * every two seconds until it finishes, fails or runs out of retries. The singleton's stopped,
 * pendingTask and retryCount fields are shared by all stages, so only one job is tracked at a
 * time. startFaceChange must start each job; it wraps the caller's callback so results are dropped
 * after stop(). stop() marks the helper stopped and sends a cancel request for any pending task.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.OssUploader
import unnamed.ReportClient
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {
    /**
     * Set by stop() and cleared by startFaceChange; while true, polling halts and the wrapper in
     * startFaceChange forwards no results.
     */
    private var stopped = false
    /**
     * Identity of the task being polled; a polling loop whose bean is no longer this exact
     * instance ends at its next check.
     */
    var pendingTask: SubmitTaskBean? = null
    /**
     * Remaining delayed re-checks; submitFaceTask resets it to 15 for each new task.
     */
    var retryCount = 15

    /**
     * Each call sends one status request; non-terminal answers and request failures schedule
     * another call through postDelayCheck.
     */
    private fun checkTaskStatus(context: Context, scene: FunctionScene, bean: SubmitTaskBean, callback: SubmitTaskCallback) {
        // Reference comparison, so a loop left over from an earlier submission stops once
        // pendingTask is replaced or set to null.
        if (stopped || bean !== pendingTask) {
            return
        }
        // With a fresh count of 15 there is an immediate first check, then 15 delayed checks about
        // 2 s apart, so the timeout fires after roughly 30 s plus request time.
        if (retryCount == 0) {
            Tag.logWithTag(StringDecoder.decode(""))
            callback.onFailed(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }
        val input = JSONObject().apply {
            put(StringDecoder.decode(""), bean.jobId)
            put(StringDecoder.decode(""), bean.processId)
        }
        ReportClient().reportLogin(input, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                if (response == null) return
                val info = GsonUtils.fromJson(
                    response.optString(StringDecoder.decode("")), FaceTaskResultBean::class.java
                )
                if (info == null) return
                Tag.logWithTag(StringDecoder.decode("") + info.jobStatusCode + StringDecoder.decode("") + info.videoInfo)
                // 任务完成
                if (info.jobStatusCode == 2 && info.videoInfo != null) {
                    // Status 2 counts as done only when video info is present; status 2 without
                    // video info falls through to another delayed check.
                    callback.onSuccess(info.videoInfo!!)
                    // 任务执行失败
                } else if (info.jobStatusCode == 3) {
                    Tag.logWithTag(StringDecoder.decode("") + info.jobStatus)
                    callback.onFailed(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                } else {
                    // 任务正在执行中...
                    postDelayCheck(context, scene, bean, callback)
                }
            }

            // A failed status request is retried like a running task, so it also uses up one
            // retry.
            override fun onFailure(response: JSONObject?) {
                postDelayCheck(context, scene, bean, callback)
            }
        })
    }

    private fun postDelayCheck(context: Context, scene: FunctionScene, bean: SubmitTaskBean, callback: SubmitTaskCallback) {
        // Decremented before the delay, so the check that follows the fifteenth delay sees zero
        // and reports a timeout.
        --retryCount
        // The sleep runs on a cached background thread so it does not block the main thread, and
        // the check is then posted back to the main thread.
        runOnCachedThread {
            Thread.sleep(2000)
            postToMainThread {
                Tag.logWithTag(StringDecoder.decode(""))
                checkTaskStatus(context, scene, bean, callback)
            }
        }
    }


    /**
     * 取消人脸任务
     * @param bean SubmitTaskBean
     */
    private fun reportCancel(bean: SubmitTaskBean) {
        val json = JSONObject().apply {
            put(StringDecoder.decode(""), bean.jobId)
            put(StringDecoder.decode(""), bean.processId)
        }
        // The cancel request is sent without waiting for a reply; its callbacks only log.
        ReportClient().reportShare(json, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

            override fun onFailure(response: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }
        })
        // Clearing this right away makes any polling loop for this bean stop at its next check,
        // even before the cancel reply arrives.
        pendingTask = null
    }

    private fun submitFaceTask(
        context: Context,
        params: RequestTaskParams,
        videoId: String,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // Request body holds the task parameters plus a one-element array that describes the
        // uploaded video.
        val body = JSONObject().apply {
            put(StringDecoder.decode(""), params.activityId)
            put(StringDecoder.decode(""), params.materialId)
            put(StringDecoder.decode(""), params.innerMaterialId)
            put(StringDecoder.decode(""), params.modelCode)
            put(StringDecoder.decode(""), JSONArray().apply {
                put(JSONObject().apply {
                    put(StringDecoder.decode(""), videoId)
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    // The face box is added only when detection picked a face; otherwise the entry
                    // carries just the URL and the fixed value.
                    val face = media.detectResponse?.selectFaceInfo
                    if (face != null) {
                        Tag.logWithTag(StringDecoder.decode("") + face)
                        put(StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), face.height)
                            put(StringDecoder.decode(""), face.width)
                            put(StringDecoder.decode(""), face.x)
                            put(StringDecoder.decode(""), face.y)
                        })
                    }
                })
            })
        }
        ReportClient().reportRegistration(body, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                if (response == null) return
                val bean = GsonUtils.fromJson(
                    response.optString(StringDecoder.decode("")), SubmitTaskBean::class.java
                )
                if (bean == null) return
                Tag.logWithTag(StringDecoder.decode(""))
                // The task is stored and the counter reset before polling begins, so the identity
                // check at the start of checkTaskStatus passes for this bean.
                pendingTask = bean
                retryCount = 15
                callback.onSubmitted(bean)
                checkTaskStatus(context, scene, bean, callback)
            }

            override fun onFailure(response: JSONObject?) {
                // Only the PORTRAIT_DRIVER scene passes the server's error text to the caller;
                // other scenes report the error code alone.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    val error = response?.optString(StringDecoder.decode(""))
                    callback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED, error))
                } else {
                    callback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    private fun uploadMedia(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // The remote file name is the device path from OssConfig joined with the media file name,
        // and the local cached copy is the file that gets uploaded.
        val parameter = OssParameters().apply {
            ossFilePath = OssUploader.OssConfig.devicePath + media.fileName
            contentType = OssUploader.OssConfig.baseUrl
            path = media.cacheFileName // 文件的本地路径
        }
        OssUploader.upload(context, parameter,
            object : UploadCallback {
                override fun onSuccess(url: String) {
                    Tag.logWithTag(StringDecoder.decode("") + url)
                    // The uploaded URL becomes the videoId in the submit request.
                    submitFaceTask(context, params, url, media, scene, callback)
                }

                override fun onFailed() {
                    callback.onFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
                }
            }
        )
    }

    /**
     * 创建人脸变换任务
     * @param context Context
     * @param params RequestTaskParams 任务请求参数
     * @param media LocalMedia
     * @param scene FunctionScene
     * @param callback SubmitTaskCallback 任务回调
     */
    fun startFaceChange(
        context: Context,
        params: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        // Resets the flag that an earlier stop() set, so the new job can report results.
        stopped = false
        // Terminal results clear pendingTask even after a stop, but they reach the caller only
        // while the helper is not stopped.
        uploadMedia(context, params, media, scene, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!stopped) {
                    callback.onSubmitted(bean)
                }
            }

            override fun onSuccess(info: FaceTaskVideoInfo) {
                pendingTask = null
                if (!stopped) {
                    callback.onSuccess(info)
                }
            }

            override fun onFailed(failure: TaskFailure) {
                pendingTask = null
                if (!stopped) {
                    callback.onFailed(failure)
                }
            }
        })
    }

    fun stop() {
        stopped = true
        // Cancel is sent only when a task id already exists; a stop during upload or submission
        // just suppresses later callbacks.
        pendingTask?.let {
            reportCancel(it)
        }
    }
}
