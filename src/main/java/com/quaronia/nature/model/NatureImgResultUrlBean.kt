package com.quaronia.nature.model

import androidx.annotation.Keep

/** The cut-out answer: the portrait as Base64 image data. */
@Keep
data class NatureImgResultUrlBean(
    val resultUrl: String?
)
