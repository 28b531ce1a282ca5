/*
 * A full-screen popup that offers a new user one free special-effects use for watching an ad.
 * onCreate sets up the close and play buttons and starts two timers read from the app config: one
 * shows the close button, and the other starts the ad by itself. Tapping play cancels the pending
 * auto-play, so the ad is requested once. playAd shows a loading indicator and builds an ad that
 * shows itself on load; failure or timeout hides the indicator and shows a toast. Outside-touch
 * and back dismissal are off, so the popup closes only through the close button or the ad path.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdController
import unnamed.AdListener
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 新用户福利弹窗
 */
class NewUserGiftDialog(
    activity: Activity,
    var params: GiftParams,
) : BaseFullScreenPopupView(activity) {

    /**
     * Kept for showing the ad and the free-count hint dialog, both of which need the host
     * activity.
     */
    var mActivity: Activity = activity

    /**
     * Runs on the main looper because the delayed auto-play touches the UI. Only the auto-play
     * task is posted here, so clearing this handler cancels that task alone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 倒计时（秒）结束后自动播放广告 */
    private fun startAutoClose() {
        // A missing config gives 0, which turns auto-play off. The value is in seconds, so a value
        // of 5 posts playAd after 5000 ms.
        val time = AppSettings.getAppConfig()?.newUserGiftShowAdTime ?: 0
        if (time > 0) {
            handler.postDelayed({
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                playAd()
            }, time * 1_000L)
        }
    }

    /**
     * Grants exactly one extra free use, then tells the user about it.
     */
    private fun doReward() {
        SpecialEffectsModuleHelper.addFreeUseCount(1)
        // 展示免费使用次数提示弹窗
        FreeCountHintDialog.show(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending auto-play so playAd cannot run after the popup is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_gift

    override fun onShow() {
        super.onShow()
        // the third argument keeps its default value
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // 控制"关闭"按钮显示时机
        setupCloseButton()
        // 倒计时后自动播放广告
        startAutoClose()
        // 关闭
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
        // 加载并展示广告
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Cancels the countdown first, so a manual tap followed by the timer firing does not
            // request a second ad.
            handler.removeCallbacksAndMessages(null)
            playAd()
        }
    }

    /**
     * 控制"关闭"按钮显示时机：立即展示，或倒计时结束后展示
     */
    private fun setupCloseButton() {
        // Falls back to 4 seconds only when the whole config is missing. With 4, the close button
        // appears after 4000 ms.
        val gap = AppSettings.getAppConfig()?.newUserGiftCloseViewTime ?: 4
        if (AppSettings.showCloseImmediately()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        } else {
            // This delay is posted on the view rather than on handler, so the handler cleanup in
            // onDestroy and in the play-button listener does not cancel it.
            findViewById<ImageView>(R.id.imgClose)?.postDelayed(
                {
                    findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
                }, gap * 1_000L
            )
        }
    }

    /**
     * 加载并展示广告
     */
    private fun playAd() {
        // The loading indicator stays up until a listener callback hides it. In onAdLoaded the
        // popup is dismissed instead.
        Analytics.showLoading()
        AdController.Builder(params.adTag)
            .showOnLoad()
            .listener(object : AdListener() {
                override fun onAdFailed(ad: AdController) {
                    super.onAdFailed(ad)
                    Analytics.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdClosed(ad: AdController) {
                    super.onAdClosed(ad)
                    Analytics.hideLoading()
                }

                override fun onAdTimeout(ad: AdController) {
                    super.onAdTimeout(ad)
                    Analytics.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                // This is the success path. The popup is dismissed and the reward is granted as
                // soon as the ad loads, while onAdClosed only hides the loading indicator.
                override fun onAdLoaded(ad: AdController) {
                    super.onAdLoaded(ad)
                    dismiss()
                    doReward()
                }
            })
            .build()
            .show(mActivity)
    }

    /**
     * Holds the ad tag passed to AdController.Builder. A default is given, so callers may
     * construct it with no arguments.
     */
    data class GiftParams(
        var adTag: AdTag = AdTag.AD_44001,
    )

    companion object GiftDialogLauncher {
        /**
         * Both dismiss flags are off, so a user leaves the popup only through the close button or
         * a loaded ad.
         */
        fun show(activity: Activity, params: GiftParams) {
            PopupBuilder.Builder(activity)
                .setDismissOnTouchOutside(false)
                .setDismissOnBackPressed(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }
}
