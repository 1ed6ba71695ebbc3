/*
 * The application class sets up the app's SDKs and services at startup. attachBaseContext fills
 * the analytics properties first, before onCreate runs. onCreate then stores the singleton and
 * hands off to initMainProcess. That method returns early in any process whose name differs from
 * the package name. In the main process it sets up, in a fixed order, networking, startup config,
 * analytics, remote config, preloading, lifecycle callbacks, request headers, debug hooks, ARouter
 * and the refresh-layout defaults.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.AnalyticsProps
import unnamed.AppConfig2
import unnamed.AppContextHolder
import unnamed.AppSessionManager
import unnamed.AppStarter
import unnamed.Analytics
import unnamed.FeatureGate
import unnamed.FeatureSwitch
import unnamed.HeaderManager
import unnamed.InitConfig
import unnamed.Logger3
import unnamed.PackageUtils
import unnamed.PreloadManager
import unnamed.RemoteConfigLoader
import unnamed.StringDecoder

class MainApplication : Application() {
    /**
     * instance is assigned in every process that reaches onCreate, while currentInstance stays
     * null outside the main process.
     */
    companion object {
        lateinit var instance: MainApplication

        // Set only once the main process has been initialised
        var currentInstance: MainApplication? = null
    }
    /**
     * Runs from attachBaseContext, so the analytics properties are set before onCreate and before
     * any later initialisation reads them.
     */
    private fun configureSdk() {
        // canonicalName is null for anonymous or local classes, hence the fallback.
        AnalyticsProps.setMainActivityName(MainActivity::class.java.canonicalName ?: StringDecoder.decode(""))
        AnalyticsProps.setProductId(StringDecoder.decode(""))
        AnalyticsProps.setPlatformId(1030)
        AnalyticsProps.setChannelName(StringDecoder.decode(""))
        AnalyticsProps.setBrand(StringDecoder.decode(""))
        AnalyticsProps.setOsVersion(StringDecoder.decode(""))
        AnalyticsProps.setAppName("")
        AnalyticsProps.setUserId("")
        AnalyticsProps.setNetworkType("")
        AnalyticsProps.setCarrier("")
        AnalyticsProps.setRegion("")
        AnalyticsProps.setLanguage("")
        AnalyticsProps.setTimezone("")
        AnalyticsProps.setScreenSize("")
        AnalyticsProps.setDensity("")
        AnalyticsProps.setAndroidId("")
        AnalyticsProps.setDeviceId(StringDecoder.decode(""))
        AnalyticsProps.setSource("")
        AnalyticsProps.setFlavor(StringDecoder.decode(""))
        AnalyticsProps.setBuildType(StringDecoder.decode(""))
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        configureSdk()
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logWithTag(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppContextHolder.isEnabled()) {
            Logger3.setEnabled(true)
        }
        // Must precede initMainProcess, because initNetwork reads the lateinit instance, and
        // reading it unassigned throws UninitializedPropertyAccessException.
        instance = this
        initMainProcess()
    }

    private fun initMainProcess() {
        // A null process name ends initialisation, just as a secondary process does, so ARouter
        // and the rest stay uninitialised there.
        val process = PackageUtils.getCurrentProcessName(this) ?: return
        if (process != this.packageName) {
            return
        }
        initNetwork()
        initNet()

        // AppStarter is initialised only when AppConfig2 is not yet ready.
        if (!AppConfig2.isReady()) {
            AppStarter.init(this)
        }

        Analytics.init(this)
        RemoteConfigLoader.resetStore()
        PreloadManager.preload()

        // 1. 注册 lifecycle callback（仅主进程）
        currentInstance = this
        // FeatureGate is passed as the ActivityLifecycleCallbacks, so it receives every activity
        // lifecycle event from this point on.
        registerActivityLifecycleCallbacks(FeatureGate)

        // 2. 注入 HeaderProvider
        HeaderManager.setProvider(object : HeaderManager.HeaderProvider {
            // The flag is checked on every call rather than once, so headers appear or drop out as
            // the stored flag changes.
            override fun getHeaders(): JSONObject? {
                return if (RemoteConfigLoader.hasStoredFlag()) {
                    AppSessionManager.buildDeviceJson()
                } else {
                    null
                }
            }
        })
        
        initDebugHook()
        initARouter()
        // RefreshLayout
        setupRefreshLayouts()
    }

    private fun initDebugHook() {
        // Outside the enabled mode, no listener is installed on FeatureSwitch.
        if (!AppContextHolder.isEnabled()) return
        FeatureSwitch.setListener(object : FeatureSwitch.Listener {
            override fun isEnabled(): Boolean = RemoteConfigLoader.isEnabled()
            override fun hasStoredFlag(): Boolean = RemoteConfigLoader.hasStoredFlag()
        })
    }

    // ==================== ARouter ====================
    private fun initARouter() {
        // The debug options are enabled before ARouter.init so that they apply to the
        // initialisation itself.
        if (AppContextHolder.isEnabled()) {
            ARouter.openLog()
            ARouter.openDebug()
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    private fun setupRefreshLayouts() {
        // These are static defaults, so they cover every SmartRefreshLayout built afterwards; each
        // creator ignores its arguments and uses the application as context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ -> MaterialHeader(this) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ -> ClassicsFooter(this) }
    }

    private fun initNetwork() {
        val config = InitConfig.Builder()
            .setEnvironment(1)
            .setServerUrl(StringDecoder.decode(""))
            .setAppKey("")
            .setChannel(StringDecoder.decode(""))
            .setVersion("")
            .build()
        // instance was assigned in onCreate before this runs, so here it is the same object as
        // this.
        AppContextHolder.init(instance, config)
    }
    private fun initNet() {
        NetConfigHelper.init(this)
    }

}
