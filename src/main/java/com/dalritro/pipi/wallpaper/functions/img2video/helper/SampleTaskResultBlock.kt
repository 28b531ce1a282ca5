/*
 * Request block for the sample task: it sets the builder's parameters to two pairs, the combined
 * id and the item's sampleTaskId.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.ParamUtils
import unnamed.RequestBuilder
import unnamed.RequestParams

/**
 * It keeps its arguments as fields, so every invocation sends the same values.
 */
class SampleTaskResultBlock(val combinedId: String, val item: I2VListItem) : (RequestBuilder) -> Unit {
    override fun invoke(builder: RequestBuilder) {
        val combinedIdPair = ParamUtils.of(unnamed.StringDecoder.decode(""), combinedId)
        val sampleTaskIdPair = ParamUtils.of(unnamed.StringDecoder.decode(""), item.sampleTaskId)
        val params = RequestParams(combinedIdPair, sampleTaskIdPair)
        builder.setParams(params)
    }
}
