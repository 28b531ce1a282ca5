package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.R

import java.util.Locale

import razerdp.basepopup.BasePopupWindow

import unnamed.AnalyticsTracker
import unnamed.AnimatorFactory
import unnamed.AnimatorType
import unnamed.StringDecoder

class I2VInvalidDialog(context: Context, val results: List<Boolean>) : BasePopupWindow(context) {

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {

        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            AnalyticsTracker.trackEvent(
                eventId = StringDecoder.decode(""),
                subEventId = StringDecoder.decode(""),
                params = StringDecoder.decode("")
            )
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }

    override fun 垜嚫曓渆渆(dialogView: View) {
        super.垜嚫曓渆渆(dialogView)

        AnalyticsTracker.trackEvent(
            eventId="",
            subEventId = StringDecoder.decode(""),
            params = StringDecoder.decode("")
        )

        if (results.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        dialogView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        dialogView.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(Locale.CHINA, if (results.first()) passResultFormat else failResultFormat, 1)
        if (results.size < 2) {
            dialogView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        dialogView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        dialogView.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(Locale.CHINA, if (results[1]) passResultFormat else failResultFormat, 2)
    }

    override fun 垜曓垜曓嚫渆渆垜(
        translationWidth: Int,
        translationHeight: Int,
    ): Animator {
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
        private val passResultFormat = StringDecoder.decode("")
        private val failResultFormat = StringDecoder.decode("")

        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.垜渆垜嚫){
            val dialog = I2VInvalidDialog(context, list)
            dialog.曓曓垜垜曓(listener)
            dialog.垜曓嚫渆渆渆渆()
        }
    }
}
