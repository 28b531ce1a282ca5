/*
 * Wraps one mutable category code in a kept data class whose toString puts it after a decoded
 * prefix.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class SelectHomeListCategory4MainMessage(
    //分类
    var categoryCode: String
) {

    override fun toString(): String {
        return StringDecoder.decode("") +
                categoryCode +
                ")"
    }
}
