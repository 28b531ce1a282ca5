/*
 * A full-screen hint popup that only reports analytics and closes. The companion show builds a new
 * instance and displays it through PopupBuilder. onShow logs an impression, and onCreate wires two
 * controls. Both controls log a click event and dismiss, with no other effect. Events are sent
 * straight to AnalyticsTracker3, not through a shared helper.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker3
import unnamed.PopupBuilder
import unnamed.StringDecoder

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Each call constructs a separate dialog instance and hands it to PopupBuilder for
         * display.
         */
        fun show(activity: Activity) {
            PopupBuilder.Builder(activity)
                .asCustom(FreeCountHintDialog(activity))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_count_hint
    }

    override fun onShow() {
        super.onShow()
        // The impression passes no action field, which is what sets it apart from the two click
        // events below.
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                position = StringDecoder.decode(""),
                card = StringDecoder.decode(""),
                page = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    position = StringDecoder.decode(""),
                    card = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    page = StringDecoder.decode("")
                )
            )
            dismiss()
        }

        // The confirm area is a ConstraintLayout used as a button, and like close it only logs and
        // dismisses.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    position = StringDecoder.decode(""),
                    card = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    page = StringDecoder.decode("")
                )
            )
            dismiss()
        }
    }

}
