/*
 * Shows an estimated making time through the effects_estimated_time string.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

/**
 * 预估生成时间
 */
class EstimatedTimeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Whole seconds by integer division, so 2500 ms shows as 2.
     */
    fun setEstimatedTime(millis: Long) {
        text = context.getString(R.string.effects_estimated_time, millis / 1000)
    }
}
