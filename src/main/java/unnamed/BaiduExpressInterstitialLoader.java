/*
 * Wraps the Baidu express interstitial SDK ad in the app's bidding loader. loadAd builds the SDK
 * ad for the inherited slotId, attaches a listener and starts the request, and showAd later
 * displays it once the SDK says it is ready. The anonymous listener turns SDK events into calls on
 * the base loader and its adListener: it reports eCPM, dispatches failures, releases the ad, and
 * forwards loaded, exposed, clicked and closed events. It reaches loader state through public
 * static helpers that take the loader instance and either return its key or adListener or call a
 * base method. Every method except the constructor runs its body inside a try/finally that
 * measures wall-clock milliseconds and prints them when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Relies on BiddingAdLoader for context, slotId, key, adListener, isBidSuccess, parsePrice,
 * reportEcpm, dispatchFailure, releaseAd, notifyError and buildRequestParams; this class only maps
 * the Baidu SDK onto them.
 */
public class BaiduExpressInterstitialLoader extends BiddingAdLoader {

    /**
     * Null until loadAd runs, so showAd reports an error and getAdObject returns null before then;
     * each loadAd call replaces it with a new SDK ad.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    /**
     * Passes every argument unchanged to BiddingAdLoader; no SDK object is created here, only in
     * loadAd.
     */
    public BaiduExpressInterstitialLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdListener2 mAdListener2, AdContainer2 adContainer, String key) {
        super(context, adRequest, item, mAdListener2, adContainer, key);
    }

    /**
     * Adds nothing but the timing wrapper; availability is decided entirely by BiddingAdLoader.
     */
    @Override
    public boolean isAvailable() {
        // startTime and the finally block form the timing wrapper repeated throughout the class:
        // if the body starts at 1000 and the finally runs at 1005, costTime is 5 and is printed
        // only if it is greater than the constant. Because it sits in finally, it runs even when
        // the body returns early or throws, and the return value or exception passes through
        // unchanged.
        long startTime = System.currentTimeMillis();
        try {
            return super.isAvailable();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        try {
            // slotId is inherited from the base loader; the new SDK ad needs the context and slot
            // before the app sid, listener and request parameters are attached.
            expressInterstitialAd = new ExpressInterstitialAd(context, slotId);

            // The app sid comes from the global SdkFacade configuration and is set before load()
            // so the request carries it.
            expressInterstitialAd.setAppSid(SdkFacade.getConfig().getAppSid());
            //设置广告的监听回调
            expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {

                // Only logs; a cache success sends nothing to adListener and does not mark the ad
                // as loaded.
                @Override
                public void onAdCacheSuccess() {
                    // Each callback declares its own startTime, so it times only its own body, not
                    // loadAd.
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getCacheSuccessLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Only logs; unlike onNoAd and onAdFailed it neither dispatches a failure nor
                // releases the ad.
                @Override
                public void onAdCacheFailed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getCacheFailedLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // In this class this is the callback that tells adListener the ad has loaded;
                // onADLoaded only logs, so the load is signalled once the video download succeeds.
                @Override
                @Deprecated
                public void onVideoDownloadSuccess() {
                    long startTime = System.currentTimeMillis();
                    try {
                        // When bidding succeeded, the SDK's eCPM level string is turned into a
                        // double by parsePrice and reported before onAdLoaded, so the price is
                        // reported ahead of the load event.
                        if (isBidSuccess()) {
                            double ecpm = parsePrice(getExpressAd(BaiduExpressInterstitialLoader.this).getECPMLevel());
                            timedReportEcpm(BaiduExpressInterstitialLoader.this, ecpm);
                        }
                        // getLoadCallback and getLoadListener both return adListener, so this
                        // check guards the call below; with no listener the load completes without
                        // notifying anyone.
                        if (getLoadCallback(BaiduExpressInterstitialLoader.this) != null) {
                            Logger3.info(getVideoSuccessLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                            getLoadListener(BaiduExpressInterstitialLoader.this).onAdLoaded();
                        }
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Only logs; a download failure sends no failure to adListener and does not
                // release the ad.
                @Override
                @Deprecated
                public void onVideoDownloadFailed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getVideoDownloadFailedLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Logs only; the loaded signal waits for onVideoDownloadSuccess.
                @Override
                public void onADLoaded() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getLoadedKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                @Override
                public void onNoAd(int errCode, String msg) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getNoAdLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                        // The SDK's errCode and msg go to dispatchFailure first, then releaseAd is
                        // called; onAdFailed follows the same two steps through its own helpers.
                        timedDispatchNoAd(BaiduExpressInterstitialLoader.this, errCode, msg);
                        timedReleaseAd(BaiduExpressInterstitialLoader.this);
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Forwards exposure to adListener.onAdExposed when a listener is set;
                // getAdCloseListener and getAdCloseCallback read the same field despite their
                // names.
                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getSlotKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                        if (getAdCloseListener(BaiduExpressInterstitialLoader.this) != null) {
                            getAdCloseCallback(BaiduExpressInterstitialLoader.this).onAdExposed();
                        }
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Forwards the click to adListener.onAdClicked; the guard and the call both read
                // adListener.
                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getClickLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                        if (getAdListenerHolder(BaiduExpressInterstitialLoader.this) != null) {
                            getInteractionListener(BaiduExpressInterstitialLoader.this).onAdClicked();
                        }
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Forwards the close to adListener.onAdClosed when a listener is set.
                @Override
                public void onAdClose() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getCloseLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                        if (getCloseCallbackHolder(BaiduExpressInterstitialLoader.this) != null) {
                            getCloseListener(BaiduExpressInterstitialLoader.this).onAdClosed();
                        }
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Only logs under the loader key; nothing is forwarded to adListener.
                @Override
                public void onLpClosed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getLpClosedLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Same handling as onNoAd: dispatchFailure with the SDK's code and message, then
                // releaseAd.
                @Override
                public void onAdFailed(int errCode, String msg) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.info(getFailedLogKey(BaiduExpressInterstitialLoader.this), StringDecoder.decode(""));
                        timedDispatchAdFailed(BaiduExpressInterstitialLoader.this, errCode, msg);
                        timedReleaseAfterFailure(BaiduExpressInterstitialLoader.this);
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }

                // Reports through notifyError with -100, the same code showAd uses when no ready
                // ad exists; it neither calls dispatchFailure nor releases the ad.
                @Override
                public void onADExposureFailed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        notifyError(-100, StringDecoder.decode(""));
                    } finally {
                        long costTime = System.currentTimeMillis() - startTime;
                        if (costTime > 1733451967682L) {
                            System.out.println(String.valueOf(costTime));
                        }
                    }
                }
            });

            //设置请求参数
            expressInterstitialAd.setRequestParameters(buildRequestParams().build());
            //请求广告
            expressInterstitialAd.load();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Always returns INTERACTION, whatever the request or load state.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        try {
            return AdSourceType.INTERACTION;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            // The || short-circuits, so isReady is never called on a null field; in both the null
            // and not-ready cases the error goes through notifyError and show is skipped.
            if (expressInterstitialAd == null || !expressInterstitialAd.isReady()) {
                notifyError(-100, StringDecoder.decode(""));
                return;
            }
            // Shows on the Activity passed in by the caller, not on the Context used to build the
            // ad.
            expressInterstitialAd.show(activity);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Returns the raw SDK ad from the latest loadAd, or null before the first one.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        try {
            return expressInterstitialAd;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    //通过反射取出SDK内部的广告对象
    @Override
    public Object loadBidObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        try {
            // Two chained field reads: the inner reflect reads a field of the SDK ad, the outer
            // reads a field of that result, and both field names come from StringDecoder. Any
            // reflection failure propagates as the declared Throwable, and the finally still runs.
            return ReflectUtils.reflect((Object) ReflectUtils.reflect(expressInterstitialAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Static bridge for the listener; the double from parsePrice arrives autoboxed as a Double and
     * is passed on to reportEcpm.
     */
    public static void timedReportEcpm(BaiduExpressInterstitialLoader instance, Double parameter) {
        long startTime = System.currentTimeMillis();
        try {
            instance.reportEcpm(parameter);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Used by onNoAd; its body matches timedDispatchAdFailed, as both hand code and message to
     * dispatchFailure.
     */
    public static void timedDispatchNoAd(BaiduExpressInterstitialLoader instance, int parameter1, String parameter2) {
        long startTime = System.currentTimeMillis();
        try {
            instance.dispatchFailure(parameter1, parameter2);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Every ...LogKey helper, getSlotKey and getLoadedKey returns the same inherited key field, so
     * all events of one loader are logged under one Logger3 tag; this one serves onNoAd.
     */
    public static String getNoAdLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Supplies adListener for onAdClick's onAdClicked call, after getAdListenerHolder has checked
     * the same field for null.
     */
    public static AdListener2 getInteractionListener(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onAdClick.
     */
    public static String getClickLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Returns the field as it is at call time, so onVideoDownloadSuccess reads the eCPM level of
     * the ad from the latest loadAd.
     */
    public static ExpressInterstitialAd getExpressAd(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.expressInterstitialAd;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onAdCacheFailed.
     */
    public static String getCacheFailedLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onAdFailed.
     */
    public static String getFailedLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onLpClosed.
     */
    public static String getLpClosedLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Despite its name it returns key, not slotId; onADExposed logs with it.
     */
    public static String getSlotKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onVideoDownloadFailed.
     */
    public static String getVideoDownloadFailedLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onAdCacheSuccess.
     */
    public static String getCacheSuccessLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Null guard for onVideoDownloadSuccess; it reads the same field that getLoadListener returns
     * for the onAdLoaded call.
     */
    public static AdListener2 getLoadCallback(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onAdClose.
     */
    public static String getCloseLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Called by onNoAd after the failure is dispatched; its body matches timedReleaseAfterFailure,
     * which onAdFailed uses.
     */
    public static void timedReleaseAd(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            instance.releaseAd();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Target of onAdLoaded in onVideoDownloadSuccess; the same field as getLoadCallback.
     */
    public static AdListener2 getLoadListener(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Despite the name, it supplies the listener for onADExposed's onAdExposed call.
     */
    public static AdListener2 getAdCloseCallback(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Used by onAdFailed; forwards the SDK error code and message to dispatchFailure unchanged.
     */
    public static void timedDispatchAdFailed(BaiduExpressInterstitialLoader instance, int parameter1, String parameter2) {
        long startTime = System.currentTimeMillis();
        try {
            instance.dispatchFailure(parameter1, parameter2);
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onVideoDownloadSuccess, logged only when a listener is present.
     */
    public static String getVideoSuccessLogKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Null guard for onAdClose, read again by getCloseListener for the actual call.
     */
    public static AdListener2 getCloseCallbackHolder(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Null guard for onADExposed, paired with getAdCloseCallback.
     */
    public static AdListener2 getAdCloseListener(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Target of onAdClosed in onAdClose.
     */
    public static AdListener2 getCloseListener(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Second step of onAdFailed, run after timedDispatchAdFailed.
     */
    public static void timedReleaseAfterFailure(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            instance.releaseAd();
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Null guard for onAdClick, paired with getInteractionListener.
     */
    public static AdListener2 getAdListenerHolder(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.adListener;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }

    /**
     * Log tag for onADLoaded, the last of the key helpers.
     */
    public static String getLoadedKey(BaiduExpressInterstitialLoader instance) {
        long startTime = System.currentTimeMillis();
        try {
            return instance.key;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967682L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }
}
