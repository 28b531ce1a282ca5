package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/** How many photos a style takes ([com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem.imgType]). */
enum class I2VUploadImgType(val type: Int) {
    /** 单图 */
    GROUP(0),
    /** 两张图（多图选择弹窗里已选好，直接生成） */
    TWO(1),
}
