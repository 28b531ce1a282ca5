/*
 * One serializable layer of a sticker material: its type, its image URL and a bitmap kept only in
 * memory.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/**
 * 素材的一层：type 1 背景图，2 抠图元素
 */
@Keep
class ImgStickerLayout(
    val type: Int = 0,
    val url: String = ""
) : Serializable {
    @Transient
    var bitmap: Bitmap? = null
}
