package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 人脸属性信息数据类。
 */
@Keep
data class FaceDetailInfo (
    val FaceRect: FaceRect?,
    val FaceDetailAttributesInfo: FaceDetailAttributesInfo?
) {
    /**
     * 把数据转换成字符串查看。
     */
    override fun toString(): String {
        return StringDecoder.decode("") + FaceRect +
                StringDecoder.decode("") + FaceDetailAttributesInfo + ")"
    }
}
