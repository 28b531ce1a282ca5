/*
 * A centred popup offering to enable youth mode: the close button only dismisses it, while the
 * enable button runs the caller's enableCallback and then dismisses.
 */
package com.brabevia.show.main.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongDialogModeYouthBinding
import razerdp.basepopup.BasePopupWindow

class YueDongModeYouthDialog(
    context: Context,
    private val enableCallback: () -> Unit,
) : BasePopupWindow(context) {
    val binding: YuedongDialogModeYouthBinding =
        YuedongDialogModeYouthBinding.bind(createPopupById(R.layout.yuedong_dialog_mode_youth))

    init {
        popupGravity = Gravity.CENTER
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View) {
        binding.ivBtnClose.setOnClickListener {
            dismiss()
        }
        binding.tvBtnEnable.setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            enableCallback()
            dismiss()
        }
    }
}
