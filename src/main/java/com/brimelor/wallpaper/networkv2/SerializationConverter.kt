/*
 * Converts OkHttp responses to the requested type. The default converter is tried first, and only
 * when it throws ConvertException does this fall back to handling by status code. For 2xx, the
 * body is read as-is in debug builds or passed through EncodeUtils.aDe3 otherwise, then parsed as
 * a JSON envelope. Its success flag decides between decoding the data field and throwing
 * ResponseException, and a body that fails envelope parsing is decoded whole. Decoding uses the
 * shared lenient jsonDecoder with the KType recorded on the request.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type
import unnamed.AppSettings
import unnamed.JsonCodec
import kotlin.reflect.KType as KotlinType
import unnamed.ResponseConverter2
import unnamed.StringDecoder
import unnamed.buildJson
import unnamed.kType
import unnamed.serializerFor

class SerializationConverter(
    val successKey: String = StringDecoder.decode(""),
    val codeKey: String = StringDecoder.decode(""),
    val messageKey: String = StringDecoder.decode(""),
) : ResponseConverter2 {

    companion object {
        /**
         * Unknown keys in server JSON are skipped, and coerceInputValues lets invalid or null
         * values fall back to property defaults.
         */
        val jsonDecoder: JsonCodec = buildJson {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    @Throws(IOException::class)
    override fun <R> convert(type: Type, response: Response): R? {
        try {
            return ResponseConverter2.DEFAULT.convert<R>(type, response)
        } catch (e: ConvertException) {
            val code = response.code
            return when {
                code in 200..299 -> {
                    // A missing body, or a null result from aDe3, makes convert return null.
                    val text = if (AppSettings.isDebug()) {
                        // 调试
                        response.body?.string() ?: return null
                    } else {
                        // 正式
                        EncodeUtils.aDe3(response.body?.string()) ?: return null
                    }
                    // Without a KType on the request there is no target to decode into, so
                    // conversion fails.
                    val resultType =
                        response.request.kType()
                            ?: throw ConvertException(response, StringDecoder.decode(""))
                    try {
                        val json = JSONObject(text)
                        // getBoolean throws JSONException when the success key is absent or not a
                        // boolean, which sends the whole body to decodeJson below.
                        val success = json.getBoolean(successKey)
                        if (success) {
                            // For an object value getString returns its JSON text; a missing data
                            // key throws JSONException and falls back to decoding the whole body.
                            val data = json.getString(StringDecoder.decode(""))
                            decodeJson<R>(data, resultType)
                        } else {
                            // Not a JSONException, so it escapes the catch below. The message
                            // falls back to the library's no-error string, and the HTTP status is
                            // attached.
                            throw ResponseException(
                                response,
                                json.optString(
                                    messageKey,
                                    NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                                ),
                                null,
                                code
                            )
                        }
                    } catch (e: JSONException) {
                        //不合法json走默认实体类解析
                        decodeJson<R>(text, resultType)
                    }
                }
                // For example, 404 becomes RequestParamsException("404") and 503 becomes
                // ServerResponseException("503"); other codes such as 3xx reach the final
                // ConvertException.
                code in 400..499 -> throw RequestParamsException(response, code.toString())
                code >= 500 -> throw ServerResponseException(response, code.toString())
                else -> throw ConvertException(response, StringDecoder.decode(""))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R> decodeJson(json : String, resultType : KotlinType): R {
        // The serializer is looked up for the runtime KType, so the unchecked cast holds only if
        // that KType matches R.
        return jsonDecoder.decodeFromString(serializerFor(JsonCodec.Default.serializersModule, resultType), json) as R
    }

}
