/*
 * Shows a full-screen hint popup, opened through the companion Launcher.show. The close icon and
 * the confirm area each send a tracked event and then dismiss, after which onDismiss sends one
 * more event. Each tap therefore yields two events, the button's first. The onDismiss event is
 * built without a name argument.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    companion object Launcher {
        /**
         * Callers only need an Activity. The dialog is created here and handed to XPopup to
         * display.
         */
        fun show(activity: Activity) {
            XPopup.Builder(activity)
                .asCustom(FreeCountHintDialog(activity))
                .show()
        }
    }


    override fun onDismiss() {
        super.onDismiss()
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            type = StringDecoder.decode(""),
            event = StringDecoder.decode(""),
            value = StringDecoder.decode("")
        ))
    }

    override fun onCreate() {
        super.onCreate()
        // The layout must provide an ImageView with id imgClose and a ConstraintLayout with id
        // confirm, or the listener setup fails.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                type = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                name = StringDecoder.decode(""),
                value = StringDecoder.decode("")
            ))
            dismiss()
        }
        // Confirm behaves like close and differs only in the event fields it sends.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                type = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                name = StringDecoder.decode(""),
                value = StringDecoder.decode("")
            ))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_count_hint
    }
}
