// Stand-in for drake Net 3.x com.drake.net.convert.NetConverter: its DEFAULT answers String, ByteArray,
// ResponseBody, Response and File types; any other type raises ConvertException for the app's converter to handle.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response
import okhttp3.ResponseBody
import okio.ByteString

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            return when (succeed) {
                String::class.java -> response.body?.string() as R
                ByteString::class.java -> response.body?.byteString() as R
                ByteArray::class.java -> response.body?.bytes() as R
                Response::class.java -> response as R
                else -> when {
                    succeed is Class<*> && ResponseBody::class.java.isAssignableFrom(succeed) -> response.body as R
                    succeed == File::class.java -> throw ConvertException(response, "no download dir")
                    else -> throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
                }
            }
        }
    }
}
