/*
 * Centered popup listing up to two check results as pass or fail rows, each with a selected-state
 * icon and a numbered text line. Outside taps and the back key cannot close it. The tv_btn_known
 * button dismisses it after logging an event, and showing it logs an exposure event.
 */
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
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onBeforeShow(): Boolean {

        // The click handler is set in onBeforeShow, so it is attached before each show.
        contentView.findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            AnalyticsTracker.trackEvent(
                eventId = StringDecoder.decode(""),
                subEventId = StringDecoder.decode(""),
                params = StringDecoder.decode("")
            )
            dismiss()
        }
        return super.onBeforeShow()
    }

    override fun onViewCreated(dialogView: View) {
        super.onViewCreated(dialogView)

        AnalyticsTracker.trackEvent(
            eventId="",
            subEventId = StringDecoder.decode(""),
            params = StringDecoder.decode("")
        )

        // An empty list has nothing to show, so the popup dismisses itself right away.
        if (results.isEmpty()) {
            dismiss()
            return
        }
        dialogView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        // The row number is the format argument. For results [true, false], row 1 uses the pass
        // text with 1 and row 2 the fail text with 2. Locale.CHINA keeps the number formatting
        // fixed whatever the device locale.
        dialogView.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(Locale.CHINA, if (results.first()) passResultFormat else failResultFormat, 1)
        // With a single result the second row is hidden; entries past the second are never shown.
        if (results.size < 2) {
            dialogView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }
        dialogView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        dialogView.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(Locale.CHINA, if (results[1]) passResultFormat else failResultFormat, 2)
    }

    override fun onCreateShowAnimator(
        translationWidth: Int,
        translationHeight: Int,
    ): Animator {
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
         * Shared format strings, each filled with one row number.
         */
        private val passResultFormat = StringDecoder.decode("")
        private val failResultFormat = StringDecoder.decode("")

        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.OnDismissListener){
            val dialog = I2VInvalidDialog(context, list)
            dialog.setOnDismissListener(listener)
            dialog.showPopupWindow()
        }
    }
}
