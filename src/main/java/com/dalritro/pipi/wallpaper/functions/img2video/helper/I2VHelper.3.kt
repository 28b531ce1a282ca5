package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.LogUtils
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.TaskState
import unnamed.UploadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object I2VHelper {
    private val logTag = StringDecoder.decode("")
    
    /** 轮询间隔（毫秒） */
    const val POLL_INTERVAL_MS = 10_000L
    
    private val mScopeNet: NetCoroutineScope by lazy {
        NetCoroutineScope()
    }
    private val mAsyncScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
    
    /** 任务回调映射表 */
    private val callbackMap = HashMap<String, TaskCallback>()
    
    private val taskPositionMap = HashMap<String, Int>()
    
    /** 素材名称映射表 */
    private val materialNameMap = HashMap<String, String>()
    
    /** 剩余数量 */
    private var remainingCount = 0
    
    /** 队列是否还有任务 */
    private var taskInQueue = false
    
    /** 当前任务ID */
    private var currentTaskId = ""
    
    /** 队列限制 */
    var queueLimit = 0
        private set
    
    /** 轮询Job */
    private var pollingJob: Job? = null
    
    /** 变化监听器 */
    var changeListener: (() -> Unit)? = null
    
    /** 任务回调接口 */
    interface TaskCallback {
        fun onSuccess(result: I2VTaskResult)
        fun onError(taskId: String, message: String)
    }
    
    /** 轮询Flow */
    private val pollingFlow: Flow<TaskState<I2VTaskResult>> = flow {
        if (!taskInQueue) return@flow
        delay(POLL_INTERVAL_MS)
        while (true) {
            // 当前任务仍在队列中则继续查询，否则取第一个任务
            val tid = if (taskPositionMap.containsKey(currentTaskId)) {
                currentTaskId
            } else {
                taskPositionMap.keys.firstOrNull() ?: ""
            }
            currentTaskId = tid
            if (currentTaskId.isEmpty()) {
                LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                return@flow
            }
            val position = taskPositionMap[currentTaskId]
            if (position == null) {
                LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                return@flow
            }
            val newTaskState = querySpecifyTask(position, currentTaskId)
            LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""))
            emit(newTaskState)
            // 成功或失败 → 刷新队列 → 继续轮询
            if (newTaskState is TaskState.Success || newTaskState is TaskState.Failure) {
                queryTaskInQueue()
            }
            if (!taskInQueue) return@flow
            delay(POLL_INTERVAL_MS)
        }
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            LogUtils.e(StringDecoder.decode(""), StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + e.message)
            handleFailure(currentTaskId, e.message ?: StringDecoder.decode(""))
        }
    
    /**
     * 缓存素材名称
     */
    private fun cacheMaterialName(logTitleId: String, tName: String) {
        materialNameMap[logTitleId] = tName
    }
    
    /**
     * 通知成功
     */
    private fun handleSuccess(taskId: String, result: I2VTaskResult) {
        changeListener?.invoke()
        trackSuccess()
        LogUtils.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        val callback = findCallback(taskId) ?: return
        LogUtils.d(logTag, StringDecoder.decode(""))
        callback.onSuccess(result)
        removeCurrentTask()
    }
    
    private fun trackSuccess() {
        val tempPosition = taskPositionMap[currentTaskId]
        mAsyncScope.launch { }
    }
    
    /**
     * 通知失败
     */
    private fun handleFailure(taskId: String, message: String) {
        changeListener?.invoke()
        trackFailed(message)
        LogUtils.d(logTag, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) return
        val callback = findCallback(taskId) ?: return
        LogUtils.d(logTag, StringDecoder.decode(""))
        callback.onError(taskId, message)
        removeCurrentTask()
    }
    
    private fun trackFailed(msg: String) {
        val tempPosition = taskPositionMap[currentTaskId]
        mAsyncScope.launch { }
    }
    
    private fun findCallback(taskId: String): TaskCallback? {
        val callback = callbackMap[taskId]
        return callback ?: null
    }
    
    private fun removeCurrentTask() {
        taskPositionMap.remove(currentTaskId)
        callbackMap.remove(currentTaskId)
    }
    
    /** 初始化 */
    fun init() {
        if (AppSettings.isFirstLaunchReady) return
        LogUtils.d(logTag, StringDecoder.decode(""))
        queryUserMakeTimes()
        mScopeNet.launch { }
    }
    
    private fun startPollingTaskStatus() {
        if (pollingJob == null || !pollingJob!!.isActive) {
            LogUtils.d(logTag, StringDecoder.decode(""))
            pollingJob = mAsyncScope.launch {
                pollingFlow.collect()
            }
        }
    }
    
    private fun stopPollingTaskStatus() {
        pollingJob?.cancel()
        pollingJob = null
    }
    
    private suspend fun queryTaskInQueue(): Boolean {
        var result: Boolean
        try {
            val taskList = coroutineScope {
                emptyList<I2VWorkItem>()
            }
            updateTaskPositions(taskList)
            val list = taskList
            result = list.isNotEmpty()
            if (taskInQueue && !result) {
                // 队列从有任务变为空闲，刷新用户制作次数
                queryUserMakeTimes()
            }
            LogUtils.i(logTag, StringDecoder.decode("") + result)
            taskInQueue = result
            if (result) {
                startPollingTaskStatus()
            }
            return taskInQueue
        } catch (e: Exception) {
            LogUtils.e(logTag, StringDecoder.decode("") + e.message)
            return false
        }
    }
    
    private fun updateTaskPositions(res: List<I2VWorkItem>) {
        if (res.isEmpty()) return
        res.forEach {
            val tid = it.processId
            taskPositionMap[tid] = it.materialId.toIntOrNull() ?: -1
        }
    }
    
    private fun queryUserMakeTimes() {
        LogUtils.d(logTag, StringDecoder.decode(""))
        mScopeNet.launch {
        }.catch { }
    }

    private suspend fun querySpecifyTask(position: Int, taskId: String): TaskState<I2VTaskResult> {
        return suspendCoroutine { continuation ->
            LogUtils.d(
                logTag,
                StringDecoder.decode("") + position + StringDecoder.decode("") + taskId
            )
            mScopeNet.launch {
            }.catch {
                continuation.resumeWithException(it)
            }
        }
    }
    
    suspend fun getMaterialNameById(logTitleId: String): String {
        return suspendCoroutine { continuation ->
            val name = materialNameMap[logTitleId]
            if (!name.isNullOrEmpty()) {
                continuation.resume(name)
            } else {
                mScopeNet.launch {
                }.catch {
                    continuation.resumeWithException(it)
                }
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
        if (!taskInQueue) {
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
            params.ossFilePath = config.devicePath + ossFileName
            params.contentType = config.baseUrl
            params.path = filePath
            OssUploader.upload(context, params, object : UploadCallback {
                override fun onSuccess(url: String) {
                    cont.resume(url)
                }

                override fun onFailure(message: String) {
                    cont.resumeWithException(IllegalStateException(message))
                }
            })
        }
    }
    
    // ============ 任务提交 ============
    
    /**
     * 提交任务
     */
    fun submitTask(item: I2VListItem, saveFolderName: String, callback: TaskCallback) {
        LogUtils.d(logTag, StringDecoder.decode(""))
        mScopeNet.launch {
        }.catch {
            callback.onError("", it.message ?: "")
        }
    }

    /**
     * 提交样例任务
     */
    suspend fun submitSampleTask(item: I2VListItem, saveFolderName: String): String {
        return suspendCoroutine { cont ->
            LogUtils.d(logTag, StringDecoder.decode(""))
            mScopeNet.launch {
            }.catch {
                cont.resumeWithException(it)
            }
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
        
        var isAllSample = true
        for (item in mediaList) {
            if (item.i2VSampleOriginUrl.isNullOrEmpty()) {
                isAllSample = false
                continue
            }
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
        return remainingCount <= 0
    }
    
    /**
     * 移除指定回调对应的所有任务
     */
    fun removeCallback(callback: TaskCallback) {
        val keys = callbackMap.filter { it.value == callback }.keys
        if (keys.isEmpty()) return
        callbackMap.keys.removeAll(keys)
    }
}
