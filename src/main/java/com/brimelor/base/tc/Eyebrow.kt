/*
 * Holds three eyebrow attribute items in a kept data class and overrides toString to print each
 * item after a decoded label.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
* 眉毛信息。
*/
@Keep
data class Eyebrow (
    val EyebrowDensity: AttributeItem,
    val EyebrowCurve: AttributeItem,
    val EyebrowLength: AttributeItem
) {
    /**
     * 把数据转换成字符串查看。
     */
    override fun toString(): String {
        // Each field's own toString follows its decoded label, and the closing parenthesis is
        // appended literally.
        return StringDecoder.decode("") + EyebrowDensity +
                StringDecoder.decode("") + EyebrowCurve +
                StringDecoder.decode("") + EyebrowLength + ")"
    }
}
