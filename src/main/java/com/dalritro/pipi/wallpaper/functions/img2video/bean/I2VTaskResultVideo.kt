package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频任务结果，视频信息
 */
@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String = "",
    var url: String = "",
) : java.io.Serializable
