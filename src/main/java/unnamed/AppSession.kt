package unnamed

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/** Notes when the app comes back from the background, so the main screen can show its return ad once. */
object AppSession {
    private var returned = false

    private val listener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            returned = true
        }

        override fun onBackground(activity: Activity?) {}
    }

    fun register() {
        returned = false
        AppUtils.registerAppStatusChangedListener(listener)
    }

    fun release() {
        AppUtils.unregisterAppStatusChangedListener(listener)
        returned = false
    }

    /** The app has come back to the foreground since the last [markShown]. */
    fun isLoggedIn(): Boolean = returned

    fun markShown() {
        returned = false
    }
}
