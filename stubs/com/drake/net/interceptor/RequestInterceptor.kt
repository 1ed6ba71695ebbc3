// Stand-in for drake Net 3.x com.drake.net.interceptor.RequestInterceptor: called with each request before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
