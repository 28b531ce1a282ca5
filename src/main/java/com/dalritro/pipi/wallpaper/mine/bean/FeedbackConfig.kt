package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 制作结果反馈的选项：满意 / 不满意的原因
 */
@Keep
class FeedbackConfig(
    val goodIdeas: List<String>? = null,
    val badIdeas: List<String>? = null
)
