/*
 * Mutable holder of a display name and an amount string, which may be money or a percentage.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean {
    //显示的名称（展示用）
    var name: String ?= ""
    //金额/百分比
    var amount: String = ""
}
