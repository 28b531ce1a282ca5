/*
 * Configures a POST request builder, executes it synchronously on the current thread and converts
 * the response body to a String. The defaults are set first, and then the caller's block and the
 * global interceptor run, so either can override them.
 */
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
import unnamed.ConverterFactory
import unnamed.ExceptionHandler
import unnamed.RequestBuilder
import unnamed.TypeHelper
import unnamed.StringDecoder
import unnamed.DispatchChecker

/**
 * Sends a POST request to [path] and converts the response to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postString(
    path: String,
    tag: Any?,
    block: Callback2<RequestBuilder, Unit>?
): String {
    DispatchChecker.check(coroutineContext)

    val builder = RequestBuilder().apply {
        url = path
        method = Method.POST
        setExceptionHandler(coroutineContext[ExceptionHandler])
        setTag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.onRequest(builder)

    TypeHelper.setType(builder.parameters, typeOf<String>())
    val request = builder.buildRequest()
    // OkHttp's execute() blocks the calling thread until the response arrives.
    val response = builder.okHttpClient().newCall(request).execute()
    // Cancellation and network exceptions pass through unchanged; any other conversion failure is
    // wrapped in a ConvertException that carries the response.
    return try {
        ConverterFactory.converter(response.request)
            .convert<Any>(typeOf<String>().javaType, response) as String
    } catch (ce: CancellationException) {
        throw ce
    } catch (ne: NetException) {
        throw ne
    } catch (t: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), t)
    }
}
