/*
 * Sends one blocking POST and turns the reply into I2VSampleTaskResp. The request is built, passed
 * to the global interceptor, tagged with its expected type, executed, and then converted.
 * Cancellation and network errors pass through unchanged, and any other failure becomes a
 * ConvertException.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.StringDecoder

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postI2VSampleTask(path: String, tag: Any? = null, block: ((BodyRequest) -> Unit)? = null) : I2VSampleTaskResp {
    // 协程已取消时抛出异常, 不再发起请求
    coroutineContext.ensureActive()


    // The caller's block runs last in apply, so the body and settings it adds come after the path,
    // method, group and tag.
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setTag(tag)
        block?.invoke(this)
    }
    // This runs after the block, so the interceptor sees the final body.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<I2VSampleTaskResp>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the thread until the reply arrives, so call this off the main thread, as
    // submitSampleTaskForUrl does on Dispatchers.IO.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    return try {
        response.request.converter.onConvert<I2VSampleTaskResp>(typeOf<I2VSampleTaskResp>().javaType, response) as I2VSampleTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }

}
