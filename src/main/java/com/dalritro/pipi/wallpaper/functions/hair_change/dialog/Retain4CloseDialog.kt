/*
 * A centred popup that asks the user whether to stay or leave, and reports the choice to the
 * caller. The message shows the recommended item's ext name. Each button logs an analytics event
 * and then dismisses. onShow logs its own event each time the popup appears. onDismiss reads the
 * retainClicked flag, which only the retain button sets, and calls exactly one RetainCallback
 * method.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import kotlinx.android.synthetic.main.dialog_retain_for_close.*

import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.StringDecoder

/**
 * params supplies both the message text and every analytics field; callback is a var, so it can be
 * swapped at any time before dismissal.
 */
class Retain4CloseDialog(activity: Activity, private val params: ParamsBean, var callback: RetainCallback) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    /**
     * Starts false, so any dismissal that does not come from the retain button ends in
     * callback.close().
     */
    private var retainClicked = false

    override fun onCreate() {
        super.onCreate()
        // The message is built from recommendTony, not tony, placed between two decoded fragments.
        val s = StringDecoder.decode("") + params.recommendTony.getExtName() + StringDecoder.decode("")
        tvMessage.text = s
        tvExit.setOnClickListener {
            // When hairResultBean is null, PRODUCT_ID and TONY_NAME are sent as empty strings
            // rather than omitted.
            AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            SHARE_TYPE_REMARK = StringDecoder.decode(""),
                            INTENT_NAME = params.tony.getExtName(),
                            STYLE_CODE = AppSettings.getGender().code,
                            PAGE_NAME = params.fromPageTag.info,
                            PRODUCT_ID = params.tony.hairResultBean?.materialId
                                    ?: "",
                            TONY_NAME = params.tony.hairResultBean?.name ?: "",
                            TONYSTYLE_CODE = params.gender.toString(),
                            UNLOCK_TONY = params.unLockTony
                    )
            )
            // The flag is left false here, so onDismiss reports close().
            dismiss()
        }
        tvRetain.setOnClickListener {
            // The payload matches the exit event field for field; only the decoded arguments set
            // the two apart.
            AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                            StringDecoder.decode("")
                            , StringDecoder.decode("")
                            , StringDecoder.decode("")
                            , SHARE_TYPE_REMARK = StringDecoder.decode("")
                            , INTENT_NAME = params.tony.getExtName()
                            , STYLE_CODE = AppSettings.getGender().code
                            , PAGE_NAME = params.fromPageTag.info
                            , PRODUCT_ID = params.tony.hairResultBean?.materialId
                            ?: ""
                            , TONY_NAME = params.tony.hairResultBean?.name ?: ""
                            , TONYSTYLE_CODE = params.gender.toString()
                            , UNLOCK_TONY = params.unLockTony
                    )
            )
            // Set before dismiss() so the onDismiss branch sees it and calls onRetain().
            retainClicked = true
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Unlike the click events, buildJson gets two positional arguments here, not three.
        AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        SHARE_TYPE_REMARK = StringDecoder.decode(""),
                        INTENT_NAME = params.tony.getExtName(),
                        STYLE_CODE = AppSettings.getGender().code,
                        PAGE_NAME = params.fromPageTag.info,
                        PRODUCT_ID = params.tony.hairResultBean?.materialId
                                ?: "",
                        TONY_NAME = params.tony.hairResultBean?.name ?: "",
                        TONYSTYLE_CODE = params.gender.toString(),
                        UNLOCK_TONY = params.unLockTony
                )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Exactly one callback runs per dismissal, chosen only by the flag.
        if (retainClicked) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    interface RetainCallback {
        fun onRetain()
        fun close()
    }

    @Keep
    data class ParamsBean(var tony: HairChangeBean, var isFree: Boolean, var fromPageTag: PageTag, var gender: Int, var unLockTony: String, var recommendTony: HairChangeBean)
}
