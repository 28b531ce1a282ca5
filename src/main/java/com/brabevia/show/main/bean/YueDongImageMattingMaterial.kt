/*
 * Describes one material by its name, its cover, video and JSON URLs, and its visit count, which
 * is stored as text rather than a number.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongImageMattingMaterial(
    val coverUrl: String,
    val extraJsonUrl: String,
    val name: String,
    val uiJsonUrl: String,
    val videoUrl: String,
    val visitCount: String
)
