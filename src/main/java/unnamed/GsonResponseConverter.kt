/*
 * Turns an HTTP response into a value of the requested type with Gson. For 2xx codes the body is
 * read raw or through EncodeUtils.aDe3, depending on AppSettings3. It is then parsed as a JSON
 * object, and its success flag must be true before the data field is converted. Other status
 * ranges throw request, server or convert exceptions.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Converts responses with Gson: a JSON envelope carries a success flag, an error message and the payload;
 * bodies that cannot be read as such an envelope are parsed whole.
 */
class GsonResponseConverter(
    private val successKey: String = StringDecoder.decode(""),
    private val codeKey: String = StringDecoder.decode(""),
    private val messageKey: String = StringDecoder.decode("")
) : ResponseConverter2 {

    private val gson = Gson()

    override fun <R : Any?> convert(type: Type, response: Response): R? {
        val code = response.code

       return  when (code) {
            in 200..299 -> {
                // A null body, or a null result from aDe3, makes convert return null rather than
                // throw.
                val src = if (AppSettings3.isRawResponse())
                    response.body?.string() ?: return null
                else
                    EncodeUtils.aDe3(response.body?.string()) ?: return null
                try {
                    val json = gson.fromJson(src, JsonObject::class.java)
                    // A missing or false success flag throws ResponseException with the message
                    // field, or with the library's default text when that field is absent.
                    if (json[successKey]?.asBoolean != true) {
                        val message = json[messageKey]?.asString
                            ?: NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                        throw ResponseException(response, message, null, code)
                    }
                    val jsonData = json[StringDecoder.decode("")]
                    when {
                        // List and ArrayList targets are rebuilt into a TypeToken from the same
                        // raw type and type arguments, so List<Item> stays List<Item>.
                        type is ParameterizedType && (type.rawType == List::class.java || type.rawType == ArrayList::class.java) -> {
                            val listType = TypeToken.getParameterized(type.rawType, *type.actualTypeArguments).type
                            gson.fromJson(jsonData, listType) // 解析 Json 为列表
                        }
                        else -> gson.fromJson(jsonData, type) // 解析 Json
                    }
                } catch (e: JsonSyntaxException) {
                    // A JsonSyntaxException from either parse above falls back to reading the
                    // whole body as the requested type. The ResponseException thrown above is not
                    // caught here.
                    gson.fromJson(src, type) // 解析 String
                }
            }
            in 400..499 -> {
                throw RequestParamsException(response, "$code")
            }
            in 500..Int.MAX_VALUE -> {
                throw ServerResponseException(response, "$code")
            }
            else -> {
                // Codes below 200 and codes from 300 to 399 end up here.
                throw ConvertException(response, StringDecoder.decode(""))
            }
        }
    }

}
