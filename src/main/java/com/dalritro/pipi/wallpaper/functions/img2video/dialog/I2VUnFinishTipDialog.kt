package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimatorManager
import unnamed.AnimatorType
import unnamed.EventTracker
import unnamed.StringDecoder

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {
    companion object {

        private fun onDismissClicked(popUp: I2VUnFinishTipDialog, view: View) {

            EventTracker.trackClick(
                StringDecoder.decode(""), StringDecoder.decode("")
            )
            popUp.渆垜嚫曓嚫()
        }

        /**
         * 显示弹窗
         * @param context Context
         * @param listener 监听
         */
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val popUp = I2VUnFinishTipDialog(context)
            popUp.曓曓垜垜曓(listener)
            popUp.垜曓嚫渆渆渆渆()
        }
    }

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(view: View) {
        super.垜嚫曓渆渆(view)

        EventTracker.trackShow(
            StringDecoder.decode(""), StringDecoder.decode("")
        )

        val vb = DialogI2vUnfinishTipBinding.bind(view)

        vb.btnClose.setOnClickListener {
            onDismissClicked(this, it)
        }

    }

    override fun 垜曓垜曓嚫渆渆垜(
        translationY: Int,
        screenHeight: Int
    ): Animator {
        return AnimatorManager.create()
            .withType(AnimatorType.CENTER)
            .toShow()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {

        return AnimatorManager.create()
            .withType(AnimatorType.CENTER)
            .toDismiss()
    }
}
