/*
 * A centered popup, shown after a save, that asks the user whether they are satisfied and sends a
 * tracking event for each interaction. show() builds it with back-press and outside-touch
 * dismissal turned off, so the close icon and the two choice areas are the ways out. Each path
 * calls reportFeedback, which reads the selected item from MakeResultAct and sends nothing unless
 * that item is a MaterialBean. Picking an option swaps the two icons, passes true or false to
 * satisfactionCallback and dismisses. Closing passes true to submitCallback instead.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker3
import unnamed.Callback3
import unnamed.FunctionSceneHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccessIcon: Boolean,
    private val scene: FunctionScene,
    private val satisfactionCallback: Callback3<Boolean>,
    private val submitCallback: Callback3<Boolean>
) : BaseCenterPopupView(context) {
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    /**
     * Sends one event: type fills interest, reason fills cutType and extra fills exposureId, next
     * to the holder's source path, the material's video number and name, and the scene label. With
     * no holder, or an item that is not a MaterialBean, it returns early and the event is dropped.
     * A null videoNo or name is sent as an empty string.
     */
    private fun reportFeedback(
        type: String,
        reason: String = StringDecoder.decode(""),
        extra: String = "",
    ) {
        val holder = MakeResultAct.selectedItemHolder ?: return
        val material = holder.item as? MaterialBean ?: return
        val sourcePath = holder.sourcePath
        AnalyticsTracker3.trackEvent(
            StringDecoder.decode(""),
            AnalyticsTracker3.buildJson(
                type = StringDecoder.decode(""),
                contentId = StringDecoder.decode(""),
                interest = type,
                cutType = reason,
                callingPackage = sourcePath,
                sourceType = material.videoNo.orEmpty(),
                cartoonStyle = FunctionSceneHelper.sceneLabel(scene),
                exposureId = extra,
                effectType = material.name.orEmpty(),
            ),
        )
    }
    
    /**
     * The close icon calls this. It reports, passes true to submitCallback, dismisses, and returns
     * true to mark the press as handled.
     */
    override fun onBackPressed(): Boolean {
        reportFeedback(
            type = StringDecoder.decode(""),
        )
        submitCallback.call(true)
        dismiss()
        return true
    }

    /**
     * Sends the show event. The extra value is chosen by showSuccessIcon, so the event tells
     * whether the success icon was visible.
     */
    override fun onShow() {
        super.onShow()
        reportFeedback(
            type = "",
            reason = StringDecoder.decode(""),
            extra = StringDecoder.decode(
                if (showSuccessIcon) "" else ""
            ))
    }
    
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            reportFeedback(
                type = StringDecoder.decode(""),
            )
            // The icons are swapped just before dismiss, so the choice only shows briefly as the
            // popup closes.
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)
            satisfactionCallback.call(false)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            reportFeedback(
                type = StringDecoder.decode(""),
            )
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)
            satisfactionCallback.call(true)
            dismiss()
        }
        // GONE removes the success icon from the layout instead of leaving an empty gap.
        findViewById<ImageView>(R.id.ivSuccess).visibility = if (showSuccessIcon) View.VISIBLE else View.GONE
    }

    companion object {
        fun show(
            context: Context,
            showSuccessIcon: Boolean,
            scene: FunctionScene,
            satisfactionCallback: Callback3<Boolean>,
            submitCallback: Callback3<Boolean>
        ) {
            // Turning off both built-in dismiss paths keeps every exit going through a handler
            // that reports and calls back.
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(SaveSuccessCustomerFeedbackDialog(
                    context,
                    showSuccessIcon,
                    scene,
                    satisfactionCallback,
                    submitCallback
                ))
                .show()
        }
    }
}
