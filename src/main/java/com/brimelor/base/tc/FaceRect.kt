/*
 * Read-only face rectangle; Gson matches fields by key name, so their declaration order here does
 * not matter.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FaceRect(
    @SerializedName("Height") val height: Int,
    @SerializedName("Width") val width: Int,
    @SerializedName("X") val x: Int,
    @SerializedName("Y") val y: Int
)
