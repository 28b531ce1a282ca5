/*
 * Holds the state of the image-to-video result screen: the screen sets the result video, its
 * source page and an autoplay flag, then reads them back. Saving downloads the video URL into the
 * app cache with the Net library, hands the file to MediaSaver.saveVideo, and reports each stage
 * through saveState as a SaveState paired with a string. Once a save succeeds the local path is
 * kept, so later saves report SAVED without downloading again.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.drake.net.Get
import java.io.File
import unnamed.AppSettings
import unnamed.EventTracker
import unnamed.MediaSaver

/**
 * 图生视频结果页：结果视频、来源、保存到相册
 */
class I2VResultVM : ViewModel() {

    enum class SaveState { SAVING, SUCCESS, FAILED, SAVED }

    private var video: I2VTaskResultVideo? = null
    private var from: String = ""
    private var autoPlay: Boolean = true
    private var savedPath: String? = null
    /**
     * The string beside the state is the source URL while saving or on a failed gallery save, the
     * local file path on SUCCESS and SAVED, or the exception message when the download throws (the
     * URL if that message is null).
     */
    private val saveStateData = MutableLiveData<Pair<SaveState, String>>()

    fun setVideo(video: I2VTaskResultVideo) {
        this.video = video
    }

    fun setFrom(from: String) {
        this.from = from
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun resultVideo(): I2VTaskResultVideo? = video

    fun taskId(): String = video?.url.orEmpty()

    fun pageSource(): String = from

    fun isLoggedIn(): Boolean = AppSettings.hasLoginInfo()

    /** 未登录时的页面事件 */
    fun promptLogin(screenName: String, funcName: String) = EventTracker.trackEvent(screenName, funcName, from)

    fun saveState(): LiveData<Pair<SaveState, String>> = saveStateData

    /** 下载结果视频并存入相册；已保存过的只提示 */
    fun 保存(context: Context) {
        if (savedPath != null) {
            saveStateData.value = SaveState.SAVED to savedPath!!
            return
        }
        val url = video?.url.orEmpty()
        saveStateData.value = SaveState.SAVING to url
        scopeNetLife {
            val file = Get<File>(url) {
                setDownloadDir(context.cacheDir)
            }.await()
            if (MediaSaver.saveVideo(context, file.absolutePath)) {
                savedPath = file.absolutePath
                saveStateData.value = SaveState.SUCCESS to file.absolutePath
            } else {
                saveStateData.value = SaveState.FAILED to url
            }
        }.catch {
            saveStateData.value = SaveState.FAILED to (it.message ?: url)
        }
    }
}
