package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep

/**
 * 素材的图层：type 1 视频，2 图片
 */
@Keep
class ImgStickerLayout(val type: Int = 0, val url: String = "")
