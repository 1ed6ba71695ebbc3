/*
 * Wraps the lifecycle of one ad slot. AdBuilder collects the slot id, type, container, listener
 * and flags, and build copies them into a private AdLoader2. loadAd checks the enabled and VIP
 * gates, hides the container and hands an AdListener2 to an AdLoadCoordinator. That coordinator's
 * callbacks update state, toggle container visibility, maintain AdCache entries and forward events
 * to the caller's AdListener. An optional main-thread timer can mark the load as timed out first,
 * after which late load results are dropped; show must follow loadAd because it acts through the
 * coordinator that loadAd creates.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

/**
 * 广告加载器：
 * 1) 不满足加载条件时直接回调加载失败；
 * 2) 可选超时：超时后标记超时并回调加载失败；
 * 3) 加载成功后容器可见，并根据 showOnLoad 决定是否展示；
 */
class AdLoader2 private constructor(
    private var adId: String,
    private var des: String,
    private var adType: AdType
) {
    private val logTag = StringDecoder.decode("")

    var extra: Any? = null
        private set

    private var container: AdContainer2? = null
    private var listener: AdListener? = null
    private var adDisplay: AdLoadCoordinator? = null

    var state = AdStateEnum.INITIAL
        private set

    private var showOnLoad = false

    var pageName:String=""
        private set

    private var useTimeout = false

    private var ignoreLimit = false

    /**
     * Set by the timeout handler and read only by the two load-result callbacks; loadAd never
     * resets it, so once true only setTimedOut clears it.
     */
    private var timedOut = false

    /**
     * Captured from the coordinator in onAdShowed; onAdClosed reads it to choose between
     * onRewarded and onNotRewarded, so a close with no show reported before it finds null and
     * reports not rewarded.
     */
    private var   adResult: AdResult2? = null

    class AdBuilder(
        private var adId: String,
        private var des: String,
        private var adType: AdType
    ) {
        private var extra: Any? = null
        private var container: AdContainer2? = null
        private var listener: AdListener? = null
        private var ignoreLimit = false
        private var useTimeout = false
        private var showOnLoad: Boolean = false
        private var placement :String=""

        constructor(adTag: AdTag) : this(adTag.adCode, adTag.adDes, adTag.adType)

        fun ignoreLimit(): AdBuilder {
            this.ignoreLimit = true
            return this
        }

        fun placement(placement: String): AdBuilder {
            this.placement=placement
            return this
        }
        fun container(container: AdContainer2): AdBuilder {
            this.container = container
            return this
        }

        fun showOnLoad(): AdBuilder {
            this.showOnLoad = true
            return this
        }

        fun extra(extra: Any?): AdBuilder {
            this.extra = extra
            return this
        }

        fun build(): AdLoader2 {
            val result = AdLoader2(adId, des, adType)
            result.extra = extra
            result.container = container
            result.listener = listener
            result.showOnLoad = showOnLoad
            result.ignoreLimit = ignoreLimit
            // The builder's placement becomes the toast text shown on display, not pageName.
            result.toastMessage = placement
            result.useTimeout = useTimeout
            return result
        }

        fun listener(listener: AdListener): AdBuilder {
            this.listener = listener
            return this
        }

        fun useTimeout(): AdBuilder {
            this.useTimeout = true
            return this
        }
    }

    /**
     * 判断是否具备加载广告的条件：广告开关开启且非 VIP。
     * ignoreLimit 当前不影响结果。
     */
    private fun canShow(): Boolean {
        return if (!AdFailureHandler.isEnabled) {
            false
        } else if (AppSessionManager.isVip) {
            false
        } else if (ignoreLimit) {
            true
        } else {
            true
        }
    }

    /**
     * Any message delivered here marks the load as timed out and reports failure; the load
     * callbacks cancel it by removing all of its pending messages.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            listener?.onAdLoadFailed(this@AdLoader2)
        }
    }

    val isTimedOut: Boolean
        get() = timedOut

    fun setTimedOut(value: Boolean) {
        this.timedOut = value
    }

    /**
     * 拉取广告：
     * 不满足条件时回调加载失败；否则先隐藏容器，创建广告并注册回调，
     * 需要时启动加载超时计时。
     */
    fun loadAd(activity: Activity) {
        if (!canShow()) {
            listener?.onAdLoadFailed(this)
            return
        }

        // The container stays hidden until onAdLoaded makes it visible, so a failed or timed-out
        // load leaves it GONE.
        container?.viewGroup?.visibility = View.GONE

        adDisplay = AdLoadCoordinator(activity, AdRequest3(adId), container, object : AdListener2 {

                override fun onAdLoaded() {
                    // A result arriving after the timeout fired is dropped, because the listener
                    // has already received onAdLoadFailed.
                    if (isTimedOut) return
                    // Cancels the pending timeout so the listener cannot also get a timeout
                    // failure after this success.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOADED
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    container?.viewGroup?.visibility = View.VISIBLE
                    listener?.onAdLoaded(this@AdLoader2)
                    // Shows right away with no override container, in the activity that started
                    // the load.
                    if (showOnLoad) {
                        show(activity)
                    }
                }

                override fun onAdFailed(msg: String) {
                    if (isTimedOut) return
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOAD_FAILED
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    listener?.onAdLoadFailed(this@AdLoader2)
                }

                override fun onAdShowed() {
                    state = AdStateEnum.SHOWED
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    // Shows only when a placement was given to the builder; the default is empty,
                    // so there is no toast.
                    if (toastMessage.isNotEmpty()){
                        ToastUtils.showLong(toastMessage)
                    }
                  adResult=  adDisplay?.adResult

                    // FULL, INSERT and MOTIVATIONAL loaders are cached by adId while on screen;
                    // onAdClosed removes the entry for every type, and onAdFinished removes it
                    // only for FULL.
                    if (adType == AdType.FULL||adType==AdType.INSERT || adType==AdType.MOTIVATIONAL) {
                        AdCache.put(adId, this@AdLoader2)
                    }
                    listener?.onAdShown(this@AdLoader2)
                }

                override fun onAdShowError(error: AdShowError?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    container?.viewGroup?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdLoader2)
                }

                override fun onAdShowFailed() {

                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    container?.viewGroup?.visibility = View.GONE
                    listener?.onAdShowFailed(this@AdLoader2)
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    AdCache.remove(adId)
                    container?.viewGroup?.visibility = View.GONE
                    listener?.onAdClosed(this@AdLoader2)
                    // Reward is decided at close time from the result captured at show time, and
                    // exactly one of the two reward callbacks fires after onAdClosed.
                    if (adResult?.isRewarded==true){
                        listener?.onRewarded(this@AdLoader2)
                    }else{
                        listener?.onNotRewarded(this@AdLoader2)
                    }


                }

                override fun onAdFinished() {
                    state = AdStateEnum.FINISH
                    Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                    if (adType == AdType.FULL) {
                        AdCache.remove(adId)
                    }
                    listener?.onAdFinished(this@AdLoader2)
                }

            })
            if (!TextUtils.isEmpty(adDisplay?.adId)) {
                adDisplay?.resetState2()
            }
            if (useTimeout) {
                // With no configured value the delay is 10 seconds, so 10 * 1000L = 10000 ms;
                // multiplying by a Long literal keeps the millisecond value in Long.
                val timeout = AppSessionManager.appConfig?.outTime4LoadAd ?: 10
                timeoutHandler.sendEmptyMessageDelayed(4096, timeout * 1000L)
            }

    }

    fun clearContainer() {
        container?.viewGroup?.removeAllViews()
    }

    /**
     * Sets pageName directly, but show overwrites it with the top activity's class name.
     */
    fun setPlacement(placement: String) {
        pageName = placement
    }

    private var toastMessage = ""

    /**
     * 展示广告：
     * 展示前记录当前所处页面
     *
     */
    fun show(activity: Activity, container: AdContainer2? = null) {
        // Falls back to an empty page name when there is no top activity.
        pageName = BaseActivity.getTopActivity()?.javaClass?.name ?: ""
        Tag.logWithTag(des + StringDecoder.decode("") + adId + StringDecoder.decode("") + pageName, logTag)
        // When loadAd has not created a coordinator, this only logs; the optional container is
        // passed to the coordinator unchanged.
        adDisplay?.showAdWithListener(activity, container)
    }


}
