/*
 * Shows a centered popup with exit and retain buttons and reports the choice through the callback
 * as an Int: 0 for exit, 1 for retain. Either press then closes the popup. The companion's show
 * builds the dialog and hands it to XPopup without keeping any reference, so nothing outside holds
 * the instance.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog
constructor(context: Context, private val callback: ResultCallback<Int>) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_hair_change_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener(this::onExitClick)
        findViewById<TextView>(R.id.tvRetain).setOnClickListener(this::onRetainClick)
    }

    private fun onExitClick(v: View) {
        callback.call(0)
        dismiss()
    }

    private fun onRetainClick(v: View) {
        callback.call(1)
        dismiss()
    }

    companion object {
        fun show(context: Context, callback: ResultCallback<Int>) {
            XPopup.Builder(context).asCustom(HairChangeRetainDialog(context, callback)).show()
        }
    }

}
