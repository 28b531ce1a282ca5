/*
 * Serializable description of a tap's destination, where only detailUrl may be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
@Serializable
data class RedirectInfo(
    // 分类编号
    var categoryCode: String,
    // 素材id
    var materialId: String,
    // 跳转模块code
    var modelCode: String,
    var specialType: String,
    var detailUrl: String?,
    // 点击类型
    var tapType: Int,
    // 点击id
    var tapId: String
)
