/*
 * Centered two-button popup that reports the user's choice through Callback2. Both buttons only
 * dismiss, but tvSet first sets the confirmed flag. onDismiss reads that flag and calls either
 * onConfirm or onCancel, so any dismissal other than tvSet counts as cancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback2,
) : BaseCenterPopupView(context) {
    companion object {
        fun show(
            context: Context,
            title: String,
            info: String,
            callback: Callback2,
        ) {
            XPopup.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }

    interface Callback2 {
        fun onConfirm(): Unit

        fun onCancel(): Unit
    }

    /**
     * Must be set before dismiss() in the tvSet handler, because onDismiss reads it to choose the
     * callback.
     */
    private var confirmed = false

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        }else {
            callback.onCancel()
        }
    }

    override fun getMaxWidth(): Int {
        // Screen width minus 64dp, a 32dp margin on each side.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
