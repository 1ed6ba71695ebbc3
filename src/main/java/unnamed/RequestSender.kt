package unnamed

/** Start-up requests of the launcher (ad switch, main tabs, app config), each to its own backend path. */
class RequestSender {
    private val http = HttpRequest()

    fun requestAdSwitch(callback: ApiModels.JsonCallback) = http.post(StringDecoder.decode(""), org.json.JSONObject(), callback)

    fun requestMainTab(callback: ApiModels.JsonCallback) = http.post(StringDecoder.decode(""), org.json.JSONObject(), callback)

    fun requestAppConfig(callback: ApiModels.JsonCallback) = http.post(StringDecoder.decode(""), org.json.JSONObject(), callback)
}
