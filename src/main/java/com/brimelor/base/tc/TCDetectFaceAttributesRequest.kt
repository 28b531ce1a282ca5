/*
 * Carries an image string and an attribute-type selector with a computed default.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.jy2

@Keep
data class TCDetectFaceAttributesRequest(
    val Image: String,
    val FaceAttributesType: String = jy2.曓嚫曓嚫曓(""),
) {
}
