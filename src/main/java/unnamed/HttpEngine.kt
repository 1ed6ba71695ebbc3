package unnamed

import com.drake.net.request.BodyRequest
import com.yao.guang.convert.Convert
import org.json.JSONObject

/**
 * Builds the requests of [ApiClient] on drake Net: a JSON post of the payload to the path, on the host [config]
 * (NetConfig's host when null). A custom-signed request carries the SDK's sign of its payload (Convert.sign) in the
 * payload, as the SDK's device JSON carries its own (ApiClient2).
 */
class HttpEngine(private val config: String?) {

    fun build(endpointPath: String, jsonPayload: String): BodyRequest = BodyRequest().apply {
        setPath((config ?: "") + endpointPath)
        json(jsonPayload)
    }

    fun buildWithCustomSign(endpointPath: String, jsonPayload: String, customSign: Boolean): BodyRequest {
        if (!customSign) return build(endpointPath, jsonPayload)
        val signed = JSONObject(jsonPayload).put(StringDecoder.decode(""), Convert.sign(jsonPayload))
        return build(endpointPath, signed.toString())
    }
}
