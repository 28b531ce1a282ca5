/*
 * A centred popup whose single enable button dismisses it and then invokes the optional
 * enableCallback; with no callback the button only closes it.
 */
package com.brabevia.show.main.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.brabevia.show.R
import com.brabevia.show.databinding.YuedongDialogModeYouthEnableBinding
import razerdp.basepopup.BasePopupWindow

class YueDongModeYouthEnableDialog(
    context: Context,
    val enableCallback: (() -> Unit)? = null
) : BasePopupWindow(context) {

    val binding: YuedongDialogModeYouthEnableBinding = YuedongDialogModeYouthEnableBinding.bind(createPopupById(R.layout.yuedong_dialog_mode_youth_enable))

    init {
        popupGravity = Gravity.CENTER
        setContentView(binding.root)
        setOutSideTouchable(true)
    }


    override fun onViewCreated(view: View) {
        binding.tvBtnEnable.setOnClickListener {
            dismiss()
            // Dismiss is called first, so the callback runs after the popup has begun closing; a
            // null callback is skipped.
            enableCallback?.invoke()
        }
    }
}
