/*
 * Holds a category's cid and name with its mutable list of materials.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep

@Keep
data class YueDongImageMattingListDataItem(
    val cid: String,
    val name: String,
    val materialList:MutableList<YueDongImageMattingMaterial>
)
