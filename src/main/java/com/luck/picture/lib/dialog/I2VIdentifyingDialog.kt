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
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_identifying)
    }

    override fun 垜曓垜曓嚫渆渆垜(
        translationWidth: Int,
        translationHeight: Int,
    ): Animator{
        return AnimatorFactory.create()
            .withType(AnimatorType.CENTER)
            .buildShowAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimatorFactory.create()
            .withType(AnimatorType.CENTER)
            .buildDismissAnimator()
    }

    companion object{
        fun show(context: Context, listener: BasePopupWindow.垜渆垜嚫? = null){
            val dialog = I2VIdentifyingDialog(context)
            listener?.let { dialog.曓曓垜垜曓(it) }
            dialog.垜曓嚫渆渆渆渆()
        }
    }
}
