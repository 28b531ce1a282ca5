package com.luck.picture.lib

import unnamed.Callback2
import unnamed.DataPair
import unnamed.PassthroughWrapper
import unnamed.RequestBuilder
import unnamed.StringDecoder

internal class PassthroughDataCallback(private val reqId: String) : Callback2 {

    override fun invoke(reqBuilder: RequestBuilder) {
        reqBuilder.passthroughData = PassthroughWrapper(
            DataPair.create(
                StringDecoder.decode(""),
                reqId
            )
        )
    }

}
