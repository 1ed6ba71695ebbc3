/*
 * Shows a full-screen popup that previews the chosen media and unlocks a face-change effect by
 * playing a rewarded ad. When shown, it logs an event, preloads the ad for the scene and starts a
 * countdown. Tapping play cancels the countdown and shows the ad, and the countdown running out
 * shows it automatically. Ad listener callbacks set the rewarded flag and dismiss the popup.
 * onDismiss then stops the timer and calls exactly one of the two UnlockCallback methods, chosen
 * by that flag.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.math.ceil
import unnamed.AdFailureHandler
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker4
import unnamed.EventTracker5
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 看激励视频的广告弹窗
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: UnlockCallback,
) : BaseFullScreenPopupView(activity) {
    /*** 是否已激励 ***/
    private var rewarded = false
    /**
     * Assigned in init. onShow starts it, and both onPlayAdClick and onDismiss cancel it, so no
     * tick or finish runs after the popup is gone.
     */
    private val countDownTimer: CountDownTimer

    companion object {
        /**
         * Touch-outside and back-press dismissal are both off, so the popup can only close through
         * the close button or an ad callback.
         */
        fun show(
            activity: Activity,
            params: Params,
            callback: UnlockCallback,
        ) {
            XPopup
                .Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(EffectsFaceChangeAdUnlockDialog(activity, params, callback))
                .show()
        }
    }

    /**
     * Picks the ad placement tag by scene. Any scene other than the two face-change scenes falls
     * back to the video tag, AD_44003.
     */
    private fun getAd(): AdTag {
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * 关闭弹窗
     */
    private fun onCloseClick(view: View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                params.bean.unlockType().des,
                AppSessionManager.getGender().code,
                params.bean.materialId ?: "",
                EventParamBuilder.sceneKey(params.scene)
            )
        )
        // rewarded is still false here unless an ad callback set it earlier, so onDismiss reports
        // close to the caller.
        dismiss()
    }

    /**
     * 播放广告
     */
    private fun onPlayAdClick(view: View) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                params.bean.unlockType().des,
                AppSessionManager.getGender().code,
                params.bean.materialId ?: "",
                EventParamBuilder.sceneKey(params.scene)
            )
        )
        // 点击播放广告终止自动解锁进度
        countDownTimer.cancel()
        // The timer is cancelled first, so its onFinish cannot start a second showRewardAd while
        // this ad is loading.
        showRewardAd()
    }

    /**
     * 触发自动解锁
     */
    private fun onCountdownFinished() {
        // 倒计时结束自动弹广告
        findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
        // This is the same event shape as the click handlers, but it is logged for the automatic
        // trigger.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                params.bean.unlockType().des,
                AppSessionManager.getGender().code,
                params.bean.materialId ?: "",
                EventParamBuilder.sceneKey(params.scene)
            )
        )
        showRewardAd()
    }

    /**
     * 广告消失回调
     */
    private fun onAdDismissed() {
        // Logs only the scene, with no category, gender or material fields. Several listener
        // callbacks call it before or after dismiss.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                scene = EventParamBuilder.sceneKey(params.scene)
            )
        )
    }

    /**
     * 展示广告
     */
    private fun showRewardAd() {
        EventTracker4.trackAdRequest()
        // showOnLoad makes the ad display once it has loaded. getAd() gives the same tag used by
        // the preload in loadRewardAd.
        val ad = AdLoader2.AdBuilder(getAd())
            .showOnLoad()
            .placement(StringDecoder.decode(""))
            .listener(object : AdListener() {
                override fun onAdCompleted(ad: AdLoader2) {
                    super.onAdCompleted(ad)
                    // Completion counts as a reward, so onDismiss will call onConfirm.
                    rewarded = true
                    dismiss()
                    onAdDismissed()
                }

                override fun onAdRewarded(ad: AdLoader2) {
                    super.onAdRewarded(ad)
                    // A reward sets the flag before dismiss, because onDismiss reads it to choose
                    // onConfirm.
                    rewarded = true
                    EventTracker4.trackAdResult()
                    onAdDismissed()
                    dismiss()
                }

                // Failure leaves rewarded unchanged, so dismiss leads to close unless an earlier
                // callback already set the flag.
                override fun onAdFailed(ad: AdLoader2) {
                    super.onAdFailed(ad)
                    onAdDismissed()
                    AdFailureHandler.handle()
                    dismiss()
                }

                override fun onAdShown(ad: AdLoader2) {
                    super.onAdShown(ad)
                    // A shown ad is logged but does not change the flag or dismiss the popup.
                    // Later callbacks decide the outcome.
                    EventTracker4.trackAdResult()
                    EventTracker5.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker5.buildEventJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            scene = EventParamBuilder.sceneKey(params.scene)
                        )
                    )
                }

                override fun onAdClosed(ad: AdLoader2) {
                    super.onAdClosed(ad)
                    // Closing the ad also sets rewarded, so the caller receives onConfirm after a
                    // close as well.
                    rewarded = true
                    EventTracker4.trackAdResult()
                    onAdDismissed()
                    dismiss()
                }
            })
            .build()
        ad.loadAd(activity)
    }

    /**
     * 预加载广告
     */
    private fun loadRewardAd() {
        // Requests the scene's ad with no listener and no showOnLoad, started from onShow before
        // any click or countdown finish.
        AdLoader2.AdBuilder(getAd())
            .build()
            .loadAd(activity)
    }

    /**
     * Runs however the popup ends. rewarded selects onConfirm or close, for example false after
     * the close button and true after onAdRewarded.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    /**
     * Steps run in order: log the impression, preload the ad, then start the countdown that may
     * trigger showRewardAd.
     */
    override fun onShow() {
        super.onShow()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                categoryName = params.categoryName,
                unlockType = params.bean.unlockType().des,
                gender = AppSessionManager.getGender().code,
                material = params.bean.materialId ?: "",
                materialName = params.bean.name ?: "",
                scene = EventParamBuilder.sceneKey(params.scene)
            )
        )
        loadRewardAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the preview image from the selected media's path into imgPreView.
        Glide.with(activity).load(params.localMedia.path).into(findViewById<ImageView>(R.id.imgPreView))
        // 播放广告
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            onPlayAdClick(it)
        }
        //关闭按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * 激励回调,解锁/取消解锁
     */
    interface UnlockCallback {
        /**
         * Called from onDismiss when an ad callback set rewarded. close is called in every other
         * case.
         */
        fun onConfirm()
        fun close()
    }

    @Keep
    data class Params(var bean: MaterialBean, var localMedia: LocalMedia, var categoryName: String, val scene: FunctionScene)

    /**
     * The duration is the configured seconds times 1000. A config value of 5 gives 5000 ms, and a
     * null config or field also falls back to 5. It ticks every 1000 ms.
     */
    init {
        // 倒计时
        val time = (AppSessionManager.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounding up shows whole seconds left. 4300 ms shows 5 and 300 ms shows 1, so 0
                // is never shown before onFinish.
                val time = ceil(millisUntilFinished.toDouble() / 1000).toInt().toString() + StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTimeInfo).text = time
            }

            // When the countdown ends, it hides the time label and shows the ad without a tap.
            override fun onFinish() {
                onCountdownFinished()
            }
        }
    }
}
