package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest {
    private static final int CACHE_CAPACITY = 1024;
    private static final int FLAG_2048 = 1 << 11;
    private static final int DEFAULT_PRIORITY = 1 << 1;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_4 = 1 << 2;
    private static final int DEFAULT_TIMEOUT = 1 << 7;
    private static final int FLAG_1 = 1;
    private static final int FLAG_32 = 1 << 5;
    public String adUnitId;
    private final AtomicBoolean loading = new AtomicBoolean();
    private final AdRequestManager adStatusReporter;
    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode("");
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private boolean disabled = false;
    private int loadState;
    private StringBuilder logBuilder;
    private String cacheKey;
    private long startTime;
    private AdCallbackAdapter loadListener;
    private AdContainer loadConfig;
    private AdRequest3 adRequestInfo;
    private BidInfo bidInfo;
    private AdLoaderQueue chainHead;
    private AdCacheStore adCache;
    private AdLoader cachedLoader = null;
    private AdLoader currentLoader;
    private boolean loading2;
    private long expireTime;
    private long requestTime;
    private Context context;
    public volatile boolean initialized;

    public AdRequest(Context context, @NonNull AdRequest3 adRequestInfo, AdContainer loadConfig) {
        this(context, adRequestInfo, loadConfig, null);
    }

    public void setAdListener(AdListener2 listener) {
        long start = System.currentTimeMillis();
        loadListener = new AdCallbackAdapter(listener, listeners) {
            private void runAfterShow() {
                long start = System.currentTimeMillis();
                pageCacheOf(AdRequest.this).onLoaderReady(AdRequest.this, getCurrentLoader());
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AdLoader loader = getCurrentLoader();
                LoaderTracker.track(AdRequest.this, loader);
                Logger3.log(getLogTag(AdRequest.this), AdRequest.this + StringDecoder.decode("") + (loader != null ? loader.getLoadOrder() : -1));
                if (isBidAboveLimit(null, loader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1733451966068L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                if (AdRequest.this.checkFlag1()) {
                    AdTraceLogger.onLoadSucceeded(AdRequest.getLogId(AdRequest.this), AdRequest.this.getCurrentLoader());
                }
                resetState(AdRequest.this);
                super.onAdLoaded();
                if (AdRequest.this.isReady()) {
                    if (loader != null && !loader.isFromCache() && !loader.isUsed()) {
                        if (loader.getCacheType() != 0) {
                            if (AdRequest.this.isBiddingEnabled()) {
                                AdLoaderPool.getBiddingPool().addBiddingLoader(AdRequest.this.adUnitId, loader);
                            } else {
                                AdLoaderPool.getDefaultPool().addLoader(AdRequest.this.adUnitId, loader);
                            }
                        }
                    }
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long start = System.currentTimeMillis();
                Logger3.log(getLogTag(AdRequest.this), AdRequest.this + StringDecoder.decode(""));
                if (AdRequest.this.checkFlag1()) {
                    AdTraceLogger.onLoadFailed(AdRequest.getLogId(AdRequest.this), reason);
                }
                resetState(AdRequest.this);
                if (StringDecoder.decode("").equals(reason)) {
                    AdRequest.this.initialized = true;
                }
                super.onAdFailed(reason);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdShown() {
                long start = System.currentTimeMillis();
                AdTraceLogger.onShown(AdRequest.getLogId(AdRequest.this));
                TaskRunner.execute(() -> runAfterShow());
                super.onAdShown();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdClosed() {
                long start = System.currentTimeMillis();
                AdRequest.setShown(AdRequest.this, true);
                super.onAdClosed();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                long start = System.currentTimeMillis();
                AdTraceLogger.onError(AdRequest.getLogId(AdRequest.this), error);
                notifyError(AdRequest.this, error);
                super.onAdError(error);
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }
        };
        long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1733451966071L) {
            System.out.println(cost2 + "");
        }
    }

    @Deprecated
    public void clearAdCache() {
        long start = System.currentTimeMillis();
        if (SdkFacade.isDebug()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        adStatusReporter.reportError(loadConfig != null ? loadConfig.getConfig() : null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    public void setSlotFlag(String posKey, boolean withExtra) {
        long start = System.currentTimeMillis();
        findSlot(posKey).getSettings().setEnabled(withExtra);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public String getPositionId() {
        long start = System.currentTimeMillis();
        String sb = adUnitId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return sb;
    }

    public boolean isReady() {
        long start = System.currentTimeMillis();
        boolean z = loading.get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public void attachCurrentLoader() {
        long start = System.currentTimeMillis();
        attachLoader(getCurrentLoader());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    public void setBidInfo(BidInfo bidInfo) {
        long start = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_4);
        this.bidInfo = bidInfo;
        refreshState();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    public String getSlotName(String posKey) {
        long start = System.currentTimeMillis();
        String posName = findSlot(posKey).getName();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
        return posName;
    }

    public String appendLog(String msg) {
        long start = System.currentTimeMillis();
        if (!SdkFacade.isDebug()) {
            String logText = StringDecoder.decode("");
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return logText;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(msg);
        logBuilder.append("\n");
        String logText2 = logBuilder.toString();
        long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1733451966071L) {
            System.out.println(cost2 + "");
        }
        return logText2;
    }

    public AdLoader requestLoader(String positionId, String appName, int loadIndex) {
        long start = System.currentTimeMillis();
        AdLoader loaderFromStrategy = getAdStrategy().createLoader(positionId, appName, loadIndex);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
        return loaderFromStrategy;
    }

    public boolean isPaused() {
        long start = System.currentTimeMillis();
        boolean isPaused = loading2;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return isPaused;
    }

    public boolean isBiddingEnabled() {
        long start = System.currentTimeMillis();
        boolean z = hasFlag(64);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public boolean allChecksPassed() {
        long start = System.currentTimeMillis();
        if (chainHead == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966073L) {
                System.out.println(cost + "");
            }
            return true;
        }
        for (AdLoaderQueue current = chainHead; current != null; current = current.getParent()) {
            if (!current.isAllLoadersDone()) {
                long cost2 = System.currentTimeMillis() - start;
                if (cost2 > 1733451966073L) {
                    System.out.println(cost2 + "");
                }
                return false;
            }
        }
        long cost3 = System.currentTimeMillis() - start;
        if (cost3 > 1733451966073L) {
            System.out.println(cost3 + "");
        }
        return true;
    }

    public boolean canLoadNext() {
        long start = System.currentTimeMillis();
        if (chainHead == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966073L) {
                System.out.println(cost + "");
            }
            return false;
        }
        if (!chainHead.isSupported()) {
            long cost2 = System.currentTimeMillis() - start;
            if (cost2 > 1733451966073L) {
                System.out.println(cost2 + "");
            }
            return false;
        }
        boolean z = !isBidAboveLimit(null, getCurrentLoader());
        long cost3 = System.currentTimeMillis() - start;
        if (cost3 > 1733451966073L) {
            System.out.println(cost3 + "");
        }
        return z;
    }

    public boolean isPrefetchEnabled() {
        long start = System.currentTimeMillis();
        boolean z = hasFlag(1024);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public String getStateString() {
        long start = System.currentTimeMillis();
        String sourceString = String.valueOf(loadState);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return sourceString;
    }

    public void resetAndRefresh() {
        long start = System.currentTimeMillis();
        clearFlags();
        addFlag(DEFAULT_PRIORITY);
        refreshState();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    public AdLoader getCachedLoader() {
        long start = System.currentTimeMillis();
        AdLoader adLoader = cachedLoader;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }

    public boolean isRequestPending() {
        long start = System.currentTimeMillis();
        boolean z = hasFlag(FLAG_4);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public boolean isSlotReady(String posKey) {
        long start = System.currentTimeMillis();
        boolean readyFlag = findSlot(posKey).isReady();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
        return readyFlag;
    }

    public void showAd2(Activity activity, int requestType) {
        long start = System.currentTimeMillis();
        loadAdWithCallback(activity, requestType, null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public String getLogContent() {
        long start = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String sb = logBuilder.toString();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return sb;
    }

    public void addListener(AdListener2 listener) {
        long start = System.currentTimeMillis();
        listeners.add(listener);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    public RewardCallback getAdTask() {
        long start = System.currentTimeMillis();
        AdCallbackAdapter adCallbackAdapter = loadListener;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return adCallbackAdapter;
    }

    public AdResult2 getAdResult() {
        long start = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            AdResult2 adResult = adLoader.getAdResult();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966073L) {
                System.out.println(cost + "");
            }
            return adResult;
        }
        long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1733451966073L) {
            System.out.println(cost2 + "");
        }
        return null;
    }
}
