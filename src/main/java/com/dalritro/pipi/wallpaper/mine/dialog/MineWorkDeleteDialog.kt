/*
 * Shows a centered confirmation popup for deleting a work. Cancel only closes the popup, while
 * delete reports to the caller's callback and then closes it.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker5
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val tag: PageTag,
    private val deleteCallback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Cancel closes the popup without calling the callback, so no deletion is reported.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The callback is always passed 0 and carries no work identity, so the caller must
            // track which work the dialog was opened for. The callback runs before dismiss.
            deleteCallback.call(0)
            dismiss()
        }
    }

    /**
     * Supplies the layout in which onCreate looks up tvCancel and tvDelete.
     */
    override fun getImplLayoutId() = R.layout.dialog_mine_work_delete

    private fun trackEvent(
        type: String,
        pg: String = tag.info,
        oe: String = StringDecoder.decode(""),
    ) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                eventName = StringDecoder.decode(""),
                pg = pg,
                ty = type,
                oe = oe,
            )
        )
    }
}
