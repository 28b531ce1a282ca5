/*
 * Shows a popup after a failed payment and reports the user's choice back through
 * PayFailedCallback. Both the retain button and the close icon log an analytics event built from
 * the PayFlow, then dismiss. Only the retain button sets retainFlag to 1 first, and onDismiss
 * reads that flag to call either onRetry or close. Any dismissal that leaves the flag at 0
 * therefore ends in close. The popup is attached to payTask.activity.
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

class PayFailedDialog(var payTask: PayFlow, var callback: PayFailedCallback) :
    BaseCenterPopupView(payTask.activity) {

    /**
     * 1挽留 0不挽留
     */
    private var retainFlag = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }


    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Exactly one of the two callbacks fires per dismissal. onRetry fires only when the retain
        // button set the flag beforehand.
        if (1 == retainFlag) callback.onRetry()
        else callback.close()
    }

    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
            objectId = StringDecoder.decode(""),
            page = StringDecoder.decode(""),
            subType = StringDecoder.decode(""),
            content = payTask.payType.des,
            gender = AppSettings.getGender().code,
            resId = payTask.bean?.execId ?: "",
            orderNo = payTask.orderNo,
            fromPage = payTask.product.showGoodsName ?: "",
            extId = payTask.bean?.extName ?: "",
            actionType = payTask.requestCode,
        ))
    }

    override fun onCreate() {
        super.onCreate()
        // Both listeners are looked up on contentView, which is available once super.onCreate has
        // run.
        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener { onRetainClick() }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick() }
    }


    private fun onRetainClick() {
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
            objectId = StringDecoder.decode(""),
            page = StringDecoder.decode(""),
            type = StringDecoder.decode(""),
            subType = StringDecoder.decode(""),
            content = payTask.payType.des,
            gender = AppSettings.getGender().code,
            resId = payTask.bean?.execId ?: "",
            orderNo = payTask.orderNo,
            fromPage = payTask.product.showGoodsName ?: "",
            extId = payTask.bean?.extName ?: "",
            actionType = payTask.requestCode,
        ))
        // The flag must be set before dismiss, because onDismiss reads it to choose between
        // onRetry and close.
        retainFlag = 1
        dismiss()
    }

    private fun onCloseClick() {
        // The close event carries fewer fields than the shown or retain events. It omits content,
        // gender, resId and fromPage.
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
            objectId = StringDecoder.decode(""),
            page = StringDecoder.decode(""),
            type = StringDecoder.decode(""),
            subType = StringDecoder.decode(""),
            orderNo = payTask.orderNo,
            extId = payTask.bean?.extName ?: "",
            actionType = payTask.requestCode,
        ))
        // retainFlag stays 0 here, so this dismissal ends in callback.close().
        dismiss()
    }

    /**
     * Implemented by the caller of the payment flow. onRetry means the user asked to pay again,
     * and close covers every other way the popup goes away.
     */
    interface PayFailedCallback {
        fun close()
        fun onRetry()
    }

}
