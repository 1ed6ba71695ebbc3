/*
 * Shows a centered popup with an exit button and a retain button, and records a tracking event
 * when it appears and on each button press. The companion's show builds the dialog, keeps a weak
 * reference to it in shared static state and hands it to XPopup. The companion's dismiss closes
 * whichever dialog that reference still points to. Only the exit button reports back, calling the
 * callback with true; the retain button just closes the dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.AppSessionManager
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog
/**
 * paramsBean is read only to fill tracking fields: type, free flag, source page and gender.
 */
constructor(context: Context, var paramsBean: HairChangeMakingLoading.ParamsBean, private val callback: ResultCallback<Boolean>) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_hair_change_making_retain

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener(this::onExitClick)
        findViewById<TextView>(R.id.tvRetain).setOnClickListener(this::onRetainClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared reference here makes the companion's dismiss do nothing once this
        // dialog is gone. Without it, the weak reference would keep pointing here until garbage
        // collection.
        dialogRef = null
    }

    override fun onShow() {
        super.onShow()
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            eventName = StringDecoder.decode(""),
            style = StringDecoder.decode(""),
            tag = StringDecoder.decode(""),
            content = StringDecoder.decode(""),
            type = paramsBean.tony.extName,
            isFree = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
            gender = AppSessionManager.getGender().code,
            from = paramsBean.fromPageTag.info,
            parType = paramsBean.gender.toString())
        )
    }

    private fun onExitClick(v: View) {
        // Records the same fields as onShow, except isFree and parType.
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            eventName = StringDecoder.decode(""),
            style = StringDecoder.decode(""),
            tag = StringDecoder.decode(""),
            content = StringDecoder.decode(""),
            type = paramsBean.tony.extName,
            gender = AppSessionManager.getGender().code,
            from = paramsBean.fromPageTag.info))
        // The callback runs before dismiss, so the caller learns of the exit choice as the popup
        // closes.
        callback.call(true)
        dismiss()
    }

    private fun onRetainClick(v: View) {
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            eventName = StringDecoder.decode(""),
            style = StringDecoder.decode(""),
            tag = StringDecoder.decode(""),
            content = StringDecoder.decode(""),
            type = paramsBean.tony.extName,
            isFree = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
            gender = AppSessionManager.getGender().code,
            from = paramsBean.fromPageTag.info,
            parType = paramsBean.gender.toString())
        )
        dismiss()
    }

    companion object {

        // Dialog currently shown, so it can be dismissed from outside.
        private var dialogRef: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(context: Context, params: HairChangeMakingLoading.ParamsBean, callback: ResultCallback<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, params, callback)
            // The weak reference keeps the static field from holding the dialog, and the Context
            // it was built with, after it closes. A second show overwrites the reference, so
            // dismiss then reaches only the newest dialog.
            dialogRef = WeakReference(dialog)

            XPopup.Builder(context).asCustom(dialog).show()
        }

        fun dismiss() {
            // The ?. calls make this a no-op when no dialog was shown or it has already been
            // collected.
            dialogRef?.get()
                ?.dismiss()
            dialogRef = null
        }

    }

}
