/*
 * A full-width centered gift popup with two exits: the close icon and the llSet row. Each exit
 * sends an analytics event built from MakeEffectsExtParams and the stored gender, then dismisses.
 * The action field records which exit was used, and onDismiss turns it into either close or
 * onConfirm. Any dismissal other than through llSet leaves action at 0 and calls close.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: GiftCallback
) :
    BaseCenterPopupView(context) {

    // 0: closed, 1: confirmed; decides which callback runs on dismiss
    private var action = 0

    /**
     * Exactly one of these methods runs per dismissal, chosen by action.
     */
    interface GiftCallback {
        fun close()
        fun onConfirm()
    }

    /**
     * Returning the screen width lets the popup span the whole screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    /**
     * type is sent as the status; title and behavior fall back to fixed decoded labels.
     */
    private fun sendEvent(
        type: String,
        title: String = StringDecoder.decode(""),
        behavior: String = StringDecoder.decode("")
    ) {

        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker.buildEventParams(
                pageName = StringDecoder.decode(""),
                title = title,
                status = type,
                behavior = behavior,
                objectId = params.objectId,
                sex = AppSettings.getGender().code,
                objectClassify = params.activityEnter,
                activityEnter = FunctionSceneHelper.getSceneValue(params.scene)
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the values 0 and 1 are ever assigned, so another value would call neither callback.
        when (action) {
            0 -> {
                callback.close()
            }

            1 -> {
                callback.onConfirm()
            }
        }

    }

    override fun onShow() {
        super.onShow()
        sendEvent("", behavior = StringDecoder.decode(""))

    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            sendEvent(StringDecoder.decode(""))
            dismiss()
        }


        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            sendEvent(StringDecoder.decode(""))
            // action must be set before dismiss so that onDismiss sees 1 and calls onConfirm
            // instead of close.
            action = 1
            dismiss()
        }

    }

}
