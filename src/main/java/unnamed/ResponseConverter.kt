package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.request.converter
import okhttp3.Request

/** A request's converter in the app's [BodyConverter] form; by default the converter set in NetConfig. */
class ResponseConverter(private val converter: NetConverter = NetConfig.converter) : BodyConverter {
    override fun <R> convert(type: java.lang.reflect.Type, response: okhttp3.Response): R? =
        converter.onConvert(type, response)

    companion object {
        /** The converter [request] was built with. */
        @JvmStatic
        fun of(request: Request) = ResponseConverter(request.converter)
    }
}
