/*
 * A centered confirm-to-leave popup, with an optional ad slot. Every analytics call goes through
 * reportEvent, which fixes the event id and position. onShow logs an impression each time the
 * popup appears. onCreate wires three controls: close only dismisses, cancel logs and dismisses,
 * and exit logs and then quits the app. When isShowAd is true, onCreate also loads ad tag AD_33001
 * into the flAd frame and shows it once it loads.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AnalyticsTracker3
import unnamed.StringDecoder

class ExitDialog(
    var activity: Activity,
    var isShowAd: Boolean = true,
) : BaseCenterPopupView(activity) {

    /**
     * Callers pass only the action, and sometimes the page; card and page fall back to decoded
     * defaults.
     */
    private fun reportEvent(
        action: String,
        card: String = StringDecoder.decode(""),
        page: String = StringDecoder.decode("")
    ) {
        AnalyticsTracker3.trackEvent(
            eventId = StringDecoder.decode(""),
            properties = AnalyticsTracker3.buildJson(
                position = StringDecoder.decode(""),
                card = card,
                action = action,
                page = page
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * For example, a 1080 px wide screen at density 3 gives 1080 - 192 = 888 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", page = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // Unlike cancel, the close icon sends no event.
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // Logged first so the event is queued before exitApp tears the app down.
            reportEvent(StringDecoder.decode(""))
            AppUtils.exitApp()
        }

        // The ad is requested on every onCreate, and flAd must exist in layout_exit_dialog for the
        // container to hold it.
        if (isShowAd) {
            AdController.Builder(AdTag.AD_33001)
                .showOnLoad()
                .container(AdContainer().apply {
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                })
                .build()
                .show(activity)
        }
    }
}
