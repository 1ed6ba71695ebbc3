// Stand-in for drake Net 3.x com.drake.net.okhttp extensions on OkHttpClient.Builder used during NetConfig.init.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply { NetConfig.debug = debug }

fun OkHttpClient.Builder.setConverter(converter: NetConverter) = apply { NetConfig.converter = converter }

fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor) =
    apply { NetConfig.requestInterceptor = interceptor }
