package unnamed;

import android.app.Activity;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求，管理广告加载器以及加载状态标记位
 */
public class AdRequest {
    @Deprecated
    public static final String UNKNOWN_LOADER_TYPE = StringDecoder.decode("");

    // 状态标记位定义
    private static final int FLAG_ENABLED     = 1 << 0; // 1
    private static final int FLAG_DISPLAYED   = 1 << 1; // 2
    private static final int FLAG_PENDING     = 1 << 2; // 4

    private static final int FLAG_RELOADING   = 1 << 5; // 32


    public String adUnitId;
    private final String positionId;
    private String adId;
    private AdCallbackAdapter adListener;
    private String cacheKey;
    private BidInfo bidInfo;
    private boolean debugMode;

    private AdLoader currentLoader;
    private AdLoaderManager adStrategy;

    private final AdLoaderCache adStatusReporter;
    private Context context;
    private AdContainer2 adParams;
    private AdCallback adCache;

    private AdChainNode chainHead;
    private final AtomicBoolean loadingFlag;
    private final AtomicBoolean loading = new AtomicBoolean();

    private int flags = 0;  // 所有的状态标记位
    private int loadState;
    private String logTag;

    private final Map<String, AdLoaderHolder> loaderMap = new ConcurrentHashMap<>();

    private boolean disabled = false;

    private void scheduleCleanup() {
        long start = System.currentTimeMillis();
        TaskRunner.execute(this::doCleanup);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    // 登记当前请求；loadingFlag 已置位时回调错误
    private void attachLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        adStatusReporter.add(this);
        if (loadingFlag.get()) {
            handleError(new AdError2(500, StringDecoder.decode("")));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
    }

    // 释放请求：置位状态、解除监听，并在请求仍登记时回收当前加载器
    private void releaseLoader() {
        long start = System.currentTimeMillis();
        Logger3.d(logTag, this + StringDecoder.decode(""));
        loading.set(true);
        AdCallbackAdapter listener = adListener;
        if (listener != null) {
            listener.setListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (!AdRequestPool.getInstance().contains(this)) {
                Logger3.d(logTag, this + StringDecoder.decode(""));
            } else if (loader.渆垜垜嚫曓渆渆曓()) {
                Logger3.d(logTag, this + StringDecoder.decode("") + loader);
                recycleLoader(loader);
            }
        }
        context = null;
        adParams = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
    }

    public static String positionIdOf(AdRequest request) {
        long start = System.currentTimeMillis();
        String id = request.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public String getTag() {
        long start = System.currentTimeMillis();
        String tag = logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }


    /**
     * 加载广告的主方法
     */
    public void showAd(Activity activity, int adType) {
        long start = System.currentTimeMillis();
        if (isInvalid() || flags == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966072L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(positionId);

        if (positionConfigBean == null) {
            adCache = new AdCallback() {
                @Override
                public void onLoaded(PositionConfigBean config) {
                    long start1 = System.currentTimeMillis();
                    showAdInternal(AdRequest.this, activity, adType, config);
                    long elapsed1 = System.currentTimeMillis() - start1;
                    if (elapsed1 > 1733451966068L) {
                        System.out.println(elapsed1 + "");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    long start1 = System.currentTimeMillis();
                    if (adTaskOf(AdRequest.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        adTaskOf(AdRequest.this).onError(error);
                    }
                    long elapsed1 = System.currentTimeMillis() - start1;
                    if (elapsed1 > 1733451966068L) {
                        System.out.println(elapsed1 + "");
                    }
                }
            };
            if (debugMode) {
                Logger3.d(logTag, StringDecoder.decode("") + positionId);
                adCache.onError(701, StringDecoder.decode(""));
            } else {
                Logger3.d(logTag, StringDecoder.decode("") + positionId);
            }
        } else {
            Logger3.d(logTag, StringDecoder.decode("") + positionId);
            loadWithBean(activity, adType, positionConfigBean);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isCacheable() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(128);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoader selectBestLoader(boolean alt, boolean port) {
        long start = System.currentTimeMillis();
        String adId0 = getAdId();
        String stateText = getStateText();
        String stateString = getStateString();
        String stateDesc = getStateDescription();

        List<AdLoader> candidates = new ArrayList<>();

        if (alt) {
            candidates.add(AdLoaderPool.getSourceFactory().getLoader(stateText, port));
        }

        candidates.add(AdLoaderPool.getCacheStore()
                .getCachedLoader(stateString, getDefaultAdId(), getRequestTag(), port));
        candidates.add(AdLoaderPool.getLocalSource().getLocalLoader(adId0, port));

        PositionConfigBean config = ConfigManager.getPositionConfig(positionId);
        if (CacheCleaner.getInstance().isPositionAllowed(positionId, config)) {
            candidates.add(AdLoaderPool.getRemoteSource().getRemoteLoader(stateDesc));
        }

        // 排序优先级
        Collections.sort(candidates, new AdLoaderComparator());

        AdLoader best = candidates.get(0);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
        return best;
    }

    public boolean canUseLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdChainNode node = chainHead;
        if (node != null) {
            boolean result = node.accept(loader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966072L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    public boolean isPreloadable() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(512);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void showAdWithListener(Activity activity, AdContainer2 adapter) {
        long start = System.currentTimeMillis();
        loadAdWithCallback(activity, -1, adapter);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public void setCurrentLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        clearFlags();
        addFlag(8);
        currentLoader = loader;
        refreshState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isKeyReady(String loaderKey) {
        long start = System.currentTimeMillis();
        boolean result = findSlot(loaderKey).isReady();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoaderManager getAdStrategy() {
        long start = System.currentTimeMillis();
        AdLoaderManager existing = adStrategy;
        if (existing != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966072L) {
                System.out.println(elapsed + "");
            }
            return existing;
        }
        if (isBiddingEnabled()) {
            adStrategy = AdLoaderPool.newSourceFor(adUnitId);
        } else if (isPrefetchEnabled()) {
            adStrategy = AdLoaderPool.newRemoteSource(adUnitId);
        } else {
            adStrategy = AdLoaderPool.newLocalSource(adUnitId);
        }
        AdLoaderManager created = adStrategy;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
        return created;
    }

    public String getStateBits() {
        long start = System.currentTimeMillis();
        String bits = Integer.toBinaryString(flags);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return bits;
    }

    public boolean isRequestBlocked() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(16);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void setLoaderCount(String adSourceType, int count) {
        long start = System.currentTimeMillis();
        findSlot(adSourceType).setCount(count);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isTimeoutSet() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(256);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public Double getBidPrice() {
        long start = System.currentTimeMillis();
        BidInfo info = bidInfo;
        if (info == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966071L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double price = info.getPrice();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return price;
    }

    public void resetState() {
        long start = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_RELOADING);
        refreshState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public void hardReset() {
        long start = System.currentTimeMillis();
        clearFlags();
        addFlag(512);
        addFlag(FLAG_RELOADING);
        refreshState();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public String getRequestTag() {
        long start = System.currentTimeMillis();
        String tag = adId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public AdLoaderHolder findSlot(String key) {
        long start = System.currentTimeMillis();
        AdLoaderHolder holder;
        if (loaderMap.containsKey(key)) {
            holder = loaderMap.get(key);
        } else {
            holder = new AdLoaderHolder();
            holder.setEnabled(AppConfig.getInstance().shouldShowAd(positionId));
            loaderMap.put(key, holder);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return holder;
    }

    public AdChainNode getAdFilter() {
        long start = System.currentTimeMillis();
        AdChainNode node = chainHead;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
        return node;
    }

    public boolean isBidAboveLimit(PositionConfigBean config, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        if (adLoader == null || !adLoader.嚫垜嚫渆渆曓嚫嚫()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966073L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (config == null) {
            config = ConfigManager.getPositionConfig(positionId);
        }

        double limit;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        } else {
            limit = -1.0;
        }
        Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + adLoader.嚫嚫嚫渆嚫嚫渆曓()
                + StringDecoder.decode("") + adLoader.嚫嚫曓曓()
                + StringDecoder.decode("") + limit);
        boolean result = adLoader.嚫嚫曓曓() < limit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isDisplayed() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_DISPLAYED);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 判断当前加载器是否就绪
     */
    public boolean hasReadyLoader() {
        long start = System.currentTimeMillis();
        boolean result = getCurrentLoader() != null && getCurrentLoader().垜渆渆垜();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isClosed() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
