/*
 * Pairs an attribute type value with its probability, as read from JSON by Gson.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringDecoder

@Keep
data class AttributeItem(
    //属性类型值。
    @SerializedName("Type") val type: Int,
    //属性概率值
    val Probability: Float,
) {
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + Probability +
                ")"
    }
}
