package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable

/** What the user picked for one image-to-video making: sample ids or own photos, and the style. */
class I2VMakeRawMaterial(
    val type: Type,
    val sampleIds: String,
    val mediaList: List<LocalMedia>,
    val item: I2VListItem,
) : Serializable {
    enum class Type { SAMPLE, CUSTOM }
}
