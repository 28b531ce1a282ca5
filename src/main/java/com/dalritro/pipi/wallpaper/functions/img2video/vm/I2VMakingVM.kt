/*
 * Runs one image-to-video generation: a caller sets rawMaterial and then calls submitTask, which
 * branches on the material type. Sample material goes through I2VHelper.submitSampleTask and is
 * reported after a fixed wait. Normal material is first made into one local image (by download or
 * by combining two images), uploaded, and then submitted with a callback. Both paths end in
 * handleResult or reportFailure, which clear submitting and post to videoResult or message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TimeUtils

class I2VMakingVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("")
    }

    val statusText: String = StringDecoder.decode("")
    val hintText: String = StringDecoder.decode("")

    var currentItem: I2VListItem? = null
    /**
     * Set only on the sample path in submitTask; the elapsed-time logs subtract it from the
     * current clock.
     */
    private var startTime: Long = 0L
    /**
     * Kept so that onCleared can unregister the same instance that was passed to
     * I2VHelper.submitTask.
     */
    private var taskCallback: I2VHelper.TaskCallback? = null
    /**
     * submitTask returns early when this is null; every later step dereferences it with !!.
     */
    var rawMaterial: I2VMakeRawMaterial? = null
    /**
     * Kept private so that observers only get the read-only videoResult view.
     */
    private val mutableVideoResult = MutableLiveData<I2VTaskResultVideo>()
    val videoResult: LiveData<I2VTaskResultVideo> = mutableVideoResult
    private var submitResponse: I2VSubmitTaskResp? = null
    private val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    val currentItemName: String
        get() = currentItem?.name ?: ""
    /**
     * Set to true by submitTask and back to false by handleResult or reportFailure.
     */
    var submitting: Boolean = false

    /**
     * Only the first video of the result is published, and first() throws on an empty videoResult
     * list.
     */
    private fun handleResult(result: I2VTaskResult) {
        submitting = false
        Logger.i(
            TAG,
            StringDecoder.decode("") +
                    rawMaterial!!.item.title +
                    StringDecoder.decode("") +
                    TimeUtils.formatDuration(System.currentTimeMillis() - startTime) +
                    StringDecoder.decode("") +
                    result.id +
                    StringDecoder.decode("") +
                    result.videoResult.first().url
        )
        // postValue can be called from callback threads; observers get the value on the main
        // thread, and only the latest value if several are posted before it runs.
        mutableVideoResult.postValue(result.videoResult.first())
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops I2VHelper from calling back into a cleared ViewModel.
        this.taskCallback?.let {
            I2VHelper.unregisterCallback(it)
        }
    }

    private fun formatElapsedTime(): String {
        val duration = System.currentTimeMillis() - startTime
        return StringDecoder.decode("") + TimeUtils.formatDuration(duration)
    }

    /**
     * result and msg only go into the debug log; the message LiveData gets a constant decoded
     * string, not msg.
     */
    private fun reportFailure(result: I2VTaskResult?, msg: String) {
        submitting = false
        Logger.d(
            TAG,
            StringDecoder.decode("") +
                    rawMaterial!!.item.title +
                    StringDecoder.decode("") +
                    result?.model +
                    StringDecoder.decode("") +
                    msg
        )
        mutableMessage.postValue(StringDecoder.decode(""))
    }

    /**
     * Switches to the IO dispatcher, downloads into the app cache directory and returns the
     * absolute path of the saved file.
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        return withContext(Dispatchers.IO) {
            Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir)
            }.await().absolutePath
        }
    }

    fun submitTask(context: Context) {
        submitting = true
        if (rawMaterial == null) return
        // Launched in viewModelScope, so this work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                Logger.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    private fun submitSampleTask() {
        viewModelScope.launch {
            val path = I2VHelper.submitSampleTask(rawMaterial!!.item, rawMaterial!!.materialName)
            // The 5000 ms wait comes after the path is obtained, so even a ready sample is
            // reported five seconds later at the earliest.
            delay(5000)
            if (path.isNotEmpty()) {
                handleResult(I2VTaskResult(videoResult = listOf(I2VTaskResultVideo(url = path))))
            } else {
                reportFailure(null, StringDecoder.decode(""))
            }
        }
    }

    private fun submitNormalTask(context: Context) {
        Logger.e(
            TAG,
            StringDecoder.decode("")
        )
        viewModelScope.launch {
            // Any exception from download, combining or upload ends here; for example, an empty
            // materials list makes first() throw, and that becomes a failure with the exception's
            // message or an empty string.
            val fileUrl = try {
                preProcessUserImg(context)
            } catch (e: Exception) {
                reportFailure(null, e.message ?: "")
                return@launch
            }
            // The callback is stored in the field before submission so that onCleared can find it.
            taskCallback = object : I2VHelper.TaskCallback {
                override fun onSuccess(result: I2VTaskResult) {
                    handleResult(result)
                    Logger.i(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                result.id +
                                StringDecoder.decode("") +
                                result.videoResult.first().url
                    )
                }

                override fun onError(code: String, msg: String) {
                    reportFailure(null, msg)
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") +
                            code +
                            StringDecoder.decode("") +
                            msg)
                }
            }
            taskCallback?.let {
                I2VHelper.submitTask(rawMaterial!!.item, fileUrl, it)
                // releaseCache runs right after submitTask returns, without waiting for the
                // callback.
                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    /**
     * 如果缓存中已存在，则拿出来，否则下载
     * 如果用户上传了两张图，则进行合并
     */
    private suspend fun preProcessUserImg(context: Context): String {
        // With more than two materials, only the first two are combined.
        val userImg = if (rawMaterial!!.materials.size > 1) {
            val firstImg = rawMaterial!!.materials.first()
            val secondImg = rawMaterial!!.materials[1]
            val firstLocalPath = firstImg.cacheFileName?.takeIf { it.isNotEmpty() } ?: downloadImg(context, firstImg.path)
            val secondLocalPath = rawMaterial!!.materials[1].cacheFileName?.takeIf { it.isNotEmpty() } ?: downloadImg(context, secondImg.path)
            val combinedImg = ImgCombiner.combineBitmaps(context, firstLocalPath, secondLocalPath)
            // The combined file is wrapped in a new LocalMedia so that both branches give
            // uploadFile the same two fields.
            LocalMedia().apply {
                fileName = combinedImg.name
                cacheFileName = combinedImg.absolutePath
            }
        } else {
            rawMaterial!!.materials.first()
        }
        // The returned string becomes fileUrl for I2VHelper.submitTask.
        return I2VHelper.uploadFile(context, userImg.fileName, userImg.cacheFileName)
    }
}
