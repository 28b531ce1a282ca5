/*
 * Shows a centered popup where the user picks a reason for being dissatisfied and sends analytics
 * events about it. On create, it connects submit, close, radio-selection changes and a clickable
 * text span to reportFeedback. After layout, it replaces the radio group's children with entries
 * from SpecialEffectsModuleHelper.getBadIdeaList(). Each event is tied to
 * MakeResultAct.selectedItemHolder; showing the popup reports once, and every dismissal invokes
 * the callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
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

/**
 * 用户反馈 - 不满
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback<Boolean>
) :
    BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // 假设你的 RadioGroup 的 ID 为 radioGroup
            val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)
            // 获取当前选中的 RadioButton 的 ID
            val checkedId = radioGroup.checkedRadioButtonId
            // RadioGroup reports -1 when nothing is checked, so submitting without a choice only
            // shows a toast and leaves the popup open.
            if (checkedId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // 根据选中的 RadioButton ID 获取对应的 RadioButton 对象
                val checkedRadioButton = radioGroup.findViewById<RadioButton>(checkedId)
                // The feedback sent is the button's visible label, which addOption set from the
                // option list.
                val feedback = checkedRadioButton.text.toString()
                reportFeedback(action = StringDecoder.decode(""), feedback = feedback)
                ToastUtils.showShort(StringDecoder.decode(""))
                // Dismissing runs onDismiss, so the callback also fires after a successful submit.
                this.dismiss()
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Closing reports with only an action, so feedback stays empty and the channel uses
            // its default.
            reportFeedback(StringDecoder.decode(""))
            this.dismiss()
        }
        // Every selection change sends its own event, so switching options twice and then
        // submitting produces three events.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)

            // 获取当前选中的 RadioButton 的 ID
            val checkedId = radioGroup.checkedRadioButtonId
            // The listener can run with no selection, for example when the group's check is
            // cleared, so there is no button to read.
            if (checkedId == -1) {
                // 没有选中任何 RadioButton
                return@setOnCheckedChangeListener
            }
            val checkedRadioButton = radioGroup.findViewById<RadioButton>(checkedId)
            val feedback = checkedRadioButton.text.toString()
            reportFeedback(action = StringDecoder.decode(""), feedback = feedback)
        }
        // Tapping the span reports and sends version info, but the popup stays open.
        SpanUtils.with(findViewById<TextView>(R.id.tvMore)).append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                reportFeedback(StringDecoder.decode(""))
                DeviceReporter.sendVersionInfo(context)
            }
            .create()
        // Posting defers the rebuild until the group is in place; removeAllViews drops any buttons
        // from the layout so only the list entries remain.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            val list = SpecialEffectsModuleHelper.getBadIdeaList()
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            list.forEach {
                addOption(it)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    private fun reportFeedback(
        action: String,
        pictureChannel: String = StringDecoder.decode(""),
        feedback: String = ""
    ) {
        // With no holder, or an item that is not a MaterialBean, nothing is tracked and no error
        // is raised.
        val holder = MakeResultAct.selectedItemHolder ?: return
        val item = (holder.item as? MaterialBean) ?: return
        val path = holder.sourcePath
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""), AnalyticsTracker.buildJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                pictureChannel,
                path,
                materialId = item.videoNo ?: "",
                identityPictureFunction = FunctionSceneHelper.sceneLabel(scene),
                feedback = feedback,
                materialName = item.name ?: ""
            )
        )
    }

    private fun addOption(text: String) {
        // Inflating with attachToRoot false keeps the group's layout params; the view is added
        // explicitly below.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(
                R.id.radioGroup
            ), false
        )
        // If the inflated root is not a RadioButton, it is still added, just without a label.
        val radioButton = view as? RadioButton
        radioButton?.apply {
            this.text = text
        }
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback always receives true, whether the user submitted or closed.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // Each time the popup appears, one event is sent with an empty action and an explicit
        // channel argument in place of the default.
        reportFeedback("", StringDecoder.decode(""))
    }

    companion object {
        fun show(
            context: Context, scene: FunctionScene,
            callback: Callback<Boolean>
        ) {
            // Outside taps do not dismiss, so only close or a successful submit ends the popup.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback)).show()
        }
    }
}
