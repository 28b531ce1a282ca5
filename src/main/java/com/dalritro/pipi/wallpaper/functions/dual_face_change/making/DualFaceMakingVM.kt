/*
 * Submits a two-face fusion job built from the selected template and the detected faces in the
 * chosen photos, then polls until an image URL, a failure or the poll limit arrives. submitTask
 * validates the inputs, sends photo URLs, face boxes and key points, stores the returned process
 * id and starts startTaskCheckLoop. Each poll goes through requestTaskResult, and the loop ends in
 * reportAndPublishSuccess or postError. Observers read the outcome from uiState and the server's
 * estimate from estimatedTimeLiveData.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope

import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AnalyticsTracker3
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.ParamBody
import unnamed.StringDecoder

/**
 * Callers set material and mediaList before submitTask; the polling fields are then read and
 * advanced by startTaskCheckLoop.
 */
class DualFaceMakingVM : ViewModel() {
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Error(val failMsg: String) : UiState()
    }

    private val uiStateLiveData = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = uiStateLiveData
    private val estimatedTimeMutable = MutableLiveData<Long>()
    val estimatedTimeLiveData: LiveData<Long> get() = estimatedTimeMutable //预估时间

    /**
     * Wall-clock millis taken right after a successful submission, for comparing elapsed time with
     * the estimate.
     */
    var submitTime = 0L

    var material: MaterialBean? = null//选择的模板信息
    var mediaList = arrayListOf<LocalMedia>()//换脸照片
    private var pollJob: Job? = null    //轮询job
    /**
     * Counts queries across the loop and is compared with maxPollCount before each new query.
     */
    private var pollCount = 0    //任务重查次数
    /**
     * Filled from the submit response and sent in every query body.
     */
    private var visionProcessId: String = ""    //任务唯一标识

    /**
     * 取消轮询
     * */
    fun cancelPolling() {
        pollJob?.cancel()
    }

    /**
     * 收集检测时的人脸信息
     * */
    private fun collectFaceBoxes(): List<List<Int>> {
        // One box per usable photo in mediaList order; photos without a path or any detected face
        // add nothing.
        val faceBoxList = arrayListOf<List<Int>>()
        for (media in mediaList) {
            val mediaPath = media.path ?: continue
            if (mediaPath.isEmpty()) continue
            // Prefer the face the user picked, otherwise fall back to the first detected face.
            val faceInfo =
                media.detectResponse.selectFaceInfo ?: media.detectResponse.faceInfos?.firstOrNull()
                ?: continue
            // Converts origin plus size to corner coordinates, e.g. x=10, y=20, width=100,
            // height=120 gives [10, 20, 110, 140].
            val faceBox =
                listOf(faceInfo.x, faceInfo.y, faceInfo.x + faceInfo.width, faceInfo.y + faceInfo.height)
            faceBoxList.add(faceBox)
        }
        return faceBoxList
    }

    /**
     * Uses the same photo and face selection as collectFaceBoxes, so a photo yields key points
     * exactly when it yields a box.
     */
    private fun collectFacePoints(): List<List<List<Double>>> {
        val facePointsList = arrayListOf<List<List<Double>>>()
        for (media in mediaList) {
            val mediaPath = media.path ?: continue
            if (mediaPath.isEmpty()) continue
            val faceInfo =
                media.detectResponse.selectFaceInfo ?: media.detectResponse.faceInfos?.firstOrNull()
                ?: continue
            facePointsList.add(faceInfo.keyPoints)
        }
        return facePointsList
    }

    /**
     * 收集oss链接
     * */
    private fun collectOssUrls(): MutableList<String> {
        val ossUrls = arrayListOf<String>()
        for (media in mediaList) {
            val mediaPath = media.path
            // Unlike the face collectors, a photo without a path keeps its slot as an empty string
            // instead of being skipped.
            if (mediaPath.isNullOrEmpty()) {
                ossUrls.add("")
                continue
            }
            // Sends the URL recorded by detection, not the local path.
            ossUrls.add(media.detectResponse.bigDataOssUrl)
        }
        return ossUrls
    }

    /**
     * 发送错误状态
     * */
    private fun postError(msg: String) {
        val state = UiState.Error(msg)
        uiStateLiveData.postValue(state)
    }

    /**
     * 轮询查询任务执行结果
     * */
    private fun startTaskCheckLoop() {
        // The first query also waits pollIntervalMs, so nothing is checked immediately after
        // submission.
        pollJob = viewModelScope.launch {
            // With the companion defaults at most 15 queries run, each after a 2000 ms wait, so a
            // pending job gives up after roughly 30 seconds plus request time.
            if (pollCount >= maxPollCount) {
                postError(StringDecoder.decode(""))
                return@launch
            }
            pollCount++
            delay(pollIntervalMs)
            var result = requestTaskResult()
            while (true) {
                // Null means the request threw; the loop treats it as a failure rather than
                // retrying.
                if (result == null) {
                    postError(StringDecoder.decode(""))
                    break
                }
                // Status code 3 ends polling as a failure.
                if (result.jobStatusCode == 3) {
                    postError(StringDecoder.decode(""))
                    break
                }
                // A non-empty image URL is the success signal, checked only after the failure
                // cases.
                if (!result.imageUrl.isNullOrEmpty()) {
                    reportAndPublishSuccess(result.imageUrl!!)
                    break
                }
                // Any other result counts as still running.
                if (pollCount >= maxPollCount) {
                    postError(StringDecoder.decode(""))
                    break
                }
                pollCount++
                delay(pollIntervalMs)
                result = requestTaskResult()
            }
        }
    }

    /**
     * 查询任务执行结果
     * */
    private suspend fun requestTaskResult(): BigDataQueryFusionResp? {
        // Bridges the callback-style scopeLife request into a suspend call so the loop can wait
        // for each result in turn.
        val resp = suspendCoroutine<BigDataQueryFusionResp?> { callback ->
            scopeLife {
                val result = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                    json(ParamBody(StringDecoder.decode("") to visionProcessId))
                }.await()
                AppLogger.debug(StringDecoder.decode(""), result.toString())
                callback.resume(result)
            }.catch {
                // Any failure resumes with null, which startTaskCheckLoop turns into an error.
                callback.resume(null)
            }
        }
        return resp
    }

    /**
     * 提交换脸任务
     * */
    fun submitTask() {
        // Missing template or photos fail locally without a network call.
        if (!canSubmit()) {
            postError(StringDecoder.decode(""))
            return
        }
        scopeLife {
            val resp = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                // The lists are built from mediaList at request time.
                val unlockFaceUrlList = collectOssUrls()
                val faces = collectFaceBoxes()
                val points = collectFacePoints()
                val checkId = material?.materialId ?: ""
                val videoNo = material?.videoNo ?: ""
                val param = BigDataSubmitFusionReq(unlockFaceUrlList, faces, points, checkId, videoNo)
                json(param)
            }.await()
            // An empty process id cannot be polled, so it is reported as an error.
            if (resp.visionProcessId.isEmpty()) {
                postError(StringDecoder.decode(""))
                return@scopeLife
            }
            // processTime is treated as seconds, e.g. 12 becomes 12000 ms.
            val coldTime = resp.processTime * 1000L
            estimatedTimeMutable.postValue(coldTime)
            submitTime = System.currentTimeMillis()
            visionProcessId = resp.visionProcessId
            // Polling starts only after visionProcessId is stored, because every query sends it.
            startTaskCheckLoop()
        }.catch {
            // Covers failures of the submission request itself; polling failures are posted from
            // the loop.
            uiStateLiveData.postValue(UiState.Error(StringDecoder.decode("")))
        }
    }

    /**
     * 埋点
     * */
    private fun reportAndPublishSuccess(url: String) {
        // Reports the finished job, using empty strings for template fields when material is null.
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""), AnalyticsTracker3.buildJson(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                errMsg = "",
                unlockVideoNum = material?.unlockType()?.des ?: "",
                dualFaceSexType = AppSettings.gender.code,
                templateID = material?.videoNo ?: "",
                templateMaterialType = FunctionSceneHelper.sceneName(FunctionScene.DUAL_FACE_IMG),
                videoName = material?.name ?: "",
                dynamicUrl = "",
                taskType = FunctionSceneHelper.dualFaceCode(FunctionScene.DUAL_FACE_IMG)
            )
        )
        uiStateLiveData.postValue(UiState.Success(imgUrl = url))
    }

    /**
     * 检测前置状态：
     * 1.是否选择模板文件
     * 2.是否上传人脸图片
     * */
    private fun canSubmit(): Boolean {
        // materialId and videoNo are both required because they are sent as the template
        // identifiers.
        if (material == null || material?.materialId.isNullOrEmpty()
            || material?.videoNo.isNullOrEmpty()
        ) {
            return false
        }

        // Only checks that some photo is selected; photos without a path or face are filtered
        // later.
        if (mediaList.isNullOrEmpty()) {
            return false
        }
        return true
    }

    companion object {
        private val TAG = StringDecoder.decode("")
        /**
         * Mutable companion values are shared by every instance of this ViewModel.
         */
        private var maxPollCount = 15
        private var pollIntervalMs = 2000L
    }
}
