/*
 * Full-screen popup that counts down, then loads and shows the ad for tag AD_44010, and closes
 * itself once that ad ends. The static show() opens it through XPopup with no animation. onShow
 * preloads the ad, starts the timer and logs an event. Either the timer finishing or a tap on
 * clPlayAd leads to loadAndShowAd. The ad's close, failure or timeout callbacks dismiss the
 * dialog, and onDismiss cancels the timer. Every tracked event carries the scene type and name
 * derived from params.scene.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.SceneHelper
import unnamed.StringDecoder
import kotlin.math.ceil

class MakeSuccess4FirstDialog(private val mActivity: Activity, var params: Params) :
    BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Touching outside and pressing back are both disabled, so within this class the dialog is
         * closed only from the ad listener's close, failure and timeout callbacks.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }

    // Counts down before the ad is loaded and shown automatically
    private val countDownTimer = object :
        CountDownTimer(
            (AppSessionManager.getAppConfig()?.timeForAdFirstMakeSuccess ?: 5) * 1000L, 1000L
        ) {
        // The timer's length is the config's timeForAdFirstMakeSuccess in seconds, or 5 when the
        // config is null. The remaining time is rounded up, so 4300 ms left shows 5 and 300 ms
        // shows 1. The label therefore never reads 0 before onFinish runs.
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvTimeInfo).text =
                "${ceil(millisUntilFinished / 1000.0).toInt()}${StringDecoder.decode("")}"
        }

        // Hides the countdown label before loading starts, so the last number does not stay
        // visible while the ad loads.
        override fun onFinish() {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.createEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneType = SceneHelper.getSceneType(params.scene),
                    sceneName = SceneHelper.getSceneName(params.scene)
                )
            )
            // Once the ad starts loading, this label is not shown again.
            findViewById<TextView>(R.id.tvTimeInfo).isVisible = false
            loadAndShowAd()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_make_success_for_first

    override fun onCreate() {
        super.onCreate()
        // A manual tap skips the rest of the countdown.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.createEventParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneType = SceneHelper.getSceneType(params.scene),
                    sceneName = SceneHelper.getSceneName(params.scene)
                )
            )
            // The timer is cancelled first so that onFinish cannot call loadAndShowAd a second
            // time.
            countDownTimer.cancel()
            loadAndShowAd()
        }
    }

    /**
     * With showOnLoad the loader presents the ad as soon as it arrives. Close, failure and timeout
     * each dismiss the dialog and then log the dismissal event. Failure, timeout and click also
     * call trackAdResult. A click only logs and does not dismiss the dialog.
     */
    private fun loadAndShowAd() {
        EventTracker4.trackAdRequest()

        AdLoader2.AdBuilder(AdTag.AD_44010)
            .showOnLoad()
            .listener(object : AdListener() {
                override fun onAdClosed(loader: AdLoader2) {
                    super.onAdClosed(loader)
                    dismiss()
                    reportAdDismissed()
                }

                override fun onAdFailed(loader: AdLoader2) {
                    super.onAdFailed(loader)
                    EventTracker4.trackAdResult()
                    dismiss()
                    reportAdDismissed()
                }

                override fun onAdTimeout(loader: AdLoader2) {
                    super.onAdTimeout(loader)
                    EventTracker4.trackAdResult()
                    dismiss()
                    reportAdDismissed()
                }

                override fun onAdClicked(loader: AdLoader2) {
                    super.onAdClicked(loader)
                    EventTracker4.trackAdResult()
                    EventTracker5.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker5.createEventParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sceneType = SceneHelper.getSceneType(params.scene),
                            sceneName = SceneHelper.getSceneName(params.scene)
                        )
                    )
                }
            })
            .build()
            .loadAd(mActivity)
    }

    /**
     * Loads the same ad tag without showOnLoad and without a listener, so this call neither
     * displays the ad nor dismisses the dialog.
     */
    private fun preloadAd() {
        AdLoader2.AdBuilder(AdTag.AD_44010)
            .build()
            .loadAd(mActivity)
    }

    private fun reportAdDismissed() {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.createEventParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sceneType = SceneHelper.getSceneType(params.scene),
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
    }

    /**
     * Cancelling here stops onFinish from firing after the popup is gone, which would otherwise
     * start an ad load from a dismissed dialog.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
    }

    override fun onShow() {
        super.onShow()
        // The preload begins before the countdown starts, giving the load the full countdown to
        // run.
        preloadAd()
        countDownTimer.start()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.createEventParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                sceneType = SceneHelper.getSceneType(params.scene),
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
    }

    @Keep
    data class Params(var scene: FunctionScene) {
        /**
         * The result is the decoded prefix followed by the scene and a closing parenthesis.
         */
        override fun toString(): String {
            return "${StringDecoder.decode("")}$scene)"
        }
    }
}
