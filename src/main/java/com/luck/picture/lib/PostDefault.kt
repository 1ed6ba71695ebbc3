package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import unnamed.ContextGuard
import unnamed.RequestBuilder
import unnamed.StringDecoder
import unnamed.ResponseConverter
import unnamed.ResponseTypeHolder
import unnamed.ContextKey
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postDefault(path: String, tag: Any?, block: (RequestBuilder.() -> Unit)?): String {
    ContextGuard.check(this.coroutineContext)
    val requestBuilder = RequestBuilder().apply {
        this.setPath(path)
        this.setMethod(Method.POST)
        this.setContextElement(this@postDefault.coroutineContext[ContextKey])
        this.setTag(tag)
        block?.invoke(this)
        NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.intercept(this)
        ResponseTypeHolder.setType(this.getTags(), typeOf<String>())
    }
    val request = requestBuilder.buildRequest()
    val okHttpClient = requestBuilder.getOkHttpClient()
    val call = okHttpClient.newCall(request)
    val response = call.execute()
    try {
        return ResponseConverter.of(response.request()).convert(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
