/*
 * Holds one hair change's outcome: activity and material IDs, result URL, preview video number and
 * name, each empty by default.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep

@Keep
data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    // 生成结果
    var resultUrl: String = "",
    // 预览视频
    var videoNo: String = "",
    var name: String = "",
)
