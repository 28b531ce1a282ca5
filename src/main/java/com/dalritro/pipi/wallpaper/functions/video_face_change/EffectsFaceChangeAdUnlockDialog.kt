/*
 * Gates a face-change material behind an ad with a full-screen popup. It previews the picked
 * media, shows one ad at once, then counts down. When the countdown ends or the play area is
 * tapped, it plays a second ad whose listener records the outcome. The private flag rewarded is
 * shared between the ad listener and onDismiss, so each dismissal reports either an unlock or a
 * close to the caller's UnlockCallback. Launcher.show opens it with no animation, and back press
 * and outside touch do not close it.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * des:从视频换脸选中预览弹出广告解锁弹窗
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: UnlockCallback
) : BaseFullScreenPopupView(activity) {

    /**
     * Set true by the reward, complete and skip callbacks in showAdPlay. Read in onDismiss to pick
     * between callback.onUnlocked and callback.close. It stays false after an ad error or a plain
     * close.
     */
    private var rewarded: Boolean = false

    //倒计时时间，可在云控配置
    private val countDownTimer = object : CountDownTimer(
        1000 * (AppSettings.getAppConfig()?.timeForAdVideoFaceChange ?: 5).toLong(), 1000
    ) {
        // The timer fires every 1000 ms. Its total span is the configured seconds times 1000, or 5
        // seconds when getAppConfig returns null.
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up to whole seconds. For example, 4300 ms gives ceil(4.3)
            // = 5, so the label drops to 4 only once less than 4000 ms remain.
            val time = Math.ceil(millisUntilFinished.toDouble() / 1000).toInt()
            val timeStr = time.toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvTimeInfo).text = timeStr
        }

        // Runs only if the timer was not cancelled first by the play tap or by onDismiss. It hides
        // the label, logs the event and starts the ad without user action.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            //统计
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), params.categoryName,
                    params.bean.unlockType().des,
                    AppSettings.getGender().code,
                    params.bean.materialId ?: "",
                    FunctionSceneHelper.getSceneName(params.scene)
                )
            )
            showAdPlay()
        }
    }

    /**
     * Image face change gets AD_44011. Video face change and every other scene fall back to
     * AD_44003. Both showAdNow and showAdPlay use this tag.
     */
    private fun getAd(): AdTag {
        val adTag = when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }

        return adTag
    }

    /**
     * 离开广告页面统计
     */
    private fun adEventExit() {
        // Called from the reward, complete, error and skip callbacks, but not from onAdClose.
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), sceneLabel = FunctionSceneHelper.getSceneName(params.scene)
            )
        )
    }

    /**
     * Analytics.start is paired with Analytics.finish in the reward, complete and close callbacks
     * only. Reward, complete and skip dismiss the popup as unlocked. An error or a close leaves
     * the popup open, so the play area can be tapped again.
     */
    private fun showAdPlay() {
        Analytics.start()
        AdController.Builder(getAd())
            .showOnLoad()
            .toastText(StringDecoder.decode(""))
            .listener(object : AdListener() {
                override fun onAdReward(controller: AdController) {
                    super.onAdReward(controller)
                    // Must be set before dismiss so that onDismiss sees it and calls onUnlocked
                    // instead of close.
                    rewarded = true
                    Analytics.finish()
                    adEventExit()
                    dismiss()
                }

                override fun onAdComplete(controller: AdController) {
                    super.onAdComplete(controller)
                    rewarded = true
                    Analytics.finish()
                    adEventExit()
                    dismiss()
                }

                // Does not touch rewarded or dismiss, so the popup stays up after the error is
                // handled.
                override fun onAdError(controller: AdController) {
                    super.onAdError(controller)
                    adEventExit()
                    AdManager3.handleAdError()
                }

                // Only logs, so the popup remains open and rewarded keeps its previous value.
                override fun onAdClose(controller: AdController) {
                    super.onAdClose(controller)
                    Analytics.finish()
                    //统计
                    AnalyticsTracker3.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), sceneLabel = FunctionSceneHelper.getSceneName(params.scene)
                        )
                    )
                }

                // A skip counts as unlocked here. Unlike reward and complete, it dismisses before
                // logging the exit.
                override fun onAdSkip(controller: AdController) {
                    super.onAdSkip(controller)
                    rewarded = true
                    dismiss()
                    adEventExit()
                }
            })
            .build()
            .show(activity)
    }

    /**
     * Shows the same ad tag with no listener, so its outcome never changes rewarded or dismisses
     * the popup.
     */
    private fun showAdNow() {
        AdController.Builder(getAd())
            .build()
            .show(activity)
    }


    /**
     * Cancelling the timer stops a pending onFinish from starting showAdPlay after the popup is
     * gone. The caller then gets exactly one of the two callbacks.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onUnlocked()
        } else {
            callback.close()
        }
    }


    /**
     * Logs the popup being shown, fires the listener-less ad and only then starts the countdown.
     */
    override fun onShow() {
        super.onShow()
        //统计 模板解锁弹窗弹出
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                categoryName = params.categoryName,
                unlockType = params.bean.unlockType().des,
                gender = AppSettings.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneLabel = FunctionSceneHelper.getSceneName(params.scene),
                name = params.bean.name ?: ""
            )
        )
        showAdNow()
        countDownTimer.start()

    }

    /**
     * Loads the preview from the selected media's path and wires the play and close taps.
     */
    override fun onCreate() {
        super.onCreate()
        ImageLoader2.with(activity)
            .load(params.localMedia.path)
            .into(findViewById<ImageView>(R.id.imgPreView))
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            //统计
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), params.categoryName,
                    params.bean.unlockType().des,
                    AppSettings.getGender().code,
                    params.bean.materialId ?: "",
                    FunctionSceneHelper.getSceneName(params.scene)
                )
            )
            // Without this cancel, a later onFinish would start a second showAdPlay on top of this
            // one.
            countDownTimer.cancel()
            showAdPlay()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            //统计
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), params.categoryName,
                    params.bean.unlockType().des, AppSettings.getGender().code,
                    params.bean.materialId ?: "",
                    FunctionSceneHelper.getSceneName(params.scene)
                )
            )
            // Leads to onDismiss, which calls callback.close unless an ad callback has already set
            // rewarded.
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * onDismiss calls one of these once per dismissal: onUnlocked after a reward, complete or
     * skip, and close otherwise.
     */
    interface UnlockCallback {
        fun onUnlocked()
        fun close()
    }

    /**
     * bean supplies the unlock type, material id and name for logging. localMedia gives the
     * preview path. scene picks both the ad tag and the logged scene label.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    companion object Launcher {

        fun show(
            activity: Activity,
            params: Params,
            callback: UnlockCallback
        ) {

            // Wraps a new dialog instance in the popup builder. Back press and outside touch do
            // not close it, so it ends only through dismiss calls like those from the close icon
            // and the ad callbacks.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(activity, params, callback)
                )
                .show()

        }
    }
}
