package unnamed

import android.content.Context

/** A service (found through [ServiceLocator]) that opens the contact and share pages. */
interface SocialService {
    fun openContact(context: Context)
    fun openShare(context: Context)
}
