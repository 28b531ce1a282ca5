/*
 * Tracks the user's image-to-video jobs in the background and reports how each one ends.
 * queryTaskInQueue posts for the pending list, and updateTaskPositions puts each processId and
 * numeric materialId into taskPositionMap. startPolling collects pollingFlow on the IO scope. That
 * flow asks querySpecifyTask about one task every ten seconds and hands each TaskStatus to
 * PollingCollector. A Completed or Failed status re-reads the queue. notifySuccess and
 * notifyFailure look up the caller's TaskCallback in callbackMap, then drop the entries for
 * currentI2VTaskId from both maps, which are plain HashMaps with no locking shown. The object also
 * fetches quotas, uploads files, submits jobs and builds raw material from picked media.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.Post
import com.drake.net.scope.NetCoroutineScope
import com.drake.net.utils.scopeNet
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.LogUtils
import unnamed.OssUploader
import unnamed.RequestParams
import unnamed.ResponseConverter
import unnamed.StringDecoder
import unnamed.TaskStatus
import unnamed.UploadCallback
import unnamed.jy2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Image-to-video background queue: make-times, the task queue, polling every task, callbacks.
 * One object made of the former I2VHelper.kt, I2VHelper.2.kt and I2VHelper.3.kt.
 */
object I2VHelper {
    private val logTag = StringDecoder.decode("")
    
    /** 轮询间隔（毫秒） */
    const val POLL_INTERVAL_MS = 10_000L
    
    /**
     * Built lazily on first use; init, material-name lookups and both submit paths launch here,
     * each attaching its own catch handler.
     */
    private val mScopeNet: NetCoroutineScope by lazy {
        NetCoroutineScope()
    }
    /**
     * An IO scope that is never cancelled in this object; it runs the polling job and the
     * fire-and-forget tracking coroutines.
     */
    private val mAsyncScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
    
    /** 任务回调映射表 */
    internal val callbackMap = HashMap<String, TaskCallback>()
    
    /**
     * Maps processId to materialId as an Int, or -1 when the id is not numeric. Only
     * updateTaskPositions adds entries and only removeCurrentTask deletes them. As a HashMap its
     * key order is not insertion order, so the first key picked by pollingFlow is arbitrary.
     */
    internal val taskPositionMap = HashMap<String, Int>()
    
    /** 素材名称映射表 */
    private val materialNameMap = HashMap<String, String>()
    
    /** 剩余次数 */
    var remainingCount: Int = 0
        /**
         * Written only by queryUserMakeTimes, so it stays 0 until the first quota reply arrives.
         */
        private set
    
    /** 队列是否还有任务 */
    internal var isTaskInQueue = false
    
    /** 当前任务ID */
    internal var currentI2VTaskId = ""
    
    /** 排队人数上限 */
    var queueLimit = 0
        /**
         * Filled from totalNum in the same quota reply as remainingCount.
         */
        private set
    
    /** 轮询Job */
    private var pollingJob: Job? = null
    
    /** 变化监听器 */
    private var changeListener: (() -> Unit)? = null
    
    /** 任务回调接口 */
    interface TaskCallback {
        fun onSuccess(result: I2VTaskResult)
        fun onError(taskId: String, message: String)
    }
    
    /** 轮询Flow */
    private val pollingFlow: Flow<TaskStatus<I2VTaskResult>> = flow {
        // If startPolling runs before a queue query has set the flag, the flow ends at once
        // without emitting.
        if (!isTaskInQueue) return@flow
        // The first status query waits a full interval, so a task is first checked about 10 s
        // after polling starts.
        delay(POLL_INTERVAL_MS)
        while (true) {
            // 当前任务仍在队列中则继续查询，否则取第一个任务
            val tid = if (taskPositionMap.containsKey(currentI2VTaskId)) {
                currentI2VTaskId
            } else {
                taskPositionMap.keys.firstOrNull() ?: ""
            }
            currentI2VTaskId = tid
            // An empty map yields an empty id; the flow then clears the queue flag and ends.
            if (currentI2VTaskId.isEmpty()) {
                LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""))
                isTaskInQueue = false
                return@flow
            }
            val position = taskPositionMap[currentI2VTaskId]
            // The id was just taken from the map, so this is null only if the map changed between
            // the two lookups.
            if (position == null) {
                LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""))
                isTaskInQueue = false
                return@flow
            }
            // Request errors come back as a Failed status rather than an exception, so a failed
            // query is emitted like any other result.
            val newTaskState = querySpecifyTask(position, currentI2VTaskId)
            LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(newTaskState)
            // 成功或失败 → 刷新队列 → 继续轮询
            if (newTaskState is TaskStatus.Completed || newTaskState is TaskStatus.Failed) {
                // This runs inside the polling job, which is still active, so the startPolling
                // call inside queryTaskInQueue does not launch a second collector.
                queryTaskInQueue()
            }
            // A refresh that throws returns false without touching the flag, so polling goes on
            // with the old queue state.
            if (!isTaskInQueue) return@flow
            delay(POLL_INTERVAL_MS)
        }
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            LogUtils.e(StringDecoder.decode(""), StringDecoder.decode("") + currentI2VTaskId + StringDecoder.decode("") + e.message)
            // Any uncaught exception ends the flow; the current task is reported failed and
            // nothing here restarts polling.
            notifyFailure(currentI2VTaskId, e.message ?: StringDecoder.decode(""))
        }
    
    /**
     * 缓存素材名称
     */
    fun saveMaterialName(logTitleId: String, tName: String) {
        materialNameMap[logTitleId] = tName
    }
    
    /** 变化监听器（我的作品刷新） */
    fun setChangeListener(listener: (() -> Unit)?) {
        changeListener = listener
    }
    
    /**
     * 通知成功
     */
    internal fun notifySuccess(taskId: String, result: I2VTaskResult) {
        // The listener and tracking run before the empty-id check, so even an empty id refreshes
        // the works list.
        changeListener?.invoke()
        trackSuccess()
        LogUtils.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        // With no callback registered, the task is still removed so the poller moves on to the
        // next key.
        val callback = findCallback(taskId) ?: return removeCurrentTask()
        LogUtils.d(logTag, StringDecoder.decode(""))
        callback.onSuccess(result)
        // Removal uses currentI2VTaskId, not the taskId argument, so if the two differ the current
        // task's entries are the ones cleared.
        removeCurrentTask()
    }
    
    private fun trackSuccess() {
        // The position is read now, before removeCurrentTask deletes it, and the captured value is
        // passed to the launched coroutine.
        val tempPosition = taskPositionMap[currentI2VTaskId]
        mAsyncScope.launch { com.dalritro.pipi.wallpaper.functions.img2video.helper.trackSuccess(tempPosition) }
    }
    
    /**
     * 通知失败
     */
    internal fun notifyFailure(taskId: String, failureMsg: String) {
        changeListener?.invoke()
        trackFailed(failureMsg)
        LogUtils.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        val callback = findCallback(taskId) ?: return removeCurrentTask()
        LogUtils.d(logTag, StringDecoder.decode(""))
        callback.onError(taskId, failureMsg)
        removeCurrentTask()
    }
    
    private fun trackFailed(msg: String) {
        val tempPosition = taskPositionMap[currentI2VTaskId]
        mAsyncScope.launch { com.dalritro.pipi.wallpaper.functions.img2video.helper.trackFailed(tempPosition, msg) }
    }
    
    private fun findCallback(taskId: String): TaskCallback? {
        val callback = callbackMap[taskId]
        return callback ?: null
    }
    
    private fun removeCurrentTask() {
        taskPositionMap.remove(currentI2VTaskId)
        callbackMap.remove(currentI2VTaskId)
    }
    
    /** 初始化 */
    fun init() {
        // Returns early when AppSettings.isFirstLaunchReady is true, so neither the quota query
        // nor initI2VHelper runs then.
        if (AppSettings.isFirstLaunchReady) return
        LogUtils.d(logTag, StringDecoder.decode(""))
        queryUserMakeTimes()
        mScopeNet.launch { initI2VHelper() }
    }
    
    /** 轮询任务状态（PollingCollector 分发成功/失败） */
    fun startPolling() {
        // Starts a collector only when none exists or the last one finished, so repeated calls
        // never run two pollers at once.
        if (pollingJob == null || !pollingJob!!.isActive) {
            LogUtils.d(logTag, StringDecoder.decode(""))
            pollingJob = mAsyncScope.launch {
                pollingFlow.collect(PollingCollector)
            }
        }
    }
    
    private fun stopPollingTaskStatus() {
        // Cancelling and nulling the job lets the next startPolling launch a fresh collector.
        pollingJob?.cancel()
        pollingJob = null
    }
    
    /** 供 initI2VHelper 调用 */
    suspend fun delegateQueryTaskInQueue(): Boolean = queryTaskInQueue()
    
    /**
     * 查询队列中的任务
     */
    private suspend fun queryTaskInQueue(): Boolean {
        var result: Boolean
        try {
            val taskList = coroutineScope {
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
            // Entries are only added or overwritten; tasks missing from the new list keep their
            // old map entries.
            updateTaskPositions(taskList)
            val list = taskList
            result = list.isNotEmpty()
            // When the queue goes from busy to empty, the quota is refreshed because finished jobs
            // have changed the counts.
            if (isTaskInQueue && !result) {
                // 队列从有任务变为空闲，刷新用户制作次数
                queryUserMakeTimes()
            }
            LogUtils.i(logTag, StringDecoder.decode("") + result)
            isTaskInQueue = result
            if (result) {
                // Polling starts only when the server list is non-empty.
                startPolling()
            }
            return isTaskInQueue
        } catch (e: Exception) {
            LogUtils.e(logTag, StringDecoder.decode("") + e.message)
            // On a request error the queue flag keeps its previous value.
            return false
        }
    }
    
    private fun updateTaskPositions(res: List<I2VWorkItem>) {
        if (res.isEmpty()) return
        res.forEach {
            val tid = it.processId
            // For example materialId "42" gives 42, and "abc" or "" gives -1.
            taskPositionMap[tid] = it.materialId.toIntOrNull() ?: -1
        }
    }
    
    fun queryUserMakeTimes() {
        LogUtils.d(logTag, StringDecoder.decode(""))
        // If the request fails, QueryUserMakeTimesErrorHandler handles it and both counts keep
        // their last values.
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

    /**
     * 针对特定id的任务进度查询
     */
    suspend fun querySpecifyTask(id: Int, taskId: String): TaskStatus<I2VTaskResult> = suspendCoroutine { cont ->
        LogUtils.d(logTag, StringDecoder.decode("") + id + StringDecoder.decode("") + taskId)
        // The continuation is resumed exactly once, either with the mapped status or from the
        // catch block, so callers always get a TaskStatus.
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

            if (result.id.isEmpty()) {
                result.id = taskId // 返回结果里没有id时用taskId补上
            }

            // Only three status strings are recognized; any other value, including an empty one,
            // becomes Failed with the server's message.
            cont.resume(
                when (result.taskStatus) {
                    jy2.曓嚫曓嚫曓("") -> TaskStatus.Completed(result)
                    jy2.曓嚫曓嚫曓("") -> TaskStatus.Failed(result.id, result.taskStatusMsg)
                    jy2.曓嚫曓嚫曓("") -> TaskStatus.Pending(result)
                    // 其余状态均视为失败
                    else -> TaskStatus.Failed(result.id, result.taskStatusMsg)
                }
            )
        }.catch { e ->
            // 错误回调
            LogUtils.e(
                jy2.曓嚫曓嚫曓(""),
                jy2.曓嚫曓嚫曓("") + id + jy2.曓嚫曓嚫曓("") + taskId + jy2.曓嚫曓嚫曓("") + e.message
            )
            // A failed request reports the requested taskId and the exception message.
            cont.resume(TaskStatus.Failed(taskId, e.message ?: jy2.曓嚫曓嚫曓("")))
        }
    }
    
    suspend fun getMaterialNameById(logTitleId: String): String {
        return suspendCoroutine { continuation ->
            val name = materialNameMap[logTitleId]
            // A cached non-empty name is returned at once; otherwise fetchMaterialName gets the
            // continuation and MaterialNameErrorHandler handles errors.
            if (!name.isNullOrEmpty()) {
                continuation.resume(name)
            } else {
                mScopeNet.launch {
                    fetchMaterialName(logTitleId, continuation)
                }.catch(MaterialNameErrorHandler(continuation))
            }
        }
    }
    
    /**
     * 查询后台任务队列状态
     * @return Boolean 队列是否还有任务
     */
    suspend fun checkTaskInQueue(): Boolean {
        val tag = logTag
        LogUtils.d(tag, StringDecoder.decode(""))
        // When the flag is false no request is made, so this cannot find tasks added since the
        // last check; delegateQueryTaskInQueue always queries.
        if (!isTaskInQueue) {
            LogUtils.i(tag, StringDecoder.decode(""))
            return false
        }
        LogUtils.d(logTag, StringDecoder.decode(""))
        return queryTaskInQueue()
    }
    
    // ============ 文件上传 ============
    
    /**
     * 上传文件到OSS
     * @param ossFileName OSS文件名
     * @param filePath 本地文件路径
     * @return OSS文件URL，失败抛异常
     */
    suspend fun uploadFile(context: Context, ossFileName: String, filePath: String): String {
        return suspendCoroutine { cont ->
            LogUtils.d(logTag, StringDecoder.decode(""))
            val params = OssParameters()
            val config = OssUploader.OssConfig
            // The remote path is the config's devicePath with ossFileName appended.
            params.ossFilePath = config.devicePath + ossFileName
            params.contentType = config.baseUrl
            params.path = filePath
            OssUploader.upload(context, params, object : UploadCallback {
                override fun onSuccess(url: String) {
                    cont.resume(url)
                }

                override fun onFailed() {
                    // Upload failure resumes with an IllegalStateException, so callers must catch
                    // it around this suspend call.
                    cont.resumeWithException(IllegalStateException(StringDecoder.decode("")))
                }
            })
        }
    }
    
    // ============ 任务提交 ============
    
    /**
     * 提交任务
     */
    fun submitTask(item: I2VListItem, userImgUrl: String, callback: TaskCallback) {
        LogUtils.d(logTag, StringDecoder.decode(""))
        mScopeNet.launch {
            // Calls the three-argument submitTask overload; its errors go to
            // I2VHelperSubmitTaskError with the same callback.
            this.submitTask(callback, item, userImgUrl)
        }.catch(I2VHelperSubmitTaskError(callback))
    }

    /**
     * 提交样例任务
     */
    suspend fun submitSampleTask(item: I2VListItem, saveFolderName: String): String {
        return suspendCoroutine { cont ->
            LogUtils.d(logTag, StringDecoder.decode(""))
            mScopeNet.launch {
                // requestSampleTask receives the continuation and SampleTaskErrorHandler gets it
                // too, so a request error also reaches the waiting caller.
                requestSampleTask(cont, saveFolderName, item)
            }.catch(SampleTaskErrorHandler(cont))
        }
    }
    
    /**
     * 从选中列表创建原始素材
     * @param mediaList 选中的媒体列表
     * @param listItem 风格项
     * @return 原始素材
     */
    fun createRawMaterial(mediaList: List<LocalMedia>, listItem: I2VListItem): I2VMakeRawMaterial {
        val sampleIdBuilder = StringBuilder()
        
        // The type is SAMPLE only if every item has a non-empty sample origin URL; an empty list
        // also gives SAMPLE with an empty id string.
        var isAllSample = true
        for (item in mediaList) {
            if (item.i2VSampleOriginUrl.isNullOrEmpty()) {
                isAllSample = false
                continue
            }
            // Ids are joined with a separator and items without a sample URL are skipped. For
            // example, ids 5 and 7 plus one custom photo give CUSTOM with ids 5 and 7 joined.
            if (sampleIdBuilder.isNotEmpty()) sampleIdBuilder.append(StringDecoder.decode(""))
            sampleIdBuilder.append(item.i2VSampleId)
        }
        
        val type = if (isAllSample) I2VMakeRawMaterial.Type.SAMPLE else I2VMakeRawMaterial.Type.CUSTOM
        
        return I2VMakeRawMaterial(
            type,
            sampleIdBuilder.toString(),
            mediaList,
            listItem
        )
    }
    
    /**
     * 剩余次数是否已用完
     */
    fun isQueueDrained(): Boolean {
        // True for zero or negative counts, and so also before the first quota reply.
        return remainingCount <= 0
    }
    
    /**
     * 移除指定回调对应的所有任务
     */
    fun unregisterCallback(callback: TaskCallback) {
        // Removes every task bound to this callback, but taskPositionMap keeps those tasks.
        // Polling goes on for them, and their results then find no callback and only clear the
        // entries.
        val keys = callbackMap.filter { it.value == callback }.keys
        if (keys.isEmpty()) return
        callbackMap.keys.removeAll(keys)
    }
}
