/*
 * Shows a centered popup confirming a finished payment for the given PayFlow and logs an analytics
 * event when it appears. Tapping the finish button or the close icon logs its own event and then
 * dismisses the popup. onDismiss then notifies the callback. Order number, request code, bean and
 * product details are read from payTask each time an event is built, so they reflect its state at
 * that moment.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.PayFlow
import unnamed.StringDecoder

/**
 * The host activity is taken from payTask, so the PayFlow must already hold its activity when this
 * dialog is constructed.
 */
class PaySuccessfulDialog(var payTask: PayFlow, var callback: Callback2) : BaseCenterPopupView(payTask.activity) {

    interface Callback2 {
        fun close()
    }

    override fun onDismiss() {
        // The base class handles its own dismissal first, and only then is callback.close invoked.
        super.onDismiss()
        callback.close()
    }

    /**
     * Caps the width at screen width minus 64dp. For example, a 1080px screen at density 3 gives
     * 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onShow() {
        super.onShow()
        // The bean fields and goods name are nullable, so each falls back through the elvis
        // operator and the event is still built when no bean is attached.
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                gender = AppSettings.gender.code,
                execId = payTask.bean?.execId ?: "",
                vipScene = payTask.orderNo,
                payType = payTask.payType.des,
                extName = payTask.bean?.extName ?: "",
                goodsName = payTask.product.showGoodsName ?: "",
                requestCode = payTask.requestCode
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    override fun onCreate() {
        super.onCreate()

        popupContentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            // The event is logged before dismiss, while the popup is still showing. Dismiss then
            // leads to onDismiss and the callback.
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    vipScene = payTask.orderNo,
                    extName = payTask.bean?.extName ?: "",
                    requestCode = payTask.requestCode
                )
            )
            dismiss()
        }

        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Logs the same order fields as the finish button and differs only in the decoded
            // arguments. It then dismisses the popup in the same way.
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    vipScene = payTask.orderNo,
                    extName = payTask.bean?.extName ?: "",
                    requestCode = payTask.requestCode
                )
            )
            dismiss()
        }
    }

}
