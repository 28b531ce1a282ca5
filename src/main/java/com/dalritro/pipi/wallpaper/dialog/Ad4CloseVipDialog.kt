/*
 * Shows a centred popup that can't be cancelled and that offers a rewarded ad, with a countdown
 * that starts the ad by itself when time runs out. On show, the popup logs an event, calls show on
 * a listener-less controller for the same ad tag and starts the timer. The play button cancels the
 * timer and loads the ad at once. Ad callbacks set the shared rewarded flag and dismiss the popup.
 * onDismiss then reads that flag and calls exactly one of the two Callback2 methods.
 */
package com.dalritro.pipi.wallpaper.dialog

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
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager3
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.LoadingHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 关闭VIP弹框
 */
class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback2
) : BaseCenterPopupView(activity) {
    /**
     * Becomes true when the ad reports a verified reward, a close or a skip. It is never reset and
     * is read only in onDismiss to choose between onConfirmed and close.
     */
    private var rewarded = false
    /**
     * Runs for the configured number of seconds times 1000 ms and ticks once a second; with no app
     * config it runs 5 × 1000 = 5000 ms. The play button and onDismiss both cancel it, so onFinish
     * fires only if neither happened first.
     */
    private val countDownTimer = object : CountDownTimer(
        (AppSettings.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L
    ) {

        // Hides the countdown text, logs an event, then loads the rewarded ad without a tap, the
        // same way the play button does.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    genderCode = AppSettings.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    location = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )
            loadRewardAd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounding up keeps the shown number from dropping early: 4200 ms left gives ceil(4.2)
            // = 5, and 900 ms gives 1, so any positive time left never shows 0.
            val seconds = kotlin.math.ceil((millisUntilFinished / 1000.0)).toInt()
            findViewById<TextView>(R.id.tvTimeInfo).text = "$seconds" + StringDecoder.decode("")
        }
    }

    companion object {

        /**
         * Back press and outside touch are both turned off, so the popup closes only through the
         * close icon or the ad callbacks in loadRewardAd.
         */
        fun show(activity: Activity, params: Params, callback: Callback2) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    Ad4CloseVipDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()
        }
    }

    /**
     * Both the controller from preloadAd and the one from loadRewardAd use this single tag.
     */
    private val ad: AdTag
        get() = AdTag.AD_44016

    override fun getImplLayoutId() = R.layout.dialog_ad_for_close_vip

    private fun trackAdResult() {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                location = FunctionSceneHelper.sceneLabel(params.scene)
            )
        )
    }

    /**
     * Shows the loading indicator first; every listener callback except onAdSkipped hides it
     * again.
     */
    private fun loadRewardAd() {
        LoadingHelper.show()

        AdController.Builder(ad)
            .showOnLoad()
            .toastText(StringDecoder.decode(""))
            .listener(
                object : AdListener() {
                    override fun onRewardVerified(controller: AdController) {
                        super.onRewardVerified(controller)
                        rewarded = true

                        LoadingHelper.dismiss()
                        trackAdResult()
                        dismiss()
                    }

                    // A close counts the same as a verified reward here: rewarded becomes true, so
                    // the dismissal that follows leads to onConfirmed.
                    override fun onAdClosed(controller: AdController) {
                        super.onAdClosed(controller)
                        rewarded = true

                        LoadingHelper.dismiss()
                        trackAdResult()
                        dismiss()
                    }

                    // On error the popup stays open and rewarded is left as it was, so a later tap
                    // on the close icon reaches callback.close unless an earlier callback already
                    // set the flag. It logs the same result event as the success paths, then calls
                    // AdManager3.reset.
                    override fun onAdError(controller: AdController) {
                        super.onAdError(controller)
                        LoadingHelper.dismiss()

                        trackAdResult()

                        AdManager3.reset()
                    }

                    override fun onAdShowed(controller: AdController) {
                        super.onAdShowed(controller)
                        LoadingHelper.dismiss()

                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                location = FunctionSceneHelper.sceneLabel(params.scene)
                            )
                        )
                    }

                    // Sets rewarded before calling dismiss, so the flag is ready when onDismiss
                    // reads it. Unlike the other callbacks, this one does not hide the loading
                    // indicator.
                    override fun onAdSkipped(controller: AdController) {
                        super.onAdSkipped(controller)
                        rewarded = true

                        dismiss()

                        trackAdResult()
                    }
                }
            ).build()
            .show(activity)
    }

    /**
     * Builds a controller for the same tag with no listener and without showOnLoad, then calls
     * show; nothing from it is tracked.
     */
    private fun preloadAd() {
        AdController
            .Builder(ad)
            .build()
            .show(activity)
    }

    /**
     * Cancelling the timer here keeps onFinish from loading an ad after the popup is gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onConfirmed()
        } else {
            callback.close()
        }
    }

    /**
     * Logs the impression, calls preloadAd, then starts the countdown, so the timer runs from the
     * moment the popup is shown.
     */
    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                params.categoryName,
                genderCode = AppSettings.getGender().code,
                materialId = params.bean.materialId ?: "",
                location = FunctionSceneHelper.sceneLabel(params.scene)
            )
        )

        preloadAd()

        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        // The timer is cancelled before loading, so onFinish can't start a second ad load after
        // this tap.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    genderCode = AppSettings.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    location = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )

            countDownTimer.cancel()

            loadRewardAd()
        }
        // Dismisses directly; if no ad callback has set rewarded, onDismiss calls callback.close.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    genderCode = AppSettings.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    location = FunctionSceneHelper.sceneLabel(params.scene)
                )
            )

            dismiss()
        }
    }

    /**
     * close runs when the popup is dismissed without the flag set; onConfirmed runs when a reward,
     * close or skip callback set it.
     */
    interface Callback2 {
        fun close()
        fun onConfirmed()
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )

}
