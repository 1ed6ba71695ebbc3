package unnamed

import org.json.JSONObject

/** Backend reply callbacks of [HttpRequest]. */
object ApiModels {
    /** Gets the whole reply envelope; a failed request reaches [onFailure], which hands on to [onError]. */
    interface JsonCallback {
        fun onSuccess(json: JSONObject?)

        fun onFailure(json: JSONObject?) = onError(json)

        fun onError(json: JSONObject?) {}
    }
}
