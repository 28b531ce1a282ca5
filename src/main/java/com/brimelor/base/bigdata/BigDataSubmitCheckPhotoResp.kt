/*
 * Serializable holder for one mutable requestId string.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BigDataSubmitCheckPhotoResp(var requestId: String)
