/*
 * Payment methods with a code and des string; NONE has code 0.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 支付方式
 */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "none"),
    WX(1, "wx"),
    ALI(2, "ali")
}
