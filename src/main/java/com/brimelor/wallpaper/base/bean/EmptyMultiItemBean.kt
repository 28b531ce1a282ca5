/*
 * Lets a list entry carry nothing but its item type, as an ExecItem; toString ends with that type.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : ExecItem {

    override fun toString(): String {
        return StringDecoder.decode("") + itemType + ")"
    }
}
