/*
 * Shows a centered popup after a save and logs analytics for what the user does in it. The
 * companion show() builds and displays it. onCreate wires a dismiss button, three share icons and
 * an ad slot. onShow logs an event each time the popup appears. eventHelper supplies the source
 * page and scene to every event, and the age id to the share and show events; a null fromPage is
 * sent as an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AnalyticsTracker3
import unnamed.PopupBuilder
import unnamed.StringDecoder

class SaveSuccessDialog(
    private val mContext: Context,
    var eventHelper: SaveSuccessEventHelper
) : BaseCenterPopupView(mContext) {

    companion object {
        fun show(context: Context, eventHelper: SaveSuccessEventHelper) {
            // Each call wraps a new dialog instance and shows it immediately.
            val dialog = PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context, eventHelper))
            dialog.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        // Logs the event first, then closes the popup.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    actionType = StringDecoder.decode(""),
                    actionResult = StringDecoder.decode(""),
                    memo = StringDecoder.decode(""),
                    errorDetail = StringDecoder.decode(""),
                    fromPage = eventHelper.fromPage?.info ?: "",
                    scene = eventHelper.unlockScene
                )
            )
            dismiss()
        }

        // The three share icons differ only in the AppInfo passed to openApp.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }

        // The ad needs an Activity. With any other view context, onCreate returns here: the
        // buttons still work, but no ad is loaded.
        val mActivity = context as? Activity ?: return

        // The controller is built with the flAd frame as its container and is then started with
        // the activity.
        val loader = AdController.Builder(AdTag.AD_33005)
            .showOnLoad()
            .container(
                AdContainer().apply {
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
        loader.show(mActivity)
    }

    /**
     * Adds the target app's name and the age id to the event, then opens the app using the
     * constructor's mContext rather than the view's context.
     */
    private fun openApp(info: AppLinkHelper.AppInfo) {
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                actionType = StringDecoder.decode(""),
                actionResult = StringDecoder.decode(""),
                memo = StringDecoder.decode(""),
                errorDetail = StringDecoder.decode(""),
                fromPage = eventHelper.fromPage?.info ?: "",
                scene = eventHelper.unlockScene,
                ageId = eventHelper.ageId,
                target = info.appName
            )
        )
        AppLinkHelper.openApp(mContext, info)
    }

    /**
     * Runs after the base class shows the popup, so the event is logged once per display. Here
     * memo is a literal empty string.
     */
    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                actionType = StringDecoder.decode(""),
                actionResult = StringDecoder.decode(""),
                memo = "",
                errorDetail = StringDecoder.decode(""),
                fromPage = eventHelper.fromPage?.info ?: "",
                scene = eventHelper.unlockScene,
                ageId = eventHelper.ageId
            )
        )
    }
}
