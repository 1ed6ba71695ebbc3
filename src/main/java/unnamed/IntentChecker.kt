package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/** Reads where a launch intent came from: a widget (marked by [check]), a typed deep link, a push. */
object IntentChecker {
    private val fromWidgetKey: String = StringDecoder.decode("")

    /** Marks an intent built by a home-screen widget. */
    fun check(intent: Intent) {
        intent.putExtra(fromWidgetKey, true)
    }

    /** A page opened from a widget goes back to the main screen when closed. */
    fun shouldReturnToMain(intent: Intent?): Boolean = intent?.getBooleanExtra(fromWidgetKey, false) ?: false

    fun hasTypeExtra(intent: Intent?): Boolean = intent?.hasExtra(LaunchRouter.EXTRA_TYPE) ?: false

    fun isPushIntent(intent: Intent?): Boolean = intent != null && PushNotificationCustomManager.isCustomPush(intent)
}
