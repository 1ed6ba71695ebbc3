/*
 * Shows a centered exit confirmation popup. The close icon and the cancel button dismiss it, and
 * the exit button calls AppUtils.exitApp without dismissing. onDismiss reports an event through
 * logEvent, so a cancel tap sends two events, its own first. When isShowAd is true, onCreate also
 * requests the AD_33001 ad into the flAd frame.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R

import unnamed.AdContainer
import unnamed.AdLoader2
import unnamed.EventTracker5
import unnamed.StringDecoder

class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    override fun getMaxWidth(): Int {
        // Caps the popup at the screen width minus 64dp of margin. For example, a 1080px screen at
        // 3x density gives 1080 − 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        logEvent("", value = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            logEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            logEvent(StringDecoder.decode(""))
            // Exit skips dismiss(), so onDismiss's event is not sent on this path.
            AppUtils.exitApp()
        }
        // Optional ad loaded into the dialog's ad slot
        if (isShowAd) {
            // The AdContainer is bound to flAd before build(), and loadAd receives the dialog's
            // activity, not the popup view.
            AdLoader2.AdBuilder(AdTag.AD_33001)
                .showOnLoad()
                .container(AdContainer().apply {
                    bindContainer(findViewById<FrameLayout>(R.id.flAd))
                }).build()
                .loadAd(activity)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    /**
     * Every event in this dialog goes through here. event and value default to decoded constants,
     * so most callers pass only name, and the shared type and tracker key are fixed.
     */
    private fun logEvent(
        name: String,
        event: String = StringDecoder.decode(""),
        value: String = StringDecoder.decode("")
    ) {
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            type = StringDecoder.decode(""),
            event = event,
            name = name,
            value = value,
        ))
    }

}
