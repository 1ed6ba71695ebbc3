/*
 * Chooses which ads and dialogs MainActivity shows, driven by the activity's lifecycle and by
 * EventBus messages. Building the helper subscribes it to both, and ON_DESTROY undoes the EventBus
 * registration and releases the app session that ON_CREATE registered. The shared flag firstStart
 * links onCreate and handleStart, so the onStart right after creation shows nothing and later
 * returns to the foreground may show an ad. The exit flow starts at showPopByState, which picks an
 * exit ad from account and launch state, and each exit ad's listener falls through to the exit
 * dialog when the ad ends, fails or is cancelled.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer2
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.AppSession
import unnamed.AppSessionManager
import unnamed.EventTracker4
import unnamed.EventTracker5
import unnamed.FeatureGate
import unnamed.NewUserEvent
import com.lxj.xpopup.XPopup
import unnamed.RefreshEvent
import unnamed.StringDecoder

/**
 * MainActivity的弹框显示辅助类
 */
class MainPopHelper(var activity: MainActivity) : LifecycleObserver {

    /**
     * Prefix joined to the log messages of the lifecycle and event handlers.
     */
    private val logTag = StringDecoder.decode("") // 通用日志标签

    /**
     * EventBus keeps a reference to this helper until unregisterEvents runs on ON_DESTROY, so both
     * registrations here are undone there.
     */
    init {
        // 注册生命周期观察者和事件总线
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    // region Lifecycle & Event Bus

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        // Paired with AppSession.release in unregisterEvents.
        AppSession.register()
        // Clearing the shared flag makes the next handleStart call, the onStart that follows
        // creation, only set it back to true and return without showing anything.
        firstStart = false
        // The launch ad 22001 is only requested from the second launch on; with launchCount 1
        // nothing is loaded here.
        if (AppSessionManager.launchCount > 1) {
            showLaunchAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        unregisterEvents()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        handleStart()
    }

    /**
     * Delivered on the main thread, so the ad load in showTopAd starts on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        showTopAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        maybeShowImgSelectAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewUserEvent) {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        // Type 1 picks AD_44015 for the gift dialog; any other value, including 0, picks AD_44001.
        val tag = if (event.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.show(activity, NewUserGiftDialog.DialogParams(tag))
    }

    private fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        AppSession.release()
    }

    companion object {
        /**
         * Lives in the companion, so every MainPopHelper instance shares it, and any instance's
         * onCreate resets it for all.
         */
        var firstStart: Boolean = true
    }

    // endregion

    // region Ad Display Logic

    /**
     * 退出前的广告（44012），结束后显示退出弹框
     */
    private fun showInterstitialAd(activity: Activity) {
        EventTracker4.trackPageView()
        // The exit ad is loaded into the activity passed in, which may differ from the held
        // MainActivity.
        AdLoader2.AdBuilder(AdTag.AD_44012)
            .showOnLoad()
            .ignoreLimit()
            .listener(object : AdListener() {
                override fun onAdShow(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                }
                // Error, disappear and cancel each lead to the exit dialog, so the user still
                // reaches it when the ad never shows.
                override fun onAdError(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
                override fun onAdDisappear(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
                override fun onCancelAds(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
            })
            .build()
            .loadAd(activity)
    }

    /**
     * 首次启动时退出前的广告（22010），否则直接显示退出弹框
     */
    private fun showExitAd(activity: Activity) {
        // Same condition as step 2 of showPopByState: 22010 is tried only on the first launch with
        // the special effects module inactive; otherwise the dialog shows at once.
        if (AppSessionManager.launchCount == 1 && !SpecialEffectsModuleHelper.isActive()) {
            EventTracker4.trackPageView()
            AdLoader2.AdBuilder(AdTag.AD_22010)
                .showOnLoad()
                .ignoreLimit()
                .container(AdContainer2())
                .listener(object : AdListener() {
                    override fun onAdShow(adLoader2: AdLoader2) {
                        EventTracker4.trackAdEvent()
                    }
                    override fun onAdError(adLoader2: AdLoader2) {
                        EventTracker4.trackAdEvent()
                        showExitDialog(activity)
                    }
                    override fun onAdDisappear(adLoader2: AdLoader2) {
                        EventTracker4.trackAdEvent()
                        showExitDialog(activity)
                    }
                    override fun onCancelAds(adLoader2: AdLoader2) {
                        EventTracker4.trackAdEvent()
                        showExitDialog(activity)
                    }
                })
                .build()
                .loadAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * 非首次启动时的广告（22001）
     */
    private fun showLaunchAd() {
        Tag.logWithTag(logTag + StringDecoder.decode(""))
        // Loaded into the held MainActivity with no listener, so its outcome does not lead to any
        // dialog.
        AdLoader2.AdBuilder(AdTag.AD_22001)
            .showOnLoad()
            .build()
            .loadAd(activity)
    }

    /**
     * 按状态选择退出前的弹框
     */
    fun showPopByState(activity: Activity) {
        // 1. 已校验的账号 -> 直接显示退出弹框
        if (AppSessionManager.isAccountVerified()) {
            // Verified accounts skip every exit ad.
            showExitDialog(activity)
            return
        }
        // 2. 首次启动 -> 显示退出前广告
        if (AppSessionManager.launchCount == 1 && !SpecialEffectsModuleHelper.isActive()) {
            showInterstitialAd(activity)
        } else {
            // 3. 其他情况 -> 显示弹框广告
            showPopupAd(activity)
        }
    }

    /**
     * 退出确认弹框
     */
    fun showExitDialog(activity: Activity) {
        // Each call builds a new ExitDialog on the given activity.
        XPopup.Builder(activity).asCustom(ExitDialog(activity)).show()
    }

    /**
     * 在栈顶页面显示广告（22002）
     */
    private fun showTopAd() {
        // Uses the topmost activity rather than the held MainActivity, so the ad appears over
        // whichever page is on top when RefreshEvent arrives.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.logWithTag(StringDecoder.decode(""))
        AdLoader2.AdBuilder(AdTag.AD_22002)
            .showOnLoad()
            .build()
            .loadAd(topActivity)
    }

    /**
     * 创建后的首次 onStart 只重置标记，之后回到前台时尝试显示广告（22003）
     */
    private fun handleStart() {
        // A finishing activity gets no hint or ad, and the flag is left unchanged.
        if (activity.isFinishing) return
        // Example: create sets the flag false, the first onStart takes this branch and sets it
        // true, then leaving and returning to the app makes the next onStart pass through to the
        // hint and the ad.
        if (!firstStart) {
            Tag.logWithTag(logTag + StringDecoder.decode(""))
            firstStart = true
            return
        }

        // Runs before the VIP check, so VIP users can still see the hint.
        showChangeHairHint()

        if (AppSessionManager.isVip) return

        // Only logged-in sessions request 22003.
        if (AppSession.isLoggedIn()) {
            Tag.logWithTag(logTag + StringDecoder.decode(""))
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")))

            AdLoader2.AdBuilder(AdTag.AD_22003)
                .showOnLoad()
                .container(AdContainer2())
                .listener(object : AdListener() {
                    override fun onAdShow(adLoader2: AdLoader2) {
                        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")))
                        // markShown runs only when the ad is actually displayed, not when it is
                        // merely requested.
                        AppSession.markShown()
                    }
                })
                .build()
                .loadAd(activity)
        }
    }

    /**
     * 满足条件且尚未显示过时 -> 显示发型切换提示并记录
     */
    private fun showChangeHairHint() {
        // A verified account or a disabled feature gate suppresses the hint entirely.
        if (AppSessionManager.isAccountVerified()) return
        if (!FeatureGate.isEnabled()) return
        val spUtils = SPUtils.getInstance()
        // The stored flag defaults to false, so the hint shows until the put below records it.
        if (!spUtils.getBoolean(StringDecoder.decode(""), false)) {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null, StringDecoder.decode(""),
                null,
                null,
                AppSessionManager.gender.code))

            // Requires MainActivity's layout to contain imgChangeHairHint.
            activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.VISIBLE
            // Storing true after showing makes every later call skip the hint.
            spUtils.put(StringDecoder.decode(""), true)
        }
    }

    /**
     * 关闭精选图弹框后 -> 按配置的概率显示广告（22005）
     */
    private fun maybeShowImgSelectAd() {
        // Only acts when MainActivity is not the top activity.
        if (ActivityUtils.getTopActivity() != activity) {
            val appConfig = AppSessionManager.appConfig
            // Falls back to 50 when no app config has been loaded.
            val threshold = appConfig?.close4ImgSelectProbability_sm ?: 50
            // The value ranges over 0 to 99; with threshold 50, values 0 to 49 show the ad and 50
            // to 99 do not, about half the time; threshold 0 never shows it, 100 or more always
            // does.
            val value = (Math.random() * 100).toInt()
            Tag.logWithTag(StringDecoder.decode("") + value + StringDecoder.decode("") + threshold)
            if (value < threshold) {
                AdLoader2.AdBuilder(AdTag.AD_22005)
                    .showOnLoad()
                    .build()
                    .loadAd(activity)
            }
        }
    }
    /**
     * 退出前的弹框广告（22009），结束后显示退出弹框
     */
    private fun showPopupAd(activity: Activity) {
        EventTracker4.trackPageView()
        // Follows the same listener pattern as the 44012 ad, but renders inside an AdContainer2.
        AdLoader2.AdBuilder(AdTag.AD_22009)
            .showOnLoad()
            .ignoreLimit()
            .container(AdContainer2())
            .listener(object : AdListener() {
                override fun onAdShow(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                }
                override fun onAdError(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
                override fun onAdDisappear(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
                override fun onCancelAds(adLoader2: AdLoader2) {
                    EventTracker4.trackAdEvent()
                    showExitDialog(activity)
                }
            })
            .build()
            .loadAd(activity)
    }
    // endregion
}
