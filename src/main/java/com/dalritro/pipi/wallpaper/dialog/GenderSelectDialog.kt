/*
 * Shows a bottom popup where the user picks boy or girl, saves the pick through AppSettings, and
 * sends analytics events as it opens, on each pick and on a plain close. A click handler updates
 * the two images, saves the gender, sets clickState and dismisses. onDismiss reads clickState to
 * decide whether to log a close, then always calls closeCallback. The companion builds and shows
 * the popup and keeps a shared-preferences flag that onShow sets.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * closeCallback is invoked from onDismiss, so it follows a pick and the close button alike.
 */
class GenderSelectDialog(
    mContext: Activity,
    var closeCallback: () -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * Starts as UNKNOWN and is replaced only inside a click handler, just before the value is
     * saved.
     */
    private var gender = GenderEnum.UNKNOWN

    // Becomes 1 once a gender is picked, so dismissing does not report a plain close
    private var clickState = 0

    override fun getImplLayoutId() = R.layout.dialog_gender_select

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgBoy)
            .setOnClickListener {
                // dataState is 0 here and 1 in the girl handler, which tells the two picks apart
                // in the event payload.
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , dataState = 0
                    )
                )
                findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
                findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
                gender = GenderEnum.BOY
                AppSettings.setGender(gender)
                // Must be set before dismiss() so that onDismiss sees the pick.
                clickState = 1
                dismiss()
            }

        findViewById<ImageView>(R.id.imgGirl)
            .setOnClickListener {
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , dataState = 1
                    )
                )
                findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
                findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
                gender = GenderEnum.GIRL
                AppSettings.setGender(gender)
                clickState = 1
                dismiss()
            }

        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                // Leaves clickState at 0, so onDismiss logs the close event and no gender is
                // saved.
                dismiss()
            }

    }

    override fun onShow() {
        super.onShow()
        // The flag is written on show, not on pick, so isShown() becomes true even if the user
        // closes without choosing.
        GenderSelectHelper.saveShownFlag()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode("")
                , StringDecoder.decode("")
                , dataAction = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (clickState == 0) {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                )
            )
        }
        val resetGender = GenderEnum.UNKNOWN
        // Runs after the close-event check on every dismissal.
        closeCallback()
    }

    companion object GenderSelectHelper {
        private val prefKey = StringDecoder.decode("")

        fun show(activity: Activity, closeCallback: () -> Unit) {
            // Builds a new dialog instance on each call; nothing here stops a second popup if one
            // is already open.
            PopupBuilder.Builder(activity)
                .asCustom(GenderSelectDialog(activity, closeCallback))
                .show()
        }

        fun isShown(): Boolean {
            // Returns false when the key has never been written.
            return SPUtils.getInstance().getBoolean(prefKey, false)
        }

        private fun saveShownFlag() {
            SPUtils.getInstance().put(prefKey, true)
        }
    }

}
