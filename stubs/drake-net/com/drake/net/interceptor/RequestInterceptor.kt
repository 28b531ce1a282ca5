// Stand-in for Drake Net's RequestInterceptor: called with every request before it is sent.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
    fun onRequest(request: BaseRequest) = interceptor(request)
    fun intercept(request: BaseRequest) = interceptor(request)
}
