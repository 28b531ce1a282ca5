/*
 * Fills a request builder with four parameter pairs. They are the item's sampleTaskId, the user's
 * image URL, one pair whose key and value are both constants, and the item's prompt.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.ParamUtils
import unnamed.RequestBuilder
import unnamed.RequestParams

class TaskResultBlock(val item: I2VListItem, val userImgUrl: String) : Function1<RequestBuilder, kotlin.Unit> {
    override fun invoke(builder: RequestBuilder) {
        val sampleTaskIdPair = ParamUtils.of(unnamed.StringDecoder.decode(""), item.sampleTaskId)
        val userImgUrlPair = ParamUtils.of(unnamed.StringDecoder.decode(""), userImgUrl)
        // Only this pair is independent of item and userImgUrl.
        val fixedPair = ParamUtils.of(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode(""))
        val promptPair = ParamUtils.of(unnamed.StringDecoder.decode(""), item.prompt)
        val params = RequestParams(sampleTaskIdPair, userImgUrlPair, fixedPair, promptPair)
        builder.setParams(params)
    }
}
