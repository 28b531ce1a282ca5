/*
 * Pairs an optional face rectangle with optional attribute info, which Gson maps from the keys
 * FaceRect and FaceDetailAttributesInfo, and prints both after decoded labels.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringDecoder

/**
 * 人脸属性信息数据类。
 */
@Keep
data class FaceDetailInfo (
    @SerializedName("FaceRect") val faceRect: FaceRect?,
    @SerializedName("FaceDetailAttributesInfo") val faceDetailAttributesInfo: FaceDetailAttributesInfo?
) {
    /**
     * 把数据转换成字符串查看。
     */
    override fun toString(): String {
        // String concatenation prints a null field as the text null, so toString still works when
        // either part is missing.
        return StringDecoder.decode("") + faceRect +
                StringDecoder.decode("") + faceDetailAttributesInfo + ")"
    }
}
