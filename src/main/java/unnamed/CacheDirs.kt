package unnamed

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** The SDK side's shared Volley request queue (Volley's own, with its disk cache in the app's cache dir). */
object CacheDirs {
    private var queue: RequestQueue? = null

    @JvmStatic
    @Synchronized
    fun requestQueue(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
}
