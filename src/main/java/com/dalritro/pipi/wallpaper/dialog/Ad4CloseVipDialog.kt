/*
 * Shows a centered popup that counts down and then plays a rewarded ad, reporting the result to
 * the caller. onShow logs an event, loads the ad slot through showAd and starts the timer. onTick
 * updates the seconds label, and onFinish or a tap on the play area calls requestAd. The ad
 * listener sets the shared rewarded flag and dismisses. onDismiss then cancels the timer and calls
 * callback.onReward or callback.close depending on that flag.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdFailureHandler
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager as AppConfig
import unnamed.EventTracker5
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.SceneHelper
import unnamed.StringDecoder

/**
 * 倒计时结束后自动播放激励广告的弹窗
 */
class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback
) : BaseCenterPopupView(activity) {
    /**
     * Set to true by the closed, finished and skipped ad events, and read in onDismiss to pick the
     * callback. It stays false when the ad fails or the user taps close.
     */
    private var rewarded = false
    /**
     * The same slot is used by the plain load in showAd and by the listener-backed request in
     * requestAd.
     */
    private val ad = AdTag.AD_44016
    /**
     * The duration is timeForAdVideoFaceChange seconds from the app config, or 5 when the config
     * is null. For example, 5 gives a 5000 ms timer that ticks every 1000 ms.
     */
    private val countDownTimer = object : CountDownTimer(
        (AppConfig.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L
    ) {
        // Hides the countdown label and logs an event, then requests the ad without any user
        // action.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).apply {
                visibility = View.INVISIBLE
            }
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    category_name = params.categoryName,
                    gender = AppConfig.getGender().code,
                    material_id = params.bean.materialId ?: "",
                    sence = SceneHelper.getStr(params.scene),
                )
            )
            requestAd()
        }

        // ceil rounds the remaining time up to whole seconds. For example, 4300 ms shows 5 and 1
        // ms shows 1, so the label never shows 0 before onFinish.
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvTimeInfo).apply {
                text = "${ceil(millisUntilFinished.toDouble() / 1000).toInt()}${
                    StringDecoder.decode("")
                }"
            }
        }
    }

    /**
     * Dismisses without a reward. onDismiss then cancels the timer and calls callback.close,
     * because rewarded is still false.
     */
    private fun onCloseClick(view: View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                category_name = params.categoryName,
                gender = AppConfig.getGender().code,
                material_id = params.bean.materialId ?: "",
                sence = SceneHelper.getStr(params.scene),
            )
        )
        dismiss()
    }

    private fun onPlayAdClick(view: View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                category_name = params.categoryName,
                gender = AppConfig.getGender().code,
                material_id = params.bean.materialId ?: "",
                sence = SceneHelper.getStr(params.scene),
            )
        )
        // Cancelling first stops onFinish from firing later and making a second ad request.
        countDownTimer.cancel()
        requestAd()
    }

    /**
     * This event carries only the scene. It is sent from the showed, closed, finished and skipped
     * handlers, so a single ad can log it more than once.
     */
    private fun reportAdShow() {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sence = SceneHelper.getStr(params.scene),
            )
        )
    }

    private fun requestAd() {
        // This start is matched by finish in the closed, finished and failed handlers.
        EventTracker4.start()
        // showOnLoad tells the builder to display the ad as soon as it has loaded.
        AdLoader2.AdBuilder(ad)
            .showOnLoad()
            .placement(StringDecoder.decode(""))
            .listener(object : AdListener() {
                override fun onAdClosed(loader: AdLoader2) {
                    super.onAdClosed(loader)
                    // Closing the ad counts as a reward in this listener, the same as a finished
                    // video.
                    rewarded = true
                    EventTracker4.finish()
                    reportAdShow()
                    dismiss()
                }

                override fun onVideoFinished(loader: AdLoader2) {
                    super.onVideoFinished(loader)
                    rewarded = true
                    EventTracker4.finish()
                    reportAdShow()
                    dismiss()
                }

                override fun onAdShowed(loader: AdLoader2) {
                    super.onAdShowed(loader)
                    reportAdShow()
                    AdFailureHandler.handle()
                }

                // A failure leaves rewarded false and does not dismiss the popup, so the user can
                // still tap play again or close.
                override fun onAdFailed(loader: AdLoader2) {
                    super.onAdFailed(loader)
                    EventTracker4.finish()
                    EventTracker5.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker5.buildEventJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sence = SceneHelper.getStr(params.scene),
                        )
                    )
                }

                // Unlike the other reward paths, this one calls dismiss before reportAdShow and
                // does not call EventTracker4.finish.
                override fun onAdSkipped(loader: AdLoader2) {
                    super.onAdSkipped(loader)
                    rewarded = true
                    dismiss()
                    reportAdShow()
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Loads the same slot with no listener and without showOnLoad.
     */
    private fun showAd() {
        AdLoader2.AdBuilder(ad)
            .build()
            .loadAd(activity)
    }

    /**
     * Runs on every dismissal, whether from the close icon or an ad event, so the timer is stopped
     * before one of the two callbacks is chosen.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer .cancel()
        if (rewarded) {
            callback.onReward()
        } else {
            callback.close()
        }
    }

    /**
     * The opening event is logged before the ad load and the countdown start.
     */
    override fun onShow() {
        super.onShow()
        //加载广告 && 开始倒计时
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                category_name = params.categoryName,
                gender = AppConfig.getGender().code,
                material_id = params.bean.materialId ?: "",
                sence = SceneHelper.getStr(params.scene),
            )
        )
        showAd()
        countDownTimer.start()
    }

    /**
     * Click handlers are bound after the layout from getImplLayoutId has been inflated, so
     * findViewById can find both views.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener(::onPlayAdClick)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(::onCloseClick)
    }

    override fun getImplLayoutId() = R.layout.dialog_ad_for_close_vip

    /**
     * For each dismissal, onDismiss calls onReward if rewarded was set and close otherwise.
     */
    interface Callback {
        fun onReward()
        fun close()
    }

    companion object {
        fun show(
            activity: Activity,
            params: Params,
            callback: Callback
        ) {
            // Back-press and outside-touch dismissal are turned off. The close icon and the ad
            // events are the dismissal paths in this class.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    Ad4CloseVipDialog(
                        activity,
                        params,
                        callback
                    )
                )
                .show()
        }
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String, //栏目
        val scene: FunctionScene,
    )


}
