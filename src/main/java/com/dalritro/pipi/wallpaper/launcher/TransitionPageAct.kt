/*
 * Holds the user on a countdown page, then shows an ad before opening the main screen. initView
 * saves today's date, starts the countdown and preloads the ad tagged AD_44009. When the timer
 * ends or the continue area is tapped, loadTransitionAd requests the same tag and shows it once
 * loaded. An ad failure, skip or close leads to goToMain. isFirstTime picks the page tag sent with
 * every tracking event.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil

import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.EventTracker5
import unnamed.StringDecoder

/**
 * 过渡页：倒计时结束或点击继续后展示广告，广告结束后进入主页。
 */
class TransitionPageAct : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        /**
         * Cancelling before loading stops onFinish from starting a second ad request in the same
         * visit.
         */
        private fun onContinueClick(me: TransitionPageAct, view: View) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    eventName = StringDecoder.decode(""),
                    pgcls = StringDecoder.decode(""),
                    param0 = StringDecoder.decode(""),
                    param1 = StringDecoder.decode(""),
                    pgType = me.currentPageTag()
                )
            )
            me.countDownTimer.cancel()
            me.loadTransitionAd()
        }

        private val spKey: String = StringDecoder.decode("")

        /**
         * isSavedToday compares stored values against this exact string, so both must use the same
         * pattern and locale.
         */
        fun currentDate(): String {
            return SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(Date())
        }

        /**
         * Counts as a first launch when the stored string is missing or empty.
         */
        private fun isFirstLaunch(): Boolean {
            return TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
        }

        /**
         * False when nothing is stored, otherwise true only on an exact string match with today's
         * formatted date.
         */
        fun isSavedToday(): Boolean {
            val dateTime = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(dateTime)) {
                return false
            }
            return dateTime == currentDate()
        }
    }

    /**
     * currentPageTag takes the false branch until initView sets this.
     */
    private var isFirstTime = false

    private fun currentPageTag(): String =
        StringDecoder.decode(if (isFirstTime) "" else "")

    /**
     * The config value is in seconds and becomes milliseconds. With no config or a null field it
     * falls back to 5000 ms; a value of 3 gives 3000 ms, ticking each 1000 ms.
     */
    private val countDownTimer = object : CountDownTimer(
        AppSessionManager.getAppConfig()?.timeForAdTransitionPage?.let { it * 1000L } ?: (5 * 1000L),
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, so 4300 ms left shows 5, and the label never reads 0 while time remains.
            val timeStr = (ceil((millisUntilFinished / 1000.0)).toInt()).toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvCountTime).text = timeStr
        }

        override fun onFinish() {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    eventName = StringDecoder.decode(""),
                    pgcls = StringDecoder.decode(""),
                    param0 = StringDecoder.decode(""),
                    param1 = StringDecoder.decode(""),
                    pgType = currentPageTag()
                )
            )
            // Hides the countdown label, then starts the ad flow.
            findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
            loadTransitionAd()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }

    override fun initData() {
        super.initData()
        // Each tap cancels the timer and starts a new ad request.
        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener { onContinueClick(this, it) }
    }

    override fun initView() {
        super.initView()
        isFirstTime = isFirstLaunch()
        val currentDate = currentDate()
        // Stores today's date under spKey on every setup, replacing any earlier value.
        SPUtils.getInstance().put(spKey, currentDate)
        countDownTimer.start()
        // Preloads only; the request in loadTransitionAd uses the same tag with showOnLoad.
        AdLoader2.AdBuilder(AdTag.AD_44009).build().loadAd(this@TransitionPageAct)
    }

    /**
     * Uses a timeout; skip and close both report completion before leaving.
     */
    private fun loadTransitionAd() {
        EventTracker4.reportEvent()
        AdLoader2.AdBuilder(AdTag.AD_44009)
            .showOnLoad()
            .useTimeout()
            .listener(object : AdListener(){
                override fun onAdFailed(loader: AdLoader2) {
                    super.onAdFailed(loader)
                    goToMain()
                }

                override fun onAdSkipped(loader: AdLoader2) {
                    super.onAdSkipped(loader)
                    EventTracker4.reportAdComplete()
                    goToMain()
                }

                override fun onAdShown(loader: AdLoader2) {
                    super.onAdShown(loader)
                }

                override fun onAdClosed(loader: AdLoader2) {
                    super.onAdClosed(loader)
                    EventTracker4.reportAdComplete()
                    goToMain()
                }

                // A click reports completion but does not navigate; leaving still depends on
                // close, skip or failure.
                override fun onAdClicked(loader: AdLoader2) {
                    super.onAdClicked(loader)
                    EventTracker5.trackEvent(
                        StringDecoder.decode(""),
                        EventTracker5.buildEventJson(
                            eventName = StringDecoder.decode(""),
                            pgcls = StringDecoder.decode(""),
                            param0 = StringDecoder.decode(""),
                            param1 = StringDecoder.decode(""),
                            pgType = currentPageTag()
                        )
                    )
                    EventTracker4.reportAdComplete()
                }
            })
            .build()
            .loadAd(this@TransitionPageAct)
    }

    /**
     * This page does not call finish here.
     */
    private fun goToMain() {
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                eventName = StringDecoder.decode(""),
                pgcls = StringDecoder.decode(""),
                param0 = StringDecoder.decode(""),
                param1 = StringDecoder.decode(""),
                pgType = currentPageTag()
            )
        )
        MainActivity.start(this)
    }

    /**
     * Stops onFinish from touching views and loading an ad after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to visibility; unlike the other events it sends no param0.
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                eventName = StringDecoder.decode(""),
                pgcls = StringDecoder.decode(""),
                param1 = StringDecoder.decode(""),
                pgType = currentPageTag()
            )
        )
    }

}
