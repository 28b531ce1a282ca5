package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * 反馈选项的单选组
 */
class FlowRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs)
