package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**  I2V样例任务结果
 **/
@Serializable
data class I2VSampleTaskResp(
    var graphVideoUrl: String = "" //视频地址
)
