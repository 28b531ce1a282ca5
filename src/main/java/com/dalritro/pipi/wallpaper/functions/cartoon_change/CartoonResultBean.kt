/*
 * Carries the result image URL parsed by Gson; @Keep stops shrinking from renaming its field.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class CartoonResultBean(
    var resultUrl: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("") + resultUrl + ")"
    }
}
