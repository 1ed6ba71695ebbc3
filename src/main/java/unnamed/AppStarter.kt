package unnamed

import android.app.Application

/** Starts the ad/commerce SDK for the app process; privacy mode while the policy is not yet accepted. */
object AppStarter {
    fun init(application: Application) {
        SdkFacade.init(application, !AppConfig2.isPrivacyAccepted())
    }
}
