/*
 * Groups the hair length, bang and color values, which Gson matches by their capitalized property
 * names.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HairAttributes(
    val Length: AttributeItem,
    val Bang: AttributeItem,
    val Color: AttributeItem
)
