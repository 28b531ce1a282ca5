/*
 * Full-screen popup that counts down a few seconds and then plays an ad, or plays it at once when
 * the play area is tapped. Launcher.show builds it with no animation and blocks back press and
 * outside taps. onShow calls preloadAd, starts countDownTimer and logs an event; each tick updates
 * tvTimeInfo, and onFinish or a tap leads to showAd. The ad listener dismisses the popup and calls
 * reportScene when the ad closes or fails. Every analytics event reads params.scene, and
 * countDownTimer is shared by onShow, the click handler and onDestroy.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import kotlin.math.ceil

import unnamed.AdController
import unnamed.AdListener
import unnamed.AnalyticsTracker3
import unnamed.Analytics
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * params stays set for the popup's whole life; each analytics event reads params.scene through
 * FunctionSceneHelper for its function type and dual level fields.
 */
class MakeSuccess4FirstDialog(
    private var mActivity: Activity,
    var params: Params
) : BaseFullScreenPopupView(mActivity) {

    @Keep
    data class Params(
        var scene: FunctionScene
    )

    companion object Launcher {

        /**
         * With back press and outside touch both disabled, the user cannot close the popup
         * directly; only the dismiss calls in the ad listener remove it.
         */
        fun show(activity: Activity, params: Params) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }

    /**
     * The duration is timeForAdFirstMakeSuccess seconds from appConfig, or 5 when that value or
     * the config is null, times 1000 for milliseconds, with a tick each second.
     */
    private val countDownTimer = object : CountDownTimer(
        (AppSettings.appConfig?.timeForAdFirstMakeSuccess ?: 5) * 1000L,
        1_000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounding up means the label never shows 0 while time remains; for example, 4300 ms
            // left gives ceil(4.3) = 5.
            val seconds = ceil(millisUntilFinished.toDouble() / 1000).toInt()
            val text = "${seconds}${StringDecoder.decode("")}"
            findViewById<TextView>(R.id.tvTimeInfo).text = text
        }

        override fun onFinish() {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    paramsPage = StringDecoder.decode(""),
                    paramsBuildAction = StringDecoder.decode(""),
                    paramsTouchObject = StringDecoder.decode(""),
                    paramsScreenContent = StringDecoder.decode(""),
                    paramsFunctionType = FunctionSceneHelper.sceneLabel(params.scene),
                    paramsDualLevel = FunctionSceneHelper.dualFaceCode(params.scene)
                )
            )
            // The label is hidden before the ad request so the last tick value does not stay on
            // screen behind the loading state.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            showAd()
        }
    }

    /**
     * Called after dismiss on ad close, load failure and show failure, so each path that ends the
     * popup sends this event once.
     */
    private fun reportScene() {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                paramsPage = StringDecoder.decode(""),
                paramsBuildAction = StringDecoder.decode(""),
                paramsTouchObject = StringDecoder.decode(""),
                paramsScreenContent = StringDecoder.decode(""),
                paramsFunctionType = FunctionSceneHelper.sceneLabel(params.scene),
                paramsDualLevel = FunctionSceneHelper.dualFaceCode(params.scene)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps a pending onFinish from calling showAd after the popup is gone.
        countDownTimer.cancel()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_success_for_first

    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener { onPlayAdClick(it) }
    }

    private fun onPlayAdClick(v: View) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                paramsPage = StringDecoder.decode(""),
                paramsBuildAction = StringDecoder.decode(""),
                paramsTouchObject = StringDecoder.decode(""),
                paramsScreenContent = StringDecoder.decode(""),
                paramsFunctionType = FunctionSceneHelper.sceneLabel(params.scene),
                paramsDualLevel = FunctionSceneHelper.dualFaceCode(params.scene)
            )
        )
        // The countdown is cancelled before showAd so that onFinish cannot later request the ad a
        // second time.
        countDownTimer.cancel()
        showAd()
    }

    private fun showAd() {
        // The loading overlay is hidden in onAdShowed, onAdFailed and onAdShowFailed; onAdClosed
        // does not hide it and relies on onAdShowed having done so already.
        Analytics.showLoading()
        // showOnLoad shows the ad as soon as it loads, so the listener below receives the result
        // for this request.
        AdController.Builder(AdTag.AD_44010)
            .showOnLoad()
            .listener(object : AdListener() {
                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    dismiss()
                    reportScene()
                }

                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    Analytics.hideLoading()
                    dismiss()
                    reportScene()
                }

                override fun onAdShowFailed(adController: AdController) {
                    super.onAdShowFailed(adController)
                    Analytics.hideLoading()
                    dismiss()
                    reportScene()
                }

                override fun onAdShowed(adController: AdController) {
                    super.onAdShowed(adController)
                    Analytics.hideLoading()
                    AnalyticsTracker3.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsTracker3.buildJson(
                            paramsPage = StringDecoder.decode(""),
                            paramsBuildAction = StringDecoder.decode(""),
                            paramsTouchObject = StringDecoder.decode(""),
                            paramsScreenContent = StringDecoder.decode(""),
                            paramsFunctionType = FunctionSceneHelper.sceneLabel(params.scene),
                            paramsDualLevel = FunctionSceneHelper.dualFaceCode(params.scene)
                        )
                    )
                }
            })
            .build()
            .show(mActivity)
    }

    // Loads the ad ahead of time without showing it
    private fun preloadAd() {
        // This uses the same tag as showAd but adds neither showOnLoad nor a listener, so none of
        // the dismiss, loading overlay or reportScene handling applies to it.
        AdController.Builder(AdTag.AD_44010)
            .build()
            .show(mActivity)
    }

    override fun onShow() {
        super.onShow()
        preloadAd()
        // The countdown starts fresh each time the popup is shown, right after preloadAd.
        countDownTimer.start()
        // Unlike the other events, this one omits paramsTouchObject.
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                paramsPage = StringDecoder.decode(""),
                paramsBuildAction = StringDecoder.decode(""),
                paramsScreenContent = StringDecoder.decode(""),
                paramsFunctionType = FunctionSceneHelper.sceneLabel(params.scene),
                paramsDualLevel = FunctionSceneHelper.dualFaceCode(params.scene)
            )
        )
    }
}
