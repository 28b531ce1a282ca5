/*
 * Shows a centred popup after a successful gallery save. Its layout is dialog_save_success. On
 * creation it binds the close and three share buttons, then loads an ad into the flAd frame. Each
 * share icon passes a different AppLinkHelper.AppInfo to AppLinkHelper.openApp. The companion show
 * wraps a new instance in PopupBuilder.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdController
import unnamed.PopupBuilder

class SaveSuccessDialog(private var mContext: Context) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Both steps look up views, so they run after super.onCreate has inflated the layout.
     */
    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

    private fun loadAd() {
        // The ad is skipped when the view's context is not an Activity; otherwise AD_33005 is
        // built with showOnLoad and the flAd frame as its container, then shown for that activity.
        val activity = this@SaveSuccessDialog.context as? Activity ?: return
        val adController = AdController.Builder(AdTag.AD_33005).showOnLoad()
            .container(AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
        adController.show(activity)
    }

    private fun bindClickListeners() {
        // tvKnow only dismisses the popup.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }

        findViewById<ImageView>(R.id.ivWxShared)
            .setOnClickListener { openApp(AppLinkHelper.AppInfo.Wechat) }
        findViewById<ImageView>(R.id.ivDyShared)
            .setOnClickListener { openApp(AppLinkHelper.AppInfo.DouYin) }
        findViewById<ImageView>(R.id.ivKsShared)
            .setOnClickListener { openApp(AppLinkHelper.AppInfo.KS) }
    }

    /**
     * Uses the constructor context, while loadAd uses the view's own context.
     */
    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(mContext, appInfo)
    }

    companion object {
        /**
         * Each call builds a fresh dialog instance.
         */
        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .setCustomView(SaveSuccessDialog(context))
                .show()
        }
    }
}
