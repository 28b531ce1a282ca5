/*
 * Bottom popup that offers a set action and tells its listener which way it closed. It reports its
 * showing and each button click through AnalyticsTracker3, using the object, entry and scene from
 * MakeEffectsExtParams. The click handlers only record the choice in action, and onDismiss reads
 * it, so the listener is called after the dismissal rather than from inside the click.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(context: Context, private val params: MakeEffectsExtParams,
                        private val listener: DialogListener) :
    BaseBottomPopupView(context) {

    /**
     * Stays 0 for the close button or any other dismissal, which maps to onClose; only the llSet
     * click sets 1, which maps to onSet.
     */
    private var action = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportClick(StringDecoder.decode(""))
            action = 1
            dismiss()
        }

    }


    override fun onDismiss() {
        super.onDismiss()
        when (action) {
            0 -> listener.onClose()
            1 -> listener.onSet()
        }
    }


    override fun onShow() {
        super.onShow()
        // The show event passes an empty event name and an explicit source, while the click events
        // keep the default source.
        reportClick("",source = StringDecoder.decode(""))
    }
    interface DialogListener {
        fun onSet()

        fun onClose()
    }

    private fun reportClick(eventName: String, pageName: String = StringDecoder.decode(""), source: String = StringDecoder.decode("")) {
        AnalyticsTracker3.trackEvent(StringDecoder.decode(""), AnalyticsTracker3.buildJson(
            tag = StringDecoder.decode(""),
            pageName = pageName,
            eventName = eventName,
            source = source,
            target = params.objectId,
            genderCode = AppSettings.getGender().code,
            entry = params.activityEnter,
            sceneLabel = FunctionSceneHelper.sceneLabel(params.scene)
        ))
    }

}
