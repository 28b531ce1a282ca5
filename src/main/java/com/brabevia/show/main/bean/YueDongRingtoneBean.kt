/*
 * Describes one ringtone by its Int listen count, mp3 name and media URL.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongRingtoneBean(
    val listen_num: Int,
    val mp3_name: String,
    val mp3_video_url: String
)
