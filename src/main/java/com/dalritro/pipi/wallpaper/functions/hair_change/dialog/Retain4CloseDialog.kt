/*
 * Shows a centered popup that asks the user whether to leave or stay, with a message naming the
 * recommended item. Showing the dialog and tapping either button each log a tracking event built
 * from the same ParamsBean fields. The retain button sets a flag before it dismisses the dialog.
 * onDismiss reads that flag and calls exactly one of the callbacks. Any dismissal that the retain
 * button did not start leaves the flag false and reports close.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.StringDecoder

class Retain4CloseDialog(
    activity: Activity,
    private var params: ParamsBean,
    var callback: RetainCallback
) : BaseCenterPopupView(activity) {


    /**
     * Only the tvRetain click sets this, and onDismiss reads it. Nothing in this class resets it.
     */
    private var retained = false

    /**
     * tony supplies the extName and the material fields for every tracking event, while
     * recommendTony only feeds the message text.
     */
    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean,

        )

    /**
     * onDismiss invokes one of these each time the dialog is dismissed.
     */
    interface RetainCallback {
        fun close()
        fun onRetain()
    }


    /**
     * The layout must provide the tvMessage, tvExit and tvRetain views that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    override fun onCreate() {
        super.onCreate()
        // The message wraps recommendTony.extName between two decoded text pieces.
        findViewById<TextView>(R.id.tvMessage).text =
            StringDecoder.decode("") + params.recommendTony.extName + StringDecoder.decode("")

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // This event has the same parameter set as the retain event, and a null hairResultBean
            // gives default material values.
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.tony.extName,
                    sex = AppSessionManager.getGender().code,
                    materialId = params.tony.hairResultBean?.materialId ?: "",
                    fromSource = params.fromPageTag.info,
                    materialName = params.tony.hairResultBean?.name ?: "",
                    gender = params.gender.toString(),
                    unlockId = params.unLockTony
                )
            )
            // The flag stays false here, so onDismiss routes this exit to close.
            dismiss()
        }

        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.tony.extName,
                    sex = AppSessionManager.getGender().code,
                    materialId = params.tony.hairResultBean?.materialId ?: "",
                    fromSource = params.fromPageTag.info,
                    materialName = params.tony.hairResultBean?.name ?: "",
                    gender = params.gender.toString(),
                    unlockId = params.unLockTony
                )
            )
            // This must run before dismiss, because onDismiss checks the flag to choose onRetain.
            retained = true
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // This logs an exposure event on every show, passing action and content by name where the
        // click events pass them by position.
        EventTracker5.track(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                content = params.tony.extName,
                sex = AppSessionManager.getGender().code,
                materialId = params.tony.hairResultBean?.materialId ?: "",
                fromSource = params.fromPageTag.info,
                materialName = params.tony.hairResultBean?.name ?: "",
                gender = params.gender.toString(),
                unlockId = params.unLockTony
            )
        )
    }

    // 用户点击留下时回调 onRetain，否则回调 close
    override fun onDismiss() {
        super.onDismiss()
        if (retained) callback.onRetain() else callback.close()
    }

}
