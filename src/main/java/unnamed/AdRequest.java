package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位请求：完成前置检查后，复用已有的加载结果，或发起新的加载。
 */
public class AdRequest {

    private static final int FLAG_NONE = 1;
    private static final int FLAG_NONE_ALT = 2;
    private static final int FLAG_BIDDING = 4;
    private static final int FLAG_BIDDING_ALT = 8;
    private static final int FLAG_PRELOAD = 16;
    private static final int FLAG_SELF_LOAD = 32;
    private static final int FLAG_DND_SKIP = 64;
    private static final int FLAG_PRELOAD_RESULT = 128;
    private static final int JSON_BUFFER_SIZE = 256;
    private static final int CACHE_CAPACITY = 512;
    private static final int MAX_BUFFER_SIZE = 1024;
    private static final int FLAG_RESERVED = 2048;

    public static long TIMEOUT_MILLIS = 5000L;

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    private static final RequestRegistry REQUEST_REGISTRY = new RequestRegistry();

    public volatile boolean initialized;

    /** 防止同一实例重复发起加载 */
    private final AtomicBoolean loadingFlag;
    private AdLoader currentLoader;

    private final AdLoaderCache adStatusReporter;

    private String cacheKey;

    /** 业务广告位 ID */
    private final String positionId;
    private final String cpAdPosId;

    private String adId;
    /** 广告位类型 */
    private int adPositionType;
    /** 广告位类型名称 */
    private String adPositionTypeName;
    public String adUnitId;

    private LoadResultHandler resultHandler;

    private Context context;
    private AdCloseListener adListener;

    /** 日志 TAG */
    private String logTag;

    /** 加载请求开始时间（uptimeMillis） */
    private long requestTime;
    private long startTime;

    private long expireTime;

    private AdContainer adParams;

    private boolean disabled = false;

    /**
     * 发起广告位请求：依次做前置检查，能复用已有的加载器时直接回调，
     * 否则发起新的加载。
     */
    private void requestInternal() {
        long startTime = System.currentTimeMillis();

        // 基础上下文检查
        if (!AppContext.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (isDisabledNow()) {
            Logger.warn(logTag, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        initialized = false;
        disabled = false;

        // 配置检查：广告位被配置为停用时直接失败
        AdConfig2 config = ConfigManager.readAdConfig();
        List<String> disabledIds = config != null ? config.disabledPositionIds : null;
        if (disabledIds != null && disabledIds.size() > 0 && disabledIds.contains(positionId)) {
            StringDecoder.decode("");
            Logger.error(logTag, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        adStatusReporter.reset();

        if (isBiddingEnabled()) {
            Logger.info(logTag, StringDecoder.decode("") + positionId);
            ThreadHelper.getInstance().execute(() -> startLoading());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (isPrefetchEnabled()) {
            Logger.info(logTag, StringDecoder.decode("") + positionId);
            ThreadHelper.getInstance().execute(() -> scheduleCleanup());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        this.requestTime = SystemClock.uptimeMillis();
        PositionConfigBean phase = ConfigManager.getPositionConfig(positionId);
        int pt = phase != null ? phase.getBidStrategyType() : 0;
        Logger.info(logTag, StringDecoder.decode("") + getAdId()
                + StringDecoder.decode("") + AdRequest2.strategyName(pt));

        // 生成缓存 key
        String slotId = AdReporter2.generateRequestId();
        this.cacheKey = slotId;
        if (isCacheable()) {
            // 更新请求上下文
            AdConfigData statModel = new AdConfigData();
            statModel.setPositionId(positionId);
            statModel.setRequestId(slotId);
            AdReporter2.record(statModel);

            // 检查能否并入同一广告位上已有的请求
            if (phase != null) {
                this.adId = phase.getVAdPosId();
                this.adPositionType = phase.getAdPositionType();
                this.adPositionTypeName = phase.getAdPositionTypeName();
                adStatusReporter.bindPosition(phase, slotId);
                this.adUnitId = createAdUnitId();
                if (!TextUtils.isEmpty(adId)) {
                    boolean reuse = AdStrategyManager.getInstance().joinExistingRequest(adId, this);
                    if (reuse) {
                        Logger.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1733451966071L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                    Logger.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
                }
            }

            // 防止重复加载
            if (!loadingFlag.compareAndSet(false, true)) {
                Logger.warn(logTag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1733451966071L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // 复用当前仍可用的加载器
            if (!allChecksPassed()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isExpired()
                        && !isBidAboveLimit(phase, loader)
                        && !AdChecker.isRejected(loader)) {

                    Logger.warn(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1733451966071L) {
                        System.out.println(cost + "");
                    }
                    return;

                }

            }

            String nextAdId = getAdParams() != null ? getAdParams().getSourceId() : null;
            adStatusReporter.setSourceId(nextAdId);

            if (phase != null) {
                this.adId = phase.getVAdPosId();
                this.adPositionType = phase.getAdPositionType();
                this.adPositionTypeName = phase.getAdPositionTypeName();

                AdLoader mainLoader = loadAd(phase, false);
                if (mainLoader != null && !isBidAboveLimit(phase, mainLoader)) {
                    onAdLoaded2(phase, mainLoader, slotId);
                    if (!AdRequest2.isBiddingStrategy(pt)) {
                        AdRequest2 nextReq = AdRequest2.builder().setSourceId(cpAdPosId)
                                .setPositionId(positionId).setAdPositionType(adPositionType)
                                .setRequestId(slotId).setBidPrice(getBidPrice())
                                .setLoadType(getLoadType()).setBidStrategyType(pt)
                                .build();
                        PreloadFetcher.getInstance(context).loadAdPosition(nextReq);
                    }
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1733451966071L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }

        // 使用已持有的加载器
        if (checkFlag8() && phase != null) {
            this.adId = phase.getVAdPosId();
            this.adPositionType = phase.getAdPositionType();
            this.adPositionTypeName = phase.getAdPositionTypeName();
            this.adUnitId = createAdUnitId();

            AdLoader cachedLoader = currentLoader;
            if (cachedLoader != null) {
                refreshLoader(phase, cachedLoader);
                Logger.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (checkFlag1() && phase != null) {
            this.adId = phase.getVAdPosId();
            AdLoader cachedLoader = loadAd(phase, true);
            if (cachedLoader != null && !isBidAboveLimit(phase, cachedLoader)) {
                Logger.info(logTag, positionId + " " + adId + StringDecoder.decode(""));
                adStatusReporter.onCacheHit(phase);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1733451966071L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }

        // 没有可复用的结果，发起新的加载
        Logger.debug(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        findSlot(slotId).setLoadStartTime(SystemClock.uptimeMillis());

        this.adPositionType = phase != null ? phase.getAdPositionType() : 0;
        AdRequest2 req = AdRequest2.builder().setSourceId(cpAdPosId)
                .setPositionId(positionId).setAdPositionType(adPositionType)
                .setRequestId(slotId).setBidPrice(getBidPrice())
                .setLoadType(getLoadType()).setBidStrategyType(pt)
                .setCallback(new AdLoadCallback(this, slotId))
                .setPreload(adParams != null

                        && adParams.isPreload())
                .build();
        PreloadFetcher.getInstance(context).loadAdPosition(req);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public static void onAdLoadedTimed(AdRequest request, PositionConfigBean phase, AdLoader loader, String slotId) {
        long startTime = System.currentTimeMillis();
        request.onAdLoaded2(phase, loader, slotId);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }
}
