// Stand-in for Drake Net's NetConfig (com.drake.net): global host, OkHttp client, converter and request interceptor.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    var host: String = ""
    var debug: Boolean = false
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter.DEFAULT
    var requestInterceptor: RequestInterceptor? = null

    fun init(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        // Drake Net also adds its own interceptor when building the client; this stub builds only
        // what config sets.
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
