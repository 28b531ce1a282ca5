/*
 * Performs a blocking POST and converts the reply into an I2VSubmitTaskResp, the same way as
 * postSampleTask. The request is built from scope settings, then the caller's block, then the
 * global interceptor. Once a response exists, a conversion failure or a null result is wrapped in
 * ConvertException.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlin.reflect.javaType
import kotlinx.coroutines.CoroutineScope
import unnamed.RequestBuilder

/**
 *  提交图生视频任务请求
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postTask(path: String?, tag: Any?, block: ((RequestBuilder) -> Unit)?): I2VSubmitTaskResp{
    val scope = this
    unnamed.DispatchChecker.check(scope.coroutineContext)
    val builder: RequestBuilder = unnamed.RequestBuilder()
    builder.setUrl(path)
    builder.setMethod(com.drake.net.request.Method.POST)
    builder.setExceptionHandler(scope.coroutineContext[unnamed.ExceptionHandler.key])
    builder.setTag(tag)
    run({
        block?.invoke(builder)
    })
    // This runs after block, so anything the interceptor sets wins over the caller's values.
    val handler: unnamed.RequestHandler? = com.drake.net.NetConfig.requestInterceptor
    handler?.onRequest(builder)
    unnamed.TypeHelper.setType(builder.parameters, kotlin.reflect.typeOf<I2VSubmitTaskResp>())
    val request: okhttp3.Request = builder.build()
    val response: okhttp3.Response = builder.client.newCall(request).execute()
    try {
        val converter = unnamed.ConverterFactory.converter(response.request)
        val type: java.lang.reflect.Type = kotlin.reflect.typeOf<I2VSubmitTaskResp>().javaType
        val result: Any? = converter.convert(type, response)
        // A result of another type fails this cast, and the general catch below wraps that
        // failure.
        return (result ?: throw NullPointerException(unnamed.StringDecoder.decode(""))) as I2VSubmitTaskResp
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: com.drake.net.exception.NetException) {
        throw e
    } catch (t: Throwable) {
        throw com.drake.net.exception.ConvertException(response, unnamed.StringDecoder.decode(""), t)
    }
}
