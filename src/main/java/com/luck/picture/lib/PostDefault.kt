/*
 * Builds a POST request inside a coroutine scope, runs it synchronously and converts the response
 * body to a String. The caller's block and then the global interceptor may adjust the request
 * before it is built.
 */
package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import com.drake.net.request.BodyRequest
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import unnamed.StringDecoder
import unnamed.ResponseConverter
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postDefault(path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): String {
    // Throws cancellation before any request work starts if the scope is already inactive.
    this.coroutineContext.ensureActive()
    val requestBuilder = BodyRequest().apply {
        this.setPath(path)
        this.method = Method.POST
        this.setGroup(this@postDefault.coroutineContext[CoroutineExceptionHandler])
        this.setTag(tag)
        block?.invoke(this)
        // Runs after the caller's block, so the interceptor can override anything the block set.
        NetConfig.requestInterceptor?.interceptor(this)
        this.okHttpRequest.setKType(typeOf<String>())
    }
    val request = requestBuilder.buildRequest()
    val okHttpClient = requestBuilder.okHttpClient
    val call = okHttpClient.newCall(request)
    // Blocks the current thread, and cancellation is not checked again while the call runs.
    val response = call.execute()
    try {
        return ResponseConverter.of(response.request).convert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
