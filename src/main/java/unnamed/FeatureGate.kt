/*
 * Counts started activities once it is registered as lifecycle callbacks. Each start adds one, and
 * each stop removes one without going below zero. isEnabled is true while the count is positive:
 * two starts and one stop give 1, which is true.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the app's activities; open while one of them is in the foreground. */
object FeatureGate : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    fun isEnabled(): Boolean = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
