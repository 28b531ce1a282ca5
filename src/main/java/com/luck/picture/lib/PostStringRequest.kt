package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method

import java.util.concurrent.CancellationException

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineScope

import unnamed.Callback2
import unnamed.ConverterProvider
import unnamed.ExceptionHandler
import unnamed.RequestBuilder
import unnamed.ResponseTypeChecks
import unnamed.StringDecoder
import unnamed.checkContext

/**
 * Sends a POST request to [path] and converts the response to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postString(
    path: String,
    tag: Any?,
    noinline block: Callback2?
): String {
    coroutineContext.checkContext()

    val builder = RequestBuilder().apply {
        url = path
        method = Method.POST
        exceptionHandler = coroutineContext[ExceptionHandler]
        this.tag = tag
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.onRequest(builder)

    ResponseTypeChecks.validate(builder.requestInfo(), typeOf<String>())
    val request = builder.buildRequest()
    val response = builder.okHttpClient().newCall(request).execute()
    return try {
        ConverterProvider.getConverter(response.request)
            .convert(typeOf<String>().javaType, response) as String
    } catch (ce: CancellationException) {
        throw ce
    } catch (ne: NetException) {
        throw ne
    } catch (t: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), t)
    }
}
