/*
 * Shows a bottom popup that asks the user to pick a gender and passes the choice to a
 * ResultCallback. The companion start builds it through XPopup with back-press and outside-touch
 * dismissal turned off and no shadow. This leaves tapping one of the two images, or the back key
 * handled in onBackPressed, as the ways out. Each of these paths first reports an event through
 * the private report helper, which always sends the same two decoded values along with the action
 * and position.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: ResultCallback<GenderEnum>
) :
    BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_change_hair_gender_select

    private fun report(action: String, position: String) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                position
            )
        )
    }

    /**
     * When the context is an Activity, back finishes it and returns true, skipping the base
     * handling; otherwise the base behaviour applies.
     */
    override fun onBackPressed(): Boolean {
        report(StringDecoder.decode(""), StringDecoder.decode(""))
        val cont = context
        if (cont is Activity) {
            cont.finish()
            return true
        }
        return super.onBackPressed()
    }

    override fun onDismiss() {
        super.onDismiss()
        report("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        // Each image reports its tap, hands its gender to the callback, then dismisses, which in
        // turn reaches onDismiss and its report.
        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            report(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            report(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    companion object {
        fun start(context: Context, callback: ResultCallback<GenderEnum>) {
            XPopup
                .Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }
}
