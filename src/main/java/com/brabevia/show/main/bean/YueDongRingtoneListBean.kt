/*
 * Wraps a mutable list of ringtone entries under the mp3List property.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongRingtoneListBean(
    val mp3List: MutableList<YueDongRingtoneBean>,
)
