/*
 * Reuses the voice layout as it is and only hides the description view, once, at construction.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 紧凑型信息流广告视图：同语音样式，不显示描述
 */
class CompactViewHolder(context: Context, parent: ViewGroup) : VoiceViewHolder(context, parent) {
    init {
        descriptionView.visibility = View.GONE
    }
}
