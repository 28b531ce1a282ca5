package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class AttributeItem(
    //属性类型值。
    val Type: Int,
    //属性概率值
    val Probability: Float,
) {
    override fun toString(): String {
        return StringDecoder.decode("") + Type +
                StringDecoder.decode("") + Probability +
                ")"
    }
}
