/*
 * Turns hint details into one analytics event. Each entry point builds a list of values. send
 * stores them, with nulls replaced by empty strings, as a JSON array under a single key, then
 * passes the event name and props to EventTracker5.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** Reports the hint dialogs of the photo picker (face check errors, invalid photos) as analytics events. */
object HintTracker {
    private fun send(eventName: String, values: List<Any?>) {
        val props = JSONObject()
        props.put(StringDecoder.decode(""), JSONArray(values.map { it ?: "" }))
        EventTracker5.trackEvent(eventName, props)
    }

    fun track(eventName: String, vararg values: Any?) = send(eventName, values.toList())

    fun trackDetailed(eventName: String, action: String, sceneName: String, sceneType: String) =
        send(eventName, listOf(action, sceneName, sceneType))

    fun report(
        functionName: String,
        toastType: String,
        photoMode: Any?,
        functionScene: String,
        hintContent: String,
        eventTracking: String
    ) = send(functionName, listOf(toastType, photoMode, functionScene, hintContent, eventTracking))
}
