package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/** Shows one loading dialog over the top activity at a time, and hides it. */
object LoadingHelper {
    private var dialog: LoadingDialog? = null

    fun show(text: String) {
        dismiss()
        val activity = ActivityUtils.getTopActivity() ?: return
        dialog = LoadingDialog(activity, text).also {
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(it).show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
