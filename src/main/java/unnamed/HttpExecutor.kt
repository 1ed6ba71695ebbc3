package unnamed

import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Sends the requests [HttpEngine] builds for [ApiClient] as the app's other drake Net requests go (HttpRequest):
 * NetConfig's request interceptor adds the app's headers, the request's OkHttp client sends it; the callers read no
 * answer, a failure is logged.
 */
class HttpExecutor(private val post: PostRequest) {

    /** What an ApiClient posts: the path, the JSON payload, the engine's config (the host) and whether it is custom-signed. */
    class PostRequest(val endpointPath: String?, val jsonPayload: String?, val config: String? = null) {
        var customSign = false
            private set

        fun customSignInput(customSign: Boolean) = apply { this.customSign = customSign }
    }

    fun enqueue(request: BodyRequest) {
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpClient.newCall(request.buildRequest()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger3.warn(HttpExecutor::class.java.simpleName, "${post.endpointPath} $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }
}
