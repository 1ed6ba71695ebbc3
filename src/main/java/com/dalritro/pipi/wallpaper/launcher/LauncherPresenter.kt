/*
 * Drives the launch screen through a fixed chain of steps. Each step is posted as a LaunchMessage
 * code to a main-looper Handler, which runs it. start() posts INIT, and initialization posts
 * REQUEST_AB_CODE once the privacy callback allows it. After that, each network or SDK callback
 * posts the next step: AB codes, ad switch, app config, the session wait, then the ad and the jump
 * to the next screen. The request steps post their next message on failure as well as success. The
 * isFinished flag is the only mutable state, and it lets the routing and finish happen a single
 * time.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AdCache
import unnamed.AdContainer2
import unnamed.AdFailureHandler
import unnamed.AdListener
import unnamed.AdLoader2
import unnamed.Analytics
import unnamed.ApiModels
import unnamed.AppConfig2
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.LaunchRouter
import unnamed.PrivacyManager
import unnamed.RemoteConfigLoader
import unnamed.RequestSender
import unnamed.ResultCallback2
import unnamed.SdkFacade
import unnamed.SessionInitializer
import unnamed.SessionListener
import unnamed.StringDecoder

/**
 * Keeps the launcher activity for view lookups, routing and finishing. start() begins the message
 * chain and release() clears any queued steps.
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {
    var activity: MyLauncherActivity = mActivity
    /**
     * Set on the first finishLaunch call. It stops the repeated next() calls that the ad listener
     * can make from routing or finishing twice.
     */
    private var isFinished = false

    /**
     * Bound to the main looper, so every step runs on the main thread even when the callback that
     * posted it ran on another thread. Codes not listed in the when are ignored.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    LaunchMessage.INIT.code -> initAppServices()  // 初始化应用服务
                    LaunchMessage.REQUEST_AB_CODE.code -> {
                        requestAbCode()  // 请求 AB 测试代码
                        // The feedback config fetch starts alongside the AB codes but does not
                        // hold up the chain; only requestAbCode's callback posts the next step.
                        SpecialEffectsModuleHelper.fetchFeedbackConfig()
                    }

                    LaunchMessage.REQUEST_AD_SWITCH.code -> requestAdOpenState()  // 请求广告开放状态
                    LaunchMessage.REQUEST_APP_CONFIG.code -> requestAppConfig()  //请求应用配置
                    LaunchMessage.REQUEST_USER_INFO.code -> awaitAdReady()  // 请求用户信息
                    LaunchMessage.EXECUTE_AD_AND_GO.code -> executeAdAndGo()  // 执行广告和前往
                }
            }
        }

    /**
     * 初始化应用
     */
    private fun initAppServices() {
        AdCache.clear()

        Analytics.init(activity.getApplication())

        SessionInitializer.initSession()

        // The prompt is shown only when privacy is not yet accepted, but the config reload below
        // starts either way. The chain waits on checkPrivacyThen, not on this dialog.
        if (!AppConfig2.isPrivacyAccepted()) {
            PrivacyManager.show(activity)
        }
        // The Int result of the reload is not inspected. Any result registers the privacy
        // callback, and that callback posts REQUEST_AB_CODE.
        RemoteConfigLoader.reloadConfig(object : ResultCallback2<Int> {
            override fun call(o: Int) {
                onResult(o)
            }

            fun onResult(o: Int) {
                checkPrivacyThen {
                    sendMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })

        // 上报启动事件，取值取决于启动次数是否为 1
        val launchCount: Int = AppSessionManager.getLaunchCount()
        // The event is sent as soon as the reload has started, before its callback runs. The
        // argument at the launch-count position takes one of two values, depending on whether the
        // launch count is exactly 1.
        EventTracker5.trackEvent(StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                null,
                0,
                null,
                StringDecoder.decode(if (launchCount == 1) "" else ""),
                null, null, 0, null, null, null, null, 0
            ))
    }
    /**
     * 完成启动流程并跳转到主界面
     */
    private fun finishLaunch() {
        // The flag is checked and set before dispatching. A later call, for example from
        // onAdClosed after onAdLoaded, then does nothing.
        if (!isFinished) {
            isFinished = true
            LaunchRouter.dispatch(activity)
            activity.finish()
        }
    }

    /**
     * 请求广告开放状态
     */
    private fun requestAdOpenState() {
        val sender = RequestSender()
        sender.requestAdSwitch(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val adBean = if(json != null){
                    GsonUtils.fromJson<AdBean?>(
                        json.optString(StringDecoder.decode("")),
                        AdBean::class.java
                    )
                }else{
                    null
                }
                Tag.logWithDefaultTag(
                    StringDecoder.decode("") + adBean?.adOpenState
                )
                // A null json, a null bean or a null field all count as state 1. For example, null
                // json gives a null adBean, then state 1, and handleOpenStateOne runs. Values
                // other than 0 and 1 call neither handler.
                val state =  adBean?.adOpenState ?: 1
                when (state) {
                    0 -> {
                        AdFailureHandler.prepare()
                    }

                    1 -> {
                        AdFailureHandler.handleOpenStateOne()
                    }
                }

                // Posted after whichever branch ran, so the chain reaches app config whatever the
                // state was.
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(json: JSONObject?) {
                Tag.logWithDefaultTag(
                    StringDecoder.decode("")
                )
                // 请求失败，默认继续流程
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Called right after the request is issued, without waiting for onSuccess or onFailure.
        AdFailureHandler.onAdSwitchRequested()
    }

    /**
     * 请求首页标签配置
     */
    private fun requestMainTab() {
        val sender = RequestSender()
        sender.requestMainTab(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val mainTabBean = if(json != null){
                    GsonUtils.fromJson<MainTabBean?>(
                        json.optString(StringDecoder.decode("")),
                        MainTabBean::class.java
                    )
                }else{
                    null
                }
                Tag.logWithTag(StringDecoder.decode(""))
               // The bean is passed on even when json was null and the result is null. Ad switch
               // follows on both paths, the same next step that requestAbCode posts.
               AppSessionManager.setMainTab(mainTabBean)
               sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            // Failure does not call setMainTab and still advances the chain.
            override fun onFailure(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 请求 AB 测试代码
     */
    private fun requestAbCode() {
        // 启动过程中，请求 AB 测试码
        AbTestManager.loadCodeBeans(object : ResultCallback2<Int> {
            override fun call(o: Int) {
                onResult(o)
            }

            // The Int result is not checked, so the ad switch request follows whether or not
            // loading went well.
            fun onResult(o: Int) {
                // 继续执行广告开关状态请求
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 请求用户信息，回调后执行广告并跳转
     */
    private fun awaitAdReady() {
        // A wait point: the ad step is not posted until restartPending reports back, and the
        // reported state is not read.
        AppSessionManager.restartPending(object : AppSessionManager.LoginCallback{
            override fun onLoginResult(state: Int) {
                // 无论结果如何，都继续
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }


    /**
     * 根据配置和用户状态选择广告标签
     *
     * @return 对应的广告标签
     */
    private fun selectAdTag(): AdTag {
        // For example, code available and account verified gives AD_99991 whether or not this is
        // the first launch. Otherwise the first launch gives AD_11001 and any later launch gives
        // AD_11002.
        return if (AppConfig2.isCodeAvailable() && AppSessionManager.isAccountVerified()) {
            AdTag.AD_99991
        } else {
            when (AppSessionManager.isFirstLaunch()) {
                true -> AdTag.AD_11001
                false -> AdTag.AD_11002
            }
        }
    }

    /**
     * 展示小窗弹窗
     */
    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    /**
     * 执行广告并准备跳转
     */
    private fun executeAdAndGo() {
        // The event and finishLaunch run only inside the continuation. They wait for the ad to
        // load, fail, time out or close, or they run at once for VIP users.
        showAdThen {
            val launchCount: Int = AppSessionManager.getLaunchCount()
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), null, null, 0, null,
                    StringDecoder.decode(if (launchCount == 1) "" else ""),
                    null, null, 0, null, null, null, null, 0
                )
            )
            // Can be reached more than once through the listener; isFinished makes only the first
            // call route and finish.
            finishLaunch()
        }
    }

    /**
     * 发送消息到处理流
     *
     * @param message 需要发送的消息
     */
    private fun sendMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * 显示广告并执行后续动作
     *
     * @param next 广告展示完成后需要执行的动作
     */
    private fun showAdThen(next: () -> Unit) {
        // VIP users skip ad loading entirely and continue at once on the current thread.
        if (AppSessionManager.isVip()) {
            next.invoke()
        } else {
            // 根据状态选择合适的广告标签
            val selectedAdTag = selectAdTag()

            // 加载并展示广告
            AdLoader2.AdBuilder(selectedAdTag)
                .useTimeout()
                .listener(object : AdListener() {
                    // 为 true 时，加载成功或超时也继续下一步
                    var shouldInvoke = true

                    /**
                     * 广告加载成功时按标志继续下一步
                     */
                    override fun onAdLoaded(loader: AdLoader2) {
                        // shouldInvoke is never changed inside this listener, so next runs as soon
                        // as the ad reports loaded. onAdClosed can call next again later.
                        if (shouldInvoke) {
                            next.invoke()
                        }
                    }

                    /**
                     * 广告加载失败时直接继续下一步
                     */
                    override fun onAdFailed(loader: AdLoader2) {
                        // A failed load continues without any flag check, so the launch never
                        // stalls on a missing ad.
                        next.invoke()
                    }

                    /**
                     * 广告渲染时展示广告
                     */
                    override fun onAdRender(loader: AdLoader2) {
                        // A fresh AdContainer2 is bound to flLaunch4Ad, and llLaunchAd is made
                        // visible before loader.show draws the ad into it.
                        val adContainer = AdContainer2()
                        val flLaunch4Ad = activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                        adContainer.bindView(flLaunch4Ad)
                        val llLaunchAd =
                            activity.findViewById<ConstraintLayout>(R.id.llLaunchAd)
                        llLaunchAd.setVisibility(View.VISIBLE)
                        loader.show(activity, adContainer)
                    }

                    /**
                     * 广告展示完成后继续下一步
                     */
                    override fun onAdClosed(loader: AdLoader2) {
                        next.invoke()
                    }

                    /**
                     * 广告超时后按标志继续下一步
                     */
                    override fun onAdTimeout(loader: AdLoader2) {
                        // Same flag rule as onAdLoaded, so a timeout continues the chain.
                        if (shouldInvoke) {
                            next.invoke()
                        }
                    }

                    /**
                     * 广告曝光时记录事件
                     */
                    override fun onAdExposed(loader: AdLoader2) {
                        // Runs the base behavior first, then records an exposure event whose
                        // launch-count argument switches on launch 1, as the other events do.
                        super.onAdExposed(loader)
                        val launchCount: Int = AppSessionManager.getLaunchCount()
                        EventTracker5.trackEvent(
                            StringDecoder.decode(""),
                            EventTracker5.buildEventJson(
                                StringDecoder.decode(""), StringDecoder.decode(""), null,
                                StringDecoder.decode(""), null, null, 0, null,
                                StringDecoder.decode(if (launchCount == 1) "" else ""),
                                null, null, 0, null, null, null, null, 0
                            )
                        )
                    }
                })
                .build()
                .loadAd(activity)
        }
    }

    fun start() {
        // Only posts INIT; the rest of the chain proceeds through the handler.
        sendMessage(LaunchMessage.INIT)
    }

    fun release() {
        // A null token removes every queued message and callback on this handler, so nothing
        // already in the queue runs. Network callbacks that arrive later can still post new steps.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 注册回调，就绪或结果为 false 时执行流程
     *
     * @param vm 需要执行的流程
     */
    fun checkPrivacyThen(vm: () -> Unit) {
        // vm runs on onReady or when the result is false. A true result does not run vm from this
        // listener.
        SdkFacade.setAdCallback(activity,object : SessionListener {
            override fun onReady() {
                vm.invoke()
            }

            override fun onResult(accepted: Boolean) {
                if (!accepted) {
                    vm.invoke()
                }
            }
        })
    }

    /**
     * 请求应用配置
     */
    fun requestAppConfig() {
        val sender = RequestSender()
        sender.requestAppConfig(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
            // The raw reply is logged before parsing, so what the server sent can be seen even
            // when parsing yields null.
            Tag.logWithTag(StringDecoder.decode("") + json)
            val appConfigBean : AppConfigBean? = if(json != null){
                GsonUtils.fromJson<AppConfigBean?>(
                    json.optString(StringDecoder.decode("")),
                    AppConfigBean::class.java
                )
            }else{
                null
            }
                // 保存应用配置
               AppSessionManager.setAppConfig(appConfigBean)
                // 继续请求用户信息
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            // Failure does not call setAppConfig and still moves on to the session step.
            override fun onFailure(json: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + json)
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })

    }
}
