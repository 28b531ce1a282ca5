package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.RequestParams
import unnamed.RequestBuilder

/** Body of the submit-task request: the same parameters TaskResultBlock puts on a RequestBuilder. */
internal fun submitTaskResult(item: I2VListItem, userImgUrl: String): RequestParams {
    val builder = RequestBuilder()

    TaskResultBlock(item, userImgUrl).invoke(builder)
    return builder.lastParams ?: RequestParams()
}
