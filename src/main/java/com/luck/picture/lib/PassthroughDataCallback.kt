/*
 * Configures a request by setting its body to a single-entry JSON object that maps a decoded key
 * to the stored request id.
 */
package com.luck.picture.lib

import com.drake.net.request.BodyRequest
import unnamed.StringDecoder

internal class PassthroughDataCallback(private val reqId: String) : (BodyRequest) -> Unit {

    override fun invoke(reqBuilder: BodyRequest) {
        reqBuilder.json(
            StringDecoder.decode("") to reqId
        )
    }

}
