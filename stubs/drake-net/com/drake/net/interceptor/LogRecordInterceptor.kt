// Stand-in for Drake Net's LogRecordInterceptor: logs each request and its response code when enabled.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enabled) Log.d("NET_LOG", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
