/*
 * Centered popup without a shadow background that shows an optional message and runs a confirm
 * callback. The constructor is private, so instances come from show, which hands the dialog to a
 * PopupBuilder and displays it. onCreate then binds the inflated content view and wires the
 * confirm button.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import unnamed.PopupBuilder

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val confirmCallback: () -> Unit,
    private val message: String = ""
) :
    BaseCenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            message: String = "",
            confirmCallback: () -> Unit
        ) {
            PopupBuilder.Builder(context)
                .hasShadowBg(false)
                .asCustom(
                    PermissionPreTipsDialog(
                        context,
                        confirmCallback,
                        message
                    )
                )
                .show()
        }
    }

    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun getImplLayoutId() = R.layout.dialog_permission_pre_tips

    override fun onCreate() {
        super.onCreate()
        // binding is lateinit and only assigned here, so it must not be read before onCreate runs.
        binding = DialogPermissionPreTipsBinding.bind(popupContentView)
        binding.apply {
            btnConfirm.setOnClickListener {
                // The callback runs before dismiss, the reverse order of
                // Before2RequestPermissionDialog.
                confirmCallback.invoke()
                dismiss()
            }
            // Keep the layout's default text when no message is given
            if (message.isNotEmpty()) tvMessage.text = message
        }
    }
}
