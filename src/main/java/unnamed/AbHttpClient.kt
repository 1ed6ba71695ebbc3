package unnamed

import org.json.JSONObject

/** Asks the backend which AB-test groups this device is in. */
class AbHttpClient {
    fun postJson(json: JSONObject, callback: ApiModels.JsonCallback) {
        HttpRequest().post(json, callback)
    }
}
