/*
 * Turns OkHttp responses into typed results. It tries the default converter first, and only when
 * that throws ConvertException does it read the body itself. For 2xx responses the body is read
 * either as-is or through EncodeUtils.aDe3, depending on AppContextHolder.isEnabled(). It is then
 * parsed as an envelope whose success, message and data fields are named by the constructor keys,
 * and the payload is decoded into the request's tagged response type. Other status codes become
 * request, server or conversion exceptions.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.BodyConverter
import unnamed.JsonConfig
import unnamed.JsonFactory
import unnamed.RequestTags
import unnamed.SerializerLookup
import unnamed.StringDecoder
import kotlin.reflect.KType

class SerializationConverter(
    val successKey: String = StringDecoder.decode(""),
    val codeKey: String = StringDecoder.decode(""),
    val messageKey: String = StringDecoder.decode(""),
) : BodyConverter {

    companion object {
        val jsonDecoder = JsonFactory.create {
            prettyPrint = true
            ignoreUnknownKeys = true
        }
    }

    /**
     * The cast to R is unchecked, so R has to match responseType.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> decodeBody(
        body: String, responseType: KType
    ) = jsonDecoder.decodeFromString(
        SerializerLookup.serializerFor(
            JsonConfig.Default.serializersModule, responseType
        ), body
    ) as R

    override fun <R> convert(type: Type, response: Response): R? {
        try {
            return BodyConverter.DEFAULT.convert(type, response)
        } catch (e: ConvertException) {
            // Any exception other than ConvertException from the default converter propagates
            // unchanged.
            val code = response.code
            if (code in 200..299) {
                // A missing body returns null instead of throwing.
                val body = if (AppContextHolder.isEnabled()) response.body?.string()
                    ?: return null else EncodeUtils.aDe3(response.body?.string())
                    ?: return null

                val responseType = RequestTags.responseType(response.request)
                // Without a tagged KType there is no target to decode into.
                if (responseType == null) throw ConvertException(response, StringDecoder.decode(""))

                return try {
                    val element = JSONObject(body)
                    // A missing or non-boolean success field throws JSONException, which falls
                    // through to decoding the whole body.
                    if (!element.getBoolean(successKey)) {
                        val message = element.optString(
                            messageKey,
                            NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                        )
                        // The HTTP status is the tag, so a 200 carrying success false gives tag
                        // 200.
                        throw ResponseException(response, message, tag = code)
                    }
                    val data = element.getString(StringDecoder.decode(""))
                    decodeBody(data, responseType)
                } catch (e: JSONException) {
                    // This also covers bodies that are not JSON objects, such as arrays;
                    // ResponseException is not a JSONException and still escapes.
                    decodeBody(body, responseType)
                }
            }

            // For example, 404 gives RequestParamsException("404"), while 1xx and 3xx reach the
            // final ConvertException.
            if (code in 400..499) throw RequestParamsException(response, code.toString())
            if (code >= 500) throw ServerResponseException(response, code.toString())
            throw ConvertException(response, StringDecoder.decode(""))
        }
    }
}
