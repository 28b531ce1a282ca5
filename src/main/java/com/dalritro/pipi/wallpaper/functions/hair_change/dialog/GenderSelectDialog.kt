/*
 * Bottom popup in the hair-change feature that asks the user to pick a gender. The companion
 * show() builds it through PopupBuilder, so touching outside does not close it and no shadow is
 * drawn. Click listeners are attached in onShow, and a tap sends BOY or GIRL to the callback and
 * then dismisses the popup. Creation, each choice and back presses each log an analytics event
 * through trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view.*
import unnamed.AnalyticsTracker3
import unnamed.Callback3
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: Callback3<GenderEnum>
) : BaseBottomPopupView(context) {

    companion object {
        fun show(
            context: Context,
            callback: Callback3<GenderEnum>
        ) {
            // destroyOnDismiss(false) keeps the view after dismiss, but every show call still
            // builds a new dialog instance.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .destroyOnDismiss(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    override fun onCreate() {
        super.onCreate()
        trackEvent("",StringDecoder.decode(""))
    }

    override fun onShow() {
        super.onShow()
        ivMan.setOnClickListener { onBoyClick() }
        ivWoman.setOnClickListener { onGirlClick() }
    }

    /**
     * 点击男孩
     */
    private fun onBoyClick() {
        trackEvent(StringDecoder.decode(""),StringDecoder.decode(""))
        callback.call(GenderEnum.BOY)
        dismiss()
    }

    /**
     * 点击女孩
     */
    private fun onGirlClick() {
        trackEvent(StringDecoder.decode(""),StringDecoder.decode(""))
        callback.call(GenderEnum.GIRL)
        dismiss()
    }

    override fun onBackPressed(): Boolean {
        trackEvent(StringDecoder.decode(""),StringDecoder.decode(""))
        // When the context is an Activity, back finishes that whole page and consumes the event;
        // otherwise the base popup's handling decides.
        return if (context is Activity) {
            // 在Activity中展示时，返回键直接关闭页面
            (context as Activity).finish()
            true
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Sends element and event inside a JSON payload built with two fixed decoded fields.
     */
    private fun trackEvent(element: String,event: String) = AnalyticsTracker3.trackEvent(
        StringDecoder.decode(""),
        AnalyticsTracker3.buildJson(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            element,
            event
        )
    )
}
