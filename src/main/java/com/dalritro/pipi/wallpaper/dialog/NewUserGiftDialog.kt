/*
 * Shows a full-screen popup that offers a new user an ad to watch and grants one free count once
 * that ad is closed. When the popup is created, it schedules the close button to appear and, if
 * configured, schedules an automatic ad load; tapping the play view starts the same ad load at
 * once. The main-thread handler holds only the automatic ad callback. It is cleared on a play tap
 * and on dismiss, so the timer cannot load an ad a second time or load one after the popup is
 * gone.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.AdLoadTracker
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 新用户可播放广告，发放免费额度弹窗
 */
class NewUserGiftDialog(var mActivity: Activity, var params: DialogParams) : BaseFullScreenPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    /**
     * Bound to the main looper, so the delayed ad load runs on the UI thread, which the ad load
     * and later dialog calls use.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()

        scheduleCloseButton()
        scheduleAdShow()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            dismiss()
        }

        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            // Drops the pending automatic load so a tap followed by the timer does not load two
            // ads.
            handler.removeCallbacksAndMessages(null)
            loadAd()
        }
    }

    private fun scheduleCloseButton() {
        // Delay is in seconds and falls back to 4 when there is no config or no value; for
        // example, 4 becomes 4000 ms below.
        val closeDelay = AppSessionManager.appConfig?.newUserGiftCloseViewTime ?: 4

        // Verified accounts get the close button immediately, with no wait.
        if (AppSessionManager.isAccountVerified()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        } else {
            // Posted on the view itself rather than on handler, so clearing handler does not
            // cancel this reveal.
            findViewById<ImageView>(R.id.imgClose)?.postDelayed(
                { findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE },
                closeDelay * 1000L
            )
        }
    }

    private fun scheduleAdShow() {
        // A missing value gives 0, which skips the automatic load; for example, 3 loads the ad
        // after 3000 ms.
        val adShowDelay = AppSessionManager.appConfig?.newUserGiftShowAdTime ?: 0

        if (adShowDelay > 0) {
            handler.postDelayed({
                EventTracker5.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker5.buildEventJson(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                    )
                )
                loadAd()
            }, adShowDelay * 1000L)
        }
    }

    /**
     * Records a load attempt, then builds a loader for params.tag that shows the ad as soon as it
     * has loaded.
     */
    private fun loadAd() {
        AdLoadTracker.trackLoad()
        AdLoader2.AdBuilder(params.tag)
            .showOnLoad()
            .listener(object : AdListener() {
                // The reward is granted only here, after the ad is closed; the failure callbacks
                // dismiss nothing and grant nothing, so the user can tap play again.
                override fun onAdClosed(loader: AdLoader2) {
                    super.onAdClosed(loader)
                    // 关闭
                    dismiss()

                    // 发放免费次数
                    showFreeCountHint()
                }

                // Counts the failure and tells the user with a short toast.
                override fun onAdFailed(loader: AdLoader2) {
                    super.onAdFailed(loader)
                    AdLoadTracker.trackFail()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdError(loader: AdLoader2) {
                    super.onAdError(loader)
                    AdLoadTracker.trackFail()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                // A show failure is counted but gets no toast.
                override fun onAdShowFailed(loader: AdLoader2) {
                    super.onAdShowFailed(loader)
                    AdLoadTracker.trackFail()
                }
            })
            .build()
            .loadAd(mActivity)
    }

    /**
     * Adds exactly one free count before the hint dialog opens on the same activity.
     */
    private fun showFreeCountHint() {
        SpecialEffectsModuleHelper.addFreeCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops a still-pending automatic ad from loading after the popup has closed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
            )
        )
    }

    /**
     * Without an argument, the ad tag defaults to AD_44001.
     */
    data class DialogParams(
        var tag: AdTag = AdTag.AD_44001
    )

    companion object DialogLauncher {

        fun show(
            activity: Activity,
            params: DialogParams
        ) {
            // Outside taps and the back key are disabled, so the popup closes only through the
            // close button or after the ad is closed.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    NewUserGiftDialog(
                        activity,
                        params
                    )
                )
                .show()
        }
    }
}
