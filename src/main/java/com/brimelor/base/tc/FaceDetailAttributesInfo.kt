package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 人脸属性（检测类型含 Shape 时返回脸型）。
 */
@Keep
data class FaceDetailAttributesInfo(
    @SerializedName("Shape") val shape: AttributeItem
)
