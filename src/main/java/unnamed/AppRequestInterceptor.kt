package unnamed

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

/** Adds the device header from [HeaderManager] to every drake Net request. */
class AppRequestInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        val headers = HeaderManager.getHeaders() ?: return
        headers.keys().forEach { name ->
            // a header needs a name: entries whose key is hidden (empty) cannot travel as headers
            if (name.isNotEmpty()) request.setHeader(name, headers.optString(name))
        }
    }
}
