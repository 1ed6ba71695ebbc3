/*
 * Starts the activity class given by the reified type T from a Context, an Activity with a request
 * code, or a Fragment's host activity. Each helper sets that class as the explicit component on
 * the passed or default Intent, so a caller's Intent is changed, then calls the platform start
 * method.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> startActivity(
    context: Context,
    intent: Intent = Intent()
) {
    intent.setClass(context, T::class.java)
    context.startActivity(intent)
}

inline fun <reified T : Activity> startActivityForResult(
    activity: Activity,
    requestCode: Int,
    intent: Intent = Intent()
) {
    intent.setClass(activity, T::class.java)
    activity.startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> startFragmentForResult(
    fragment: Fragment,
    requestCode: Int,
    intent: Intent = Intent()
) {
    // If the fragment has no host activity, the let block is skipped and nothing starts, with no
    // error raised.
    fragment.activity?.let { activity ->
        intent.setClass(activity, T::class.java)
        activity.startActivityForResult(intent, requestCode)
    }
}

inline fun <reified T : Activity> startFragmentActivity(
    fragment: Fragment,
    intent: Intent = Intent()
) {
    fragment.activity?.let { activity ->
        intent.setClass(activity, T::class.java)
        activity.startActivity(intent)
    }
}
