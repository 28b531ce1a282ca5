package com.dalritro.pipi.wallpaper.functions.img2video.bean

import java.io.Serializable

/** One image-to-video style from the backend list. */
@kotlinx.serialization.Serializable
data class I2VListItem(
    var materialId: Int = 0,
    var name: String = "",
    var prompt: String = "",
    var sampleTaskId: String = "",
) : Serializable
