/*
 * Models the submit-task response; kotlinx.serialization fills absent fields with empty-string
 * defaults.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",     // 对应接口返回的任务ID
    var requestId: String = "", // 对应接口返回的请求ID
    var remark: String = ""
) {
    /**
     * Reads id on each access, so reassigning id changes taskId.
     */
    val taskId: String get() = id
}
