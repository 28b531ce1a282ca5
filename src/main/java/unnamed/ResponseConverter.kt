/*
 * A missing body gives null before any status check. A failing status throws ResponseException
 * carrying the body, and otherwise Gson parses the whole body as succeed.
 */
package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ResponseException
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response

/** 响应体没有外层包装：按调用方要的类型整体解析 */
class ResponseConverter : NetConverter {
    override fun <R> convert(succeed: Type, response: Response): R? {
        val body = response.body?.string() ?: return null
        if (!response.isSuccessful) throw ResponseException(response, body)
        return Gson().fromJson<R>(body, succeed)
    }
}
