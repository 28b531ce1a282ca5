/*
 * Holds the module code and category id to switch to, plus two decoded string constants in its
 * companion.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class ModelCateSwitchMessage(
    //要切换的模块code
    val modelCode: String,
    //切换分类
    val categoryId: String
) {
    companion object {
        @JvmField
        val MODEL_VIDEO: String = StringDecoder.decode("")
        @JvmField
        val MODEL_IMAGE: String = StringDecoder.decode("")
    }
}
