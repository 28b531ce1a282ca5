/*
 * Centered popup telling the user a quota limit was hit: the chosen LimitType supplies the message
 * text, a show event is tracked with the caller's funcName when the popup is created, and the OK
 * button only dismisses it. Callers use launcher.show, which wraps a new instance in PopupBuilder.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 图生视频额度提示：次数已用完，或已有任务在排队
 */
class I2VLimitTipDialog(context: Context, private val type: LimitType, private val funcName: String) :
    CenterPopupView(context) {

    /**
     * Each value carries the string resource that onCreate sets on tv_limit_tip.
     */
    enum class LimitType(val tipRes: Int) {
        OVER_TIMES(R.string.i2v_limit_over_times),
        TASK_IN_QUEUE(R.string.i2v_limit_task_in_queue),
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_i2v_limit_tip

    override fun onCreate() {
        EventTracker.trackShow(StringDecoder.decode(""), funcName)
        findViewById<TextView>(R.id.tv_limit_tip).setText(type.tipRes)
        findViewById<TextView>(R.id.tv_limit_ok).setOnClickListener { dismiss() }
    }

    companion object launcher {
        fun show(context: Context, type: LimitType, funcName: String) {
            PopupBuilder.Builder(context).asCustom(I2VLimitTipDialog(context, type, funcName)).show()
        }
    }
}
