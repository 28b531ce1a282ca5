package com.brimelor.base.my_enum

/**
 * 性别：code 存入 SP（-1 表示从未保存）
 */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
