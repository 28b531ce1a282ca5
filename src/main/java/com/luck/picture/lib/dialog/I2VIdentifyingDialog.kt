/*
 * Centered popup shown while an image is being identified, opening and closing with center
 * animations. Outside taps and the back key cannot close it, so the caller has to dismiss it.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity

import com.luck.picture.lib.R

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimatorFactory
import unnamed.AnimatorType

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }

    override fun onCreateShowAnimator(
        translationWidth: Int,
        translationHeight: Int,
    ): Animator{
        return AnimatorFactory.create()
            .withType(AnimatorType.CENTER)
            .buildShowAnimator()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimatorFactory.create()
            .withType(AnimatorType.CENTER)
            .buildDismissAnimator()
    }

    companion object{
        /**
         * Builds a new popup on each call and shows it at once; a null listener leaves no dismiss
         * hook.
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener? = null){
            val dialog = I2VIdentifyingDialog(context)
            listener?.let { dialog.setOnDismissListener(it) }
            dialog.showPopupWindow()
        }
    }
}
