/*
 * Shows a full-screen guide over a material's thumbnail with an animated finger, and sends
 * analytics events tagged with the material's id, name and face type. Tapping the preview logs a
 * click, marks closeState, dismisses and then calls PreviewCallback.onConfirm. Tapping elsewhere
 * on the root view only dismisses. onShow logs the display and sets a shared-preferences flag
 * through the companion, and onDismiss logs a close only when the preview was not tapped.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.StringDecoder

class HomeListGuideDialog(
    mContext: Context,
    var bean: MaterialBean,
    private val callback: PreviewCallback
) : BaseFullScreenPopupView(mContext) {

    // Becomes 1 once the preview is tapped, so dismissing does not report a plain close
    var closeState = 0

    override fun getImplLayoutId() = R.layout.dialog_home_list_guide

    override fun onCreate() {
        super.onCreate()

        // Subtracts DensityUtils.dp(40, context) from the screen width and halves it. For example,
        // a 1080 screen and a value of 120 gives (1080 - 120) / 2 = 480.
        val width = (ScreenUtils.getScreenWidth() - DensityUtils.dp(40, context)) / 2

        // The params are assigned back to the view because changing the width field alone does not
        // make the view lay out again.
        val cardLayoutParams = findViewById<CardView>(R.id.cdView).layoutParams
        cardLayoutParams.width = width
        findViewById<CardView>(R.id.cdView).layoutParams = cardLayoutParams

        val thumbUrl = bean.thumbUrl

        // The preview takes the same width as the card.
        val imgPreViewLayoutParams = findViewById<ImageView>(R.id.imgPreView).layoutParams
        imgPreViewLayoutParams.width = width
        findViewById<ImageView>(R.id.imgPreView).layoutParams = imgPreViewLayoutParams
        // A null thumbUrl is passed as an empty string, and the same placeholder resource is given
        // for both image arguments.
        ImageLoader.load(
            findViewById<ImageView>(R.id.imgPreView),
            thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        // The finger animation is loaded and started once, when the popup is created.
        val fingerAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(fingerAnimation)

        findViewById<ImageView>(R.id.imgPreView)
            .setOnClickListener {
                AnalyticsTracker3.trackEvent(
                    StringDecoder.decode(""),
                    AnalyticsTracker3.buildJson(
                        StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode(""),
                        dataMaterialId = bean.materialId.toString(),
                        dataName = bean.name.toString(),
                        dataFaceType = bean.faceType
                    )
                )
                // closeState is set before dismiss() so onDismiss skips the close event. onConfirm
                // is called only after dismiss() has been requested.
                closeState = 1
                dismiss()
                callback.onConfirm()
            }

        // Taps on vRoot that the preview does not handle close the popup without confirming, which
        // keeps closeState at 0.
        findViewById<View>(R.id.vRoot)
            .setOnClickListener {
                dismiss()
            }

    }

    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dataAction = StringDecoder.decode(""),
                dataMaterialId = bean.materialId.toString(),
                dataName = bean.name.toString(),
                dataFaceType = bean.faceType
            )
        )
        // The guide is marked as seen when it is shown, so a dismissal without a tap still counts.
        HomeListGuideHelper.markShown()
    }

    override fun onDismiss() {
        super.onDismiss()
        // closeState is 0 only when the popup closed through vRoot or another path than the
        // preview tap.
        if (closeState == 0) {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode(""),
                    dataMaterialId = bean.materialId.toString(),
                    dataName = bean.name.toString(),
                    dataFaceType = bean.faceType
                )
            )
        }
    }

    /**
     * Declared as a fun interface so that a caller can pass a lambda as the callback.
     */
    fun interface PreviewCallback {
        fun onConfirm()
    }

    companion object HomeListGuideHelper {

        private val prefKey = StringDecoder.decode("")

        fun isShown(): Boolean {
            // Returns false until markShown has written the key.
            return SPUtils.getInstance().getBoolean(prefKey, false)
        }

        fun markShown() {
            SPUtils.getInstance().put(prefKey, true)
        }
    }
}
