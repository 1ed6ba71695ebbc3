package unnamed

import android.app.Activity
import android.content.Context

/** Window transitions of a page. */
object TransitionHelper {
    /** Sets the enter and exit animations of the page's next transition (pages only). */
    @JvmStatic
    fun overrideTransition(context: Context, enterAnim: Int, exitAnim: Int) {
        (context as? Activity)?.overridePendingTransition(enterAnim, exitAnim)
    }
}
