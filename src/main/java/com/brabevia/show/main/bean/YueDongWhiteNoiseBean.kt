/*
 * Pairs a name, an Int icon and a music file; it is Serializable so Java serialization can carry
 * it.
 */
package com.brabevia.show.main.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class YueDongWhiteNoiseBean(
    val name: String,
    val icon: Int,
    val musicFile: String
): Serializable
