package unnamed

import com.drake.net.request.kType
import kotlin.reflect.KType
import okhttp3.Request

/** drake Net's request tags: the response type the caller asked for. */
object RequestTags {
    fun responseType(request: Request): KType? = request.kType
}
