/*
 * Shows an open-screen ad inside a full-screen popup and tells the caller once the popup goes
 * away. The static show builds the popup with no animation, and it ignores back presses and
 * outside touches, so only the code can close it. On creation the dialog hides the launch progress
 * bar and starts loading the ad. Closing the ad, a load failure or a show failure all lead to one
 * finish step, which tracks an event and dismisses the popup. Dismissal then calls the caller's
 * OnFinishListener.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdContainer2
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 开屏广告弹窗
 *
 * @param mActivity 上下文
 * @param callback 弹窗关闭后的回调
 */
class OpenScreenAdDialog private constructor(
    var mActivity: Activity,
    private val adTag: AdTag,
    var callback: OnFinishListener,
) : BaseFullScreenPopupView(mActivity) {
    /**
     * Callers use show to get this dialog, because the constructor is private.
     */
    companion object {
        fun show(
            activity: Activity,
            adTag: AdTag,
            callback: OnFinishListener,
        ) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(activity, adTag, callback))
                .show()
        }
    }

    /**
     * The finish step sets this the first time it runs. If more than one of the close or failure
     * callbacks fires, only the first one tracks and dismisses.
     */
    private var adShown = false

    /**
     * Builds a loader for adTag and starts loading. Despite its name, onAdLoaded is the finish
     * step. It runs on ad close, load failure or show failure, not when the ad simply loads.
     */
    private fun loadAd(onAdLoaded: () -> Unit) {
        val ad = AdLoader2.AdBuilder(adTag)
            .listener(
                object : AdListener() {
                    var isFirst = true

                    override fun onAdClosed(adLoader: AdLoader2) {
                        onAdLoaded.invoke()
                    }

                    override fun onAdFailed(adLoader: AdLoader2) {
                        onAdLoaded.invoke()
                    }

                    // After a successful load, this points a container at flLaunch4Ad, reveals
                    // llLaunchAd, and shows the ad there using the dialog's activity.
                    override fun onAdLoaded(adLoader: AdLoader2) {
                        val adContainer = AdContainer2().apply {
                            setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        }
                        findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                        adLoader.show(
                           mActivity,
                            adContainer
                        )
                    }

                    override fun onAdShowFailed(adLoader: AdLoader2) {
                        onAdLoaded.invoke()
                    }

                    override fun onAdClicked(adLoader: AdLoader2) {
                    }

                    // This only records the display. The popup stays up until the ad closes or
                    // fails.
                    override fun onAdShowed(adLoader: AdLoader2) {
                        super.onAdShowed(adLoader)
                        EventTracker5.trackEvent(
                            StringDecoder.decode(""),
                            EventTracker5.buildEventJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                action = StringDecoder.decode(""),
                                state = StringDecoder.decode("")
                            ),
                        )
                    }
                }
            )
            .build()
        ad.loadAd(mActivity)
    }

    /**
     * 弹窗消失时回调 onFinish
     */
    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal work, whatever caused the dismiss.
        callback.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracks an event on every destruction, whether or not the ad was shown.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                state = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        // The progress bar's id is looked up at runtime with getIdentifier. The safe call skips
        // hiding it when no view matches.
        super.onCreate()

        // 隐藏启动进度条
        contentView.findViewById<LaunchProgressBar>(
            context.resources.getIdentifier(
            StringDecoder.decode(""),
                StringDecoder.decode(""),
                context.packageName
            )
        )?.visibility = View.GONE

        // Guarded by adShown so it acts only once. Its dismiss leads to onDismiss and the caller's
        // callback.
        loadAd {
            if (!adShown) {
                EventTracker5.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker5.buildEventJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        state = StringDecoder.decode("")
                    )
                )
                adShown = true
                dismiss()
            }
        }
    }

    /**
     * The content is the activity_launcher layout. The lookups here expect it to contain
     * flLaunch4Ad and llLaunchAd.
     */
    override fun getImplLayoutId(): Int = R.layout.activity_launcher

    /**
     * The caller implements this to continue once the popup is dismissed.
     */
    interface OnFinishListener {
        fun onFinish()
    }
}
