package unnamed

import com.drake.net.convert.NetConverter
import java.lang.reflect.Type
import okhttp3.Response

/** drake Net's NetConverter under the app's name: [convert] is its onConvert. */
interface BodyConverter : NetConverter {
    fun <R> convert(type: Type, response: Response): R?

    override fun <R> onConvert(succeed: Type, response: Response): R? = convert(succeed, response)

    companion object {
        /** drake Net's default converter (String, bytes, Response, ...). */
        @JvmField
        val DEFAULT: BodyConverter = object : BodyConverter {
            override fun <R> convert(type: Type, response: Response): R? = NetConverter.DEFAULT.onConvert(type, response)
        }
    }
}
