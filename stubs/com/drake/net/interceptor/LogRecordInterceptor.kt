// Stand-in for drake Net 3.x com.drake.net.interceptor.LogRecordInterceptor: logs request and response lines when enabled.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

open class LogRecordInterceptor @JvmOverloads constructor(
    val enabled: Boolean,
    val requestByteCount: Long = 1024 * 1024,
    val responseByteCount: Long = 1024 * 1024 * 4
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enabled) Log.d("NET_LOG", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
