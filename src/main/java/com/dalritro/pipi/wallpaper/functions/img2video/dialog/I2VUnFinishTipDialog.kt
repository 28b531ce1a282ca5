/*
 * Shows a centered popup that can be closed only with its close button, since init turns off
 * outside taps and the back key. The companion show method builds the popup, attaches the caller's
 * dismiss listener, and displays it. onViewCreated records a show event and wires the button,
 * which records a click event and then dismisses, so the listener runs. Both the show and dismiss
 * animations come from the shared animator factory with the center type.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimatorFactory as AnimatorManager
import unnamed.AnimatorType
import unnamed.EventTracker
import unnamed.StringDecoder

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {
    companion object {

        private fun onDismissClicked(popUp: I2VUnFinishTipDialog, view: View) {

            EventTracker.trackClick(
                StringDecoder.decode(""), StringDecoder.decode("")
            )
            popUp.dismiss()
        }

        /**
         * 显示弹窗
         * @param context Context
         * @param listener 监听
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            val popUp = I2VUnFinishTipDialog(context)
            // The listener is attached before showing, so it is already in place when the close
            // button dismisses the popup.
            popUp.setOnDismissListener(listener)
            popUp.showPopupWindow()
        }
    }

    init {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        EventTracker.trackShow(
            StringDecoder.decode(""), StringDecoder.decode("")
        )

        // Binds to the view inflated from the layout set in init, which is where btnClose comes
        // from.
        val vb = DialogI2vUnfinishTipBinding.bind(view)

        vb.btnClose.setOnClickListener {
            onDismissClicked(this, it)
        }

    }

    /**
     * The offset and screen height are ignored, and the same centered show animation is always
     * used.
     */
    override fun onCreateShowAnimator(
        translationY: Int,
        screenHeight: Int
    ): Animator {
        return AnimatorManager.create()
            .withType(AnimatorType.CENTER)
            .buildShowAnimator()
    }

    override fun onCreateDismissAnimator(): Animator {

        return AnimatorManager.create()
            .withType(AnimatorType.CENTER)
            .buildDismissAnimator()
    }
}
