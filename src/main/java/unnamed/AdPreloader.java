/*
 * Preloads ads through one shared instance. fetchPreloadList requests a preload configuration, and
 * handlePreLoad stores its queue size and starts up to that many load chains over its position
 * list. Each load started by loadAd reports back through a callback that drops its config, starts
 * the next list entry and calls tryPreload. Two pieces of state are shared: loadingIds, guarded by
 * a read-write lock, stops a key from being requested twice while in flight, and cachedAds holds
 * configs whose loads have started but not yet reported. Once a first-fetch run leaves cachedAds
 * empty, doPreload starts the high-eCPM loader, at most once per instance. pushAd and
 * loadWithConfig load single chain nodes through the same loading set, and onBiddingLoad attaches
 * price data from an already cached loader.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloader {
    private static final String tag = StringDecoder.decode("");
    // 正在加载的广告ID集合
    private final Set<String> loadingIds = new HashSet<>();
    // 加载中的广告配置列表
    private final List<PreLoadBean.AdConfigBean> cachedAds = new CopyOnWriteArrayList<>();
    // 读写锁
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    // 预加载任务是否已启动
    private final AtomicBoolean preloadRunning = new AtomicBoolean(false);
    // 是否已发起预加载配置拉取
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    // clearCache 是否已执行
    private final AtomicBoolean clearing = new AtomicBoolean(false);
    // 最大允许的预加载并发数
    private int maxQueueSize = 3;
    /**
     * 内部辅助方法：判断是否需要预加载并执行
     *
     * @param initialFetch 是否为首次拉取
     */
    private void tryPreload(boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // doPreload runs only for a first-fetch chain and only once cachedAds is empty, meaning
        // every load started from the preload list has reported loaded or failed. Both loadAd
        // callbacks call this after removing their own config, so the last load to report back is
        // what triggers it.
        if (initialFetch && cachedAds.isEmpty()) {
        /*
         * 初次拉取且当前无加载中的配置才执行预加载
         */
            doPreload();
        } else if (!initialFetch) {
            // A later fetch, or a first fetch that still has loads pending, only logs here and
            // changes no state.
            Logger3.d(tag, StringDecoder.decode(""));
        } else {
            Logger3.d(tag, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 移除加载中集合里的指定ID （写锁线程安全）
     *
     * @param positionId 广告位ID
     */
    private void removeLoading(String positionId) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // Every read and write of the plain HashSet loadingIds goes through this lock, in
        // addLoading, removeLoading and containsLoading.
        rwLock.writeLock().lock();      // 获取写锁
        try {
            loadingIds.remove(positionId);
        } finally {
            rwLock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965923L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
        }
    }
    /**
     * 处理预加载配置的拉取成功回调
     *
     * @param preLoadBean 预加载配置数据
     */
    private void handlePreLoad(PreLoadBean preLoadBean, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // Without an initialized app context the bean is ignored entirely: maxQueueSize keeps its
        // previous value and neither a load nor tryPreload happens.
        if (!AppContext.isInitialized()) {
            Logger3.e(null, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        // 更新最大队列容量配置
        maxQueueSize = preLoadBean.adLoadQueueSize;
        // The server's queue size replaces the default of 3 here and is also what doPreload later
        // passes to the high-eCPM loader.
        Logger3.i(tag, StringDecoder.decode("") + maxQueueSize);
        // 获取广告位列表并打印日志
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        Logger3.i(tag, StringDecoder.decode("") + positionList.toString());
        // An empty list starts no chain, so tryPreload is called directly, letting the high-eCPM
        // load start on a first fetch when nothing is pending.
        if (positionList.isEmpty()) {
            // 列表为空时直接尝试预加载
            Logger3.i(tag, StringDecoder.decode(""));
            tryPreload(initialFetch);
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        // 根据最大队列容量和实际列表长度计算本次加载数量
        int actualLoadCount = Math.min(maxQueueSize, positionList.size());
        // actualLoadCount is the number of parallel chains. With adLoadQueueSize 3 and five
        // positions, three iterations each start one request, and the last two positions are taken
        // by loadNext as those requests report back. Each iteration reads index 0 because loadAd
        // removes whichever config it handles. A zero or negative queue size runs no iteration and
        // skips tryPreload as well.
        for (int i = 0; i < actualLoadCount; i++) {
            // One iteration can consume several entries when loadAd skips cached or in-flight keys
            // through loadNext, so the list can run out before actualLoadCount iterations.
            if (positionList.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                if (elapsed > 1733451965922L) {
                    System.out.println(elapsed + "");// 输出性能日志
                }
                return;
            }
            PreLoadBean.AdConfigBean firstItem = positionList.get(0);
            loadAd(positionList, firstItem, initialFetch);
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 移除加载中集合里的指定ID （静态包装方法，添加耗时监控）
     */
    public static void removeLoadingOf(AdPreloader object, String positionId) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // The anonymous callbacks in loadAd and loadWithConfig reach the instance's private
        // helpers through static entry points like this one.
        object.removeLoading(positionId);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 触发预加载逻辑 （静态包装方法，添加耗时监控）
     *
     * @param initialFetch 是否为首次拉取触发
     */
    public static void tryPreloadOf(AdPreloader object, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        object.tryPreload(initialFetch);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 添加正在加载的ID （写锁线程安全）
     *
     * @param posistionId 广告位ID
     */
    private void addLoading(String posistionId) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        rwLock.writeLock().lock();      // 获取写锁
        try {
            loadingIds.add(posistionId);
        } finally {
            rwLock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965923L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
        }
    }
    /**
     * 加载下一个广告配置 （静态包装方法，添加耗时监控）
     *
     * @param loadedlist 广告配置列表
     * @param initialFetch 是否为首次拉取触发
     */
    public static void loadNextOf(AdPreloader object, List<PreLoadBean.AdConfigBean> loadedlist, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        object.loadNext(loadedlist, initialFetch);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 获取加载中配置列表 （静态包装方法，添加耗时监控）
     *
     * @return 返回加载中的广告配置列表
     */
    public static List getCacheList(AdPreloader object) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // The live list is returned, not a copy, so a caller's removal changes cachedAds directly;
        // the loadAd callbacks depend on this to drop their finished config.
        List<PreLoadBean.AdConfigBean> res = object.cachedAds;
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
        return res;
    }
    /**
     * Holder-class singleton: the JVM initializes InstanceHolder, and with it the single
     * AdPreloader, on first use, and class initialization runs only once even when several threads
     * call getInstance at the same time.
     */
    public static class InstanceHolder {
        private static final AdPreloader instance = new AdPreloader();
        public static AdPreloader getInstance() {
            long startTime = System.currentTimeMillis();// 获取当前时间
            AdPreloader res = instance;
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return res;
        }

        private InstanceHolder() {
        }
    }
    /**
     * 获取单例实例
     */
    public static AdPreloader getInstance() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        AdPreloader res = AdPreloader.InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
        return res;
    }
    /**
     * 判断指定ID是否正在加载 （读锁线程安全）
     *
     * @param positionId 广告位ID
     */
    private boolean containsLoading(String positionId) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        try {
            rwLock.readLock().lock();   // 获取读锁
            return loadingIds.contains(positionId);
        } finally {
            rwLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
        }
    }
    /**
     * 处理预加载配置（静态包装方法，添加耗时监控）
     *
     * @param preLoadBean 预加载配置数据
     * @param initialFetch 是否为初次加载
     */
    public static void handlePreLoadOf(AdPreloader object, PreLoadBean preLoadBean, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        object.handlePreLoad(preLoadBean, initialFetch);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 执行预加载操作
     */
    private void doPreload() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // compareAndSet lets only the first caller, from tryPreload or startPreloadTask, start the
        // high-eCPM load. preloadRunning is never set back to false, so later calls do nothing.
        // The size passed is the default 3 until a preload bean has been handled.
        if (preloadRunning.compareAndSet(false, true)) {
            Logger3.i(tag, StringDecoder.decode(""));
            // 启动高ECPM广告加载任务
            HighEcpmPositionManager.getInstance().startLoad(maxQueueSize);
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 加载下一个广告配置（递归触发）
     *
     * @param originalList 广告配置列表
     * @param initialFetch 是否为初次加载
     */
    private void loadNext(List<PreLoadBean.AdConfigBean> originalList, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // An empty list ends the chain without further work; this is how a load chain stops after
        // its last position.
        if (!originalList.isEmpty()) {
            PreLoadBean.AdConfigBean first = originalList.get(0);
            loadAd(originalList, first, initialFetch); // 递归入口（传入当前列表）
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 加载指定的广告位
     *
     * @param originalList 当前处理的广告配置列表
     * @param config 广告位配置
     * @param initialFetch 是否为初次加载
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> originalList, PreLoadBean.AdConfigBean config, boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // uniqueKey is the key checked against the local ad source and the loading set: vAdPosId
        // when non-empty, else adPosId. For example, adPosId "p1" with an empty vAdPosId gives
        // "p1", while vAdPosId "v1" gives "v1" whatever adPosId is.
        String uniqueKey;
        String posId = config.adPosId;
        String vposId = config.vAdPosId;
        // 优先使用 vAdPosId
        if (!TextUtils.isEmpty(vposId)) {
            uniqueKey = vposId;
        } else {
            uniqueKey = posId;
        }
        // 检查本地缓存是否存在
        if (AdLoaderPool.getLocalSource().contains(uniqueKey)) {
            // A key already held by the local ad source needs no request, so its config is dropped
            // from the list and loadNext tries the following entry. Each skipped entry adds one
            // level of recursion through loadNext and loadAd.
            Logger3.i(tag, StringDecoder.decode("")
                    + posId + StringDecoder.decode("") + vposId);
            originalList.remove(config); //移除已经加载，但是没有及时移除的配置
            loadNext(originalList, initialFetch); //  递归加载下一个
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        // 检查是否正在加载
        if (containsLoading(uniqueKey)) {
            // The same skip applies to a key already in flight, such as a position listed twice or
            // one being loaded by another chain or by loadWithConfig.
            Logger3.i(tag, StringDecoder.decode("") + posId + StringDecoder.decode("") + vposId);
            originalList.remove(config); //移除正在加载，但是没有及时移除的配置
            loadNext(originalList, initialFetch); //  递归加载下一个
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        // The key is marked before the request is built, so another chain reaching the same key
        // meanwhile skips it; both callbacks below clear the mark.
        addLoading(uniqueKey);
        final String key = uniqueKey;
        // The request is built from adPosId even when uniqueKey came from vAdPosId.
        AdRequest3 adInfo4 = new AdRequest3(posId);
        AdContainer2 adContainer = new AdContainer2();
        // 创建广告请求对象
        AdLoadCoordinator adRequest1 = new AdLoadCoordinator(SdkFacade.getAppContext(), adInfo4, adContainer, new AdCallback2() {
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();// 获取当前时间
                super.onAdLoaded();
                // On success the callback clears the loading mark, drops the config from
                // cachedAds, continues this chain with the next entry of the same originalList,
                // and then checks whether everything has finished.
                removeLoadingOf(AdPreloader.this, key);
                getCacheList(AdPreloader.this).remove(config);
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vposId);
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + getCacheList(AdPreloader.this).size() + StringDecoder.decode("") + getCacheList(AdPreloader.this).toString());
                // loadNext runs before tryPreload so that a next position enters cachedAds first.
                // That keeps cachedAds non-empty and defers doPreload while this chain still has
                // work; if the remaining entries are all skipped, cachedAds can become empty and
                // doPreload may run.
                loadNextOf(AdPreloader.this, originalList, initialFetch);
                tryPreloadOf(AdPreloader.this, initialFetch);
                long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                if (elapsed > 1733451965921L) {
                    System.out.println(elapsed + "");// 输出性能日志
                }
            }

            @Override
            public void onAdFailed(String error) {
                long startTime = System.currentTimeMillis();// 获取当前时间
                super.onAdFailed(error);
                // Failure follows the same path as success, so a failed position is not retried
                // within this chain.
                removeLoadingOf(AdPreloader.this, key);
                getCacheList(AdPreloader.this).remove(config);
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vposId);
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + getCacheList(AdPreloader.this).size() + StringDecoder.decode("") + getCacheList(AdPreloader.this).toString());
                AdPreloader.loadNextOf(AdPreloader.this, originalList, initialFetch);
                AdPreloader.tryPreloadOf(AdPreloader.this, initialFetch);
                long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                if (elapsed > 1733451965921L) {
                    System.out.println(elapsed + "");// 输出性能日志
                }
            }
        });
        // The config moves into cachedAds before resetFlags or resetCacheFlags is called, so a
        // callback fired from within those calls still finds it and removes it.
        originalList.remove(config); //从待加载列表移到加载中列表
        this.cachedAds.add(config);
        // 根据是否配置 vAdPosId 分别处理
        if (!TextUtils.isEmpty(vposId)) {
            // The call chosen depends on whether a vAdPosId is configured, the same test used to
            // pick uniqueKey.
            adRequest1.resetFlags();
        } else {
            adRequest1.resetCacheFlags();
        }
        Logger3.i(tag, StringDecoder.decode("") + posId + StringDecoder.decode("") + vposId);
        Logger3.i(tag, StringDecoder.decode("") + this.cachedAds.size() + StringDecoder.decode("") + this.cachedAds.toString());
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 获取原子引用对象 （静态包装方法，添加耗时监控）
     */
    public static AtomicBoolean getFetchingFlag(AdPreloader object) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // The flag object itself is returned, so onFail can clear it from inside the fetch
        // callback.
        AtomicBoolean res = object.fetching;
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965923L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
        return res;
    }
    /**
     * 主动推送广告
     */
    public void pushAd(AdChainNode adConfig) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // force is true, so a position whose config does not allow cache-empty auto push, or whose
        // chain is invalid, is skipped.
        loadWithConfig(adConfig, true);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 为竞价广告位查找已缓存的加载器并设置竞价信息
     */
    public void onBiddingLoad(AdLoadCoordinator adRequest) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        if (adRequest == null) {
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        String pid = adRequest.getDefaultAdId();
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(pid);
        // Nothing happens when the default ad ID has no position config or when that config does
        // not enable cache-non-empty auto bidding.
        if (positionConfig != null) {
            if (positionConfig.isCacheNotEmptyAutoBidding()) {
                // 优先从当前加载器缓存池查找
                AdLoader adLoader;
                // The cache store is asked first, keyed by the request's state string, default ad
                // ID and request tag. Only when it yields no loader is the local source searched,
                // and that search uses getAdId rather than getDefaultAdId.
                AdLoader currentAdLoader = AdLoaderPool.getCacheStore().buildLoader(adRequest.getStateString(), adRequest.getDefaultAdId(), adRequest.getRequestTag(), false);
                if (currentAdLoader != null) {
                    Logger3.d(tag, StringDecoder.decode(""));
                    adLoader = currentAdLoader;
                } else {
                    Logger3.d(tag, StringDecoder.decode(""));
                    AdLoader localSourceAdLoader = AdLoaderPool.getLocalSource().findLoader(adRequest.getAdId());
                    if (localSourceAdLoader != null) {
                        Logger3.d(tag, StringDecoder.decode(""));
                        adLoader = localSourceAdLoader;
                    } else {
                        adLoader = null;
                        Logger3.d(tag, StringDecoder.decode(""));
                    }
                }
                if (adLoader == null) {
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965922L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                    return;
                }
                Logger3.i(StringDecoder.decode("") + pid, StringDecoder.decode("") + adLoader.getPositionInfo().getAdId() + StringDecoder.decode("") + adLoader.getSource() + StringDecoder.decode("") + adLoader.getPrice());
                // The bid info is built from the found loader's source, ad ID, price, channel and
                // loader type, and is set on the object returned by
                // AdLoadCoordinator.copy(adRequest).
                AdLoadCoordinator copyAdLoader = AdLoadCoordinator.copy(adRequest);
                BidInfo bidInfo = new BidInfo();
                bidInfo.setSource(adLoader.getSource());
                bidInfo.setAdId(adLoader.getPositionInfo().getAdId());
                bidInfo.setPrice(adLoader.getPrice());
                bidInfo.setChannel(adLoader.getChannelInfo().getChannel());
                bidInfo.setLoaderType(adLoader.getLoaderType());
                Logger3.d(tag, StringDecoder.decode("") + adLoader.getPrice());
                copyAdLoader.setBidInfo(bidInfo);
            } else {
                Logger3.d(tag, StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 从服务端拉取预加载配置
     */
    public void fetchPreloadList(final boolean initialFetch) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // Only one fetch can be outstanding: compareAndSet admits the first caller and the others
        // only log. Only onFail clears the flag, so after a success it stays set, and later
        // fetchPreloadList or refreshPreload calls log and return.
        if (fetching.compareAndSet(false, true)) {
            PreloadFetchHook.beforeFetch();
            AdPositionManager.getInstance(SdkFacade.getAppContext()).requestPreLoad(new BidCallback() {
                @Override
                public void onSuccess(Object data) {
                    long startTime = System.currentTimeMillis();// 获取当前时间
                    // The payload is cast to PreLoadBean, so a success payload of any other type
                    // throws ClassCastException here.
                    handleSuccess((PreLoadBean) data);
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965921L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                }

                public void handleSuccess(PreLoadBean data) {
                    long startTime = System.currentTimeMillis();// 获取当前时间
                    // initialFetch is the value captured from the fetchPreloadList call and
                    // decides whether the chains started from this list can later trigger
                    // doPreload.
                    handlePreLoadOf(AdPreloader.this, data, initialFetch);
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965921L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                }

                @Override
                public void onFail(String message) {
                    // 请求失败
                    long startTime = System.currentTimeMillis();// 获取当前时间
                    getFetchingFlag(AdPreloader.this).set(false);
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965921L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                }
            });
        } else {
            Logger3.e(tag, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 启动预加载任务
     */
    public void startPreloadTask() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        doPreload();
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 获取是否拉取标志
     */
    public boolean isFetching() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        boolean res = fetching.get();
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
        return res;
    }
    /**
     * 外部主动触发刷新预加载列表
     */
    public void refreshPreload() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // Passing true makes the refreshed list count as a first fetch for tryPreload.
        fetchPreloadList(true);
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 查询运行标志
     */
    public boolean isPreloading() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        boolean res = preloadRunning.get();
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
        return res;
    }
    /**
     * 仅首次调用时触发广告池加载
     */
    public void clearCache() {
        long startTime = System.currentTimeMillis();// 获取当前时间
        // clearing is set once and never reset, so AdPoolManager.loadAds runs at most once per
        // instance however often clearCache is called.
        if (clearing.compareAndSet(false, true)) {
            Logger3.i(tag, StringDecoder.decode(""));
            AdPoolManager.getInstance().loadAds();
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }
    /**
     * 按广告链配置加载广告
     */
    public void loadWithConfig(AdChainNode adConfig, boolean force) {
        long startTime = System.currentTimeMillis();// 获取当前时间
        if (adConfig == null) {
            Logger3.e(tag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
            if (elapsed > 1733451965922L) {
                System.out.println(elapsed + "");// 输出性能日志
            }
            return;
        }
        // The position config is looked up by getName(), while the loading mark and the log tags
        // use sourceName.
        String ssPos = adConfig.getName();
        final String pos = adConfig.sourceName;
        // With force set, a position that has a config must allow cache-empty auto push and have a
        // valid chain to be loaded. A position with no config, or any call with force false, goes
        // straight to the loading check.
        if (force) {
            Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
            PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(ssPos);
            if (positionConfig != null) {
                if (!positionConfig.isCacheEmptyAutoPush()) { //不是缓存自动推送的位置，跳过加载
                    Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965922L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                    return;
                }
                //是缓存自动推送，判断配置是否有效
                Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
                if (!adConfig.isChainValid()) { //配置无效，跳过加载
                    Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965922L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                    return;
                }
            } else {
                Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
            }
        } else {
            Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
        }
        // 检查是否正在加载
        if (containsLoading(pos)) {
            // A source already in flight is not requested again; the call only logs.
            Logger3.i(StringDecoder.decode("") + pos, adConfig.placementId + StringDecoder.decode(""));
        } else {
            // 添加 加载中 标记
            addLoading(pos);
            Logger3.i(StringDecoder.decode("") + pos, StringDecoder.decode("") + adConfig.placementId + StringDecoder.decode(""));
            AdLoadCoordinator adRequest = adConfig.getAdConfig();
            // The listener goes on the copy, and both of its methods only clear the loading mark;
            // unlike the loadAd callbacks, they start no follow-up load.
            AdLoadCoordinator copy = AdLoadCoordinator.copy(adRequest);
            copy.setAdListener(new AdCallback2() {
                @Override
                public void onAdLoaded() {
                    long startTime = System.currentTimeMillis();// 获取当前时间
                    super.onAdLoaded();
                    removeLoadingOf(AdPreloader.this, pos);
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965921L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    long startTime = System.currentTimeMillis();// 获取当前时间
                    super.onAdFailed(error);
                    removeLoadingOf(AdPreloader.this, pos);
                    long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
                    if (elapsed > 1733451965921L) {
                        System.out.println(elapsed + "");// 输出性能日志
                    }
                }
            });
            // There are four restart paths: checkFlag8 on the original request picks the pair and
            // force picks within it. For example, checkFlag8 false with force true calls
            // resetFlagsWide, and checkFlag8 true with force false calls resetState.
            if (adRequest.checkFlag8()) {
                if (force) {
                    copy.hardReset();
                } else {
                    copy.resetState();
                }
            } else {
                if (force) {
                    copy.resetFlagsWide();
                } else {
                    copy.resetAndRefresh();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;// 计算事件耗时
        if (elapsed > 1733451965922L) {
            System.out.println(elapsed + "");// 输出性能日志
        }
    }

}
