package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoadCoordinator {
    private String cacheKey;
    private int loadState;
    private boolean flagged;
    private BidInfo bidInfo;
    private String adId;
    private boolean debugMode;
    private AdLoaderQueue chainHead;
    private AdItemWrapper callback;
    private AdLoader currentLoader;
    private StringBuilder logBuilder;
    private AdCallbackAdapter adListener;
    private AdLoaderManager adStrategy;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private final Handler mainHandler;
    private final String positionId;
    private AdContainer2 adParams;
    private String logTag;
    private final AdRequestManager adStatusReporter;

    /**
     * 按当前模式把广告策略存入对应的缓存
     *
     * @param posId 广告位 id
     */
    public void cacheStrategy(String posId) {
        long l = System.currentTimeMillis();

        AdLoaderManager strategy = getAdStrategy();
        if (usesPrimaryCache()) {
            StrategyCache.primary().put(posId, strategy);
        } else if (isPrefetchEnabled()) {
            StrategyCache.prefetch().put(posId, strategy);
        } else {
            StrategyCache.standard().put(posId, strategy);
        }

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 加载广告
     *
     * @param activity
     */
    public void loadAd(Activity activity) {
        long startTimeOfMethod = System.currentTimeMillis();

        loadAdWithCallback(activity, -1, null);

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966072L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }
    }

    /**
     * 获取广告位 id
     *
     * @return 广告位 id
     */
    public String getPosId() {
        long startTimeOfMethod = System.currentTimeMillis();

        try {
            return cacheKey;
        } finally {
            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
        }
    }

    /**
     * 获取广告 id
     *
     * @return 广告 id
     */
    public String getAdId() {
        long startTimeOfMethod = System.currentTimeMillis();

        if (TextUtils.isEmpty(adId)) {
            String result = positionId;

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966071L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return result;
        }

        String result = adId;

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966071L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }

        return result;
    }

    /**
     * 计算加载链的长度
     *
     * @return 链长度, 链为空时为 1
     */
    public int getChainLength() {
        long startTimeOfMethod = System.currentTimeMillis();

        int counter = 0;
        AdLoaderQueue ptr = chainHead;
        if (ptr instanceof BaseAdScheduler) {
            ptr = ((BaseAdScheduler) ptr).getParentManager();
        }
        if (ptr == null) {
            counter++;
        }
        while (ptr != null) {
            ptr = ptr.getParent();
            counter++;
        }

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966071L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }

        return counter;
    }

    public void resetState2() {
        long l = System.currentTimeMillis();

        Logger3.log(logTag, this + StringDecoder.of(""));
        clearFlags();
        addFlag(1);
        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * @return the defaultAdId
     */
    public String getDefaultAdId() {
        long l = System.currentTimeMillis();

        String defaultAdId = positionId;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }

        return defaultAdId;
    }

    public void cacheLoader(String posId, AdLoader adLoader) {
        long l = System.currentTimeMillis();

        AdLoaderManager strategy = getAdStrategy();
        strategy.addLoader(posId, adLoader);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 应用配置信息
     *
     * @param posId
     * @param adLoader
     */
    public void applyLoaderConfig(String posId, AdLoader adLoader) {
        long l = System.currentTimeMillis();

        AdLoaderHolder manager = findSlot(posId);
        ContentRecord source = adLoader.getContentRecord();
        ContentRecord target = manager.getRecord();
        if (target != null) {
            target.setNote(source.getComment());
            target.setMessage(source.getDescription5());
            target.setCode2(source.getTitle3());
            target.setHost(source.getTitle4());
            target.setRatio(source.getRatio4());
            target.setRating(source.getWeightOrDefault());
            target.setInitialized(source.isReady4());
        }

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 重置标志位
     */
    public void resetFlags() {
        long l = System.currentTimeMillis();

        clearFlags();

        addFlag(256);
        addFlag(32);

        // 刷新广告状态
        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 检查自定义标记 8
     *
     * @return 标记 8 是否存在
     */
    public boolean checkFlag8() {
        long l = System.currentTimeMillis();

        boolean b = hasFlag(8);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return b;
    }

    /**
     * 获取竞价限价
     *
     * @return 限价
     */
    public Double getBidLimitEcpm() {
        long l = System.currentTimeMillis();

        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig = this.highEcpmConfig;
        if (highEcpmConfig == null) {
            long l0 = System.currentTimeMillis();
            if (l0 - l > 1733451966071L) {
                System.out.println((l0 - l) + "");
            }
            return null;
        }

        Double bidLimitEcpm = highEcpmConfig.bidLimitEcpm;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return bidLimitEcpm;
    }

    public boolean checkFlag1() {
        long l = System.currentTimeMillis();

        boolean b = hasFlag(1);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return b;
    }

    /**
     * 应用广告上报信息
     *
     * @param posId    广告位 id
     * @param adReport 上报数据
     */
    public void applyAdReport(String posId, AdResult.AdReportData adReport) {
        long l = System.currentTimeMillis();

        if (adReport == null) {
            long l0 = System.currentTimeMillis();
            if (l0 - l > 1733451966072L) {
                System.out.println((l0 - l) + "");
            }
            return;
        }

        AdLoaderHolder manager = findSlot(posId);
        ContentRecord record = manager.getRecord();
        if (record != null) {
            record.setPrefix(adReport.prefix);
            record.setSubtitle(adReport.subtitle);
            record.setRatio2(adReport.ratio);
            record.setGain(adReport.gain);
            record.setBaseUrl(adReport.baseUrl);
            record.setOffset(2);
            if (record.getPriority2() > 0) {
                record.setOffset(record.getPriority2());
            } else {
                record.setOffset(2);
            }

            if (adReport.batch != null) {
                record.setPageCount(adReport.batch.getStart());
                record.buildSummary(adReport.batch.getTotal(), adReport.batch.getEnd());
            }
        }

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 广告加载状态
     *
     * @return 广告加载状态
     */
    public int getStatus() {
        long l = System.currentTimeMillis();

        int loadState = this.loadState;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return loadState;
    }

    public boolean checkFlag4() {
        long l = System.currentTimeMillis();

        boolean b = hasFlag(4);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return b;
    }

    public AdRequestState getStrategy() {
        long startTimeOfMethod = System.currentTimeMillis();

        AdRequestState result = adStatusReporter.getState();

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966072L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }

        return result;
    }

    /**
     * 获取结果代码
     */
    public int getResultCode() {
        long startTimeOfMethod = System.currentTimeMillis();

        if (checkFlag4()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 2;
        }

        // 加载或展示中
        if (isRequestPending()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 3;
        }

        // 超时
        if (isTimeoutSet()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 4;
        }

        // 是否是预加载
        if (isPreloadable()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 5;
        }

        if (isPrefetchEnabled()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 6;
        }

        // 是否已关闭
        if (isClosed()) {

            long endTimeOfMethod = System.currentTimeMillis();
            if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
                System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
            }
            return 7;
        }

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }
        return -1;
    }

    /**
     * 重置标志位
     */
    public void resetCacheFlags() {
        long l = System.currentTimeMillis();

        clearFlags();

        addFlag(256);
        addFlag(2);

        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    public void preloadAsync() {
        long l = System.currentTimeMillis();

        TaskRunner.execute(() -> releaseResources(), false);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966073L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 重置广告加载标志位
     */
    public void resetFlagsWide() {
        long l = System.currentTimeMillis();

        clearFlags();
        addFlag(512);
        addFlag(2);

        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    public void loadAdWithCallback(Activity activity, int styleId, AdContainer2 adParams) {
        long l = System.currentTimeMillis();

        if (adParams != null) {
            this.adParams = adParams;
        }

        TaskRunner.post(() -> runLoadAd(activity, styleId));

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 自定义 Tag
     *
     * @param tag
     */
    public void setTag(String tag) {
        long l = System.currentTimeMillis();

        logTag = tag;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    // 展示次数加一
    public void incrementShows(String cacheKey) {
        long l = System.currentTimeMillis();

        AdLoaderHolder adStateCache = findSlot(cacheKey);

        adStateCache.setShowCount(adStateCache.getShowCount() + 1);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 获取加载器的结果
     *
     * @return 当前加载器的请求, 无加载器时为 null
     */
    public AdRequest getLoaderResult() {
        long l = System.currentTimeMillis();

        AdLoader adLoader = getCurrentLoader();
        AdRequest adState = adLoader != null ? adLoader.getAdRequest() : null;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }

        return adState;
    }

    public int getCountFor(String cacheKey) {
        long l = System.currentTimeMillis();

        AdLoaderHolder adStateCache = findSlot(cacheKey);

        int showCount = adStateCache.getShowCount();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }

        return showCount;
    }

    /**
     * 重置广告加载标志位
     */
    public void resetFlagsLarge() {
        long l = System.currentTimeMillis();

        clearFlags();

        addFlag(2048);
        addFlag(2);

        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 添加标志位 16
     */
    public void addFlag16() {
        long l = System.currentTimeMillis();

        addFlag(16);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 重置广告加载标志位
     */
    public void resetFlagsMid() {
        long l = System.currentTimeMillis();

        clearFlags();
        addFlag(2);
        addFlag(128);

        refreshState();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 获取广告展示所需参数
     *
     * @return 广告展示所需参数
     */
    public AdContainer2 getCallback() {
        long l = System.currentTimeMillis();

        AdContainer2 adParams = this.adParams;

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }

        return adParams;
    }

    /**
     * 广告请求增加
     *
     * @param posId 广告位 Id
     */
    public void incrementLoads(String posId) {
        long l = System.currentTimeMillis();

        AdLoaderHolder adStateCache = findSlot(posId);

        adStateCache.setLoadCount(adStateCache.getLoadCount() + 1);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966072L) {
            System.out.println((l0 - l) + "");
        }
    }

    /**
     * 广告关闭处理
     */
    public void handleAdClosed() {
        long startTimeOfMethod = System.currentTimeMillis();

        AdCallbackAdapter adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null && adLoader.isDisposable()) {
            detachLoader(adLoader);
        }

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }
    }

}
