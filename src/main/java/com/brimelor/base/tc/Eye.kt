/*
 * Groups four AttributeItem results for one eye, each with a type value and a probability:
 * glasses, openness, eyelid type and size.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class Eye(
    //是否佩戴眼镜判断及置信度。
    val Glass: AttributeItem,
    //眼睛是否睁开判断及置信度。
    val EyeOpen: AttributeItem,
    //眼皮类型判断及置信度。
    val EyelidType: AttributeItem,
    //眼睛大小判断及置信度。（眼睛大小判断）
    val EyeSize: AttributeItem,
) {
    /**
     * Each nested item is printed through AttributeItem's own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + Glass +
                StringDecoder.decode("") + EyeOpen +
                StringDecoder.decode("") + EyelidType +
                StringDecoder.decode("") + EyeSize +
                ")"
    }
}
