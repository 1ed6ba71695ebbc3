// Stand-in for drake Net 3.x (com.github.liangjingkanji:Net, not served here): global configuration.
// The HTTP work is done by OkHttp 4 (served).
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
    var converter: NetConverter = NetConverter
    var requestInterceptor: RequestInterceptor? = null
    var okHttpClient: OkHttpClient = OkHttpClient()

    fun init(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        NetConfig.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
