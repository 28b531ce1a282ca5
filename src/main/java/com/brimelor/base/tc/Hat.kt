/*
 * Pairs the hat style and color values, which Gson matches by their capitalized property names.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Hat(
    val Style: AttributeItem,
    val Color: AttributeItem
)
