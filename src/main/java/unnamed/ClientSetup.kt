/*
 * Plain forwarders to drake Net's OkHttpClient.Builder extensions, each taking the builder as its
 * first argument. Java reaches them through ClientSetup.INSTANCE, since none is marked JvmStatic.
 */
package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import okhttp3.OkHttpClient

/** drake Net's OkHttpClient.Builder set-up extensions, in the static form the app calls them. */
object ClientSetup {
    fun setDebug(builder: OkHttpClient.Builder, debug: Boolean) = builder.setDebug(debug)

    fun setConverter(builder: OkHttpClient.Builder, converter: NetConverter) = builder.setConverter(converter)

    fun setRequestInterceptor(builder: OkHttpClient.Builder, interceptor: RequestInterceptor) =
        builder.setRequestInterceptor(interceptor)
}
