package unnamed

import android.app.Activity

/** Asks the user to accept the privacy policy (the SDK's policy dialog). */
object PrivacyManager {
    fun show(activity: Activity) {
        PrivacyPolicyManager.getInstance().requestPolicyConfig(activity)
    }
}
