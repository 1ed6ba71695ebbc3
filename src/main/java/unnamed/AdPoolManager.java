/*
 * Keeps each ad position's cache topped up to the minimum counts in the current pool config.
 * loadConfig first refreshes the high eCPM config when the cached one is expired. loadAds then
 * puts the success and error pool items into one linked list, which startLoad and loadNextAd walk
 * one item at a time, and each ad load callback resumes the walk with the rest of the list. When
 * the list runs out, loadIfNeeded rechecks the success positions and, if any is still short,
 * reruns loadConfig after 30 seconds, up to a capped number of attempts. Shared state is the
 * config, the in-flight count map behind a read-write lock, and two flags that stop overlapping
 * walks and retries.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 资源准备核心管理器
 * 基于最新广告位配置数据做出下列规划
 * 1.是否触发重新拉取最新配置
 * 2.检查并重新载入所有需要初始化或需要新增的广告位广告
 * 3.高eCPM配置过期时先刷新配置再加载广告
 */
public class AdPoolManager {
    /**
     * Starting value of maxCacheSize, the retry attempt cap; only updateHighEcpmConfig changes
     * that cap, and it can only raise it from here.
     */
    public static final int    DEFAULT_CACHE_SIZE = 2;
    private static final int MAX_ATTEMPTS = DEFAULT_CACHE_SIZE;
    /**
     * 重试延迟毫秒数
     */
    private static final int RETRY_DELAY_MS     = 30_000;
    private static final String TAG = StringDecoder.decode("");
    private static final AdPoolManager INSTANCE      = new AdPoolManager();
    /**
     * Current pool config, null until updateConfig or updateHighEcpmConfig sets it; loadAds does
     * nothing while it is null, and both the walk list and the minimum counts are read from it.
     */
    private              BottomAdPoolConfig config = null;
    /**
     * Set while a delayed retry is waiting and cleared by resetLoading when the timer fires;
     * loadAds refuses to start while it is true.
     */
    private boolean                loading = false;
    /**
     * Consecutive delayed retries in the current round; reset to 0 when every success position
     * reaches its minimum or when the cap is hit.
     */
    private final AtomicInteger                               retryCount         = new AtomicInteger(0);
    /**
     * Guards only poolCountMap.
     */
    private final java.util.concurrent.locks.ReadWriteLock lock               = new java.util.concurrent.locks.ReentrantReadWriteLock();
    /**
     * Position types of the success pool items only, so error pool positions never make
     * loadIfNeeded schedule a retry.
     */
    private final java.util.Set<Integer>                      loadedPositionTypes = new java.util.HashSet<>();
    /**
     * Attempt cap checked by scheduleRetry.
     */
    private int                                               maxCacheSize        = DEFAULT_CACHE_SIZE;
    /**
     * In-flight ad loads per position type, keyed by the type as a string; raised before a load
     * starts and lowered in either load callback.
     */
    private final java.util.Map<String, Integer>              poolCountMap        = new java.util.HashMap<>();
    /**
     * True from the moment startLoad receives a non-empty list until the list runs empty; loadAds
     * uses it to avoid starting a second walk.
     */
    private final java.util.concurrent.atomic.AtomicBoolean   isLoading           = new java.util.concurrent.atomic.AtomicBoolean(false);

    private AdPoolManager() {
    }

    /**
     * Compares the in-flight load count, not the stored ad count, against the minimum, so a
     * position with 2 loads pending and a minimum of 2 is not loaded again even if its cache is
     * empty.
     */
    private boolean hasEnoughAds(String tag, int adPositionType) {
        lock.readLock().lock();
        try {
            int cur = poolCountMap.getOrDefault(tag, 0);
            return cur >= getMinCacheCount(adPositionType);
        } finally { lock.readLock().unlock(); }
    }

    /**
     * Handles the head of the list: it either starts one ad load, whose callback continues the
     * walk, or drops the item and moves on at once. The list is changed in place and shared with
     * the callback; startLoad guarantees it is non-empty here.
     */
    private void loadNextAd(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        final BottomAdPoolConfig.BottomAdPoolConfigItem bottomAdPoolConfigItem = list.get(0);
        final int adPositionType = bottomAdPoolConfigItem.getAdPositionType();
        final String poolId = bottomAdPoolConfigItem.getAdPoolId();
        Logger3.debug(TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + adPositionType);
        String tag = String.valueOf(adPositionType);

        // 先检查是否需要新增加载
        boolean needMore = needsMoreCache(adPositionType);
        // Example with a minimum of 2: stored 1 and in-flight 0 starts a load; stored 1 and
        // in-flight 2 skips the item.
        if (needMore && !hasEnoughAds(tag, adPositionType)) {
            // 只有当缓存不足且正在加载的数量未达到最小缓存数时才进行加载
            incrementCount(tag);

            AdRequest3 adLoadRequest = new AdRequest3(poolId);
            AdContainer2 adContainer = new AdContainer2();
            // Both callbacks release the in-flight count before resuming the walk, so hasEnoughAds
            // no longer counts the finished load for later items.
            AdLoadCoordinator loader=new AdLoadCoordinator(SdkFacade.getAppContext(), adLoadRequest, adContainer, new AdCallback2() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    releaseCount(AdPoolManager.this,tag);
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + adPositionType);
                    loadList(AdPoolManager.this,list);  //无论成功失败都继续加载列表中剩余的广告位
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    releaseCount(AdPoolManager.this,tag);
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId + StringDecoder.decode("") + adPositionType);
                    loadList(AdPoolManager.this,list);
                }
            });
            loader.setCallback(new AdItemWrapper(bottomAdPoolConfigItem));
            // Removing the head is what lets the callback's loadList call move on; if the item
            // stayed at the head, the walk would revisit it.
            list.remove(bottomAdPoolConfigItem);
            Logger3.info(TAG, StringDecoder.decode("") + poolId + StringDecoder.decode("") + adPositionType);
        } else {
            // 无需加载或已有足够广告，跳过当前广告位，进入下一个广告位加载
            String reason = StringDecoder.decode(!needMore ? "" : "");
            Logger3.info(TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + poolId + StringDecoder.decode("") + adPositionType);
            // Skipped items continue the walk synchronously, so each consecutive skipped item adds
            // to the call stack.
            list.remove(bottomAdPoolConfigItem);
            startLoad(list);
        }
    }

    /**
     * Reads the cached high eCPM config and asks the high eCPM manager whether it is expired.
     */
    private boolean checkHighEcpmConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = AdPositionCache.loadHighEcpmConfig();
        boolean configExpired = HighEcpmPositionManager.getInstance().isConfigExpired(highEcpmPositionConfigBean);
        return configExpired;
    }

    /**
     * A null success list leaves the set empty, so loadIfNeeded then has nothing to check and
     * simply resets the retry count.
     */
    private void updatePositionTypes(BottomAdPoolConfig bottomAdPoolConfig) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = bottomAdPoolConfig.poolConfigs;
        loadedPositionTypes.clear();//清空旧数据
        if (poolConfigs != null) {
            for (PositionConfigBean item : poolConfigs) {
                int type = item.getAdPositionType();
                loadedPositionTypes.add(type);
                Logger3.debug(TAG, StringDecoder.decode("") + type);
            }
        }
    }

    /**
     * A missing tag starts at 0, so the first load for a type stores 1.
     */
    private void incrementCount(String tag) {
        lock.writeLock().lock();
        try {
            int current = poolCountMap.getOrDefault(tag, 0);
            current++;
            poolCountMap.put(tag, current);
        } finally { lock.writeLock().unlock(); }
    }

    /**
     * The stored count comes from the shared loader pool, keyed by the type as a string, the same
     * key form poolCountMap uses.
     */
    private int queryCacheCount(int adPositionType) {
        return AdLoaderPool.getRemoteSource().countLoaders(String.valueOf(adPositionType), false);
    }

    /**
     * Success items come first, then error items; null or empty lists add nothing, and the
     * LinkedList makes the head removals in loadNextAd cheap.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildConfigItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> adPoolConfigs = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            adPoolConfigs.addAll(poolConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            adPoolConfigs.addAll(errorPoolConfigs);
        }
        return adPoolConfigs;
    }

    /**
     * Runs when a walk ends. Every success type is checked without stopping early; any still below
     * its minimum schedules a delayed retry, otherwise the round is complete and the retry count
     * goes back to 0.
     */
    private void loadIfNeeded() {
        Logger3.debug(TAG, StringDecoder.decode(""));
        boolean hasPositionsBelowMin = false;
        for (Integer adPositionType : loadedPositionTypes) {
            if (needsMoreCache(adPositionType)) {
                hasPositionsBelowMin = true;
            }
        }
        if (hasPositionsBelowMin) {
            scheduleRetry();
            return;
        }
        Logger3.info(TAG, StringDecoder.decode(""));
        retryCount.set(0);
    }

    /**
     * An empty or null list ends the walk, and isLoading is cleared before loadIfNeeded so that a
     * later loadAds can start.
     */
    private void startLoad(List<BottomAdPoolConfig.BottomAdPoolConfigItem> adPoolConfigs) {
        if (adPoolConfigs == null || adPoolConfigs.isEmpty()) {
            isLoading.set(false);
            Logger3.debug(TAG, StringDecoder.decode(""));
            loadIfNeeded();
            return;
        }
        isLoading.set(true);
        loadNextAd(adPoolConfigs); //加载广告
    }

    /**
     * Example with the cap at 2: the first call gets attempt 1 and schedules a retry, the next
     * gets attempt 2, gives up and resets to 0, so a round gets one delayed retry. A cap of 5
     * allows four.
     */
    private void scheduleRetry() {
        int attempt = retryCount.incrementAndGet();
        if (attempt >= maxCacheSize) {
            Logger3.warn(TAG, StringDecoder.decode("") + maxCacheSize + StringDecoder.decode(""));
            retryCount.set(0);
            return;
        }
        scheduleDelayedReset(RETRY_DELAY_MS);
        Logger3.debug(TAG, StringDecoder.decode("") + attempt + StringDecoder.decode("") + maxCacheSize);
    }

    /**
     * The first success item with a matching type supplies minCacheAdCount. A type found only
     * among error items, or nowhere, yields 0, so needsMoreCache asks for a load only if the
     * stored count is below zero, and hasEnoughAds always reports enough because in-flight counts
     * never drop below 0.
     */
    private int getMinCacheCount(int adPositionType) {
        if (this.config != null && this.config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : this.config.poolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    int min = item.minCacheAdCount;
                    Logger3.debug(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + min);
                    return min;
                }
            }
        }
        if (this.config != null && this.config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem err : this.config.errorPoolConfigs) {
                if (adPositionType == err.getAdPositionType()) {
                    Logger3.warn(TAG, StringDecoder.decode("") + err.getAdPoolId() + StringDecoder.decode("") + err.errorMsg + StringDecoder.decode(""));
                    return 0;
                }
            }
        }
        Logger3.debug(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        return 0;
    }

    /**
     * Static bridge the anonymous callbacks use to reach decrementCount.
     */
    public static void releaseCount(AdPoolManager adPoolManager, String tag) {
        adPoolManager.decrementCount(tag);
    }

    private boolean isPending() {
        return isLoading.get();
    }

    /**
     * loading is set before the task is scheduled so that loadAds refuses to start during the
     * wait; the log shows the delay in seconds, so 30000 ms prints 30.
     */
    private void scheduleDelayedReset(long delayMillis) {
        loading = true;
        TaskRunner.schedule(() -> resetLoading(), delayMillis);
        Logger3.debug(TAG, StringDecoder.decode("") + (delayMillis / 1000) + StringDecoder.decode(""));
    }

    /**
     * Example: a stored count of 1 with a minimum of 3 gives true; a stored count of 3 gives
     * false.
     */
    private boolean needsMoreCache(int adPositionType) {
        int curCount = queryCacheCount(adPositionType);
        int minRequired = getMinCacheCount(adPositionType);
        boolean needMore = curCount < minRequired;
        Logger3.debug(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + curCount + StringDecoder.decode("") + minRequired + StringDecoder.decode("") + needMore);
        return needMore;
    }

    public static AdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the plain loading flag, not the isLoading field.
     */
    private boolean isLoading() {
        return loading;
    }

    private void decrementCount(String tag) {
        lock.writeLock().lock();
        try {
            // Unboxing a missing entry would throw, so this relies on the incrementCount that
            // every load makes first; the result is clamped at 0.
            int current = poolCountMap.get(tag);
            current = Math.max(0, current - 1);
            poolCountMap.put(tag, current);
        } finally { lock.writeLock().unlock(); }
    }

    /**
     * Clears the wait flag first, since loadAds would otherwise reject the restart, then starts a
     * fresh round through loadConfig.
     */
    private void resetLoading() {
        loading = false;
        Logger3.debug(TAG, StringDecoder.decode(""));
        loadConfig();
    }
    /**
     * Static bridge the callbacks use to resume the walk with the remaining list.
     */
    public static void loadList(AdPoolManager adPoolManager,List<BottomAdPoolConfig.BottomAdPoolConfigItem> adPoolConfigItems) {
        adPoolManager.startLoad(adPoolConfigItems);
    }
    /**
     * 更新广告池配置
     * 此方法允许外部设置新的广告池配置，以便应用最新的广告位信息。
     * @param config 广告池配置，包含正常广告位和错误广告位的配置信息
     */
    public void updateConfig(BottomAdPoolConfig config) {
        if (config == null) {
            return;
        }
        // A walk already in progress sees the new minimums, because getMinCacheCount reads this
        // field on every call.
        this.config = config;
        Logger3.debug(TAG, StringDecoder.decode(""));
        updatePositionTypes(config);
    }
    /**
     * 更新广告池配置
     * 此方法允许外部设置新的广告池配置，以便应用最新的广告位信息。
     * @param config 高eCPM广告位配置，包含正常广告位和错误广告位的配置信息
     */
    public void updateHighEcpmConfig(HighEcpmPositionConfigBean config) {
        if (config == null) {
            return;
        }
        // The high eCPM lists are wrapped as a regular pool config, replacing any config set by
        // updateConfig.
        this.config = new BottomAdPoolConfig(config.bottomAdPoolConfigs,config.errorBottomAdPoolConfigs);
        Logger3.debug(TAG, StringDecoder.decode(""));
        updatePositionTypes(this.config);

        // 根据各广告位的最小缓存数更新最大重试次数
        for (int type : loadedPositionTypes) {
            // Example: minimums of 3 and 1 give 5 and 3, raising the cap from 2 to 5; a later
            // config with smaller minimums never lowers it.
            int required = getMinCacheCount(type) + 2;
            maxCacheSize = Math.max(maxCacheSize, required);
        }
    }

    /**
     * 加载新的广告配置
     * 此方法首先检查高ecpm广告位是否需要刷新配置，
     * 如果需要，则通过预加载管理器刷新配置，刷新结束后（无论成功失败）加载广告。
     * 如果不需要刷新配置，则直接加载广告。
     */
    public void loadConfig(){
        // When the config is expired, loadAds runs only from the refresh callbacks, after either
        // success or failure, so loading waits for the refresh.
        if (checkHighEcpmConfig()) {
            Logger3.warn(TAG, StringDecoder.decode(""));
            HighEcpmPositionManager.getInstance().refreshConfig(new BidCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                }
                @Override
                public void onFail(String message) {
                   loadAds();
                }
                public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> controllerConfigData) {
                    loadAds();
                }
            });
        }else {
            loadAds();
        }
    }

    /**
     * 加载广告
     * 该方法负责加载广告池中的广告配置项
     * 它首先检查广告配置是否为空，如果为空则直接返回
     * 然后检查广告池是否正在加载中或正在等待延迟重新加载，如果是则直接返回
     * 如果广告配置和加载状态都正常，则构建配置项列表，并准备开始加载广告
     */
    public void loadAds() {
        if (config == null) {
            Logger3.warn(TAG, StringDecoder.decode(""));
            return;
        }
        // isPending blocks a second walk, and isLoading blocks a start during a retry wait.
        if (isPending()) {
            Logger3.warn(TAG, StringDecoder.decode(""));
            return;
        }
        if (isLoading()) {
            Logger3.warn(TAG, StringDecoder.decode(""));
            return;
        }

        // A fresh list is built each round, because the walk empties the previous one.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> adPoolConfigs = buildConfigItems(config);
        if (!adPoolConfigs.isEmpty()) {
            startLoad(adPoolConfigs);
        } else {
            Logger3.warn(TAG, StringDecoder.decode(""));
        }
    }
    /**
     * 检查广告位是否允许show广告位配置列表中的内容.
     * @param layerName 待检查的名称，出现在对应广告位的屏蔽列表中时不允许
     * @param positionBean 广告位配置项
     * @return 是否允许广告位show对应的配置列表内容
     */
    public boolean isPositionAllowed(String layerName,PositionConfigBean positionBean) {
        ConfigResult config = AdPositionCache.readAdConfig();
        // Missing input or missing position config allows by default.
        if (positionBean == null || config == null || config.positions == null || config.positions.size() == 0) {
            Logger3.warn(TAG, StringDecoder.decode(""));
            return true;
        }

        // Debug builds log every position together with its blocked keys.
        if (SdkFacade.isDebug()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(""));
            for (ConfigResult.PositionItem pos : config.positions) {
                sb2.append(StringDecoder.decode("")).append(pos.positionType);
                sb2.append(StringDecoder.decode(""));
                if (pos.blockedKeys != null) {
                    for (String item : pos.blockedKeys) {
                        sb2.append(item).append(StringDecoder.decode(""));
                    }
                }
                sb2.append(StringDecoder.decode(""));
            }
            Logger3.debug(TAG, sb2.toString());
        }

        int typeId = positionBean.getAdPositionType();
        // Only the first position with a matching type decides, and a match without blocked keys
        // allows. Example: blocked keys a and b with layerName b gives false.
        for (ConfigResult.PositionItem position : config.positions) {
            if (typeId == position.positionType) {
                if (position.blockedKeys != null && !position.blockedKeys.isEmpty()) {
                    boolean allowed = !position.blockedKeys.contains(layerName);
                    Logger3.debug(TAG, StringDecoder.decode("") + layerName + StringDecoder.decode("") + typeId + StringDecoder.decode("") + allowed);
                    return allowed;
                }
                Logger3.debug(TAG, StringDecoder.decode("") + typeId + StringDecoder.decode(""));
                return true;
            }
        }

        // No matching position also allows.
        Logger3.debug(TAG, StringDecoder.decode("") + typeId + StringDecoder.decode(""));
        return true;
    }
}
