/*
 * Shows a centered popup whose title and message come from the constructor; tapping tvKnow
 * dismisses it and then passes true to the callback.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

class Before2RequestPermissionDialog(
    context: Context,
    val title:String = "",
    val message:String = "",
    var callback: Function1<Boolean,Unit>) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }

    override fun getMaxWidth(): Int {
        // Caps width at screen width minus 72dp, or 36dp per side; e.g. a 1080px screen at density
        // 3 gives 1080 - 216 = 864px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }
}
