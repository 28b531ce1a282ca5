/*
 * Wraps the single MouthOpen value, which Gson matches by its capitalized property name.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Mouth(
    val MouthOpen: AttributeItem
)
