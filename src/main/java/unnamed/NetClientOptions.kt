/*
 * Extension setters on OkHttpClient.Builder that write NetConfig's converter, debug flag and
 * request interceptor, then return the same builder so the calls chain inside NetConfig.init; the
 * values land in the global NetConfig, not in the builder.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Options of the network layer, set inside NetConfig.init { }. */
fun OkHttpClient.Builder.setConverter(converter: ResponseConverter2): OkHttpClient.Builder = apply {
    NetConfig.converter = converter
}

fun OkHttpClient.Builder.setDebug(debug: Boolean): OkHttpClient.Builder = apply {
    NetConfig.debug = debug
}

fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor?): OkHttpClient.Builder = apply {
    NetConfig.requestInterceptor = interceptor
}
