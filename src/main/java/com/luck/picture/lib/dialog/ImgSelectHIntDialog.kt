/*
 * Shows a centered hint popup for a given FunctionScene. It sends an analytics event when it
 * appears and another when it closes, and it stores a preference flag when it closes. Its only
 * button just dismisses the popup, so the flag write and the closing event come from the dismiss
 * path.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.AnalyticsTracker
import unnamed.FunctionSceneHelper
import unnamed.PreferenceStore
import unnamed.StringDecoder

public class ImgSelectHIntDialog(
    private var mContext: Context,
    val scene: FunctionScene,
) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * Key under which onDismiss stores true; it is computed once, on first use of the
         * companion.
         */
        val hintKey = StringDecoder.decode("")

        /**
         * Dismissing here runs onDismiss, which writes the flag and sends the closing event.
         */
        private fun onSureClick(dialog: ImgSelectHIntDialog, it: View) {
            dialog.dismiss()
        }

        // Reads the stored flag, defaulting to false
        public fun hasPermission(context: Context): Boolean {
            return PreferenceStore.getFlag(context, StringDecoder.decode(""), false)
        }
    }

    public override fun getImplLayoutId(): Int = R.layout.dialog_img_select_hint

    public override fun onShow() {
        super.onShow()
        // Scene label and dual-face code are read from scene each time, so both events carry the
        // scene the dialog was built with.
        AnalyticsTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            FunctionSceneHelper.sceneLabel(scene),
            "",
            FunctionSceneHelper.dualFaceCode(scene),
        )
    }

    public override fun onDismiss() {
        super.onDismiss()
        // Remember that the hint has been shown
        PreferenceStore.setFlag(mContext, hintKey, true)
        AnalyticsTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            FunctionSceneHelper.sceneLabel(scene),
            "",
            FunctionSceneHelper.dualFaceCode(scene),
        )
    }

    public override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onSureClick(this, it)
        }

    }

}
