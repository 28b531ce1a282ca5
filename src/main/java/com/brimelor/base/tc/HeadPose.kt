/*
 * Holds Pitch, Yaw and Roll as whole numbers, which Gson matches by their capitalized property
 * names.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HeadPose(
    val Pitch: Int,
    val Yaw: Int,
    val Roll: Int
)
