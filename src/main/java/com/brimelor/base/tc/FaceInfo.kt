/*
 * Mutable face box; Gson reads it from the capitalized keys X, Y, Width and Height, while
 * keyPoints keeps its own name.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FaceInfo(
    @SerializedName("X") var x: Int = 0,
    @SerializedName("Y") var y: Int = 0,
    @SerializedName("Width") var width: Int = 0,
    @SerializedName("Height") var height: Int = 0,
    var keyPoints: List<List<Double>> = listOf()
)
