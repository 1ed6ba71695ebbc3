/*
 * Full-screen popup that only shows the caller's text in its tvMessage view once created; it has
 * no buttons or callback of its own.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * @depiction:  permission hint dialog
 */
class PermissionHintDialog(var mContext: Context, var info: String) :
    BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
