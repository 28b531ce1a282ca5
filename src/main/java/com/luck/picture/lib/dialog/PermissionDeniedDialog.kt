/*
 * Presents a centered dialog telling the user a permission was denied, with a message chosen by
 * DetainScene. It hands the user's choice back through a PermissionActionCallback. Callers open it
 * through the companion show method, and each button reports to the callback before it closes the
 * dialog.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import unnamed.PopupBuilder
import unnamed.StringDecoder

public class PermissionDeniedDialog(
    var mContext: Context,
    var scene: DetainScene,
    var callback: PermissionActionCallback
): BaseCenterPopupView(mContext) {

    companion object{
        public fun show(context: Context, scene: DetainScene, callback: PermissionActionCallback) {
            PopupBuilder.Builder(context)
                .setCustomPopup(PermissionDeniedDialog(context, scene, callback))
                .show()
        }

        /**
         * Confirm is reported before dismiss is called, so the caller decides what opening
         * settings means.
         */
        private fun onSettingClick(dialog: PermissionDeniedDialog, it: View) {
            dialog.callback.onConfirm()
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: PermissionDeniedDialog, it: View) {
            dialog.callback.onCancel()
            dialog.dismiss()
        }
    }

    public override fun getImplLayoutId(): Int = R.layout.dialog_permission_denied

    public override fun onCreate() {
        super.onCreate()
        val tvInfo = findViewById<TextView>(R.id.tvInfo)
        // Because its value is assigned, this when must cover every DetainScene value, so a new
        // scene will not compile until it gets a message here.
        val info = when(scene) {
            DetainScene.IMAGE -> StringDecoder.decode("")
            DetainScene.CAMARE -> StringDecoder.decode("")
        }
        tvInfo.text = info

        // 去设置
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            onSettingClick(this, it)
        }

        // 取消
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(this, it)
        }
    }

    /**
     * Each button press triggers only one of these calls. Closing the dialog any other way
     * triggers neither of them.
     */
    interface PermissionActionCallback {
        fun onConfirm()
        fun onCancel()
    }

}
