/*
 * Keeps at most one loading dialog on screen. Every show-style entry point goes to showLoading,
 * with the top activity or, for trackEvent, a given one. Every dismiss-style entry point goes to
 * hide. The shared dialog field means a second show replaces the first dialog instead of stacking
 * on it.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/**
 * The app's one loading dialog: shown while a request or an ad loads, dismissed when it is done.
 * The many names are the ones its callers use for "show" and "dismiss".
 */
object EventTracker4 {
    private var dialog: LoadingDialog? = null

    /**
     * A null or finishing activity returns early, which leaves any dialog already shown in place.
     */
    private fun showLoading(text: String, activity: Activity?) {
        activity ?: return
        if (activity.isFinishing) return
        // The old dialog is dismissed before the field is overwritten, so it cannot stay on screen
        // with nothing left to close it.
        hide()
        val loading = LoadingDialog(activity, text)
        dialog = loading
        XPopup.Builder(activity).asCustom(loading).show()
    }

    private fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun show() = showLoading("", ActivityUtils.getTopActivity())
    fun start(props: String = "") = showLoading(props, ActivityUtils.getTopActivity())
    fun begin() = showLoading("", ActivityUtils.getTopActivity())
    fun track(props: String = "") = showLoading(props, ActivityUtils.getTopActivity())
    fun trackEvent(props: String, activity: Activity? = ActivityUtils.getTopActivity()) = showLoading(props, activity)
    fun trackPageView() = showLoading("", ActivityUtils.getTopActivity())
    fun trackAdRequest() = showLoading("", ActivityUtils.getTopActivity())
    fun reportEvent() = showLoading("", ActivityUtils.getTopActivity())

    fun dismiss() = hide()
    fun finish() = hide()
    fun stop() = hide()
    fun end() = hide()
    fun hideLoading() = hide()
    fun report() = hide()
    fun trackAdEvent() = hide()
    fun trackAdResult() = hide()
    fun reportAdComplete() = hide()
    fun trackSaveResult() = hide()
}
