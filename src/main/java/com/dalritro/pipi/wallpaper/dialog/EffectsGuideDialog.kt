/*
 * A full-screen guide popup that plays a finger animation and offers a button to use the given
 * material. Tapping the button sets closeState to 1, dismisses, and then hands bean to the
 * callback. Tapping the root only dismisses. onDismiss sends a cancel event only while closeState
 * is still 0, so a selection is not also counted as a cancel. onShow sends a show event and stores
 * a flag through GuideStore, which callers can check with isShown.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.StringDecoder

class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val callback: OnMaterialCallback
) : BaseFullScreenPopupView(context) {

    /**
     * 0, 直接取消
     * 1, 选择素材
     */
    var closeState = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onCreate() {
        super.onCreate()
        // The animation is loaded and started each time the view is created.
        val shaker = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_effects_guide_dialog_finger
        )
        findViewById<ImageView>(R.id.imgFinger).startAnimation(shaker)
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    type = StringDecoder.decode(""),
                    contentId = StringDecoder.decode(""),
                    interest = StringDecoder.decode(""),
                    cutType = StringDecoder.decode(""),
                    sourceType = "${bean.materialId}",
                    effectType = "${bean.name}",
                    playType = bean.faceType,
                ),
            )
            // This must be set before dismiss(), because onDismiss reads closeState to decide
            // whether to send the cancel event.
            closeState = 1
            dismiss()
            // The callback runs after dismiss() has been requested, so the guide is already
            // closing when the material is handed on.
            callback.onMaterialSelected(bean)
        }
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Any close other than the set button leaves closeState at 0, including a tap on vRoot, and
     * reports a cancel.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    type = StringDecoder.decode(""),
                    contentId = StringDecoder.decode(""),
                    interest = StringDecoder.decode(""),
                    cutType = StringDecoder.decode(""),
                    sourceType = "${bean.materialId}",
                    effectType = "${bean.name}",
                    playType = bean.faceType,
                ),
            )
        }
    }

    override fun onShow() {
        super.onShow()
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                type = StringDecoder.decode(""),
                contentId = StringDecoder.decode(""),
                cutType = StringDecoder.decode(""),
                sourceType = "${bean.materialId}",
                effectType = "${bean.name}",
                playType = bean.faceType,
            ),
        )
        // The flag is stored when the guide is shown, not when the user chooses, so simply seeing
        // it once counts.
        GuideStore.markShown()
    }

    interface OnMaterialCallback {
        fun onMaterialSelected(material: MaterialBean)
    }

    companion object GuideStore {
	    private val TAG = StringDecoder.decode("")

        /**
         * Whether the guide has already been shown.
         */
        fun isShown(): Boolean =
            SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)

        /**
         * Remembers that the guide has been shown.
         */
        fun markShown() {
            // Writes true under the key that isShown reads with a default of false, so isShown
            // returns true from the first showing onward.
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }
}
