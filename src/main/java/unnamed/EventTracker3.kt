/*
 * Each public method builds a fresh JSONObject of analytics properties and sends it through track2
 * to the shared Sensors Data instance. The keys and some fixed values come from
 * EncodedStrings.decode. The methods differ only in which slots they fill. Some add the current
 * gender code from AppSessionManager, and some skip optional arguments when they are empty, so
 * that key is left out rather than sent blank. The object holds no state between calls.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object EventTracker3 {

    /**
     * 神策埋点
     */
    fun trackEventDetailed(
        value: String,
        secondValue: String,
        thirdValue: String = "",
        fourthValue: String = "",
    ) {
        // The first two keys take the caller's arguments, and the third gets a fixed decoded
        // value.
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), secondValue)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        // Empty optional arguments are skipped, so (a, b) sends three properties and (a, b, c, d)
        // sends five.
        if (thirdValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), thirdValue)
        }
        if (fourthValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), fourthValue)
        }

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackEvent(value: String, secondValue: String, thirdValue: String = "", fourthValue: String = "",) {
        // The property order and optional-skip rules are the same as in trackEventDetailed.
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), secondValue)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        if (thirdValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), thirdValue)
        }
        if (fourthValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), fourthValue)
        }

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackSimple(value: String) {
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        // The second slot gets a fixed literal, not an argument.
        properties.put(EncodedStrings.decode(""), "")
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        // The gender code is read at call time, so it reflects the current session.
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackWithCode(value: String, secondValue: String,  thirdValue: String) {
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), secondValue)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)
        // Unlike trackEvent, thirdValue is put unconditionally, so an empty value is still sent
        // under its key.
        properties.put(EncodedStrings.decode(""), thirdValue)

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackWithExtra(value: String, secondValue: String) {
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)
        // secondValue is always sent, even when empty.
        properties.put(EncodedStrings.decode(""), secondValue)

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackAction(value: String, secondValue: String) {
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        // Two fixed decoded values follow the first argument, then come the gender code and
        // secondValue.
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)
        properties.put(EncodedStrings.decode(""), secondValue)

        track2(properties)
    }

    /**
     * 神策埋点
     */
    fun trackStatus(value: String, secondValue: String) {
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)
        // Here secondValue is optional, and when it is empty the key is omitted.
        if (secondValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), secondValue)
        }

        track2(properties)
    }

    /**
     * 神策埋点
     */
    @Throws(JSONException::class)
    fun trackOptional(value: String, secondValue: String) {
        // This builds the same shape as trackAction, but omits secondValue when it is empty. It is
        // the only method that declares JSONException for Java callers.
        val properties = JSONObject()
        properties.put(EncodedStrings.decode(""), value)
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), EncodedStrings.decode(""))
        properties.put(EncodedStrings.decode(""), AppSessionManager.getGender().code)
        if (secondValue.isNotEmpty()) {
            properties.put(EncodedStrings.decode(""), secondValue)
        }

        track2(properties)
    }

    /**
     * 神策打点
     */
    private fun track2(properties: JSONObject?) {
        // Every event goes out under one decoded event name, so events differ only by their
        // properties.
        SensorsDataAPI.sharedInstance().track(EncodedStrings.decode(""), properties)
    }
}
