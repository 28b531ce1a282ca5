package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/** 贴纸素材：素材列表项，layoutInfos 为背景图与抠图元素各层 */
typealias ImgStickerBean = MaterialBean
