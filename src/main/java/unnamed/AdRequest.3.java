package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单个广告位的广告请求
 */
public class AdRequest {
    private static final int CACHE_CAPACITY = 1024;
    private static final int DEFAULT_PRIORITY = 2;
    private static final int BUFFER_SIZE = 512;

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    public static long TIMEOUT_MILLIS = 5000L;
    private static final Logger helper = new Logger();

    public String adId;
    private int loadState;
    private String extraInfo;
    private boolean flagged;
    // 日志输出的TAG名
    private String logTag;
    private final AtomicBoolean loading = new AtomicBoolean();
    private int flags = 0;
    private final String cpAdPosId;
    private final Map<String, AdLoaderHolder> loaderMap = new ConcurrentHashMap<>();
    private long startTime;
    private long loadStartTime;
    private long requestTime;
    private Context context;

    private AdContainer2 adParams;
    private AdItemWrapper callback;

    private AdCallbackAdapter adListener;
    private AdLoaderQueue chainHead;
    private AdRequest3 adRequestInfo;
    private final AdRequestManager adStatusReporter;
    private AdLoader currentLoader;
    private boolean loading2;
    private final AtomicBoolean loadingFlag;

    private boolean disabled = false;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private final String positionId;

    private AdLoader loadAd(PositionConfigBean positionConfig, boolean slientLoad) {
        long start = System.currentTimeMillis();

        String positionId = getAdId();
        String moduleId = getStateDescription();
        String id = getStateString();
        boolean notified = getCallback() != null && getCallback().isValid();

        AdLoader highLoader = null; // 高价广告位加载
        if (!notified && HighEcpmPositionManager.getInstance().shouldLoad(this.positionId, positionConfig)) {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
            highLoader = AdLoaderPool.getSourceFactory().findLocalLoader(moduleId, false);
            if (highLoader != null) {
                Logger3.logInfo(logTag, StringDecoder.decode("") + highLoader.getLoaderName());
                Logger3.logInfo(logTag, StringDecoder.decode("") + highLoader.getEcpm());
            } else {
                Logger3.logInfo(logTag, StringDecoder.decode(""));
                HighEcpmPositionManager.getInstance().loadPosition(moduleId);
            }
        } else {
            if (notified) {
                Logger3.logInfo(logTag, StringDecoder.decode(""));
            } else {
                Logger3.logInfo(logTag, StringDecoder.decode(""));
            }
        }

        AdLoader cpcLoader = AdLoaderPool.getCacheStore().findLoader(id, getDefaultAdId(), getRequestTag(), false);
        boolean preloading = AdLoaderPool.getCacheStore().hasLoaders(positionId, id);
        if (cpcLoader != null) {
            Logger3.logInfo(logTag, StringDecoder.decode("") + cpcLoader.getLoaderName());
            Logger3.logInfo(logTag, StringDecoder.decode("") + cpcLoader.getEcpm());
        } else {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
        }

        AdLoader localLoader = null;
        if (positionConfig.isEnableCache()) {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
            localLoader = AdLoaderPool.getLocalSource().findCachedLoader(positionId);
            if (localLoader != null) {
                Logger3.logInfo(logTag, StringDecoder.decode("") + localLoader.getLoaderName());
                Logger3.logInfo(logTag, StringDecoder.decode("") + localLoader.getEcpm());
            } else {
                Logger3.logInfo(logTag, StringDecoder.decode(""));
            }
        } else {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
        }

        // 在高价、竞价和本地缓存的加载器中选出一个
        AdLoader biddingLoader = pickLoader(localLoader, pickLoader(highLoader, cpcLoader));
        if (highLoader == null && localLoader == null && !preloading) {
            Logger3.logDebug(logTag, StringDecoder.decode(""));
            biddingLoader = null;
        }

        if (biddingLoader != null) {
            if (highLoader != null && biddingLoader != highLoader) {
                highLoader.getReporter().setLossPrice(highLoader.getEcpm());
                double winPrice = biddingLoader.getEcpm();
                highLoader.getReporter().setWinPrice(winPrice);
            }
            Logger3.logInfo(logTag, StringDecoder.decode("") + biddingLoader.getLoaderName());
            if (!slientLoad) {
                biddingLoader.prepare();
            }
            if (biddingLoader.isCacheType()) {
                this.adId = moduleId;
            }
            if (biddingLoader.isBidding()) {
                this.adId = id;
            }
            this.adId = positionId;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966072L) {
                System.out.println(cost + "");
            }
            return biddingLoader;
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
        return null;
    }

    public static void requestAd(AdRequest request, String requestTag, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        request.loadAdInternal(requestTag, positionConfig);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    private void clearFlags() {
        long start = System.currentTimeMillis();
        flags = 0;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    private void loadAdInternal(String requestTag, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        if (positionConfig.getAdConfig() == null && !positionConfig.isBidStrategy()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (null != chainHead) {
            if (SdkFacade.isDebug()) {
                AdLoader adLoader = getCurrentLoader();
                if (adLoader != null && !adLoader.isLoaded() && !flagged) {
                    Logger3.logWarn(logTag, StringDecoder.decode(""));
                    Logger3.logWarn(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            flagged = false;
            chainHead.reset();
        }

        long timeout = SystemClock.uptimeMillis() - requestTime;

        boolean triggerPreload = isLoading() || isRequestPending() || isAvailable() || isBiddingEnabled() || isPrefetchEnabled();

        AdLoaderFactory.LoadParams params = new AdLoaderFactory.LoadParams();
        params.positionId = requestTag;
        params.sessionId = cpAdPosId;
        params.biddingEnabled = triggerPreload;
        params.context = context;
        params.slotConfig = this;
        params.config = positionConfig;
        params.requestInfo = adRequestInfo;
        params.timeout = timeout;
        chainHead = AdLoaderFactory.loadAds(params);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    public static String getLogTag(AdRequest slot) {
        long start = System.currentTimeMillis();
        String logTag = slot.logTag;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return logTag;
    }

    public static AdRequest copy(AdRequest slot) {
        long start = System.currentTimeMillis();
        Context cxt = slot.context;
        if (cxt == null) {
            cxt = SdkFacade.getAppContext();
        }
        AdContainer2 adParams = slot.adParams;
        if (adParams != null) {
            adParams = adParams.copy();
        }
        AdRequest adSlot2 = new AdRequest(cxt, slot.adRequestInfo, adParams);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return adSlot2;
    }

    private void onAdLoaded2(PositionConfigBean positionConfig, AdLoader adLoader, String adId) {
        long start = System.currentTimeMillis();
        AdConfig2 adConfig2 = new AdConfig2();
        adConfig2.setRequest(this);
        adConfig2.setPositionId(positionId);
        adConfig2.setAdListener(adListener);
        adConfig2.setContext(context);
        adConfig2.setAdParams(adParams);
        adConfig2.setStgId(positionConfig.getStgId());
        adConfig2.setAdPositionType(positionConfig.getAdPositionType());
        adConfig2.setLoadKey(adId);
        adConfig2.setCacheMode(adLoader.getCacheMode() == 0 ? 0 : 1);
        AdRequest request = adLoader.getOwner();
        if (request != null) {
            request.loading2 = true;
            if (!request.isRequestPending() && !request.isBiddingEnabled()) {
                if (positionConfig.isLocalCacheConfig()) {
                    adLoader.getReporter().setSource(StringDecoder.decode(""));
                } else {
                    adLoader.getReporter().setSource(StringDecoder.decode(""));
                }
            } else if (request.isBiddingEnabled()) {
                adLoader.getReporter().setModuleId(positionConfig.getModuleId());
                adLoader.getReporter().setModuleName(positionConfig.getModuleName());
                adLoader.getReporter().setAdPosName(positionConfig.getAdPosName());
                adLoader.getReporter().setAdPositionType(positionConfig.getAdPositionType());
                adLoader.getReporter().setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            }
        }

        chainHead = AdSourceWrapper.create(adConfig2, adLoader);
        this.loading2 = true;
        appendLog(StringDecoder.decode("") + adLoader.getLoaderInfo().getSourceName());
        appendLog(StringDecoder.decode("") + adLoader.getCacheMode());
        appendLog(StringDecoder.decode("") + adLoader.getUnitName());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + adLoader.getLoaderName());
        this.adStatusReporter.onPreloadConfig(positionConfig);
        chainHead.destroy();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public static int setLoadState(AdRequest slot, int state) {
        long start = System.currentTimeMillis();
        slot.loadState = state;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return state;
    }
}
