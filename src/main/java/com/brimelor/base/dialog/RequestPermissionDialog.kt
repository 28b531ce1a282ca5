/*
 * Centered confirm/cancel popup for a permission prompt whose outcome is delivered only when the
 * popup dismisses. Both buttons just dismiss, but the confirm button first sets confirmed, and
 * onDismiss reads that flag to call either onConfirm or onCancel on the Callback2. Instances are
 * created only through show, which passes them to PopupBuilder.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PopupBuilder

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: RequestPermissionDialog.Callback2
): BaseCenterPopupView(context) {

    // Set by the confirm button; decides which callback runs on dismiss
    private var confirmed = false

    companion object {

        fun show(
            context: Context,
            title: String,
            info: String,
            callback: RequestPermissionDialog.Callback2
        ) {

            PopupBuilder.Builder(context)
                .asCustom(
                    RequestPermissionDialog(
                        context,
                        title,
                        info,
                        callback
                    )
                )
                .show()
        }
    }

    /**
     * Any dismissal without a prior tvSet tap, tvCancel included, reports onCancel, so each
     * dismissal triggers exactly one callback.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    interface Callback2 {
        fun onConfirm()
        fun onCancel()
    }

    override fun getImplLayoutId(): Int = R.layout.layout_permission_dialog

    /**
     * Width cap is screen width minus 64dp, e.g. 1080px at 3x density gives 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The flag must be set before dismiss so onDismiss sees it and calls onConfirm.
            confirmed = true
            dismiss()
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
