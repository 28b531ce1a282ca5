/*
 * Serializable holder of one image URL, which may be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 壁纸组图中的一张大图
 */
@Keep
class BigImageBean : Serializable {
    var imgUrl: String? = null
}
