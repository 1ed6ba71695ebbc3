package unnamed

import org.json.JSONObject

/** Holds the provider of the device header that each backend request carries (set by MainApplication). */
object HeaderManager {
    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    @Volatile
    private var provider: HeaderProvider? = null

    @JvmStatic
    fun setProvider(provider: HeaderProvider?) {
        this.provider = provider
    }

    /** Asks the provider on every call, so each request carries the current device header. */
    @JvmStatic
    fun getHeaders(): JSONObject? = provider?.getHeaders()
}
