package unnamed

import androidx.core.text.util.AESUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

/** Signs every request of the network layer with its time. */
class AppRequestInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        val reqTime = System.currentTimeMillis()
        request.setHeader("timestamp", reqTime.toString())
        request.setHeader("sign", AESUtils.generateSign(reqTime, StringDecoder.decode("")))
    }
}
