/*
 * A centered satisfaction popup that lists feedback options and sends each user interaction as an
 * analytics event through uploadFeedback. uploadFeedback reads the current result item from
 * MakeResultAct.selectedItemHolder. Options are loaded from SpecialEffectsModuleHelper in a posted
 * task that replaces any children the layout declared. The close icon and a successful submit both
 * send an event and then dismiss. Every dismissal reports true to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AnalyticsTracker
import unnamed.Callback
import unnamed.DeviceReporter
import unnamed.FunctionSceneHelper
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback<Boolean>
) :
    BaseCenterPopupView(context) {

    companion object {
        /**
         * The popup cannot be dismissed with the back key and has no shadow background, so the
         * user must use the close icon or submit.
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback<Boolean>) {
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    /**
     * An event is sent only when a holder exists and its item is a MaterialBean; otherwise the
     * call does nothing. name becomes the status, type the behavior and extend the value, and a
     * null videoNo or name is sent as an empty string.
     */
    private fun uploadFeedback(
        name: String,
        type: String = StringDecoder.decode(""),
        extend: String = ""
    ) {
        val param = MakeResultAct.selectedItemHolder
        if (param != null) {
            val wallpaper = param.item
            if (wallpaper !is MaterialBean) {
                return
            }
            val item = wallpaper

            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker.buildEventParams(
                    pageName = StringDecoder.decode(""),
                    title = StringDecoder.decode(""),
                    status = name,
                    behavior = type,
                    objectId = param.sourcePath,
                    objectClassify = item.videoNo ?: "",
                    activityEnter = FunctionSceneHelper.getSceneValue(scene),
                    value = extend,
                    objectStyle = item.name ?: ""
                )
            )
        }

    }

    /**
     * The view is inflated with attachToRoot false, so it gets radioGroup's layout params but is
     * attached only by the explicit addView. If the inflated root is not a RadioButton, it is
     * still added, just without the option text.
     */
    private fun addOption(data: String) {
        var radioButton = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, radioGroup, false)
        if (radioButton is RadioButton) {
            radioButton.text = data
        }
        radioGroup.addView(radioButton)
    }

    /**
     * The view is looked up again on every access; onCreate caches it in mRadioGroup for its
     * listeners.
     */
    private val radioGroup get() = findViewById<FlowRadioGroup>(R.id.radioGroup)

    override fun onDismiss() {
        super.onDismiss()
        // The callback gets true on every dismissal, whether the user closed or submitted.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // The impression event is sent each time the popup is shown.
        uploadFeedback("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        val mRadioGroup = radioGroup
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // An id of -1 means no option is checked, so only a toast appears and the dialog stays
            // open.
            if (mRadioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // The checked button's text is sent as the extend value.
                val rb: RadioButton = mRadioGroup.findViewById(mRadioGroup.checkedRadioButtonId)
                uploadFeedback(StringDecoder.decode(""), extend = rb.text.toString())
                ToastUtils.showShort(StringDecoder.decode(""))
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            uploadFeedback(StringDecoder.decode(""))
            dismiss()
        }

        // Every change of selection sends its own event, so choosing an option and then submitting
        // sends two events with the same text. The -1 check skips the case where the selection was
        // cleared.
        mRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (mRadioGroup.checkedRadioButtonId != -1) {
                val rb: RadioButton = mRadioGroup.findViewById(mRadioGroup.checkedRadioButtonId)
                uploadFeedback(StringDecoder.decode(""), extend = rb.text.toString())
            }
        }

        findViewById<TextView>(R.id.tvMore).apply {
            SpanUtils.with(this)
                .append(StringDecoder.decode(""))
                .setClickSpan(
                    Color.parseColor(StringDecoder.decode("")),
                    true
                ) {
                    uploadFeedback(StringDecoder.decode(""))
                    // Tapping the styled link sends an event and version info, and the dialog
                    // stays open.
                    DeviceReporter.sendVersionInfo(this@CustomerFeedbackSatisfyDialog.context)
                }
                .create()
        }

        // The task runs later on the view's message queue. It clears existing children and then
        // adds one button per list entry, in list order.
        mRadioGroup.post {
            mRadioGroup.removeAllViews()
            SpecialEffectsModuleHelper.getGoodIdeaList().forEach(::addOption)
        }
    }

}
