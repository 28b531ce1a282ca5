/*
 * Shows a centered confirmation popup that asks the user to accept the membership and auto-renewal
 * agreements before paying. Tapping agree logs an analytics event, closes the popup and then runs
 * the caller's agreeCallback. Tapping cancel logs its own event and closes without ever calling
 * it. Each agreement link builds a payload around a URL from AppSettings and passes it to
 * PushIntentHelper with the popup's context. The companion's show builds the popup through
 * PopupBuilder, so callers supply only an activity and the callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.PopupBuilder
import unnamed.PushIntentHelper
import unnamed.StringDecoder

class MakeSureAgree4PayDialog(context: Context, var agreeCallback: () -> Unit) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }


    /**
     * Leaves 64dp of total horizontal margin. For example, a 1080px-wide screen at density 3 gives
     * 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
    }

    override fun onShow() {
        super.onShow()
        // Runs each time the popup appears, so every display records one exposure event.
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(objectId = StringDecoder.decode(""), page = StringDecoder.decode(""), subType = StringDecoder.decode("")))
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        bindClicks()
    }

    private fun initViews() {

    }

    private fun bindClicks() {
        //取消
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
                objectId = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                type = StringDecoder.decode(""),
                subType = StringDecoder.decode("")))
            // Cancel only dismisses, so agreeCallback is not invoked on this path.
            dismiss()
        }
        //同意
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
                objectId = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                type = StringDecoder.decode(""),
                subType = StringDecoder.decode("")))
            // Dismissal is requested before the callback runs, so whatever the callback starts
            // follows a popup that is already closing.
            dismiss()
            agreeCallback()
        }
        //会员服务协议
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val paramValue = StringDecoder.decode("")
            // The payload is assembled by string concatenation around this URL and paramValue. A
            // null-safe result therefore depends on what getLocalizedHelpUrl returns.
            val url =  AppSettings.getLocalizedHelpUrl()
            PushIntentHelper.dispatchPayload(context, StringDecoder.decode("")+url+StringDecoder.decode("")+paramValue+StringDecoder.decode(""))
        }
        //自动续费协议
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val paramValue = StringDecoder.decode("")
            val url = AppSettings.getLocalizedPolicyUrl()
            // Same payload shape as the membership link, but built around the policy URL.
            PushIntentHelper.dispatchPayload(context, StringDecoder.decode("")+url+StringDecoder.decode("")+paramValue+StringDecoder.decode(""))
        }
    }

    companion object MakeSureAgreeDialogLauncher{
        /**
         * Callers never construct the popup directly. Wrapping it via asCustom lets PopupBuilder
         * manage showing it on the given activity.
         */
        fun show(activity: Activity, agreeCallback: () -> Unit){
            PopupBuilder
                    .Builder(activity)
                    .asCustom(MakeSureAgree4PayDialog(activity, agreeCallback))
                    .show()
        }
    }
}
