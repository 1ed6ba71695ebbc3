// Stand-in for drake Net 3.x com.drake.net.request.BaseRequest/UrlRequest/BodyRequest: builds an OkHttp request
// (served OkHttp 4) from path, params and body; the converter set in NetConfig turns the response into the asked type.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

abstract class BaseRequest {
    internal var requestPath: String = ""
    val path: String get() = requestPath
    var method: Method = Method.GET
    var okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    /**
     * Stored but read by nothing here, so requests are never cancelled by group; in Net a group id
     * lets Net.cancelGroup cancel every request that shares it.
     */
    internal var groupId: Any? = null
    internal var downloadDirectory: File? = null
    internal var downloadName: String? = null
    protected val params = LinkedHashMap<String, Any?>()

    fun setPath(path: String?) {
        requestPath = path ?: ""
    }

    fun setGroup(id: Any?) {
        groupId = id
    }

    fun setTag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    fun setHeader(name: String, value: String) {
        okHttpRequest.header(name, value)
    }

    fun addHeader(name: String, value: String) {
        okHttpRequest.addHeader(name, value)
    }

    open fun param(name: String, value: Any?) {
        params[name] = value
    }

    fun setParams(params: Map<String, Any?>) {
        params.forEach { (k, v) -> param(k, v) }
    }

    fun setDownloadDir(dir: File) {
        downloadDirectory = dir
    }

    fun setDownloadDir(dir: String) {
        downloadDirectory = File(dir)
    }

    fun setDownloadFileName(name: String?) {
        downloadName = name
    }

    /** Full URL: an absolute path is taken as is, otherwise it is resolved against [NetConfig.host]. */
    fun httpUrl(): HttpUrl {
        if (path.startsWith("http://") || path.startsWith("https://")) return path.toHttpUrl()
        return (NetConfig.host.trimEnd('/') + "/" + path.trimStart('/')).toHttpUrl()
    }

    open fun buildRequest(): Request {
        okHttpRequest.setConverter(converter)
        return okHttpRequest.url(httpUrl()).method(method.name, null).build()
    }
}

open class UrlRequest : BaseRequest() {
    override fun buildRequest(): Request {
        val url = httpUrl().newBuilder()
        params.forEach { (k, v) -> if (v != null) url.addQueryParameter(k, v.toString()) }
        okHttpRequest.setConverter(converter)
        return okHttpRequest.url(url.build()).method(method.name, null).build()
    }
}

open class BodyRequest : BaseRequest() {
    var body: RequestBody? = null

    init {
        method = Method.POST
    }

    fun json(body: JSONObject?) {
        this.body = (body ?: JSONObject()).toString().toRequestBody(MEDIA_TYPE_JSON)
    }

    fun json(body: JSONArray?) {
        this.body = (body ?: JSONArray()).toString().toRequestBody(MEDIA_TYPE_JSON)
    }

    fun json(body: String?) {
        this.body = (body ?: "").toRequestBody(MEDIA_TYPE_JSON)
    }

    fun json(body: Map<String, Any?>?) {
        json(JSONObject(body ?: emptyMap<String, Any?>()))
    }

    fun json(vararg body: Pair<String, Any?>) {
        json(JSONObject(body.toMap()))
    }

    override fun buildRequest(): Request {
        val requestBody = body ?: FormBody.Builder().apply {
            params.forEach { (k, v) -> if (v != null) add(k, v.toString()) }
        }.build()
        okHttpRequest.setConverter(converter)
        return okHttpRequest.url(httpUrl()).method(method.name, requestBody).build()
    }

    companion object {
        val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()
    }
}

private class ConverterTag(val converter: NetConverter)
private class KTypeTag(val type: KType)

fun Request.Builder.setConverter(converter: NetConverter): Request.Builder = tag(ConverterTag::class.java, ConverterTag(converter))

fun Request.Builder.setKType(type: KType): Request.Builder = tag(KTypeTag::class.java, KTypeTag(type))

/** The converter the request was built with. */
val Request.converter: NetConverter
    get() = tag(ConverterTag::class.java)?.converter ?: NetConfig.converter

/** The type the caller asked for, set by [setKType]. */
val Request.kType: KType?
    get() = tag(KTypeTag::class.java)?.type

/** Runs the request on the calling thread and converts the response to [type]. */
@OptIn(ExperimentalStdlibApi::class)
fun <M> BaseRequest.execute(type: KType): M {
    NetConfig.requestInterceptor?.interceptor(this)
    okHttpRequest.setKType(type)
    val request = buildRequest()
    val response = okHttpClient.newCall(request).execute()
    try {
        val dir = downloadDirectory
        if (dir != null && type.classifier == File::class) {
            @Suppress("UNCHECKED_CAST")
            return response.saveTo(dir, downloadName) as M
        }
        @Suppress("UNCHECKED_CAST")
        return response.request.converter.onConvert<M>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "", e)
    }
}

private fun Response.saveTo(dir: File, name: String?): File {
    if (!isSuccessful) throw com.drake.net.exception.DownloadFileException(this, code.toString())
    dir.mkdirs()
    val fileName = name?.takeIf { it.isNotEmpty() } ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() }
        ?: "download"
    val file = File(dir, fileName)
    body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
