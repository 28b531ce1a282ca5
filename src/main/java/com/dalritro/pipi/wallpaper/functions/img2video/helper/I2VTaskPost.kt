/*
 * Sends a POST request and converts its response into an I2VTaskResult, inside the caller's own
 * coroutine scope. It sets the path and tag, lets the optional block change the request and then
 * runs the global interceptor. Next it executes the call and converts the response. Failures other
 * than cancellation and NetException come out as ConvertException.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import unnamed.ConverterFactory
import unnamed.DispatchChecker
import unnamed.RequestBuilder
import unnamed.ScopeGroup
import unnamed.StringDecoder
import unnamed.TypeRegistry

/**
 * 使用POST请求提交数据
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.postTaskResult(
    path: String,
    tag: Any?,
    noinline block: (RequestBuilder.() -> Unit)?
): I2VTaskResult {
    DispatchChecker.check(coroutineContext)
    val request = RequestBuilder()
    request.setPath(path)
    request.setMethod(Method.POST)
    request.setGroup(coroutineContext[ScopeGroup])
    request.setTag(tag)
    // The caller's block runs after path, method, group and tag are set, so it can override any of
    // them, and before the interceptor sees the request.
    block?.invoke(request)
    NetConfig.requestInterceptor?.intercept(request)
    TypeRegistry.register(request.okHttpBuilder(), typeOf<I2VTaskResult>())
    // The call blocks the current thread until the response arrives.
    val response = request.httpClient().newCall(request.buildRequest()).execute()
    return try {
        // A null result is thrown as a NullPointerException and then wrapped in ConvertException
        // by the last catch.
        val result = ConverterFactory.forRequest(response.request)
            .convert(typeOf<I2VTaskResult>().javaType, response)
            ?: throw NullPointerException(StringDecoder.decode(""))
        result as I2VTaskResult
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
