/*
 * Holds one image-to-video work record as a serializable data class whose fields are all mutable.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx decoding accepts input that omits any key.
 */
@Serializable
data class I2VWorkItem(
    var id: Int = 0,
    var materialId: String = "",
    var modelCode: String = "",
    var processId: String = "",
    var status: Int = 0,
    var thumbUrl: String = "",
    var worksUrl: String = ""
)
