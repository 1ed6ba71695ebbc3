/*
 * Holds one shared instance that keeps ad settings in memory and decides, per placement key,
 * whether to show an ad and which position ID to use. initialize() restores the
 * product-to-position map from saved storage or a bundled asset. It then either posts the remote
 * mapping request after 3 seconds or leaves a flag for flushPendingRefresh(). Remote settings come
 * through fetchRemoteConfig() or refreshConfig() and are written into fields by applyConfig(),
 * which posts a ConfigChangedEvent. A separate catalog request is limited to one at a time by an
 * atomic flag in requestConfigUpdate().
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告配置管理器（单例）：维护广告位 ID 映射，负责远程配置的拉取与应用。
 */
public class AdConfigManager {

    /** 静默刷新阈值：12 小时 */
    private static final long REFRESH_INTERVAL_MS = 12 * 60 * 60 * 1000L;

    /** 5 分钟 */
    private static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;

    /** 已发起请求的场景标识 */
    private static final Set<String> requestedKeys = new HashSet<>();

    /** 缓存锁 — 保护 positionMap/assetPositionMap 读写安全 */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /** 远程下发的广告位映射 — product id → position id */
    private final Map<String, String> positionMap = new HashMap<>();
    /** 本地缓存或 assets 预设的广告位映射 */
    private final Map<String, String> assetPositionMap = new HashMap<>();
    /**
     * Ad source entries keyed by id, filled from each applied config's sourceItems; entries are
     * added or overwritten but never removed, so an id left out of a later config keeps its old
     * entry.
     */
    private final Map<Integer, ConfigResult.AdSourceItem> adSourceMap = new HashMap<>();

    // ============ 公开 API：配置生命周期 ============

    /**
     * 单例入口。
     *
     * @return 单例实例
     */
    public static AdConfigManager getInstance() {
        long start = System.currentTimeMillis();
        // The JVM initializes SingletonHolder on this first access, so the instance is built only
        // when something first asks for the manager.
        AdConfigManager result = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 单例实现 — 典型的 holder 模式，线程安全、懒加载。
     */
    public static class SingletonHolder {
        /**
         * Built once during class initialization, which the JVM serializes, so concurrent first
         * calls still see a single instance.
         */
        private static final AdConfigManager instance = new AdConfigManager();

        private SingletonHolder() { }

        public static AdConfigManager getInstance() {
            long start = System.currentTimeMillis();
            AdConfigManager result = instance;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965964L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
    }

    /**
     * Private, so the only instance is the one built by SingletonHolder; both position maps stay
     * empty until initialize() runs.
     */
    private AdConfigManager() { }

    public void reserved() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 初始化：加载广告源注册表、恢复广告位映射，并按条件延迟拉取远程广告位映射。
     */
    public void initialize() {
        long start = System.currentTimeMillis();
        // The registry is loaded first; loadBidType() and applyConfig() later look up and reload
        // entries from it.
        AdSourceRegistry.load();
        // Restores the position map before any remote request is scheduled, so getPositionId() has
        // saved or bundled mappings while the remote mapping is pending.
        loadPositionsFromCache();
        // With auto-load off, neither the delayed request nor the pending flag is set; since
        // initialize() and flushPendingRefresh() are the only callers of requestRemoteConfig(),
        // the remote mapping is then not fetched.
        if (SdkFacade.getConfig().isAutoLoad()) {
            // The request is posted directly only when initialization is pending and the config is
            // not enabled; every other auto-load case defers it to flushPendingRefresh().
            if (SdkFacade.isPendingInit() && !SdkFacade.getConfig().isEnabled()) {
                // Posted on TaskRunner with a 3000 ms delay, so initialize() returns without
                // waiting on the network.
                TaskRunner.postDelayed(() -> requestRemoteConfig(), 3000L);
            } else {
                // The request now waits for flushPendingRefresh(); if that is never called, the
                // remote mapping is not fetched.
                pendingRefresh = true;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 启动刷新标记 — 为 true 时由 flushPendingRefresh() 拉取远程广告位映射
     */
    private boolean pendingRefresh = false;

    /**
     * 若有待处理的刷新，则异步拉取远程广告位映射
     */
    public void flushPendingRefresh() {
        long start = System.currentTimeMillis();
        // Clearing the flag before posting means a second call finds it false and schedules
        // nothing, so in sequential use one initialize() yields at most one deferred request.
        if (pendingRefresh) {
            pendingRefresh = false;
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    requestRemoteConfig();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1733451965963L) {
                        System.out.println(elapsed+"");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    // ============ 公开 API：远程配置加载 ============

    /**
     * 请求配置数据。
     *
     * <p>非调试模式下，若处于 0:00~0:10 之间，或距上次记录的时间不足 2 小时，
     * 则跳过本次请求。</p>
     */
    public void scheduleRemoteRefresh() {
        long start = System.currentTimeMillis();
        // When the feature is off or the SDK is in debug mode, both throttles below are skipped
        // and the catalog request goes out directly.
        boolean featureEnabled = AdPositionCache.isEnabled();
        if (featureEnabled && !SdkFacade.isDebug()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The midnight window applies only when isManufacturerTwo() is true: at 00:07 on such
            // a device the request is skipped, while at 00:11 the check falls through.
            if (DeviceInfoUtils.isManufacturerTwo() && hour == 0 && minute >= 0 && minute <= 10) {
                Logger3.debug(null,StringDecoder.decode(""));
                // A skipped request still stamps lastFetchTime with the current elapsed time, so
                // refreshIfExpired() treats the catalog as fresh and waits a full 12 hours.
                lastFetchTime = SystemClock.elapsedRealtime();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965966L) {
                    System.out.println(elapsed+"");
                }
                return;
            }
            // The stored value is compared with System.currentTimeMillis(), so it is treated as
            // wall-clock milliseconds; a value of 0 or less disables this throttle.
            long lastTime = KeyValueStore.open(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""));
            // 7200000 ms is 2 hours: a time stored 90 minutes ago gives 5400000, below the limit,
            // so the request is skipped; after 130 minutes it goes ahead.
            if (lastTime > 0 && System.currentTimeMillis() - lastTime < 7200000L) {
                Logger3.debug(null,StringDecoder.decode(""));
                lastFetchTime = SystemClock.elapsedRealtime();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965966L) {
                    System.out.println(elapsed+"");
                }
                return;
            }
        }
        // Reached when both throttles pass or do not apply; requestConfigUpdate() may still drop
        // the call if a request is already running.
        requestConfigUpdate();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 将配置应用到内存状态，并通过 EventBus 发送 {@link ConfigChangedEvent}。
     * 配置为空时恢复默认值。
     */
    private void applyConfig(ConfigResult config) {
        long start = System.currentTimeMillis();
        // A null config, such as the fallback when nothing is cached, resets only testList and
        // randomThreshold; whitelist, enabled, the ratios, configId and retryLimit keep their last
        // applied values.
        if (config != null) {
            // Assigned as is, so a config without a test list sets testList to null and
            // shouldShowAd() then skips the test-list shortcut.
            testList = config.testList;
            // A missing threshold becomes 100, which makes every draw in shouldShowAd() pass.
            randomThreshold = config.randomThreshold != null ? config.randomThreshold : 100;
            // Whitelist and enabled change only when switchConfig is present; otherwise both keep
            // their previous values.
            if (config.switchConfig != null) {
                whitelist = config.switchConfig.whitelist;
                enabled = config.switchConfig.enabled;
            }
            // Both parses share one try block: a null or non-numeric priceRatioText throws before
            // bidRate is parsed, leaving bidRate unchanged, while a bad bidRateText leaves the new
            // priceRatio in place.
            try {
                priceRatio = new BigDecimal(config.priceRatioText);
                bidRate = new BigDecimal(config.bidRateText);
            } catch (Exception ignore) { }
            // configId is taken even when the encoded data is empty, so it follows the latest
            // non-null config.
            String encodedData = config.encodedData;
            configId = config.configIdValue;
            // The registry and adapters are rebuilt only when encoded data is present; an empty
            // value keeps the registry as it was.
            if (!android.text.TextUtils.isEmpty(encodedData)) {
                // Stored before the registry reload and adapter load, so those steps run after the
                // new value is saved; bidType is then read again from the reloaded registry.
                AdPositionCache.saveEncodedValue(encodedData);
                AdSourceRegistry.reload();
                try {
                    // Failures in the adapter load or bid type lookup are swallowed, so the rest
                    // of the config is still applied.
                    AdSourceManager.getInstance().loadAdaptersFromConfig();
                    loadBidType();
                } catch (Exception ignore) { }
            }
            if (config.sourceItems != null && !config.sourceItems.isEmpty()) {
                for (ConfigResult.AdSourceItem item : config.sourceItems) {
                    adSourceMap.put(item.id, item);
                }
            }
            AdLoaderCache.updateCache(config);
            // Copied even when below 1; getRetryLimit() maps such values to 3 on read, so 0 is
            // reported as 3.
            retryLimit = config.retryLimitValue;
        } else {
            // A new empty list rather than null, so contains() checks in shouldShowAd() simply
            // miss.
            testList = new java.util.ArrayList<>();
            randomThreshold = 100;
        }
        // Posted in both branches, so subscribers must handle an event that carries a null config.
        EventBus.getDefault().post(new ConfigChangedEvent(config));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 请求配置数据 — 同一时间只发起一次请求。
     */
    public void requestConfigUpdate() {
        long start = System.currentTimeMillis();
        // compareAndSet lets only one catalog request run at a time; onLoadSuccess() and
        // onRequestError() set the flag back to false, and calls made in between return without
        // requesting.
        if (isLoading.compareAndSet(false, true)) {
            Logger3.debug(StringDecoder.decode(""),StringDecoder.decode(""));
            // The lambdas route the result to onLoadSuccess() or onRequestError(); the thread they
            // run on is decided by AdScheduler.
            AdScheduler.getInstance().loadCatalog(
                    data -> onLoadSuccess(data),
                    error -> onRequestError(error)
            );
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 是否正在加载配置
     */
    private final java.util.concurrent.atomic.AtomicBoolean isLoading = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * 是否正在刷新配置
     */
    private final java.util.concurrent.atomic.AtomicBoolean isRefreshing = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * 加载成功回调
     */
    private void onLoadSuccess(StrategyConfig stats) {
        long start = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + ResultFormatter.format(stats));
        }
        // Clearing the flag before saving reopens requestConfigUpdate() even if the save below
        // throws.
        isLoading.set(false);
        AdPositionCache.saveStatsBean(stats);
        // Marks a successful fetch; refreshIfExpired() measures its 12-hour window from this
        // elapsedRealtime value.
        lastFetchTime = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 请求失败回调
     */
    private void onRequestError(VolleyError error) {
        long start = System.currentTimeMillis();
        Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
        isLoading.set(false);
        // 0 marks a failure: refreshIfExpired() retries at once on its next call, unlike the
        // initial -1, which never triggers a retry there.
        lastFetchTime = 0;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 从缓存配置读取广告开关。
     *
     * @return 广告开关状态，无缓存配置时为 false
     */
    public boolean isAdSwitchOn() {
        long start = System.currentTimeMillis();
        // Reads the cached config on each call rather than in-memory fields, so the answer follows
        // the last saved config even before applyConfig() runs; a missing config or switchConfig
        // counts as off.
        ConfigResult config = AdPositionCache.readAdConfig();
        if (config != null && config.switchConfig != null) {
            boolean result = config.switchConfig.adSwitchOn;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return false;
    }

    /**
     * 测试广告位列表 — 命中时始终展示
     */
    public List<String> testList;

    /**
     * 开关配置中的启用标记
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        // Set only by applyConfig() when the config has a switchConfig; false until then.
        boolean result = enabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 刷新配置 — 缓存配置保存不足 30 分钟时直接应用，否则拉取远程配置
     */
    public void refreshConfig() {
        long start = System.currentTimeMillis();
        // Set back to false on both paths before any config is applied or fetched, so the flag is
        // true only during the cache check.
        isRefreshing.set(true);
        ConfigResult cachedConfig = AdPositionCache.readAdConfig();
        // Debug mode always fetches, as does a missing cached config.
        if (cachedConfig != null && !SdkFacade.isDebug()) {
            long cacheTime = AdPositionCache.getLastSaveTime();
            // 30 minutes is 1800000 ms: a config saved 10 minutes ago is applied from cache, one
            // saved 45 minutes ago is fetched again, and a save time of 0 or less always fetches.
            if (cacheTime > 0 && (System.currentTimeMillis() - cacheTime) < 30 * 60 * 1000) {
                isRefreshing.set(false);
                applyConfig(cachedConfig);
                // Applying from cache counts as fresh, so shouldShowAd() will not refetch for the
                // next 12 hours.
                lastConfigTime = SystemClock.elapsedRealtime();
                Logger3.debug(null,StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965965L) {
                    System.out.println(elapsed+"");
                }
                return;
            }
        }
        isRefreshing.set(false);
        // The fetch's failure path still applies whatever is cached.
        fetchRemoteConfig();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    // 白名单（来自开关配置）
    private List<String> whitelist;

    /**
     * 拉取远程配置。成功时应用并保存配置、上报追踪参数；失败时应用缓存配置。
     */
    public void fetchRemoteConfig() {
        long start = System.currentTimeMillis();
        // The callback runs when the fetcher delivers a result, so nothing is applied by the time
        // fetchRemoteConfig() returns.
        ConfigFetcher.getInstance(SdkFacade.getAppContext()).fetch(new BidCallback() {
            @Override
            public void onSuccess(Object data) {
                long start = System.currentTimeMillis();
                // The payload is cast to ConfigResult, so the fetcher must deliver that type on
                // success.
                handleConfig((ConfigResult) data);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965963L) {
                    System.out.println(elapsed+"");
                }
            }
            // The config is applied to memory before it is saved, the timestamp is set next, and
            // tracking fields are reported last, only when switchConfig is present.
            public void handleConfig(ConfigResult config) {
                long start = System.currentTimeMillis();
                applyConfig(config);
                AdPositionCache.saveAdConfig(config);
                // shouldShowAd() refetches once more than 12 hours of elapsed time have passed
                // since this value.
                lastConfigTime = SystemClock.elapsedRealtime();
                ConfigResult.SwitchConfig sc = config.switchConfig;
                if (sc != null) {
                    StatReporter.reportFourFields(sc.trackId, sc.trackType, sc.trackName, sc.trackExtra);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965963L) {
                    System.out.println(elapsed+"");
                }
            }
            @Override
            public void onFail(String error) {
                long start = System.currentTimeMillis();
                // If no config is cached, applyConfig() receives null and resets only the test
                // list and threshold.
                ConfigResult fallback = AdPositionCache.readAdConfig();
                applyConfig(fallback);
                // With 0, shouldShowAd() measures the gap from boot, so it refetches only once the
                // device has been up over 12 hours; at 13 hours up, the next call refetches.
                lastConfigTime = 0;
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451965963L) {
                    System.out.println(elapsed+"");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    // ============ 公开 API：广告位映射 ============

    /**
     * 为 true 时 {@code shouldSkipAd()} 直接返回 true
     */
    private boolean skipAds;

    /**
     * 按 key 查找广告位 ID：优先使用远程映射 {@link #positionMap}，为空时使用
     * {@link #assetPositionMap}；未命中或值为空时返回原始 key。
     */
    public String getPositionId(String key) {
        long start = System.currentTimeMillis();
        try {
            // The read lock lets lookups run together while the writes in requestRemoteConfig()
            // and loadAssetPositions() wait.
            cacheLock.readLock().lock();
            // Remote mappings win as soon as positionMap has any entry; the saved or bundled map
            // is used only while positionMap is empty. Both fields are final, so neither is null.
            Map<String, String> ecpmMap = assetPositionMap;
            if (positionMap != null && !positionMap.isEmpty()) {
                ecpmMap = positionMap;
            }
            if (ecpmMap != null && ecpmMap.containsKey(key)) {
                String positionId = ecpmMap.get(key);
                // An empty mapped value counts as a miss: if key a maps to an empty string, the
                // call returns a itself, yet hasPosition(a) returns true.
                if (!android.text.TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
            // Returning the key unchanged lets callers use the product ID directly when no mapping
            // exists.
            return key;
        } finally {
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
        }
    }

    /**
     * 是否跳过广告。
     *
     * <ol>
     *   <li>{@link #skipAds}=true → 直接跳过</li>
     *   <li>否则取缓存配置中的 {@code switchConfig.skipAds}</li>
     * </ol>
     *
     * @return true 跳过广告，false 不跳过
     */
    public boolean shouldSkipAd() {
        long start = System.currentTimeMillis();
        // The in-memory flag from markSkipAds() takes priority, and the cached config cannot
        // override it.
        if (skipAds) {
            Logger3.info(StatReporter.TAG, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return true;
        }
        // Otherwise the cached config decides on each call; without a config or switchConfig, ads
        // are not skipped.
        ConfigResult config = AdPositionCache.readAdConfig();
        if (config != null && config.switchConfig != null) {
            boolean result = config.switchConfig.skipAds;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return false;
    }

    /**
     * 标记跳过广告
     */
    public void markSkipAds() {
        long start = System.currentTimeMillis();
        // No method in this class resets the flag, so once set, shouldSkipAd() returns true for
        // the life of the singleton.
        skipAds = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 上次应用远程配置的时间 (SystemClock.elapsedRealtime)，初始值 -1，拉取失败时置 0。
     */
    private long lastConfigTime = -1;

    /**
     * 上次请求配置数据成功（或跳过请求）的时间 (SystemClock.elapsedRealtime)，
     * 初始值 -1，请求失败时置 0。
     */
    private long lastFetchTime = -1;

    /**
     * 按场景请求配置数据 — 每个场景标识只触发一次请求
     *
     * @param key 场景标识
     */
    public synchronized void markRequested(String key) {
        long start = System.currentTimeMillis();
        // Keys equal to the decoded string return at once, without being recorded or requesting.
        if (StringDecoder.decode("").equals(key)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965966L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        // requestedKeys is static and only grows, so a key that once triggered a request never
        // triggers another in this process.
        if (requestedKeys.contains(key)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965966L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        // While a request runs the key is not recorded, so the same key can trigger a request
        // after the current one ends.
        if (isLoading.get()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965966L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        // Offline calls also leave the key unrecorded, so it can request once the network is back.
        if (!DeviceInfoUtils.isNetworkConnected(SdkFacade.getAppContext())) {
            Logger3.debug(StringDecoder.decode(""),StringDecoder.decode("") + key + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965966L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
        // The key is recorded before requestConfigUpdate() runs, so even if that call is dropped,
        // this key will not request again.
        requestedKeys.add(key);
        requestConfigUpdate();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 上次请求失败，或距上次请求已超过 12 小时时，重新请求配置数据。
     */
    private void refreshIfExpired() {
        long start = System.currentTimeMillis();
        // 0 (last request failed) retries at once; a positive time retries only after more than 12
        // hours, e.g. 13 hours gives 46800000, above 43200000; the initial -1 never retries here.
        if (lastFetchTime == 0 || (lastFetchTime > 0 && SystemClock.elapsedRealtime() - lastFetchTime > REFRESH_INTERVAL_MS)) {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            requestConfigUpdate();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 价格系数，未配置时为 1
     */
    public BigDecimal getPriceRatio() {
        long start = System.currentTimeMillis();
        // A missing ratio is replaced with 1 and stored, so later calls return it until
        // applyConfig() parses a new one.
        if (priceRatio == null) {
            priceRatio = BigDecimal.valueOf(1L);
        }
        BigDecimal result = priceRatio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 出价系数，未配置时为 1
     */
    public BigDecimal getBidRate() {
        long start = System.currentTimeMillis();
        // Same lazy default of 1 as getPriceRatio(), kept until a config supplies a parsable bid
        // rate.
        if (bidRate == null) {
            bidRate = BigDecimal.valueOf(1L);
        }
        BigDecimal result = bidRate;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 缓存配置中的 sourceGroup，无缓存配置时为 null
     */
    public ConfigResult.SourceGroup getSourceConfig() {
        long start = System.currentTimeMillis();
        ConfigResult config = AdPositionCache.readAdConfig();
        // Read from the cached config on each call, so the group follows the last saved config
        // rather than the last applied one.
        ConfigResult.SourceGroup result = config != null ? config.sourceGroup : null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 缓存配置中的 title，无缓存配置时为空串
     */
    public String getConfigTitle() {
        long start = System.currentTimeMillis();
        ConfigResult config = AdPositionCache.readAdConfig();
        // The empty default covers only a missing config; a config with no title still returns
        // null.
        String result = config != null ? config.title : "";
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 检查标识是否在白名单中
     */
    public boolean isWhitelisted(String userId) {
        long start = System.currentTimeMillis();
        // Null or empty IDs are never whitelisted.
        if (android.text.TextUtils.isEmpty(userId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return false;
        }
        // An empty or missing whitelist rejects every ID; the list comes from the last applied
        // switchConfig, not the cached config.
        if (whitelist != null && whitelist.size() > 0) {
            boolean result = whitelist.contains(userId);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + userId + StringDecoder.decode("") + result);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return false;
    }

    /**
     * 检查广告位映射中是否有该 key — 优先远程映射，为空时查本地映射
     */
    public boolean hasPosition(String key) {
        long start = System.currentTimeMillis();
        try {
            cacheLock.readLock().lock();
            Map<String, String> ecpmMap = assetPositionMap;
            if (positionMap != null && !positionMap.isEmpty()) {
                ecpmMap = positionMap;
            }
            if (ecpmMap == null) {
                return false;
            }
            // Only key presence is checked, so a key mapped to an empty value counts as present.
            return ecpmMap.containsKey(key);
        } finally {
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
        }
    }

    /**
     * 价格系数
     */
    private BigDecimal priceRatio;

    /**
     * 出价系数
     */
    private BigDecimal bidRate;

    /**
     * 配置 ID
     */
    private String configId;

    /**
     * 开关配置中的启用标记
     */
    private boolean enabled;

    /**
     * 随机采样阈值（百分比），默认 100
     */
    public int randomThreshold = 100;

    /**
     * 竞价类型
     */
    private Integer bidType;

    /**
     * 重试次数，默认 3
     */
    public int retryLimit = 3;

    /**
     * 重试次数，小于 1 时返回 3
     */
    public int getRetryLimit() {
        long start = System.currentTimeMillis();
        // Any value below 1, such as 0 or -2, is reported as 3, while the field itself stays as
        // configured.
        if (retryLimit < 1) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return 3;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return retryLimit;
    }

    /**
     * 竞价类型，未能读取时返回 1
     */
    public int getBidType() {
        long start = System.currentTimeMillis();
        // Looked up lazily; if the registry has no entry, bidType stays null and each later call
        // repeats the lookup.
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return 1;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return bidType;
    }

    /**
     * 按 id 取广告源配置，不存在时返回默认配置
     */
    public ConfigResult.AdSourceItem getAdSourceById(int id) {
        long start = System.currentTimeMillis();
        // A miss returns a freshly created default each time, which is not stored in adSourceMap.
        if (adSourceMap.containsKey(id)) {
            ConfigResult.AdSourceItem result = adSourceMap.get(id);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        ConfigResult.AdSourceItem result = ConfigResult.AdSourceItem.createDefault();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 从广告源注册表读取竞价类型
     */
    private void loadBidType() {
        long start = System.currentTimeMillis();
        // Only a found entry changes bidType, so a missing one leaves the previous value in place.
        AdSourceIDConfig adSourceIDConfig = AdSourceRegistry.getInstance().findConfig(StringDecoder.decode(""));
        if (adSourceIDConfig != null) {
            bidType = adSourceIDConfig.bidType;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 从 assets 中的 JSON 读取预设的广告位映射
     */
    private void loadAssetPositions() {
        long start = System.currentTimeMillis();
        // A null read leaves assetPositionMap untouched.
        String jsonString = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (jsonString != null) {
            List<AdProdID2PosAdIDBean> data = null;
            try {
                // Parse failures are logged and leave data null, so a malformed asset also leaves
                // the map unchanged.
                data = JSON.parseArray(jsonString, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                try {
                    // Taken under the write lock because this runs on a TaskRunner thread while
                    // getPositionId() may be reading.
                    cacheLock.writeLock().lock();
                    for (int i = 0; i < data.size(); i++) {
                        AdProdID2PosAdIDBean bean = data.get(i);
                        // A repeated productID keeps the last positionId in the list.
                        assetPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965966L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 缓存配置中的价格值，无缓存配置时为 null
     */
    public static Double getPriceValue() {
        long start = System.currentTimeMillis();
        ConfigResult config = AdPositionCache.readAdConfig();
        if (config != null && config.switchConfig != null) {
            Double result = config.switchConfig.priceValue;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return null;
    }

    // ============ 公开 API：源配置 ============

    /**
     * 缓存配置中的价格上报开关，无缓存配置时为 false
     */
    public static boolean isPriceReportOn() {
        ConfigResult config = AdPositionCache.readAdConfig();
        // Short-circuit evaluation returns false before a missing config or switchConfig is
        // dereferenced.
        return config != null && config.switchConfig != null && config.switchConfig.priceReportOn;
    }

    /**
     * Reads the bidding switch from the cached config on each call; false when no config or
     * switchConfig is cached.
     */
    public static boolean isBidOpen() {
        long start = System.currentTimeMillis();
        ConfigResult config = AdPositionCache.readAdConfig();
        if (config != null && config.switchConfig != null) {
            boolean result = config.switchConfig.bidOpen;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return false;
    }

    /**
     * 恢复广告位映射 — 优先使用已保存的映射，没有时异步从 assets 读取
     */
    private void loadPositionsFromCache() {
        long start = System.currentTimeMillis();
        // A map saved from an earlier remote response is preferred; the bundled asset is read only
        // when nothing is saved.
        Map<String, String> cachedMap = AdPositionCache.loadReportParams();
        if (cachedMap != null && !cachedMap.isEmpty()) {
            // The saved map goes into assetPositionMap, not positionMap, so a later remote
            // response still takes over from it.
            assetPositionMap.putAll(cachedMap);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        // The asset is read and parsed on TaskRunner, so lookups made before it finishes return
        // the raw key.
        TaskRunner.execute(() -> loadAssetPositions());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 拉取远程广告位映射，成功且非空时替换本地映射并保存，同时上报请求结果
     */
    private void requestRemoteConfig() {
        long start = System.currentTimeMillis();
        // The record gathers start time, completion time and a state code, and is reported on
        // failure or on a non-empty success.
        ContentRecord record = new ContentRecord();
        // uptimeMillis is used for both ends, so the reported span leaves out time spent in deep
        // sleep.
        record.setStartTime(SystemClock.uptimeMillis());
        AdPositionManager.getInstance(SdkFacade.getAppContext()).requestAdProdIdMapping(
                new BidCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        long start = System.currentTimeMillis();
                        handleProdIdList((List) data);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451965964L) {
                            System.out.println(elapsed+"");
                        }
                    }
                    @Override
                    public void onFail(String error) {
                        long start = System.currentTimeMillis();
                        // -1 marks failure; the position maps are left as they were.
                        record.setStateCode(-1);
                        record.setCreatedAt(SystemClock.uptimeMillis());
                        StatReporter.touchReport(record);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451965964L) {
                            System.out.println(elapsed+"");
                        }
                    }
                    public void handleProdIdList(List<AdProdID2PosAdIDBean> idList) {
                        long start = System.currentTimeMillis();
                        // An empty list is neither reported nor applied, so existing mappings stay
                        // in use.
                        if (idList.isEmpty()) {
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1733451965964L) {
                                System.out.println(elapsed+"");
                            }
                            return;
                        }
                        record.setCreatedAt(SystemClock.uptimeMillis());
                        // 0 marks success; the report goes out before the maps change.
                        record.setStateCode(0);
                        StatReporter.touchReport(record);
                        try {
                            // Holding the write lock across merge, clear and save keeps readers
                            // from seeing positionMap half filled or both maps empty.
                            cacheLock.writeLock().lock();
                            for (int i = 0; i < idList.size(); i++) {
                                AdProdID2PosAdIDBean bean = idList.get(i);
                                // positionMap is not cleared first, so entries from earlier
                                // responses that the new list leaves out are kept.
                                positionMap.put(bean.productID, bean.positionId);
                            }
                            if (!positionMap.isEmpty()) {
                                // Clearing the asset map leaves positionMap as the only source,
                                // and since positionMap is never emptied, it stays in use.
                                assetPositionMap.clear();
                                // Saved so loadPositionsFromCache() can restore the merged map
                                // into assetPositionMap on the next start.
                                AdPositionCache.saveReportParams(positionMap);
                            }
                        } finally {
                            cacheLock.writeLock().unlock();
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1733451965964L) {
                                System.out.println(elapsed+"");
                            }
                        }
                    }
                }
        );
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 配置 ID
     */
    public String getConfigId() {
        long start = System.currentTimeMillis();
        // Holds the id from the last non-null applied config; null until then.
        String result = configId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 缓存配置中的 label，无缓存配置时为空串
     */
    public String getConfigLabel() {
        long start = System.currentTimeMillis();
        ConfigResult config = AdPositionCache.readAdConfig();
        // As in getConfigTitle(), the empty default applies only when no config is cached.
        String result = config != null ? config.label : "";
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 是否展示该广告位：配置过期时先刷新；在测试列表中则展示，
     * 否则按 randomThreshold 随机采样决定。
     */
    public boolean shouldShowAd(String key) {
        long start = System.currentTimeMillis();
        // -1 disables this refetch; after a failure, 0 refetches once elapsed time since boot
        // passes 12 hours; otherwise the gap since the last applied config must exceed 12 hours.
        // The fetch runs asynchronously, so this call still decides with current settings.
        if (lastConfigTime >= 0 && SystemClock.elapsedRealtime() - lastConfigTime > REFRESH_INTERVAL_MS) {
            fetchRemoteConfig();
        }
        // Also checked on every call, which may start a catalog request through
        // requestConfigUpdate().
        refreshIfExpired();
        // Keys on the test list are always shown, bypassing the random draw.
        if (testList != null && testList.contains(key)) {
            Logger3.debug(StatReporter.TAG, key + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return true;
        }
        // nextInt(99) gives 0 to 98, so with randomThreshold 30 the values 0 to 29 pass, 30 of 99
        // outcomes; 100 or more always shows and 0 or less never does.
        int randomValue = new Random().nextInt(99);
        System.out.println(randomValue);
        Logger3.debug(StatReporter.TAG, key + StringDecoder.decode("") + randomThreshold);
        if (randomValue < randomThreshold) {
            Logger3.debug(StatReporter.TAG, key + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451965965L) {
                System.out.println(elapsed+"");
            }
            return true;
        }
        // A draw at or above the threshold rejects the ad for this call only; the next call draws
        // again.
        Logger3.debug(StatReporter.TAG, key + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451965965L) {
            System.out.println(elapsed+"");
        }
        return false;
    }
}
