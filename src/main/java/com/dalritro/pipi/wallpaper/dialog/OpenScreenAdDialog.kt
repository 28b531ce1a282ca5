/*
 * Shows a full-screen open-screen ad on top of the launcher layout and tells the caller when the
 * ad flow is over. The companion's show builds the popup with no animation and with back press and
 * outside touch turned off, so only the ad flow can close it. onCreate hides the progress bar and
 * starts the ad through AdController. A close, a failure or a skip all run the same completion
 * lambda, which logs an event and dismisses the popup. onDismiss then calls the callback's
 * onFinish, so the caller hears about the end only after the popup is gone.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.AnalyticsTracker3
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * Full-screen open-screen ad shown over the launcher layout [R.layout.activity_launcher].
 *
 * Flow:
 * 1. The launcher layout is inflated and its progress bar is hidden.
 * 2. The ad for [tag] is loaded; once loaded it is rendered into `flLaunch4Ad`.
 * 3. When the ad flow ends, the dialog dismisses itself and [AdCallback.onFinish] is called on dismiss.
 */
class OpenScreenAdDialog private constructor(
    var mActivity: Activity,
    private val tag: AdTag,
    var callback: AdCallback,
) : BaseFullScreenPopupView(mActivity) {

    // Set once the ad flow has ended, so the dialog is dismissed only once.
    private var handled = false

    /**
     * Logs an analytics event each time the popup appears, before any ad has loaded.
     */
    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                data = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.onFinish()
    }

    override fun getImplLayoutId() = R.layout.activity_launcher

    override fun onCreate() {
        super.onCreate()

        // Hide the progress bar right away.
        contentView.findViewById<LaunchProgressBar?>(
            context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName)
        )?.visibility = View.GONE

        // Several listener callbacks can reach this lambda, such as a skip followed by a close.
        // Only the first one logs and dismisses, and the later ones return at the guard.
        loadAd {
            if (handled) return@loadAd
            handled = true

            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    data = StringDecoder.decode("")
                )
            )

            dismiss()
        }
    }

    /**
     * Builds a controller for tag with an inline listener and shows it on the activity. The ad
     * itself is rendered later, inside onAdLoaded.
     */
    private fun loadAd(onDone: () -> Unit) {
        AdController.Builder(tag)
            .listener(object : AdListener() {
                private var enabled = true

                override fun onAdClosed(sm: AdController) {
                    onDone()
                }

                // A failure ends the flow just like a close, so the caller still gets onFinish and
                // the launch can go on without an ad.
                override fun onAdFailed(sm: AdController) {
                    onDone()
                }

                override fun onAdSkipped(sm: AdController) {
                    onDone()
                }

                // Wraps the flLaunch4Ad frame in an AdContainer and makes llLaunchAd visible. Only
                // then does it ask the controller to render, so the container is already on screen
                // when the ad is drawn.
                override fun onAdLoaded(sm: AdController) {
                    val adContainer = AdContainer()
                    findViewById<FrameLayout>(R.id.flLaunch4Ad).let { viewGroup ->
                        adContainer.setContainer(viewGroup)
                    }
                    findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    sm.load(mActivity, adContainer)
                }

                // Calls super first, then logs a separate event once the ad is actually displayed.
                override fun onAdShowed(sm: AdController) {
                    super.onAdShowed(sm)
                    AnalyticsTracker3.trackEvent(
                        StringDecoder.decode(""),
                        AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            action = StringDecoder.decode(""),
                            data = StringDecoder.decode("")
                        )
                    )
                }

                override fun onAdClicked(sm: AdController) {}

                fun setEnabledFlag(flag: Boolean) {
                    enabled = flag
                }

                fun isEnabledFlag(): Boolean = enabled

            }).build().show(mActivity)
    }

    companion object Launcher {
        /**
         * Each call creates a new dialog instance, so handled starts false for every showing.
         */
        fun show(activity: Activity, tag: AdTag, callback: AdCallback) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))
                .show()
        }
    }

    /**
     * onFinish is called from onDismiss, so it runs once the popup has been dismissed, however the
     * ad flow ended.
     */
    interface AdCallback {
        fun onFinish()
    }
}
