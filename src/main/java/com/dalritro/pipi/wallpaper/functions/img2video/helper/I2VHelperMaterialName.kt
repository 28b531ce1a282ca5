/*
 * Looks up a material's name by id with a POST request, stores it through I2VHelper and passes it
 * to a waiting continuation. The request and the conversion of its response run in an async child
 * on the unconfined dispatcher with its own job. That child is wrapped in NetDeferred and awaited,
 * so the name is saved and the continuation resumed only after the response has been converted.
 * Any error is thrown out of await, so on error the continuation is not resumed here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.AppDispatchers
import unnamed.ConverterFactory
import unnamed.DispatchChecker
import unnamed.JobFactory
import unnamed.JsonBody
import unnamed.RequestBuilder
import unnamed.ScopeGroup
import unnamed.StringDecoder
import unnamed.TypeRegistry

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchMaterialName(id: String, cont: Continuation<String>) {
    val item = NetDeferred(async(AppDispatchers.unconfinedDispatcher + JobFactory.create()) {
        DispatchChecker.check(coroutineContext)
        val request = RequestBuilder()
        request.setPath(StringDecoder.decode(""))
        request.setMethod(Method.POST)
        // Ties the request to the ScopeGroup of the running coroutine, or to null when its context
        // has none.
        request.setGroup(coroutineContext[ScopeGroup])
        request.setTag(null)
        // The id is sent as a number; a non-numeric id is sent as 0
        request.setBody(JsonBody(StringDecoder.decode("") to (id.toIntOrNull() ?: 0)))
        NetConfig.requestInterceptor?.intercept(request)
        // Records the expected I2VListItem type on the OkHttp builder before the request is built
        // from it.
        TypeRegistry.register(request.okHttpBuilder(), typeOf<I2VListItem>())
        val response = request.httpClient().newCall(request.buildRequest()).execute()
        try {
            // A null conversion result is thrown as a NullPointerException, which the last catch
            // wraps in ConvertException along with any other non-network error; cancellation and
            // NetException are rethrown unchanged.
            val result = ConverterFactory.forRequest(response.request)
                .convert(typeOf<I2VListItem>().javaType, response)
                ?: throw NullPointerException(StringDecoder.decode(""))
            result as I2VListItem
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, StringDecoder.decode(""), e)
        }
    }).await()
    // The name is saved before the continuation resumes, and the same name goes to both.
    I2VHelper.saveMaterialName(id, item.name)
    cont.resume(item.name)
}
