/*
 * Each public method calls the shared post with a fixed decoded path and either the given params
 * or an empty object. post builds a BodyRequest, runs the request interceptor itself and enqueues
 * the call on the request's OkHttp client. readEnvelope then decodes and parses the reply, and
 * deliver passes the outcome to the callback.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * The app's JSON request to its backend: posts a JSON body through drake Net's request (host, client and
 * request interceptor from NetConfig) and answers on the main thread with the reply envelope ([NiceBasicResp]),
 * decoded with [EncodeUtils.aDe3] outside debug mode (NetConfig's debug flag, which NetConfigHelper sets).
 */
class HttpRequest {

    fun send(callback: ApiModels.JsonCallback) = post(StringDecoder.decode(""), JSONObject(), callback)

    fun send(params: JSONObject, callback: ApiModels.JsonCallback) = post(StringDecoder.decode(""), params, callback)

    fun post(params: JSONObject, callback: ApiModels.JsonCallback) = post(StringDecoder.decode(""), params, callback)

    fun request(callback: ApiModels.JsonCallback) = post(StringDecoder.decode(""), JSONObject(), callback)

    fun query(params: JSONObject, callback: ApiModels.JsonCallback) = post(StringDecoder.decode(""), params, callback)

    fun checkOrder(params: JSONObject, callback: ApiModels.JsonCallback) =
        post(StringDecoder.decode(""), params, callback)

    fun queryStatus(params: JSONObject, callback: ApiModels.JsonCallback) =
        post(StringDecoder.decode(""), params, callback)

    fun cancelTask(params: JSONObject, callback: ApiModels.JsonCallback) =
        post(StringDecoder.decode(""), params, callback)

    fun submitTask(params: JSONObject, callback: ApiModels.JsonCallback) =
        post(StringDecoder.decode(""), params, callback)

    fun postHairChange(params: JSONObject, callback: ApiModels.JsonCallback) =
        post(StringDecoder.decode(""), params, callback)

    fun post(path: String, params: JSONObject, callback: ApiModels.JsonCallback) {
        val request = BodyRequest().apply {
            setPath(path)
            json(params)
        }
        // The interceptor runs here before the OkHttp request is built; skipping this line would
        // send the request without whatever the interceptor adds.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpClient.newCall(request.buildRequest()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure has no envelope, so onFailure receives null.
                deliver { callback.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read; a missing, undecodable or
                // non-JSON body gives null.
                val json = response.use { readEnvelope(it) }
                // Success needs a parsed envelope, a 2xx status and a Gson-read success field of
                // true. A 200 reply whose success is false still goes to onFailure, with its JSON.
                val ok = json != null && response.isSuccessful &&
                    Gson().fromJson(json.toString(), NiceBasicResp::class.java)?.success == true
                deliver { if (ok) callback.onSuccess(json) else callback.onFailure(json) }
            }
        })
    }

    private fun readEnvelope(response: Response): JSONObject? {
        val raw = response.body?.string() ?: return null
        // In debug mode the raw text is parsed as is; otherwise a null result from aDe3 returns
        // null before any parsing.
        val body = if (NetConfig.debug) raw else EncodeUtils.aDe3(raw) ?: return null
        return try {
            JSONObject(body)
        } catch (e: Exception) {
            null
        }
    }

    private fun deliver(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
