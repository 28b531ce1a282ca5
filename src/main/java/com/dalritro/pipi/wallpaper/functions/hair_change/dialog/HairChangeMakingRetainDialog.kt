/*
 * A centered popup with exit and retain buttons that records an analytics event when shown and on
 * each button press, each built from the ParamsBean fields and the app's current gender setting.
 * Exit reports true to the callback and closes the popup; retain only closes it. The companion
 * keeps a weak reference to the most recently shown dialog so outside code can close it through
 * dismiss(), and onDismiss clears that reference.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.Callback3
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: Callback3<Boolean>
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_making_retain
    override fun onCreate() {
        super.onCreate()

        // The exit event carries the face shape. The callback runs before dismiss(), so the caller
        // is told of the choice before onDismiss clears the shared reference.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            AnalyticsTracker3.track(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    faceShape = paramsBean.faceShape.toString(),
                    extGender = AppSettings.gender.code,
                    pageCode = paramsBean.fromPageTag.info
                )
            )

            callback.call(true)
            dismiss()
        }

        // Retain never calls the callback, so the caller hears only about exits, never about
        // staying.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {

            AnalyticsTracker3.track(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    extGender = AppSettings.gender.code,
                    pageCode = paramsBean.fromPageTag.info,
                    extPrice = paramsBean.gender.toString()
                )
            )

            dismiss()
        }
    }

    /**
     * Logs an event every time the popup appears; isFree picks which of two decoded labels goes
     * into the record.
     */
    override fun onShow() {
        super.onShow()

        AnalyticsTracker3.track(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if(paramsBean.isFree)"" else ""),
                AppSettings.gender.code,
                pageCode = paramsBean.fromPageTag.info,
                faceShape = paramsBean.faceShape.toString(),
                extPrice = paramsBean.gender.toString()
            )
        )
    }

    /**
     * Clearing here keeps companion dismiss() from reaching a dialog that has already closed,
     * whichever way it closed.
     */
    override fun onDismiss() {
        super.onDismiss()
        instance = null
    }

    companion object {
        // Dialog currently shown, so it can be closed from outside
        private var instance: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(
            context: Context,
            bean: HairChangeMakingLoading.ParamsBean,
            callback: Callback3<Boolean>
        ) {

            val dialog = HairChangeMakingRetainDialog(context, bean, callback)

            // Overwrites any earlier reference, so a dialog shown before this one can no longer be
            // closed through dismiss().
            instance = WeakReference(dialog)

            PopupBuilder.Builder(context).asCustom(dialog).show()
        }

        /**
         * If nothing was shown or the dialog has been collected, get() returns null and nothing is
         * dismissed; the reference is cleared in every case.
         */
        fun dismiss() {
            instance?.run {
                get()?.dismiss()
            }
            instance = null
        }
    }
}
