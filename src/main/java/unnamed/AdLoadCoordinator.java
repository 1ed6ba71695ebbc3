/*
 * Coordinates one ad position's request, load, show and release, keeping its mode in a bitmask
 * that most public setters clear and replace before posting requestInternal() through TaskRunner.
 * requestInternal() branches on those bits: bidding (64) picks a pooled loader, prefetch (1024)
 * feeds back a stored result, and cacheable (128), bit 8 and bit 1 try to reuse or pre-select
 * loaders. Otherwise it asks AdPositionManager for the position config, handing it an
 * AdLoadCallback. AdLoadCallback turns that config into the loader chain held in chainHead,
 * records statistics in per-key AdLoaderHolder slots, and arms a main-thread timeout scaled by the
 * chain length. showAd() later shows the best loader from getLoaders(), and the adapter built in
 * setAdListener() ends each load, passes results to joined coordinators and pools unused loaders.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/** One class: the former split files AdLoadCoordinator(.2-.6).java and AdRequest(.2-.6).java. */
public class AdLoadCoordinator {

    private static final int BUFFER_SIZE = 512;

    private static final int MAX_BUFFER_SIZE = 2048;

    private static final int CACHE_CAPACITY = 1024;
    /**
     * Display parameters from construction or from loadAdWithCallback(). They are copied into
     * every AdConfig2 the chain factories receive and feed the report built by reportAdRequest().
     * releaseLoader() sets this to null, and copy() duplicates it for a new coordinator.
     */
    private AdContainer2 adParams;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    public static long TIMEOUT_MILLIS = 5000L;

    /**
     * Context handed to the chain factories and to AdPositionManager. releaseLoader() sets it to
     * null, after which copy() falls back to the SDK application context.
     */
    private Context context;

    /**
     * Main-thread handler that holds only the request timeout posted by
     * AdLoadCallback.requestAd(). clearPending() and each new chain remove all of its messages
     * before anything else is posted, so at most one timeout is pending per coordinator.
     */
    private final Handler mainHandler;

    private static final Logger3 helper = new Logger3();

    // flags にビット単位で保持する定数群。
    private static final int FLAG_ENABLED = 1;

    /**
     * Bit 4 of flags. setBidInfo() is the only shown setter that turns it on, and both
     * isRequestPending() and checkFlag4() test it, so code running under isRequestPending() reads
     * the BidInfo given to that call.
     */
    private static final int FLAG_4 = 1 << 2; // 0b00000100

    private static final int FLAG_8 = 1 << 3; // 0b00001000

    private static final int FLAG_16 = 1 << 4; // 0b00010000

    private static final int FLAG_32 = 1 << 5; // 0b00100000

    private static final int FLAG_64 = 1 << 6; // 0b01000000

    private static final int FLAG_256 = 1 << 8; // 0b100000000

    private static final int DEFAULT_TIMEOUT = 1 << 7; // 0b010000000

    /**
     * Release marker returned by isReady(). releaseLoader() sets it and nothing shown clears it,
     * so once it is set showAd(), showOrLoad(), AdLoadCallback.requestAd() and onResult() all
     * return early.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * Loader strategy created lazily by getAdStrategy() from the mode bits in force at its first
     * call. It is kept afterwards even when later setters change the bits.
     */
    private AdLoaderManager adStrategy;

    /**
     * Guards against a second concurrent cacheable load. requestInternal() takes it with
     * compareAndSet(false, true) and finishLoading() releases it the same way. handleTimeout() and
     * attachLoader() act only while it is set.
     */
    private final AtomicBoolean loadingFlag;

    /** 状態機械のビットフラグ。 */
    private int flags = 0;

    /**
     * Uptime taken by requestInternal() just before the network path. loadAdInternal() subtracts
     * it from the current uptime and passes the difference to the chain factory as its timeout
     * value.
     */
    private long requestTime;

    /**
     * Set by clearPending() and by the adapter's onAdClosed(), and cleared when a new chain
     * replaces the old one. In debug builds loadAdInternal() warns about an unloaded current
     * loader only while this is false.
     */
    private boolean flagged;

    /**
     * Used by resetAndRefresh() as flag bit 2, not as a priority value.
     */
    private static final int DEFAULT_PRIORITY = 2;

    private int loaderIndex;

    // 上位コンポーネントに失敗を通知するコールバック。
    private AdCallbackAdapter adListener;

    /**
     * Outside listeners given to each AdCallbackAdapter that setAdListener() builds. The
     * constructor adds its listener here before wrapping, and the copy-on-write list lets
     * iteration proceed while addListener() runs on another thread.
     */
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Expiry time passed to configure() together with the high-eCPM config.
     */
    private long expireTime;

    /**
     * Head of the loader chain for the current request. Nodes link onward through getParent(), and
     * getChainLength(), allChecksPassed() and getCurrentLoader() walk or poll from here.
     * prepareChain(), onAdLoaded2() and loadAdInternal() each replace it.
     */
    private AdChainNode chainHead;

    // ロード済みオブジェクトをキー別に登録/参照するためのMap。
    private final Map<String, AdLoaderHolder> loaderMap = new ConcurrentHashMap<>();

    /**
     * Set once showOrLoad() starts a show and reset by requestInternal(). While it is true,
     * getCurrentLoader() falls back to buildLoader() whenever the chain yields no loader or one
     * that needs a reload.
     */
    private boolean disabled = false;

    /**
     * Log tag built from the resolved positionId in the constructor; setTag() can replace it.
     */
    private String logTag;

    /**
     * Bid data from setBidInfo(). requestAd(String) reads its price, source, path, id and request
     * time while bit 4 is set, and getBidPrice() exposes its price.
     */
    private BidInfo bidInfo;

    /**
     * Loader most recently handed to show() by showOrLoad(). requestAd(String) may prefer it over
     * the chain's loader, and bindListenerAndLoad() reattaches it to the chain.
     */
    private AdLoader cachedLoader = null;

    /**
     * Callback that showAd() installs when no position config is cached yet.
     * AdLoadCallback.onResult() forwards results to it first.
     */
    private AdCallback adCache;

    // 高 eCPM 用設定。非nullなら専用の流れを使う。
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    public String adPositionId;

    private String positionName;

    private String adPositionTypeName;

    /**
     * Strategy id copied from the position config in AdLoadCallback.requestAd(). It is the key of
     * the per-stgId check in AdSwitchManager.
     */
    private String stgId;

    /**
     * Ad id of the current load, usually the config's virtual position id. getAdId() falls back to
     * positionId while this is empty, whereas getRequestTag() returns it raw.
     */
    private String adId;

    private boolean timedOut;

    private SdkSession session;

    private boolean cancelled;

    /**
     * Debug-only load log built by appendLog(). It is created lazily, so it stays null in release
     * builds until getLogContent() is called.
     */
    private StringBuilder logBuilder;

    /**
     * Set only by configure() from its loadDelay argument. getLastLoadTime() returns it as the
     * creation time of bidding records.
     */
    private long startTime;

    private long finishTime;

    /**
     * Resolved position id: the mapped id when the requested id is a known cp position, otherwise
     * the requested id itself.
     */
    private final String positionId;

    /**
     * The requested id when AdConfigManager knows it as a cp position, otherwise null. It is sent
     * as the source or session id of every request.
     */
    private final String cpAdPosId;

    /**
     * Original request, reused by copy() and passed to the chain factory in loadAdInternal().
     */
    private AdRequest3 adRequestInfo;

    /**
     * Per-position request manager. pageCacheOf() and TimedAdFacade reach it from outside, and
     * each request feeds it config, fill, preload and chain events.
     */
    private final AdRequestManager adStatusReporter;

    /**
     * Cleared at the start of every requestInternal() and set by the adapter's onAdFailed() for
     * one particular reason. It is volatile, so other threads read the latest value.
     */
    public volatile boolean initialized;

    public AdLoadCoordinator(Context context, @NonNull AdRequest3 adRequestInfo) {
        // Delegates with no display parameters and no extra listener.
        this(context, adRequestInfo, null, null);
    }


    public static void logEvent(String tag, String msg) {
        long start = System.currentTimeMillis();
        helper.log(tag, msg);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /** 優先度が高い方（同じなら a）を返す。片方が null なら他方を返す。 */
    private AdLoader pickHigherPriority(AdLoader a, AdLoader b) {
        long start = System.currentTimeMillis();

        if (b == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966072L) { System.out.println(cost + ""); }
            return a;
        } else if (a == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966072L) { System.out.println(cost + ""); }
            return b;
        } else if (a.getPriority() >= b.getPriority()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966072L) { System.out.println(cost + ""); }
            return a;
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966072L) { System.out.println(cost + ""); }
            return b;
        }
    }

    /**
     * Static entry the listener overrides use to end a load through clearPending().
     */
    public static void resetState(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        v.clearPending();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /**
     * Exposes the AdRequestManager to AdLoadCallback and TimedAdFacade.
     */
    public static AdRequestManager pageCacheOf(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdRequestManager t = v.adStatusReporter;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    /** チェーン内のレベル構成に応じたコードを指定キーの holder に設定する。 */
    private void reportLoadStatus(String code) {
        long start = System.currentTimeMillis();

        AdChainNode p = chainHead;
        // 先頭が Scheduler 実装かどうかによってレポート用コードを切り替える。
        boolean isScheduler = p instanceof AdControllerBase;
        boolean hasHigh = false;
        boolean hasLow = false;

        while (p != null) {
            if (p.getPriority() < 2) {
                hasLow = true;
            } else {
                hasHigh = true;
            }
            if (hasLow && hasHigh) break;
            p = p.getParent();
        }

        String msg;
        if (hasHigh) {
            msg = isScheduler ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            msg = isScheduler ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        findSlot(code).setLoadType(msg);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) { System.out.println(cost + ""); }
    }

    /** 高 eCPM 設定の結果をコールバックへ渡す。設定が無ければ失敗を通知する。 */
    private void dispatchLoadResult() {
        long start = System.currentTimeMillis();

        if (highEcpmConfig != null) {
            String slotId = IdGenerator.generateUniqueId();
            findSlot(slotId).setExpireTime(expireTime);
            if (highEcpmConfig.isSuccess()) {
                new AdLoadCallback(this, slotId).onSuccess(highEcpmConfig);
            } else {
                new AdLoadCallback(this, slotId).onFail(-1, highEcpmConfig.errorMsg);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /**
     * Static setter used by AdLoadCallback; it returns its argument unchanged.
     */
    public static String setAdPositionTypeName(AdLoadCoordinator v, String s) {
        long start = System.currentTimeMillis();

        v.adPositionTypeName = s;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return s;
    }

    /** flags から指定ビットを落とす。 */
    private void removeFlag(int f) {
        long start = System.currentTimeMillis();

        flags &= ~f;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) { System.out.println(cost + ""); }
    }

    public static String stgIdOf(AdLoadCoordinator v) {
        return v.stgId;
    }

    /**
     * Returns adPositionTypeName, which AdLoadCallback writes into the debug load log.
     */
    public static String getPlacementTag(AdLoadCoordinator v) {
        return v.adPositionTypeName;
    }

    /**
     * Writes cacheKey. getPosId() then returns it, and getLoaders() uses it as the request tag for
     * the strategy's loaders.
     */
    public static void setPlacementId(AdLoadCoordinator v, String placementId) {
        v.cacheKey = placementId;
    }

    /** 竞价或预取用广告位类型，其余用广告位 id（与请求回调里的取法相同）。 */
    private String createAdUnitId() {
        // For a type of 3 with bit 64 or 1024 set, this yields "3". With neither bit set it yields
        // getAdId(), which is positionId while adId is empty.
        return isBiddingEnabled() || isPrefetchEnabled() ? String.valueOf(adPositionType) : getAdId();
    }

    public static AdChainNode getChainHead(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdChainNode t = v.chainHead;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    public static Context getContext(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        Context t = v.context;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    /**
     * Returns the first entry of getLoaders(), the highest-eCPM loader after merging.
     * getCurrentLoader() uses it as its fallback once a show has started.
     */
    private AdLoader buildLoader() {
        long start = System.currentTimeMillis();

        AdLoader t = getLoaders()[0];

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) { System.out.println(cost + ""); }
        return t;
    }

    /**
     * Static entry that showAd()'s waiting callback uses to run showOrLoad() once the position
     * config arrives.
     */
    public static void showAd(AdLoadCoordinator v, Activity activity, int width, PositionConfigBean params) {
        long start = System.currentTimeMillis();

        v.showOrLoad(activity, width, params);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    public static Handler getMainHandler(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        Handler t = v.mainHandler;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    public static void logFlag(String name, boolean value) {
        long start = System.currentTimeMillis();

        helper.logFlag(name, value);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /**
     * Static entry to loadAd() for AdLoadCallback. isFirst becomes loadAd's silent flag, so true
     * skips prepare() on the chosen loader.
     */
    public static AdLoader createAdLoader(AdLoadCoordinator v, PositionConfigBean positionConfigBean, boolean isFirst) {
        long start = System.currentTimeMillis();

        AdLoader t = v.loadAd(positionConfigBean, isFirst);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    /**
     * Stores s into adId and returns it. AdLoadCallback passes the config's virtual position id.
     */
    public static String logMessage(AdLoadCoordinator v, String s) {
        long start = System.currentTimeMillis();

        v.adId = s;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return s;
    }

    /**
     * Static entry to prepareChain(), used by the cached-loader branch of
     * AdLoadCallback.requestAd().
     */
    public static void bindLoader(AdLoadCoordinator v, PositionConfigBean b, AdLoader l) {
        long start = System.currentTimeMillis();

        v.prepareChain(b, l);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /** 保留中のメッセージを破棄し、ロードを終える（フラグを戻し、戦略と広告位を放す）。 */
    private void clearPending() {
        long start = System.currentTimeMillis();

        // The pending timeout is dropped before finishLoading(), so it cannot fire after the load
        // has ended. flagged then becomes true, which silences the debug warning in the next
        // loadAdInternal().
        mainHandler.removeCallbacksAndMessages(null);
        finishLoading();
        flagged = true;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    public static Logger3 getHelper() {
        long start = System.currentTimeMillis();

        Logger3 t = helper;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    /**
     * Returns the raw currentLoader field set by setCurrentLoader(), not the chain-polled result
     * of getCurrentLoader().
     */
    public static AdLoader getCurrentLoader(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdLoader t = v.currentLoader;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    /**
     * Static entry to the no-argument releaseLoader(), which releases the whole coordinator.
     */
    public static void resetLoader(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        v.releaseLoader();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    public static AdCallback getAdCache(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdCallback t = v.adCache;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    private AdLoader currentLoader;
    private String cacheKey;
    private int loadState;
    private boolean debugMode;
    private AdItemWrapper callback;

    /**
     * 按当前模式把广告策略存入对应的缓存
     *
     * @param posId 广告位 id
     */
    public void cacheStrategy(String posId) {
        long l = System.currentTimeMillis();

        // Registers the strategy under posId in the pool of the active mode, checked in the order
        // bidding, prefetch, local. requestAd(String) calls this with adUnitId after every
        // reported result.
        AdLoaderManager strategy = getAdStrategy();
        if (isBiddingEnabled()) {
            AdLoaderPool.getSourceFactory().registerSub(posId, strategy);
        } else if (isPrefetchEnabled()) {
            AdLoaderPool.getRemoteSource().registerSub(posId, strategy);
        } else {
            AdLoaderPool.getLocalSource().registerSub(posId, strategy);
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

        // Uses style -1. Passing null keeps the current display parameters, because
        // loadAdWithCallback() replaces them only with a non-null value.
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
            // Returns cacheKey: either the slot id generated by requestInternal() or the placement
            // id that AdLoadCallback stores after building a chain.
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

        // An empty or null adId falls back to the resolved positionId.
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

        // A leading AdControllerBase is skipped, and the loop counts the nodes after it. An empty
        // remainder still counts as 1, so the timeout multiplier in AdLoadCallback is at least 1.
        // For example, a controller followed by two nodes gives 2, and a lone non-controller node
        // gives 1.
        int counter = 0;
        AdChainNode ptr = chainHead;
        if (ptr instanceof AdControllerBase) {
            ptr = ((AdControllerBase) ptr).getParent();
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

    /**
     * Enters bit 1 only, which checkFlag1() reads. requestInternal() then tries a silent loadAd()
     * before asking for a fresh config, and the listener overrides write trace events while the
     * bit is set.
     */
    public void resetState2() {
        long l = System.currentTimeMillis();

        Logger3.log(logTag, this + StringDecoder.decode(""));
        clearFlags();
        addFlag(1);
        scheduleLoadTask();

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

    /**
     * Adds the loader to the lazily built strategy, so if this is the first call it also fixes
     * which pool type the strategy uses.
     */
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

        // findSlot() creates the holder if needed, but its record may still be null. Fields are
        // copied only when a record exists.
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

        // Leaves bits 256 and 32, i.e. flags 288. isTimeoutSet() and isAvailable() are then both
        // true, so getLoadType() returns 1 and getResultCode() returns 4. Neither bit is tested by
        // requestInternal(), which goes straight to a fresh config load.
        clearFlags();

        addFlag(256);
        addFlag(32);

        // 刷新广告状态
        scheduleLoadTask();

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

        // Bit 8 is set by setCurrentLoader(). requestInternal() then builds a chain around
        // currentLoader.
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

        // Null when configure() was never called or was given no high-eCPM config.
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

        // Bit 1 comes from resetState2(). It selects a silent pre-selection in requestInternal()
        // and turns on trace events in the listener overrides.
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

        // A null report neither creates the slot nor changes it.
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
            // The offset defaults to 2 and takes the record's priority2 when that is positive. For
            // example, priority2 5 gives 5, and 0 gives 2.
            record.setOffset(2);
            if (record.getPriority2() > 0) {
                record.setOffset(record.getPriority2());
            } else {
                record.setOffset(2);
            }

            // Batch values are optional. The page count comes from the batch start, and the
            // summary from its total and end.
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

        // Reads the same bit as isRequestPending().
        boolean b = hasFlag(4);

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }

        return b;
    }

    public AdRequestState getStrategy() {
        long startTimeOfMethod = System.currentTimeMillis();

        // Returns the request manager's state rather than a loader strategy. reportAdRequest() and
        // requestAd(String) attach it to their reports.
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

        // The code follows the first matching bit in the order 4, 256, 512, 1024, 2048, and is -1
        // when none matches. Flags 2|128 from resetFlagsMid() give -1, and 512|32 from hardReset()
        // give 5.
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

        // Leaves bits 256 and 2. requestInternal() tests neither of them, so the next request goes
        // straight to a fresh position-config load.
        clearFlags();

        addFlag(256);
        addFlag(2);

        scheduleLoadTask();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    public void preloadAsync() {
        long l = System.currentTimeMillis();

        // Runs requestInternal() through TaskRunner.execute with false instead of post, and leaves
        // the flags as they are.
        TaskRunner.execute(() -> requestInternal(), false);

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

        // Bits 512 and 2. requestInternal() tests neither, while getResultCode() returns 5 and the
        // source-type cascades take their isPreloadable() branch.
        clearFlags();
        addFlag(512);
        addFlag(2);

        scheduleLoadTask();

        long l0 = System.currentTimeMillis();
        if (l0 - l > 1733451966071L) {
            System.out.println((l0 - l) + "");
        }
    }

    public void loadAdWithCallback(Activity activity, int styleId, AdContainer2 adParams) {
        long l = System.currentTimeMillis();

        // A null argument keeps the earlier display parameters instead of clearing them.
        if (adParams != null) {
            this.adParams = adParams;
        }

        // Posts the public showAd(Activity, int) through TaskRunner instead of calling it
        // directly.
        TaskRunner.post(() -> showAd(activity, styleId));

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

        // The count lives in the holder for cacheKey. An unseen key gets a fresh holder first, and
        // counting continues from that holder's value.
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

        // Goes through getCurrentLoader(), so after a show has started this may return the rebuilt
        // fallback loader.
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

        // Bits 2048 and 2. isClosed() then reads true and getResultCode() returns 7.
        clearFlags();

        addFlag(2048);
        addFlag(2);

        scheduleLoadTask();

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

        // Adds bit 16 without clearing other bits and without scheduling a load. Only
        // isRequestBlocked() and getStateBits() see the change.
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

        // Bits 2 and 128. The next requestInternal() takes the cacheable branch, with request
        // joining, the duplicate-load guard and loader reuse.
        clearFlags();
        addFlag(2);
        addFlag(128);

        scheduleLoadTask();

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

        // Counts loads per holder key; recordLoad() is the static entry to this method.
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

        // The listener is notified first. The current loader is then cancelled and destroyed only
        // when it reports itself disposable.
        AdCallbackAdapter adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClosed();
        }

        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null && adLoader.isDisposable()) {
            releaseLoader(adLoader);
        }

        long endTimeOfMethod = System.currentTimeMillis();
        if (endTimeOfMethod - startTimeOfMethod > 1733451966073L) {
            System.out.println((endTimeOfMethod - startTimeOfMethod) + "");
        }
    }

    private static final int FLAG_2 = 2;
    public static long timeoutMillis = 5000L;
    private String requestId;
    private AdStatsTracker statsTracker;
    private boolean listenerBound;
    private long loadStartTime;
    private AdLoadRecord loadRecord;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    /**
     * Receives load-start, show-start and show-failure events from prepareChain(), showOrLoad()
     * and dispatchFailure().
     */
    private final AdEventReporter eventReporter = new AdEventReporter();

    private void finishLoading() {
        long currentTimeMillis = System.currentTimeMillis();
        // compareAndSet leaves the flag false when it already was, so ending the same load twice
        // does not change it further.
        loadingFlag.compareAndSet(true, false);
        // In debug mode AdSwitchManager is not told that the load finished. This matches
        // isStgCheckEnabled(), which skips the per-stgId check in that mode.
        if (!debugMode) {
            AdSwitchManager.getInstance().onLoadFinished(this);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    private void doCleanup() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.debug(logTag, StringDecoder.decode(""));
        // Prefetch path. The result stored in the AdItemWrapper from setCallback() is fed to a new
        // AdLoadCallback under a fresh slot id whose start time is now. Without a stored result,
        // the listener receives a failure.
        if (callback != null && callback.getResult() != null) {
            String s2 = IdGenerator.generateUniqueId();
            findSlot(s2).setStartTime(SystemClock.uptimeMillis());
            if (callback.getResult().isSuccess()) {
                new AdLoadCallback(this, s2).onSuccess(callback.getResult());

            } else {
                new AdLoadCallback(this, s2).onFailure(-1, callback.getResult().errorMsg);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static String getCpAdPosId(AdLoadCoordinator v) {
        long currentTimeMillis = System.currentTimeMillis();
        String s2;
        s2 = v.cpAdPosId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return s2;
    }

    private void prepareChain(PositionConfigBean cfg, AdLoader head) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds a chain around a loader that is already chosen. AdConfig2 carries this
        // coordinator's state plus the config's stgId and type, any non-zero load mode becomes 1,
        // and the head's priority is copied.
        AdConfig2 cfg2 = new AdConfig2();
        cfg2.setCoordinator(this);
        cfg2.setPositionId(positionId);
        cfg2.setListener(adListener);
        cfg2.setContext(context);
        cfg2.setAdParams(adParams);
        cfg2.setStgId(cfg.getStgId());
        cfg2.setAdPositionType(cfg.getAdPositionType());
        cfg2.setLoadMode(head.getLoadMode() == 0 ? 0 : 1);
        cfg2.setPriority(head.getPriority());
        // chainHead is replaced before startLoad(), so anything that reads it while the chain
        // starts sees the new chain.
        chainHead = LoaderChainFactory.create(cfg2, head);
        appendLog(StringDecoder.decode("") + head.getSourceType());
        appendLog(StringDecoder.decode("") + head.getLoadMode());
        appendLog(StringDecoder.decode("") + head.getLoaderInfo());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + head.getLoaderId());
        // The load-start event is sent before startLoad(), so it comes before any result the chain
        // reports.
        eventReporter.onLoadStart(cfg);
        chainHead.startLoad();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    public static void notifyError(AdLoadCoordinator v, AdError2 t) {
        long currentTimeMillis = System.currentTimeMillis();
        v.handleError(t);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static void logText(String text) {
        long currentTimeMillis = System.currentTimeMillis();
        helper.logText(text);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    private void showAdInternal(Activity act, int scene) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!isReady() && chainHead != null) {
            eventReporter.onShowStart(this, positionId, chainHead.getSlotId());
            SessionTracker.bindSession(positionId, chainHead.getSlotId());
            chainHead.showAd(act, scene);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static boolean setDebugMode(AdLoadCoordinator v, boolean t) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        // Debug mode lets showOrLoad() show the current loader directly, and turns off the
        // AdSwitchManager check and its finish notice. It also makes showAd() fail at once when no
        // config is cached.
        v.debugMode = t;
        z = t;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return z;
    }

    public static AdCallbackAdapter adTaskOf(AdLoadCoordinator v) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallbackAdapter g;
        // Returns the adapter built by setAdListener(); AdLoadCallback and the callback in
        // showAd() report through it.
        g = v.adListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return g;
    }

    private void releaseLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null loader is ignored; otherwise the loader is cancelled before it is destroyed.
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966073L) {
                System.out.println(l + "");
            }
            return;
        }
        loader.cancel();
        loader.destroy();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static void logEvent(String tag, int cnt) {
        long currentTimeMillis = System.currentTimeMillis();
        helper.logEvent(tag, cnt);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static AdContainer2 adParamsOf(AdLoadCoordinator v) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer2 cfg;
        // Display parameters that AdLoadCallback reads for record parameters and the timeout
        // value.
        cfg = v.adParams;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return cfg;
    }

    private void handleError(AdError2 t) {
        long currentTimeMillis = System.currentTimeMillis();
        // Hands the error to dispatchFailure() through TaskRunner.post, so the event reporter runs
        // on TaskRunner's thread.
        TaskRunner.post(() -> dispatchFailure(t));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966071L) {
            System.out.println(l + "");
        }
    }

    public static boolean setShown(AdLoadCoordinator v, boolean t) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        // Writes flagged. AdLoadCallback sets it false for a new chain, and the adapter's
        // onAdClosed() sets it true.
        v.flagged = t;
        z = t;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return z;
    }

    private void dispatchFailure(AdError2 t) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reports the failure together with the loader polled at the time of dispatch.
        eventReporter.onShowFailed(this, getCurrentLoader(), t);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static boolean isDebugMode(AdLoadCoordinator v) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        z = v.debugMode;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return z;
    }

    private void scheduleLoadTask() {
        long currentTimeMillis = System.currentTimeMillis();
        // Every mode setter calls this after changing flags, so the posted requestInternal() reads
        // the bits that setter left.
        TaskRunner.post(() -> requestInternal());
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    public static void recordLoad(AdLoadCoordinator v, String t) {
        long currentTimeMillis = System.currentTimeMillis();
        v.incrementLoads(t);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    private void applyState(ReportEvent gravity, ShowState state) {
        long currentTimeMillis = System.currentTimeMillis();
        gravity.setHint(state.getHint());
        if (isRequestPending()) {
            gravity.setPageIndex(3);
        } else if (isBiddingEnabled()) {
            gravity.setPageIndex(4);
        } else if (checkFlag1() || isAvailable()) {
            if (isTimeoutSet()) {
                gravity.setPageIndex(1);
            } else if (isPreloadable()) {
                gravity.setPageIndex(2);
            } else if (isClosed()) {
                gravity.setPageIndex(2);
            } else {
                gravity.setPageIndex(0);
            }
        } else {
            gravity.setPageIndex(0);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    private void showOrLoad(Activity act, int scene, PositionConfigBean cfg) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.info(StringDecoder.decode(""),
                StringDecoder.decode("") + positionId +
                        StringDecoder.decode("") + (null!=chainHead) +
                        StringDecoder.decode("") + debugMode + StringDecoder.decode("") + this);
        // Nothing is shown after release, before any mode setter has run, or without a config. The
        // caller then receives no callback at all.
        if (isReady() || flags == 0 || cfg == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        AdLoader curLoader = getCurrentLoader();
        // In debug mode an existing loader is shown directly and kept as cachedLoader, which skips
        // selection and failure reporting.
        if (debugMode && curLoader != null) {
            disabled = true;
            cachedLoader = curLoader;
            curLoader.show(act, scene, true);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        // Config fields are copied before selection, so reports and logs describe this show.
        adId = cfg.getVAdPosId();
        loadState = cfg.getAdPositionType();
        adPositionTypeName = cfg.getAdPositionTypeName();
        // waitPair[0] holds the highest-eCPM loader and waitPair[1] the runner-up, which serves as
        // the second party for mediation.
        AdLoader[] waitPair = getLoaders();
        AdLoader head = waitPair[0];

        { Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + head); }
        // A missing, expired or below-floor head is reported through reportAdRequest() with the
        // scene value and ends in a 701 show failure.
        if (head == null || head.isExpired() || isBidAboveLimit(cfg, head)) {
            reportAdRequest(cfg, scene);
            // 没有可展示的广告，回调展示失败
            if (adListener != null) {
                AdError2 t = new AdError2();
                t.setCode(701);
                t.setMessage(StringDecoder.decode(""));
                adListener.onAdShowFailed(t);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        { Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + head.getName() + StringDecoder.decode("")
                + head.getLoaderId() + StringDecoder.decode("") + head.getState() + StringDecoder.decode("")
                + head.isCached() + StringDecoder.decode("")
                + head.getTag() + StringDecoder.decode("")
                + head.getCacheKey() + StringDecoder.decode("")
                + head.getPriority() + StringDecoder.decode("")
                + requestId); }

        // A cached head acts as a template. newInstance() creates a loader bound to this
        // coordinator, its display parameters, request id and adapter, and that loader joins the
        // current chain when one exists.
        if (head.isCached()) {
            AdLoader nxa2 = head.newInstance(act, this, adParams, requestId, adListener);
            if (nxa2 != null && null!=chainHead) {
                nxa2.setChain(chainHead);
            }
            head = nxa2;
        }

        // newInstance() may return null, and that case fails the same way as an empty selection.
        if (null==head) {
            reportAdRequest(cfg, scene);
            if (adListener != null) {
                AdError2 t = new AdError2();
                t.setCode(701);
                t.setMessage(StringDecoder.decode(""));
                adListener.onAdShowFailed(t);
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        eventReporter.onShowStart(this, positionId, requestId);
        // disabled is set before show(), so getCurrentLoader() falls back to a rebuilt selection
        // from now on. cachedLoader keeps this head for requestAd(String) and
        // bindListenerAndLoad().
        disabled = true;
        cachedLoader = head;
        // The session key is the chain's slot id when a chain exists, otherwise the current
        // cacheKey.
        String tabCode = (null!=chainHead) ? chainHead.getSlotId() : getPosId();
        SessionTracker.bindSession(positionId, tabCode);

        // Mediation runs only for a head that has a source and whose source type equals one fixed
        // value. It pairs the head with the runner-up.
        if (head.getSource() != null && StringDecoder.decode("").equals(head.getSourceType())) {
            AdMediator.mediate(head, head, waitPair[1]);
        }

        head.show(act, scene, true);

        // After the show, a slot that requestSlot() marked as waiting gets the cached loader
        // reattached to the chain.
        AdLoaderHolder waiting = findSlot(tabCode);
        if (waiting != null && waiting.isWaiting()) {
            bindListenerAndLoad(cfg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    // 位标志常量
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_4 = 16;
    private static final int FLAG_BIT_3 = 8;
    private static final int FLAG_BIT_2 = 4;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_BIT_8 = 256;
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_0 = 1;

    @Deprecated
    public static final String DEPRECATED_TEXT = StringDecoder.decode("");
    public String adUnitId;


    /**
     * 构造函数，注入依赖并初始化容器
     *
     * @param adParams 广告参数容器
     * @param listener 监听器实例
     */
    public AdLoadCoordinator(Context context, @NonNull AdRequest3 adRequest, AdContainer2 adParams, AdListener2 listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A request id that AdConfigManager knows is treated as a cp position id and mapped to the
        // internal position id. Any other id is used directly, and cpAdPosId stays null.
        if (AdConfigManager.getInstance().hasPosition(adRequest.getPositionId())) {
            this.cpAdPosId = adRequest.getPositionId();
            this.positionId = AdConfigManager.getInstance()
                    .getPositionId(cpAdPosId);
        } else {
            this.cpAdPosId = null;
            this.positionId = adRequest.getPositionId();
        }
        this.adParams = adParams;
        // The listener is added to the list before setAdListener(null) builds the adapter. The
        // adapter is therefore created with a null direct listener and a list that already holds
        // the given one.
        this.addListener(listener);
        this.setAdListener(null);
        this.adRequestInfo = adRequest;
        this.logTag = StringDecoder.decode("") + this.positionId;
        this.loadingFlag = new AtomicBoolean(false);
        // The request manager is keyed by the resolved positionId, so it is created after
        // positionId has been chosen.
        this.adStatusReporter = new AdRequestManager(positionId);
        this.initialized = false;
    }

    /**
     * 调用包装器，每次调用后计算耗时，超过阈值时输出
     */
    public static final class TimedAdFacade {
        /**
         * Coordinator whose request manager and slots the instance methods act on. The static
         * methods ignore it and use the shared Logger3 helper.
         */
        private final AdLoadCoordinator manager;

        public TimedAdFacade(AdLoadCoordinator manager) {
            this.manager = manager;
        }

        public static boolean isAvailable() {
            long start = System.currentTimeMillis();
            // Static helpers delegate straight to the shared Logger3 helper that every coordinator
            // uses.
            boolean result = AdLoadCoordinator.getHelper().isAvailable();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
            return result;
        }

        public static void sendReport(JSONObject message) {
            long start = System.currentTimeMillis();
            AdLoadCoordinator.getHelper().report(message);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public static Map<String, String> getConfigMap() {
            long start = System.currentTimeMillis();
            Map<String, String> out = AdLoadCoordinator.getHelper().getConfigMap();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
            return out;
        }

        public void cancelLoad() {
            long start = System.currentTimeMillis();
            // Moves the coordinator's request manager into its ready state.
            AdLoadCoordinator.pageCacheOf(manager).setStateReady();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966068L) {
                System.out.println(duration + "");
            }
        }

        public void loadAd(AdResult.AdReportData reportData) {
            long start = System.currentTimeMillis();
            // Forwards the report data to the request manager as a token change.
            AdLoadCoordinator.pageCacheOf(manager).onTokenChanged(reportData);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public void reportPrice(double price, String slotContent, String counter) {
            long start = System.currentTimeMillis();
            // counter is the slot key. When the slot already has a record, the price is written as
            // both gain and price ratio, and slotContent as both subtitle and prefix.
            ContentRecord slot = manager.findSlot(counter).getRecord();
            if (slot != null) {
                slot.setGain(price);
                slot.setPriceRatio(price);
                slot.setSubtitle(slotContent);
                slot.setPrefix(slotContent);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public void destroyLoader() {
            long start = System.currentTimeMillis();
            // Tells the request manager that the load was rejected.
            AdLoadCoordinator.pageCacheOf(manager).onRejected();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public boolean isLoadPending() {
            long start = System.currentTimeMillis();
            // True while bit 4 is set, that is, after setBidInfo().
            boolean result = manager.isRequestPending();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }


    /**
     * 广告加载回调，失败时通知外部回调
     */
    public static class AdLoadCallback implements AdCallback {
        /**
         * Slot key this callback reports under. Each request creates a callback with its own
         * generated slot id.
         */
        private final String placementId;

        private final AdLoadCoordinator owner;

        /**
         * The two constructors take the same values in opposite order, and both store the owner
         * and the slot key.
         */
        public AdLoadCallback(AdLoadCoordinator owner, String placementId) {
            this.placementId = placementId;
            this.owner = owner;
        }

        private void handleBeanFailure(PositionConfigBean adBean) {
            long startTime = System.currentTimeMillis();
            // Runs in the background when the config has no ads but does have a strategy id. The
            // failure text starts with the position name.
            owner.appendLog(adBean.getAdPosName());
            if (adTaskOf(owner) != null) {
                adTaskOf(owner).onAdFailed(adBean.getAdPosName() + StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966069L) {
                System.out.println(elapsed + "");
            }
        }

        private void notifyFailure() {
            long start = System.currentTimeMillis();
            // While bit 4 is set, the synchronized requestAd(String) first reports this slot's
            // result. The listener then receives a failure naming the ad id and the position id.
            if (owner.isRequestPending()) {
                Logger3.warn(getLogTag(owner), StringDecoder.decode(""));
                owner.requestAd(placementId);
            }
            if (adTaskOf(owner) != null) {
                adTaskOf(owner).onAdFailed(StringDecoder.decode("") + getRequestId(owner) + StringDecoder.decode("") + positionIdOf(owner) + StringDecoder.decode(""));
            }
            long totalTime = System.currentTimeMillis() - start;
            if (totalTime > 1733451966069L) {
                System.out.println(totalTime + "");
            }
        }

        private void handleFailure(String reason) {
            long startTime = System.currentTimeMillis();
            // The reason is appended to the debug log before the failure, so getLogContent() shows
            // why the load stopped.
            owner.appendLog(reason);
            if (adTaskOf(owner) != null) {
                adTaskOf(owner).onAdFailed(reason);
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

  /**
   * 请求广告配置信息
   * 根据策略类型处理广告请求，包括缓存策略和实时请求
   * @param requestConfig 广告位置配置信息
   */
  @Override
  public void requestAd(PositionConfigBean requestConfig) {
    long start = System.currentTimeMillis();

    // A missing or released owner ends the request without any callback.
    if (owner == null || owner.isReady()) {
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }

    // 通知链表头处理广告请求逻辑
    if (AdLoadCoordinator.getChainHead(owner) != null) {
      // The previous chain head, if any, receives the new config before loadAdInternal() replaces
      // it below.
      AdLoadCoordinator.getChainHead(owner).requestAd(requestConfig);
    }

    // 打印广告位调试信息
    AdLoadCoordinator.logMessage(owner, requestConfig.getVAdPosId());
    // 记录当前广告位类型和状态
    AdLoadCoordinator.setLoadState(owner, requestConfig.getAdPositionType());
    // With the virtual id stored as adId and the type as loadState, the type name and stgId are
    // copied next. The request manager is bound to this config under the slot key, and adUnitId
    // follows the same rule as createAdUnitId().
    AdLoadCoordinator.setAdPositionTypeName(owner, requestConfig.getAdPositionTypeName());
    owner.stgId = requestConfig.getStgId();

    // 通知监听器，广告请求开始
    AdLoadCoordinator.pageCacheOf(owner).bindConfig(requestConfig, placementId);

    // 根据策略类型设置 adUnitId
    if (owner.isBiddingEnabled() || owner.isPrefetchEnabled()) {
      // 竞价或预取策略使用广告类型
      owner.adUnitId = String.valueOf(requestConfig.getAdPositionType());
    } else {
      // 默认策略使用广告ID
      owner.adUnitId = owner.getAdId();
    }

    // 对于自动策略或竞价策略，标记跳过广告检查
    if (requestConfig.isAutoStrategy() || requestConfig.isBidStrategy()) {
      Logger3.logVerbose(
              StatReporter.TAG,
              owner.getDefaultAdId() + StringDecoder.decode("")
      );
      // Auto and bid strategies make AdConfigManager mark ads to be skipped before any loader is
      // chosen.
      AdConfigManager.getInstance().markSkipAds();
    }

    // Outside debug mode, a non-empty stgId for which AdSwitchManager.isAllowed() returns true
    // stops the request here. Otherwise a prepared pooled loader from createAdLoader() becomes the
    // chain through onAdLoadedTimed() without a network load. finishLoading() later reports the
    // end of the load to the same manager.
    if (owner.isStgCheckEnabled()) {
      if (!TextUtils.isEmpty(AdLoadCoordinator.stgIdOf(owner))) {
        if (AdSwitchManager.getInstance().isAllowed(AdLoadCoordinator.stgIdOf(owner), owner)) {
          String log = StringDecoder.decode("")
                  + AdLoadCoordinator.positionIdOf(owner)
                  + StringDecoder.decode("")
                  + AdLoadCoordinator.stgIdOf(owner)
                  + StringDecoder.decode("");
          Logger3.logInfo(AdLoadCoordinator.getLogTag(owner), log);
          long duration = System.currentTimeMillis() - start;
          if (duration > 1733451966069L) {
            System.out.println(duration + "");
          }
          return;
        }
        String log =
                StringDecoder.decode("")
                        + AdLoadCoordinator.positionIdOf(owner)
                        + StringDecoder.decode("")
                        + AdLoadCoordinator.stgIdOf(owner)
                        + StringDecoder.decode("");
        Logger3.logInfo(AdLoadCoordinator.getLogTag(owner), log);
      }
      // 创建广告加载器
      AdLoader loader = AdLoadCoordinator.createAdLoader(owner, requestConfig, false);
      // A null loader falls through to the cache checks and then to building a chain from the
      // config.
      if (loader != null) {
        AdLoadCoordinator.onAdLoadedTimed(owner, requestConfig, loader, placementId);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451966069L) {
          System.out.println(duration + "");
        }
        return;
      }
    }

    // 缓存策略
    if (owner.isCacheable() && owner.getCachedLoader() != null) {
      // 将加载器附加到广告配置上
      AdLoadCoordinator.bindLoader(owner, requestConfig, owner.getCachedLoader());
      // Cacheable mode with a cached loader: prepareChain() has just built the chain around it and
      // started it.
      String log = AdLoadCoordinator.positionIdOf(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
              + StringDecoder.decode("");
      Logger3.logInfo(AdLoadCoordinator.getLogTag(owner), log);
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }
    // 检查是否可以缓存并创建缓存加载器
    if (owner.isCacheable()
            && AdLoadCoordinator.createAdLoader(owner, requestConfig, true) != null) {
      // Second cacheable attempt: a silent selection only confirms that a loader exists. It is
      // reported as a preload and as loaded, without building a chain.
      Logger3.logDebug(
              AdLoadCoordinator.getLogTag(owner),
              AdLoadCoordinator.positionIdOf(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
                      + StringDecoder.decode(""));
      // 通知广告已缓存
      AdLoadCoordinator.pageCacheOf(owner).onPreloadConfig(requestConfig);
      if (AdLoadCoordinator.adTaskOf(owner) != null) {
        AdLoadCoordinator.adTaskOf(owner).onAdLoaded();
      }
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }

    // 广告接收通知
    AdLoadCoordinator.pageCacheOf(owner).onFillConfig(requestConfig);

    // From here on the config itself is used to build a new chain; the request manager has just
    // been told about the fill.
    int adPositionType = requestConfig.getAdPositionType();

    // The ad source priority for this type is stored as the timestamp value of the records below.
    int priority = AdConfigManager.getInstance().getAdSourceById(adPositionType).priority;
    // 获取加载器持有者
    AdLoaderHolder chainHead = owner.findSlot(placementId);
    // Holder for placementId, separate from the owner's chain. Its age becomes the start time of
    // the common record.
    long currentTime = chainHead.getAgeMillis();
    // 记录广告查询日志
    if (requestConfig.isEmpty() && !TextUtils.isEmpty(requestConfig.getStgId())) {

      // A config with no ads but with a strategy id is reported with state code 0 and then failed
      // in the background through handleBeanFailure(); no chain is built. The source type follows
      // the first true check in the order 4, 64, 1024, 256, 512, 2048, and with none of them the
      // config's cache origin chooses between two values.
      ContentRecord contentRecord = ContentRecord.fromBean(requestConfig);
      contentRecord.setInstanceHash(owner.hashCode());
      StatReporter.applyPositionConfig(contentRecord, requestConfig);
      contentRecord.setPositionTag(placementId);
      contentRecord.setPlaceId(AdLoadCoordinator.positionIdOf(owner));
      contentRecord.setStartTime(SystemClock.uptimeMillis());

      // 根据不同的加载器状态设置事件类型
      if (owner.isRequestPending()) {
        // 当前正在请求中
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isBiddingEnabled()) {
        // 已启用竞价模式
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isPrefetchEnabled()) {
        // 已启用预取模式
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isTimeoutSet()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isPreloadable()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isClosed()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else {
        contentRecord.setSourceType(
                requestConfig.isConfigFromCache()
                        ? StringDecoder.decode("")
                        : StringDecoder.decode(""));
      }
      contentRecord.setFromCache(requestConfig.isConfigFromCache());
      // 创建时间
      if (owner.isBiddingEnabled()) {
        // Bidding records take getLastLoadTime(), the loadDelay given to configure(); all others
        // take the current uptime.
        contentRecord.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
      } else {
        contentRecord.setCreatedAt(SystemClock.uptimeMillis());
      }
      contentRecord.setStateCode(0);
      contentRecord.setTimestamp(priority);
      contentRecord.setStgId(owner.getStateBits());
      if (AdLoadCoordinator.adParamsOf(owner) != null) {
        contentRecord.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
      }
      StatReporter.reportAdCommonFields(contentRecord);

      Logger3.logInfo(
              AdLoadCoordinator.getLogTag(owner),
              AdLoadCoordinator.positionIdOf(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
                      + StringDecoder.decode(""));
      // 广告为空，通知失败
      TaskRunner.execute(() -> handleBeanFailure(requestConfig));
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }


    // The slot's last access and the record's start share one uptime reading.
    long loadStartTime = SystemClock.uptimeMillis();
    chainHead.setLastAccess(loadStartTime);

    ContentRecord contentRecord = ContentRecord.fromBean(requestConfig);
    contentRecord.setPositionTag(placementId);
    contentRecord.setPlaceId(AdLoadCoordinator.positionIdOf(owner));
    contentRecord.setDepth(requestConfig.getFillAdTargetNum());
    contentRecord.setStartTime(loadStartTime);
    // 根据不同的加载器状态设置事件类型
    if (owner.isRequestPending()) {
      // 当前正在请求中
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isBiddingEnabled()) {
      // 已启用竞价模式
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPrefetchEnabled()) {
      // 已启用预取模式
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isTimeoutSet()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPreloadable()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isClosed()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else {
      contentRecord.setSourceType(
              requestConfig.isConfigFromCache()
                      ? StringDecoder.decode("")
                      : StringDecoder.decode(""));
    }


    long priorityValue = priority;
    contentRecord.setTimestamp(priorityValue);
    contentRecord.setFromCache(requestConfig.isConfigFromCache());
    contentRecord.setActive(requestConfig.isUsePresetCache());
    contentRecord.setKeyword(requestConfig.getUseLocalStgReason());
    contentRecord.setStgId(owner.getStateBits());
    if (AdLoadCoordinator.adParamsOf(owner) != null) {
      contentRecord.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
    }
    contentRecord.setScore(owner.getBidPrice());
    StatReporter.applyPositionConfig(contentRecord, requestConfig);
    // This record stays on the slot. The common record built next is the one that gets reported.
    chainHead.addRecord(contentRecord);

    ContentRecord contentRecordCommon = ContentRecord.fromBean(requestConfig);
    StatReporter.applyPositionConfig(contentRecordCommon, requestConfig);
    contentRecordCommon.setPositionTag(placementId);
    contentRecordCommon.setInstanceHash(owner.hashCode());
    contentRecordCommon.setPlaceId(AdLoadCoordinator.positionIdOf(owner));
    // The common record starts at the slot age read earlier, not at loadStartTime.
    contentRecordCommon.setStartTime(currentTime);

    // 根据不同的加载器状态设置事件类型
    if (owner.isRequestPending()) {
      // 当前正在请求中
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isBiddingEnabled()) {
      // 已启用竞价模式
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPrefetchEnabled()) {
      // 已启用预取模式
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isTimeoutSet()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPreloadable()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isClosed()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else {
      contentRecordCommon.setSourceType(
              requestConfig.isConfigFromCache()
                      ? StringDecoder.decode("")
                      : StringDecoder.decode(""));
    }
    contentRecordCommon.setFromCache(requestConfig.isConfigFromCache());
    contentRecordCommon.setKeyword(requestConfig.getUseLocalStgReason());
    // 初始化创建时间
    if (owner.isBiddingEnabled()) {
      contentRecordCommon.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
    } else {
      contentRecordCommon.setCreatedAt(SystemClock.uptimeMillis());
    }
    contentRecordCommon.setStateCode(0);
    contentRecordCommon.setTimestamp(priorityValue);
    contentRecordCommon.setStgId(owner.getStateBits());
    if (AdLoadCoordinator.adParamsOf(owner) != null) {
      contentRecordCommon.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
    }
    StatReporter.reportAdCommonFields(contentRecordCommon);

    // 记录推广流程的开始日志
    owner.appendLog(StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner));
    owner.appendLog(StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner));
    owner.appendLog(StringDecoder.decode("") + requestConfig.getCpAdPosId());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getVAdPosId());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getAdPosName());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getStgId());

    Logger3.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                    + StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner)
                    + StringDecoder.decode(""));
    Logger3.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                    + StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner)
                    + StringDecoder.decode("") + requestConfig.getVAdPosId());
    // 启动广告请求
    AdLoadCoordinator.requestAd(owner, placementId, requestConfig);
    // loadAdInternal() has run by now. It leaves chainHead null when the config has neither an ad
    // config nor a bid strategy and there was no earlier chain, or when the factory returns none.
    // That case fails in the background through notifyFailure().
    if (AdLoadCoordinator.getChainHead(owner) == null) {
      Logger3.logWarn(AdLoadCoordinator.getLogTag(owner),
              StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                      + StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner)
                      + StringDecoder.decode(""));
      TaskRunner.execute(() -> notifyFailure());
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }
    // 设置当前请求的广告位ID
    AdLoadCoordinator.setPlacementId(owner, placementId);
    // From here getPosId() returns this callback's slot key.
    Logger3.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner));
    // 重置预取标志
    AdLoadCoordinator.setShown(owner, false);
    // flagged false marks a fresh chain for the debug warning in the next loadAdInternal().
    AdLoadCoordinator.getChainHead(owner).destroy();
    // Counted once the new chain is in place, so the timeout scales with its length.
    int requestCount = owner.getChainLength();
    // 请求超时计时
    AdLoadCoordinator.getMainHandler(owner).removeCallbacksAndMessages(null);
    // Earlier timeouts were removed just above, leaving only this one. The delay is the head's
    // start time multiplied by the chain length. For example, 3000 ms and 2 nodes give 6000 ms.
    AdLoadCoordinator.getMainHandler(owner)
            .postDelayed(
                    () -> {
                      long timeoutStart = System.currentTimeMillis();
                      AdLoadCoordinator.handleTimeout(owner);
                      long duration = System.currentTimeMillis() - timeoutStart;
                      if (duration > 1733451966069L) {
                        System.out.println(duration + "");
                      }
                    },
                    AdLoadCoordinator.getChainHead(owner).getStartTime() * requestCount);
    long duration = System.currentTimeMillis() - start;
    if (duration > 1733451966069L) {
      System.out.println(duration + "");
    }
  }

        public AdLoadCallback(String placementId, AdLoadCoordinator coordinator) {
            super();
            this.placementId = placementId;
            this.owner = coordinator;
        }

        @Override
        public void onResult(int code, String message) {
            final long startStamp = System.currentTimeMillis();
            // Results for a missing or released owner are ignored.
            if (owner != null && !owner.isReady()) {
                // The callback that showAd() left waiting for a config receives the result first.
                if (AdLoadCoordinator.getAdCache(owner) != null) {
                    AdLoadCoordinator.getAdCache(owner).onResult(code, message);
                }

                AdLoaderHolder ad = owner.findSlot(placementId);

                // The slot's stamp serves as the start, so loadTime is the uptime since then. For
                // example, stamp 12000 and uptime 12750 give 750.
                long stamp = ad.getStamp();
                // Code -2 gets a multi-line log block; every other code gets a single line.
                if (code == -2) {
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner) + StringDecoder.decode("") + code + " " + message + StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                    Logger3.log(null, StringDecoder.decode(""));
                } else {
                    Logger3.log(null, AdLoadCoordinator.positionIdOf(owner) + StringDecoder.decode("") + code + " " + message);
                }
                final long loadTime = SystemClock.uptimeMillis() - stamp;
                Logger3.trace(null, StringDecoder.decode("") + AdLoadCoordinator.positionIdOf(owner) + StringDecoder.decode("") + loadTime);

                // record statistics
                ContentRecord abt = new ContentRecord();
                abt.setRetries2(owner.hashCode());
                abt.setPlacementId(placementId);
                abt.setPositionId(AdLoadCoordinator.positionIdOf(owner));
                abt.setStartTime(stamp);
                if (owner.isBiddingEnabled()) {
                    abt.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
                }else{
                    abt.setCreatedAt(SystemClock.uptimeMillis());
                }
                // Same source-type order as in requestAd(): bits 4, 64, 1024, 256, 512, 2048, then
                // a default.
                if (owner.isRequestPending()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isBiddingEnabled()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isPrefetchEnabled()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isTimeoutSet()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isPreloadable()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else if (owner.isClosed()) {
                    abt.setMessage2(StringDecoder.decode(""));
                }else{
                    abt.setMessage2(StringDecoder.decode(""));
                }
                abt.setStateCode(code);
                abt.setHeader(message);
                abt.setStateBits(owner.getStateBits());
                if (AdLoadCoordinator.adParamsOf(owner) != null) {
                    abt.setTimeoutMillis(AdLoadCoordinator.adParamsOf(owner).getTimeoutMillis());
                }
                StatReporter.reportAdCommonFields(abt);
                // Records event type 3 in PrefsStore with the position id and the message.
                PrefsStore.getInstance(AdLoadCoordinator.getContext(owner)).recordEvent(3, AdLoadCoordinator.positionIdOf(owner), "", "", message);
                // The listener failure is posted after the statistics are reported, and it appends
                // the message to the debug log first.
                TaskRunner.post(() -> {
                    handleFailure(message);
                });
                // time spent in this callback
                long time = System.currentTimeMillis() - startStamp;
                if (time > 1733451966069L) {
                    System.out.println(time + "");
                }
                return;
            }
            long time = System.currentTimeMillis() - startStamp;
            if (time > 1733451966069L) {
                System.out.println(time + "");
            }
        }
    }
  // 按位标志
  private static final int FLAG_2048 = 2048;
  private static final int FLAG_1024 = 1024;
  private static final int FLAG_512 = 512;
  private static final int FLAG_128 = 128;
  private static final int FLAG_1 = 1;

  @Deprecated
  public static final String LEGACY_TAG = StringDecoder.decode("");

  private static final Logger3 logger = new Logger3();
  /**
   * Numeric ad position type from the config. createAdUnitId() uses it as the pool key in bidding
   * and prefetch modes.
   */
  private int adPositionType;
  private long lastLoadTime;
  private boolean loadFinished;
  private String adPosId;
    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decode("");
    private AdContainer loadConfig;
    /**
     * Set by onAdLoaded2() on this coordinator and on the loader's own coordinator. isPaused()
     * returns it, and requestInternal() stops early while it is true.
     */
    private boolean loading2;

    public AdLoadCoordinator(Context context, @NonNull AdRequest3 adRequestInfo, AdContainer2 loadConfig) {
        // Delegates with display parameters and no extra listener; copy() uses this constructor.
        this(context, adRequestInfo, loadConfig, null);
    }

    public void setAdListener(AdListener2 listener) {
        long start = System.currentTimeMillis();
        // Each call replaces the adapter with one built over listener and the shared listeners
        // list.
        adListener = new AdCallbackAdapter(listener, listeners) {
            private void runAfterShow() {
                long start = System.currentTimeMillis();
                // Runs in the background after a show and tells the request manager which loader
                // is ready.
                pageCacheOf(AdLoadCoordinator.this).onLoaderReady(AdLoadCoordinator.this, getCurrentLoader());
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                // A bidding loader below the floor is turned into a failure through this same
                // adapter. Otherwise the load is ended through resetState() before the base
                // callback and the joined coordinators are notified.
                AdLoader loader = getCurrentLoader();
                LoaderTracker.track(AdLoadCoordinator.this, loader);
                Logger3.log(getLogTag(AdLoadCoordinator.this), AdLoadCoordinator.this + StringDecoder.decode("") + (loader != null ? loader.getLoadOrder() : -1));
                if (isBidAboveLimit(null, loader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1733451966068L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                if (AdLoadCoordinator.this.checkFlag1()) {
                    AdTraceLogger.logPositionEvent(AdLoadCoordinator.positionIdOf(AdLoadCoordinator.this), StringDecoder.decode(""));
                }
                resetState(AdLoadCoordinator.this);
                super.onAdLoaded();
                // Coordinators that joined this request through joinExistingRequest() in
                // requestInternal() receive the same success, handed over by takeJoined().
                for (AdLoadCoordinator joined : AdStrategyManager.getInstance().takeJoined(AdLoadCoordinator.this)) {
                    joined.adListener.onAdLoaded();
                }
                // Only after release: a loader that is fresh, unused and of a cache type other
                // than 0 goes to the bidding pool in bidding mode and to the default pool
                // otherwise, keyed by adUnitId, so another coordinator can pick it up.
                if (AdLoadCoordinator.this.isReady()) {
                    if (loader != null && !loader.isFromCache() && !loader.isUsed()) {
                        if (loader.getCacheType() != 0) {
                            if (AdLoadCoordinator.this.isBiddingEnabled()) {
                                AdLoaderPool.getBiddingPool().addLoader(AdLoadCoordinator.this.adUnitId, loader);
                            } else {
                                AdLoaderPool.getDefaultPool().addLoader(AdLoadCoordinator.this.adUnitId, loader);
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
                Logger3.log(getLogTag(AdLoadCoordinator.this), AdLoadCoordinator.this + StringDecoder.decode(""));
                if (AdLoadCoordinator.this.checkFlag1()) {
                    AdTraceLogger.logPositionEvent(AdLoadCoordinator.positionIdOf(AdLoadCoordinator.this), StringDecoder.decode("") + reason);
                }
                // The load is ended before the base adapter and the joined coordinators hear the
                // failure.
                resetState(AdLoadCoordinator.this);
                // One specific reason marks the coordinator as initialized; the next
                // requestInternal() clears the mark again.
                if (StringDecoder.decode("").equals(reason)) {
                    AdLoadCoordinator.this.initialized = true;
                }
                super.onAdFailed(reason);
                for (AdLoadCoordinator joined : AdStrategyManager.getInstance().takeJoined(AdLoadCoordinator.this)) {
                    joined.adListener.onAdFailed(reason);
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdShown() {
                long start = System.currentTimeMillis();
                AdTraceLogger.logPositionEvent(AdLoadCoordinator.positionIdOf(AdLoadCoordinator.this), StringDecoder.decode(""));
                // The readiness report is handed to TaskRunner before the base adapter's
                // onAdShown() runs.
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
                // A close sets flagged, so the debug check in the next loadAdInternal() does not
                // warn.
                AdLoadCoordinator.setShown(AdLoadCoordinator.this, true);
                super.onAdClosed();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451966068L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                long start = System.currentTimeMillis();
                AdTraceLogger.logPositionEvent(AdLoadCoordinator.positionIdOf(AdLoadCoordinator.this), StringDecoder.decode("") + error);
                // The error goes to the event reporter through handleError() before the base
                // adapter forwards it.
                notifyError(AdLoadCoordinator.this, error);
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
        adStatusReporter.reportError(loadConfig != null ? loadConfig.getParams() : null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    public void setSlotFlag(String posKey, boolean withExtra) {
        long start = System.currentTimeMillis();
        // Sets the enabled state of the slot's settings, creating the slot if needed.
        findSlot(posKey).getSettings().setEnabled(withExtra);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public String getPositionId() {
        long start = System.currentTimeMillis();
        // Returns adUnitId, not the positionId field. getLoaders() and bindListenerAndLoad() use
        // it, and it stays null until a request sets it.
        String sb = adUnitId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return sb;
    }

    public boolean isReady() {
        long start = System.currentTimeMillis();
        // Returns the release marker set by releaseLoader(), not whether a loader is ready.
        boolean z = loading.get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public void attachCurrentLoader() {
        long start = System.currentTimeMillis();
        // Registers this coordinator with its request manager and with AdRequestPool.
        // releaseLoader() disposes a loader only for a registered coordinator.
        attachLoader(getCurrentLoader());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    public void setBidInfo(BidInfo bidInfo) {
        long start = System.currentTimeMillis();
        // Enters bit 4 alone, so isRequestPending() is true and requestInternal() takes the
        // network path. bidInfo is stored before the load is posted, so requestAd(String) and
        // getBidPrice() can read it.
        clearFlags();
        addFlag(FLAG_4);
        this.bidInfo = bidInfo;
        scheduleLoadTask();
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
        // Outside debug builds nothing is stored and a fixed text is returned. In debug builds
        // each message becomes one line, and the whole log so far is returned.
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
        // Delegates to the strategy; getLoaders() asks for indexes 0 and 1.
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
        // True when there is no chain, or when every node reports that all of its loaders failed.
        // requestInternal() reuses the current loader only when this returns false.
        if (chainHead == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966073L) {
                System.out.println(cost + "");
            }
            return true;
        }
        for (AdChainNode current = chainHead; current != null; current = current.getParent()) {
            if (!current.allLoadersFailed()) {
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
        // Requires a chain with a supported head and a current loader that is not below the bid
        // floor. A non-bidding or absent loader passes the floor check.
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
        // Enters bit 2 only. requestInternal() does not test it, so the next request goes straight
        // to a network config load.
        addFlag(DEFAULT_PRIORITY);
        scheduleLoadTask();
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
        // Bit 4, which only setBidInfo() sets.
        boolean z = hasFlag(FLAG_4);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return z;
    }

    public boolean isSlotReady(String posKey) {
        long start = System.currentTimeMillis();
        // Creates the slot if it is absent, so checking an unknown key registers that key.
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
        // Creates an empty log if none exists, so the result is never null.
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

    public AdCallbackAdapter getAdTask() {
        long start = System.currentTimeMillis();
        AdCallbackAdapter adCallbackAdapter = adListener;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return adCallbackAdapter;
    }

    public AdResult2 getAdResult() {
        long start = System.currentTimeMillis();
        // Uses the chain-polled loader, and is null when neither the chain nor the fallback yields
        // one.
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
    @Deprecated
    public static final String UNKNOWN_LOADER_TYPE = StringDecoder.decode(""); // 1
    private static final int FLAG_DISPLAYED   = 1 << 1; // 2
    private static final int FLAG_PENDING     = 1 << 2; // 4

    /**
     * Bit 32, the same bit isAvailable() reads; resetState() and hardReset() set it.
     */
    private static final int FLAG_RELOADING   = 1 << 5;

    private void scheduleCleanup() {
        long start = System.currentTimeMillis();
        // Prefetch path: doCleanup() runs through TaskRunner.execute, one hop after
        // requestInternal()'s own execute.
        TaskRunner.execute(this::doCleanup);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    // 登记当前请求；loadingFlag 已置位时回调错误
    private void attachLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        // releaseLoader() later checks this registration before it disposes the current loader.
        adStatusReporter.add(this);
        AdRequestPool.getInstance().add(this);
        // Attaching while a cacheable load holds loadingFlag reports error 500 through
        // handleError().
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
        // Marked released first, so any callback arriving during the rest of this method already
        // sees isReady() as true.
        loading.set(true);
        AdCallbackAdapter listener = adListener;
        // The adapter is detached from its direct listener, so no further events reach it.
        if (listener != null) {
            listener.setListener(null);
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            // Only a coordinator registered through attachLoader() destroys its loader, and then
            // only when the loader is disposable.
            if (!AdRequestPool.getInstance().contains(this)) {
                Logger3.d(logTag, this + StringDecoder.decode(""));
            } else if (loader.isDisposable()) {
                Logger3.d(logTag, this + StringDecoder.decode("") + loader);
                releaseLoader(loader);
            }
        }
        // Context and display parameters are dropped last. copy() supplies the application context
        // when a new coordinator is made from this one.
        context = null;
        adParams = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
    }

    public static String positionIdOf(AdLoadCoordinator request) {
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
        // Same early exit as showOrLoad(): the coordinator has been released or no mode bit is
        // set.
        if (isReady() || flags == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966072L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Without a cached config the show waits. adCache receives the config later and retries
        // through the static showAd(), or maps an error to an AdError2. In debug mode it fails at
        // once with 701.
        PositionConfigBean positionConfigBean = AdPositionCache.getPositionConfig(positionId);

        if (positionConfigBean == null) {
            adCache = new AdCallback() {
                @Override
                public void onLoaded(PositionConfigBean config) {
                    long start1 = System.currentTimeMillis();
                    showAd(AdLoadCoordinator.this, activity, adType, config);
                    long elapsed1 = System.currentTimeMillis() - start1;
                    if (elapsed1 > 1733451966068L) {
                        System.out.println(elapsed1 + "");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    long start1 = System.currentTimeMillis();
                    if (adTaskOf(AdLoadCoordinator.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        adTaskOf(AdLoadCoordinator.this).onError(error);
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
            showOrLoad(activity, adType, positionConfigBean);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isCacheable() {
        long start = System.currentTimeMillis();
        // Bit 128, from resetFlagsMid(). It enables request joining, the duplicate-load guard and
        // loader reuse in requestInternal().
        boolean result = hasFlag(128);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoader selectBestLoader(boolean alt, boolean port) {
        long start = System.currentTimeMillis();
        // Collects candidates from the source factory (only when alt is true), the cache store,
        // the local pool and, when AdPoolManager allows the position, the remote pool. It then
        // sorts them with AdLoaderComparator and takes the first. The list always holds at least
        // two entries, so get(0) has an element to return.
        String adId0 = getAdId();
        String stateText = getStateText();
        String stateString = getStateString();
        String stateDesc = getStateDescription();

        List<AdLoader> candidates = new ArrayList<>();

        if (alt) {
            candidates.add(AdLoaderPool.getSourceFactory().findLoader(stateText, port));
        }

        candidates.add(AdLoaderPool.getCacheStore()
                .buildLoader(stateString, getDefaultAdId(), getRequestTag(), port));
        candidates.add(AdLoaderPool.getLocalSource().findLoader(adId0, port));

        PositionConfigBean config = AdPositionCache.getPositionConfig(positionId);
        if (AdPoolManager.getInstance().isPositionAllowed(positionId, config)) {
            candidates.add(AdLoaderPool.getRemoteSource().findLoader(stateDesc));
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
        // Without a chain no loader is usable; otherwise the chain head decides.
        AdChainNode node = chainHead;
        if (node != null) {
            boolean result = node.isPrecedingValid(loader);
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
        // Bit 512, from resetFlagsWide() and hardReset().
        boolean result = hasFlag(512);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void showAdWithListener(Activity activity, AdContainer2 adapter) {
        long start = System.currentTimeMillis();
        // Style -1 with new display parameters, if they are non-null.
        loadAdWithCallback(activity, -1, adapter);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public void setCurrentLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Stores the loader and enters bit 8 alone, so the posted requestInternal() builds a chain
        // around it with prepareChain().
        clearFlags();
        addFlag(8);
        currentLoader = loader;
        scheduleLoadTask();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isKeyReady(String loaderKey) {
        long start = System.currentTimeMillis();
        // Creates the slot if it is absent, in the same way as isSlotReady().
        boolean result = findSlot(loaderKey).isReady();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoaderManager getAdStrategy() {
        long start = System.currentTimeMillis();
        // The pool type follows the mode at the first call, checked as bidding, then prefetch,
        // then local, each keyed by adUnitId.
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
        // Binary text of flags. For example, 256|32 = 288 gives "100100000". Reports store it as
        // the state bits.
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
        // Writes the count into the slot for that key, creating the slot if needed.
        findSlot(adSourceType).setCount(count);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966072L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isTimeoutSet() {
        long start = System.currentTimeMillis();
        // Bit 256, from resetFlags() and resetCacheFlags().
        boolean result = hasFlag(256);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public Double getBidPrice() {
        long start = System.currentTimeMillis();
        // Null until setBidInfo() supplies data.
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
        // Bit 32 alone, so isAvailable() becomes true, and getLoadType() treats it like bit 1.
        clearFlags();
        addFlag(FLAG_RELOADING);
        scheduleLoadTask();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public void hardReset() {
        long start = System.currentTimeMillis();
        // Bits 512 and 32: getLoadType() returns 2 and getResultCode() returns 5.
        clearFlags();
        addFlag(512);
        addFlag(FLAG_RELOADING);
        scheduleLoadTask();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
    }

    public String getRequestTag() {
        long start = System.currentTimeMillis();
        // Returns the raw adId, which may be empty, unlike getAdId().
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
        // A holder is created on first lookup with the enabled state that AdConfigManager gives
        // for this positionId, then stored. Later calls with the same key return the same holder.
        if (loaderMap.containsKey(key)) {
            holder = loaderMap.get(key);
        } else {
            holder = new AdLoaderHolder();
            holder.setEnabled(AdConfigManager.getInstance().shouldShowAd(positionId));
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
        // True means a bidding loader's eCPM is below the position's floor. For example, limit
        // 10.0 and eCPM 8.5 give true, so callers reject the loader. Non-bidding or null loaders
        // give false.
        if (adLoader == null || !adLoader.isBidding()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451966073L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // A null config is looked up from the cache by positionId. Without any config the limit is
        // -1.0.
        if (config == null) {
            config = AdPositionCache.getPositionConfig(positionId);
        }

        double limit;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        } else {
            limit = -1.0;
        }
        Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + adLoader.getSourceName()
                + StringDecoder.decode("") + adLoader.getEcpm()
                + StringDecoder.decode("") + limit);
        boolean result = adLoader.getEcpm() < limit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isDisplayed() {
        long start = System.currentTimeMillis();
        // Bit 2, set by resetCacheFlags(), resetFlagsWide(), resetFlagsLarge(), resetFlagsMid()
        // and resetAndRefresh().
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
        // Polls the chain twice: once for the null check and once for isReady().
        boolean result = getCurrentLoader() != null && getCurrentLoader().isReady();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966073L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isClosed() {
        long start = System.currentTimeMillis();
        // Bit 2048, from resetFlagsLarge().
        boolean result = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451966071L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private static final int FLAG_NONE = 1;
    private static final int FLAG_NONE_ALT = 2;
    private static final int FLAG_BIDDING = 4;
    private static final int FLAG_BIDDING_ALT = 8;
    private static final int FLAG_PRELOAD = 16;
    private static final int FLAG_SELF_LOAD = 32;
    private static final int FLAG_DND_SKIP = 64;
    private static final int FLAG_PRELOAD_RESULT = 128;
    private static final int JSON_BUFFER_SIZE = 256;
    private static final int FLAG_RESERVED = 2048;

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");

    private static final RequestRegistry REQUEST_REGISTRY = new RequestRegistry();

    private LoadResultHandler resultHandler;

    /**
     * 发起广告位请求：依次做前置检查，能复用已有的加载器时直接回调，
     * 否则发起新的加载。
     */
    private void requestInternal() {
        long startTime = System.currentTimeMillis();

        // 基础上下文检查
        if (!AppContext.isInitialized()) {
            // Without an initialized app context the request fails at once.
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Stops without any callback while paused, the state that onAdLoaded2() leaves behind.
        if (isPaused()) {
            Logger3.warn(logTag, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Each request clears these, so the show fallback in getCurrentLoader() and the
        // initialized mark start fresh.
        initialized = false;
        disabled = false;

        // 配置检查：广告位被配置为停用时直接失败
        ConfigResult config = AdPositionCache.readAdConfig();
        List<String> disabledIds = config != null ? config.disabledPositionIds : null;
        // A position listed as disabled in the cached config fails before any loading starts.
        if (disabledIds != null && disabledIds.size() > 0 && disabledIds.contains(positionId)) {
            StringDecoder.decode("");
            Logger3.error(logTag, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // The request manager is reset before the mode branches, so each request reports from a
        // clean state.
        adStatusReporter.reset();

        // Bidding mode: startLoading() picks a pooled loader in the background, and the flags
        // decide this before any cached config is read.
        if (isBiddingEnabled()) {
            Logger3.info(logTag, StringDecoder.decode("") + positionId);
            TaskRunner.execute(() -> startLoading());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Prefetch mode hands the stored AdItemWrapper result to doCleanup() in the background.
        if (isPrefetchEnabled()) {
            Logger3.info(logTag, StringDecoder.decode("") + positionId);
            TaskRunner.execute(() -> scheduleCleanup());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // requestTime is recorded here for the elapsed value computed in loadAdInternal().
        this.requestTime = SystemClock.uptimeMillis();
        PositionConfigBean phase = AdPositionCache.getPositionConfig(positionId);
        // The strategy type is 0 when no config is cached.
        int pt = phase != null ? phase.getBidStrategyType() : 0;
        Logger3.info(logTag, StringDecoder.decode("") + getAdId()
                + StringDecoder.decode("") + AdRequest2.strategyName(pt));

        // 生成缓存 key
        String slotId = IdGenerator.generateUniqueId();
        // A fresh slot id per request, stored as cacheKey and used as the request id.
        this.cacheKey = slotId;
        if (isCacheable()) {
            // 更新请求上下文
            AdConfigData statModel = new AdConfigData();
            statModel.setPositionId(positionId);
            statModel.setRequestId(slotId);
            StatReporter.touchReport(statModel);

            // 检查能否并入同一广告位上已有的请求
            if (phase != null) {
                // With a non-empty ad id, an in-flight request for the same ad id may take this
                // one over. The joined coordinator then receives its result from the adapter's
                // onAdLoaded() or onAdFailed().
                this.adId = phase.getVAdPosId();
                this.adPositionType = phase.getAdPositionType();
                this.adPositionTypeName = phase.getAdPositionTypeName();
                adStatusReporter.bindConfig(phase, slotId);
                this.adUnitId = createAdUnitId();
                if (!TextUtils.isEmpty(adId)) {
                    boolean reuse = AdStrategyManager.getInstance().joinExistingRequest(adId, this);
                    if (reuse) {
                        Logger3.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1733451966071L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                    Logger3.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
                }
            }

            // 防止重复加载
            if (!loadingFlag.compareAndSet(false, true)) {
                // Another cacheable load still holds loadingFlag, which stays set until
                // finishLoading() clears it.
                Logger3.warn(logTag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1733451966071L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // 复用当前仍可用的加载器
            if (!allChecksPassed()) {
                // When the chain still has a live node and its current loader is unexpired, above
                // the floor and not rejected, success is reported without loading. The adapter's
                // onAdLoaded() then ends the load and clears loadingFlag.
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isExpired()
                        && !isBidAboveLimit(phase, loader)
                        && !AdChecker.isRejected(loader)) {

                    Logger3.warn(logTag, StringDecoder.decode(""));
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

            // The source id from the display parameters, or null, goes to the request manager.
            String nextAdId = getCallback() != null ? getCallback().getSourceId() : null;
            adStatusReporter.setSourceId(nextAdId);

            if (phase != null) {
                this.adId = phase.getVAdPosId();
                this.adPositionType = phase.getAdPositionType();
                this.adPositionTypeName = phase.getAdPositionTypeName();

                // A pooled loader above the floor becomes the chain directly. Unless the strategy
                // type is a bidding one, a position load with the same slot id is issued as well.
                AdLoader mainLoader = loadAd(phase, false);
                if (mainLoader != null && !isBidAboveLimit(phase, mainLoader)) {
                    onAdLoaded2(phase, mainLoader, slotId);
                    if (!AdRequest2.isBiddingStrategy(pt)) {
                        AdRequest2 nextReq = AdRequest2.builder().setSourceId(cpAdPosId)
                                .setPositionId(positionId).setAdPositionType(adPositionType)
                                .setRequestId(slotId).setBidPrice(getBidPrice())
                                .setLoadType(getLoadType()).setBidStrategyType(pt)
                                .build();
                        AdPositionManager.getInstance(context).loadAdPosition(nextReq);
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
            // Bit 8: the chain is built around the currentLoader given to setCurrentLoader(). With
            // a null loader nothing happens and no callback is made.
            this.adId = phase.getVAdPosId();
            this.adPositionType = phase.getAdPositionType();
            this.adPositionTypeName = phase.getAdPositionTypeName();
            this.adUnitId = createAdUnitId();

            AdLoader cachedLoader = currentLoader;
            if (cachedLoader != null) {
                prepareChain(phase, cachedLoader);
                Logger3.debug(logTag, positionId + " " + adId + StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Bit 1: a silent selection is reported as a preload and as loaded, and the loader is not
        // prepared.
        if (checkFlag1() && phase != null) {
            this.adId = phase.getVAdPosId();
            AdLoader cachedLoader = loadAd(phase, true);
            if (cachedLoader != null && !isBidAboveLimit(phase, cachedLoader)) {
                Logger3.info(logTag, positionId + " " + adId + StringDecoder.decode(""));
                adStatusReporter.onPreloadConfig(phase);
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
        Logger3.debug(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        // Fresh load: the slot records its start, and AdPositionManager delivers the config to an
        // AdLoadCallback under the same slot id.
        findSlot(slotId).setLoadStartTime(SystemClock.uptimeMillis());

        // Type 0 when no config is cached.
        this.adPositionType = phase != null ? phase.getAdPositionType() : 0;
        AdRequest2 req = AdRequest2.builder().setSourceId(cpAdPosId)
                .setPositionId(positionId).setAdPositionType(adPositionType)
                .setRequestId(slotId).setBidPrice(getBidPrice())
                .setLoadType(getLoadType()).setBidStrategyType(pt)
                .setCallback(new AdLoadCallback(this, slotId))
                .setPreload(adParams != null

                        && adParams.isPreload())
                .build();
        AdPositionManager.getInstance(context).loadAdPosition(req);

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public static void onAdLoadedTimed(AdLoadCoordinator request, PositionConfigBean phase, AdLoader loader, String slotId) {
        long startTime = System.currentTimeMillis();
        request.onAdLoaded2(phase, loader, slotId);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }
    private AdLoader activeLoader;

    private AdLoader[] getLoaders() {
        final long tid1 = System.currentTimeMillis();
        // Starts from AdLoaderSelector's pair and merges in the strategy's loaders 0 and 1. The
        // two highest eCPMs are kept, and ties go to the strategy loader.
        AdLoader[] loaders = AdLoaderSelector.pickLoaders(positionId, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loaders[0].getSourceName()
                    + StringDecoder.decode("") + loaders[0].getPrice()
                    + StringDecoder.decode("") + loaders[0].getAdId()
                    + StringDecoder.decode("") + loaders[0].getPriority()
                    + StringDecoder.decode("") + loaders[0].getEcpm()
                    + StringDecoder.decode("") + loaders[0].getLoaderType()
                    + StringDecoder.decode("") + loaders[0].getRetryCount()
                    + StringDecoder.decode("") + cacheKey);
        }
        if (loaders != null && loaders[1] != null) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loaders[1].getSourceName()
                    + StringDecoder.decode("") + loaders[1].getPrice()
                    + StringDecoder.decode("") + loaders[1].getAdId()
                    + StringDecoder.decode("") + loaders[1].getPriority()
                    + StringDecoder.decode("") + loaders[1].getEcpm()
                    + StringDecoder.decode("") + loaders[1].getLoaderType()
                    + StringDecoder.decode("") + loaders[1].getRetryCount()
                    + StringDecoder.decode("") + cacheKey);
        }
        AdLoader requestLoader1 = null;
        AdLoader requestLoader2 = null;
        String pid = getPositionId();
        // Strategy loaders are requested only once adUnitId, which getPositionId() returns, has
        // been set.
        if (pid != null) {
            requestLoader1 = requestLoader(pid, cacheKey, 0);
            if (null != requestLoader1) {
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + requestLoader1.getSourceName() + StringDecoder.decode("")
                        + requestLoader1.getPrice() + StringDecoder.decode("")
                        + requestLoader1.getAdId() + StringDecoder.decode("")
                        + requestLoader1.getPriority() + StringDecoder.decode("")
                        + requestLoader1.getEcpm() + StringDecoder.decode("")
                        + requestLoader1.getLoaderType() + StringDecoder.decode("")
                        + requestLoader1.getRetryCount() + StringDecoder.decode("")
                        + cacheKey);
            }
            requestLoader2 = requestLoader(pid, cacheKey, 1);
            if (null != requestLoader2) {
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + requestLoader2.getSourceName() + StringDecoder.decode("")
                        + requestLoader2.getPrice() + StringDecoder.decode("")
                        + requestLoader2.getAdId() + StringDecoder.decode("")
                        + requestLoader2.getPriority() + StringDecoder.decode("")
                        + requestLoader2.getEcpm() + StringDecoder.decode("")
                        + requestLoader2.getLoaderType() + StringDecoder.decode("")
                        + requestLoader2.getRetryCount() + StringDecoder.decode("")
                        + cacheKey);
            }
        }
        // Merge the requested loaders into the two result slots, highest eCPM first
        AdLoader[] result = new AdLoader[]{loaders[0], loaders[1]};
        // Example: the selector gives eCPM 5 and 3. Strategy loader 0 at 4 replaces the 3, then
        // loader 1 at 6 takes first place and pushes the 5 down, giving 6 and 5. A loader that
        // takes first place always drops the old second.
        if (result[0] != null) {
            if (requestLoader1 != null) {
                if (requestLoader1.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = requestLoader1;
                } else if (result[1] == null || requestLoader1.getEcpm() >= result[1].getEcpm()) {
                    result[1] = requestLoader1;
                }
            }
        } else {
            result[0] = requestLoader1;
        }

        if (result[0] != null) {
            if (requestLoader2 != null) {
                if (requestLoader2.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = requestLoader2;
                } else if (result[1] == null || requestLoader2.getEcpm() >= result[1].getEcpm()) {
                    result[1] = requestLoader2;
                }
            }
        } else {
            result[0] = requestLoader2;
        }
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }

        return result;
    }

    public static String getRequestId(AdLoadCoordinator request) {
        final long tid1 = System.currentTimeMillis();
        final String tRet = request.adId;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966073L) {
            System.out.println("" + tid61);
        }

        return tRet;
    }

    private boolean hasFlag(int flag) {
        final long tid1 = System.currentTimeMillis();
        // Every bit of the mask must be set, so a combined mask such as 256|32 needs both bits.
        final boolean tRet = (flags & flag) == flag;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966071L) {
            System.out.println("" + tid61);
        }
        return tRet;
    }
    private void reportAdRequest(PositionConfigBean config, int statusCode) {
        final long tid1 = System.currentTimeMillis();
        // Builds a full report for a failed show. Container fields come from adParams, position
        // and strategy fields come from the config (looked up by positionId when null), and the
        // code is always 701.
        AdConfigData data = new AdConfigData();
        AdParams params = adParams;
        if (null != params) {
            data.setContainerId(params.getContainerId());
            data.setPositionId(positionId);
            data.setOwner(adParams.getContainerId());
            data.setJson(adParams.getContainerType());
        }
        if (config == null) {
            config = AdPositionCache.getPositionConfig(positionId);
        }
        if (config != null) {
            data.setCpAdPosId(config.getCpAdPosId());
            data.setVAdPosId(config.getVAdPosId());
            data.setVadPosName(config.getVadPosName());
            data.setAdPosName(config.getAdPosName());
            data.setAdPositionType(config.getAdPositionType());
            data.setAdPositionTypeName(config.getAdPositionTypeName());
            
            data.setCategory(StringDecoder.decode(""));
            // The caller's value becomes the record's name; showOrLoad() passes its scene here.
            data.setName(statusCode + "");
            data.setMessage2(StringDecoder.decode(""));
            
            data.setSummary(config.getStgId());
            data.setDetail(config.getStgName());
            
            data.setCrowdId(config.getCrowdId());
            data.setHost3(config.getModuleId());
            data.setNotes(config.getModuleName());
            data.setMaxItems(config.getEcpmLimit());

            data.setCacheKey(cacheKey);
        }
        StatReporter.reportFullAd(data, getStrategy(), 
                701, StringDecoder.decode(""));
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }
    }

    public static long getLastLoadTime(AdLoadCoordinator request) {
        final long tid1 = System.currentTimeMillis();
        // Returns startTime, which only configure() sets.
        final long tRet = request.startTime;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966073L) {
            System.out.println("" + tid61);
        }

        return tRet;
    }

    private void bindListenerAndLoad(PositionConfigBean newParams) {
        final long tid1 = System.currentTimeMillis();
        // Needs both a cached loader and a chain. The loader is attached to the chain and bound to
        // its coordinator's adUnitId.
        if (cachedLoader != null && chainHead != null) {
            cachedLoader.setChain(chainHead);
            if (cachedLoader.getCoordinator() != null) {
                cachedLoader.bindPosition(cachedLoader.getCoordinator().getPositionId());
            } else {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader + StringDecoder.decode("") + chainHead);
        }
        long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }
    }

    private void addFlag(int flag) {
        final long tid1 = System.currentTimeMillis();
        // Bits accumulate here; only clearFlags() removes them.
        flags = flag | flags;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966071L) {
            System.out.println("" + tid61);
        }
    }
    private String extraInfo;

    private AdLoader loadAd(PositionConfigBean positionConfig, boolean slientLoad) {
        long start = System.currentTimeMillis();

        // Chooses among a high-eCPM pooled loader, a cache-store loader and a local-pool loader;
        // slientLoad true skips prepare().
        String positionId = getAdId();
        String moduleId = getStateDescription();
        String id = getStateString();
        // Valid display parameters skip the high-eCPM lookup.
        boolean notified = getCallback() != null && getCallback().isValid();

        AdLoader highLoader = null; // 高价广告位加载
        // When the manager wants a high-eCPM load but the pool has none, a load for moduleId is
        // started and this call goes on without it.
        if (!notified && HighEcpmPositionManager.getInstance().shouldLoad(this.positionId, positionConfig)) {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
            highLoader = AdLoaderPool.getSourceFactory().findLoader(moduleId, false);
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

        AdLoader cpcLoader = AdLoaderPool.getCacheStore().buildLoader(id, getDefaultAdId(), getRequestTag(), false);
        // Whether the cache store holds a loader for this ad id and state text decides below
        // whether a cpc loader alone may be returned.
        boolean preloading = AdLoaderPool.getCacheStore().hasLoaderWithId(positionId, id);
        if (cpcLoader != null) {
            Logger3.logInfo(logTag, StringDecoder.decode("") + cpcLoader.getLoaderName());
            Logger3.logInfo(logTag, StringDecoder.decode("") + cpcLoader.getEcpm());
        } else {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
        }

        AdLoader localLoader = null;
        // The local pool is searched only when the config enables cache.
        if (positionConfig.isEnableCache()) {
            Logger3.logInfo(logTag, StringDecoder.decode(""));
            localLoader = AdLoaderPool.getLocalSource().findLoader(positionId);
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
        AdLoader biddingLoader = pickHigherPriority(localLoader, pickHigherPriority(highLoader, cpcLoader));
        // With neither a high-eCPM nor a local loader, a cpc loader is used only when the cache
        // store reports one for this id.
        if (highLoader == null && localLoader == null && !preloading) {
            Logger3.logDebug(logTag, StringDecoder.decode(""));
            biddingLoader = null;
        }

        if (biddingLoader != null) {
            // When the high-eCPM loader loses, its reporter gets its own eCPM as the loss price
            // and the winner's eCPM as the win price.
            if (highLoader != null && biddingLoader != highLoader) {
                highLoader.getReporter().setLossPrice(highLoader.getEcpm());
                double winPrice = biddingLoader.getEcpm();
                highLoader.getReporter().setWinPrice(winPrice);
            }
            Logger3.logInfo(logTag, StringDecoder.decode("") + biddingLoader.getLoaderName());
            // Silent selections leave preparation to the caller.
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

    public static void requestAd(AdLoadCoordinator request, String requestTag, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        // Static entry to loadAdInternal(), used by AdLoadCallback.
        request.loadAdInternal(requestTag, positionConfig);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
    }

    private void clearFlags() {
        long start = System.currentTimeMillis();
        // Mode setters call this first, so bits from an earlier setter do not survive a new one.
        flags = 0;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
    }

    private void loadAdInternal(String requestTag, PositionConfigBean positionConfig) {
        long start = System.currentTimeMillis();
        // A config without an ad config is skipped unless it uses a bid strategy, and the old
        // chain stays in place.
        if (positionConfig.getAdConfig() == null && !positionConfig.isBidStrategy()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451966071L) {
                System.out.println(cost + "");
            }
            return;
        }

        // The previous chain is destroyed before the new one is built. In debug builds a toast
        // warns when its current loader never loaded and flagged is still false.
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
            chainHead.destroy();
        }

        // Elapsed uptime since requestInternal() recorded requestTime. For example, 10000 and an
        // uptime of 10800 give 800.
        long timeout = SystemClock.uptimeMillis() - requestTime;

        // The factory's bidding flag is true in any of the modes 1, 4, 32, 64 or 1024.
        boolean triggerPreload = checkFlag1() || isRequestPending() || isAvailable() || isBiddingEnabled() || isPrefetchEnabled();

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

    public static String getLogTag(AdLoadCoordinator slot) {
        long start = System.currentTimeMillis();
        String logTag = slot.logTag;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return logTag;
    }

    public static AdLoadCoordinator copy(AdLoadCoordinator slot) {
        long start = System.currentTimeMillis();
        // The copy starts with no flags and no extra listener, and gets a duplicate of the display
        // parameters. A released coordinator's null context is replaced by the application
        // context.
        Context cxt = slot.context;
        if (cxt == null) {
            cxt = SdkFacade.getAppContext();
        }
        AdContainer2 adParams = slot.adParams;
        if (adParams != null) {
            adParams = adParams.copy();
        }
        AdLoadCoordinator adSlot2 = new AdLoadCoordinator(cxt, slot.adRequestInfo, adParams);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966071L) {
            System.out.println(cost + "");
        }
        return adSlot2;
    }

    private void onAdLoaded2(PositionConfigBean positionConfig, AdLoader adLoader, String adId) {
        long start = System.currentTimeMillis();
        // Wraps a pooled loader as the chain for slot adId. This coordinator and the loader's own
        // coordinator are both marked paused, so their requestInternal() stops early afterwards.
        AdConfig2 adConfig2 = new AdConfig2();
        adConfig2.setCoordinator(this);
        adConfig2.setPositionId(positionId);
        adConfig2.setListener(adListener);
        adConfig2.setContext(context);
        adConfig2.setAdParams(adParams);
        adConfig2.setStgId(positionConfig.getStgId());
        adConfig2.setAdPositionType(positionConfig.getAdPositionType());
        adConfig2.setSessionId(adId);
        // Any non-zero cache mode becomes 1.
        adConfig2.setCacheMode(adLoader.getCacheMode() == 0 ? 0 : 1);
        AdLoadCoordinator request = adLoader.getCoordinator();
        if (request != null) {
            request.loading2 = true;
            // Reporter fields depend on the loader's own coordinator. Outside pending and bidding
            // modes, a source value is chosen by whether the config came from local cache. In
            // bidding mode, the module and position details are copied.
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
        // The preload is reported once the chain is in place.
        this.adStatusReporter.onPreloadConfig(positionConfig);
        chainHead.destroy();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) {
            System.out.println(cost + "");
        }
    }

    public static int setLoadState(AdLoadCoordinator slot, int state) {
        long start = System.currentTimeMillis();
        // Stores the type as loadState. getStateText(), getStateString() and getStateDescription()
        // return it as text, and those texts key the cache store and pools in loadAd().
        slot.loadState = state;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) {
            System.out.println(cost + "");
        }
        return state;
    }  //缓存当前广告的加载器

    public AdLoader getCurrentLoader()
    {
        long startTime = System.currentTimeMillis();
        AdLoader loader = null;
        if (chainHead != null)
        {
            // Polls the chain's ready loader. After a show has started, a missing loader or one
            // that needs a reload is replaced by buildLoader(), the top entry of getLoaders().
            loader = chainHead.pollReadyLoader();
        }
        if (loader != null)
        {
            Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                    + loader.getSlotKey() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode("") + loader.getStatus()
                    + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + chainHead.getSlotId());
        }
        if (disabled)
        {
            if (loader == null || loader.needsReload())
            {
                loader = buildLoader();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966072L){
            System.out.println( (endTime - startTime) + "");
        }
        return loader;
    }

    public String getStateText()
    {
        long startTime = System.currentTimeMillis();
        String returnValue = String.valueOf(loadState);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long expireTime, long loadDelay)
    {
        long startTime = System.currentTimeMillis();
        // Bit 64 alone, so requestInternal() picks a loader in the background with startLoading().
        // loadDelay is stored as startTime for bidding records.
        clearFlags();
        addFlag(64);
        this.highEcpmConfig = config;
        this.expireTime = expireTime;
        this.startTime = loadDelay;
        scheduleLoadTask();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966071L){
            System.out.println((endTime - startTime) + "");
        }
    }

    public long parseDuration(String source)
    {
        long startTime = System.currentTimeMillis();
        // Reads the request manager's start time for the given source.
        long returnValue = adStatusReporter.getStartTime(source);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966072L){
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public synchronized void requestAd(String adType) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        // Reports the finished result of slot adType, and unless the slot has already succeeded,
        // reattaches the cached loader. The method is synchronized, so overlapping callbacks
        // report one at a time.
        AdLoaderHolder slot = findSlot(adType);
        if (slot.isSuccess()) {
            success = true;
        }
        // An already successful slot only logs and refreshes the pool registration.
        boolean needLoadNext = !success;
        int adLevel = slot.getIndex();
        int adPriority = slot.getPriority();
        int weight2 = slot.getRetries();
        String traceId = slot.getLabel();//广告跟踪id
        ContentRecord result = slot.getContent();//广告加载信息对象
        int code7 = result.getCount5();
        boolean configMatched = result.isReady3();
        String configKey = result.getSummary3();
        result.setHint(adStatusReporter.getToken());
        if (needLoadNext) {
            AdLoader finalLoader = this.getCurrentLoader();
            long chainStartTime = result.getElapsedMs();//广告链式加载开始时间
            long chainEndTime = SystemClock.uptimeMillis();//广告链式加载结束时间
            // The cached loader of the same position wins when the chain gives none or a lighter
            // one. For example, weights 3 and 5 choose the cached loader at 5.
            if (cachedLoader!=null&&cachedLoader.getPositionId().equals(adType)&& (finalLoader==null || finalLoader.getWeight()<cachedLoader.getWeight()) ){
                finalLoader = cachedLoader;
                Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode("")+finalLoader.getSourceName());
            }
            if (finalLoader != null) {
                ContentRecord loaderRecord;
                // A filled loader from another position is reported with the slot's own record.
                // Otherwise the loader's record is used and tagged with its source name.
                if (finalLoader.isFilled() && !finalLoader.getPositionId().equals(adType)) {
                    StringDecoder.decode("");
                    Logger3.logInfo(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                    if (this.isRequestPending()){
                        result.setDescription(result.getTitle4());
                        result.setSourceUrl(result.getTitle3());
                        result.setThreshold(result.getRatio4());
                        result.setLabel4( result.getHeader());
                        // The cached time is measured from the bid request time in the BidInfo
                        // from setBidInfo().
                        result.setCachedAt(SystemClock.elapsedRealtime() - bidInfo.getRequestTime());
                    }
                    loaderRecord = result;
                } else {
                    loaderRecord = finalLoader.getContentRecord();
                    loaderRecord.setHost(finalLoader.getSourceName());
                    if (this.isRequestPending()){
                        loaderRecord.setDescription(finalLoader.getSourceName());
                        loaderRecord.setSourceUrl(finalLoader.getCallbackInfo().getUrl());
                        loaderRecord.setThreshold(finalLoader.getWeight());
                        loaderRecord.setLabel4(finalLoader.getContentRecord().getHeader());
                        loaderRecord.setCachedAt(finalLoader.getLoadedAt() - bidInfo.getRequestTime());
                    }
                }
                Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode("") + loaderRecord.getTitle4() + StringDecoder.decode("") + loaderRecord.getAdKey() + StringDecoder.decode("") + loaderRecord.getRatio4());
                reportRequestState(loaderRecord, getStrategy());
                if (this.isRequestPending()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                    loaderRecord.setSource(bidInfo.getBidSource());
                    loaderRecord.setPath2(bidInfo.getPath());
                    loaderRecord.setThreshold2(bidInfo.getPrice());
                    loaderRecord.setBidId(bidInfo.getBidId());
                } else if (isBiddingEnabled()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isPrefetchEnabled()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isTimeoutSet()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isPreloadable()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isClosed()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                }

                if (finalLoader.getExtra() != null)
                    loaderRecord.setRetries2(finalLoader.getExtra().hashCode());

                loaderRecord.setEnabled(result.getEnabled());
                loaderRecord.setLevel(adLevel);
                loaderRecord.setPriority(adPriority);
                loaderRecord.setRetries3(weight2);
                loaderRecord.setCategory2(traceId);
                loaderRecord.setDepth(code7);
                loaderRecord.setVisible2(configMatched);
                loaderRecord.setKeyword(configKey);
                // The chain cost is now minus the slot's request start. For example, 5000 to 5600
                // gives 600. A non-positive value is recomputed with a fresh uptime reading.
                long requestStartTime = slot.getRequestStartTime();
                long chainCost = chainEndTime - requestStartTime;//广告链式加载耗时
                if (chainCost <= 0)
                    chainCost = SystemClock.uptimeMillis() - requestStartTime;

                adStatusReporter.setExpireTime(chainCost);
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loaderRecord.getTitle4() + StringDecoder.decode("") + chainCost);
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                //上报广告加载日志
                StatReporter.reportAdDetailed(loaderRecord, requestStartTime, chainEndTime, chainCost);
                // The slot is marked loaded. A slot that needs a report is released, and the chain
                // is handed to the request manager.
                slot.setLoaded(true);//广告已经加载成功
                if (slot.needsReport()) {
                    slot.setPending(false);//释放
                    adStatusReporter.startChain(chainHead);
                }
                ContentRecord adContentBean = finalLoader.getContentRecord();
                // A bid record is saved with the loader's icon, source and type, and with the
                // record's key, weight and title.
                BidRecordStore.getInstance().saveBid(true,adContentBean.getSlotName(),finalLoader.getIconPath(),
                        adContentBean.getAdKey(),finalLoader.getSourceName(),finalLoader.getAdType(),
                        adContentBean.getWeightOrDefault(),adContentBean.getTitle3(),false,System.currentTimeMillis());
            } else {
                // Without any loader, the slot's own record is reported with its remaining time as
                // the cost.
                reportRequestState(result, getStrategy());
                if (this.isRequestPending()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isBiddingEnabled()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isPrefetchEnabled()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isTimeoutSet()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isPreloadable()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isClosed()) {
                    result.setMessage2(StringDecoder.decode(""));
                }
                result.setRetries2(this.hashCode());
                result.setLevel(adLevel);
                result.setPriority(adPriority);
                result.setRetries3(weight2);
                result.setCategory2(traceId);
                result.setCreatedAt(SystemClock.uptimeMillis());
                StatReporter.reportAdDetailed(result, chainStartTime, chainEndTime, result.getRemaining2());
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + result.getRemaining2());
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                adStatusReporter.setExpireTime(result.getRemaining2());
                slot.setLoaded(true);
                if (slot.needsReport()) {
                    slot.setPending(false);//释放
                    adStatusReporter.startChain(chainHead);
                }
            }
        } else {
            Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
        }
        // Runs on every call, whether or not the slot succeeded, with the current adUnitId.
        cacheStrategy(adUnitId);
        if (needLoadNext) {
            bindListenerAndLoad(null);
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1733451966072L){
            System.out.println((endTime-startTime)+"");
        }

    }

    public boolean isAvailable()
    {
        long startTime = System.currentTimeMillis();
        // Bit 32, from resetFlags(), resetState() or hardReset().
        boolean returnValue = hasFlag(32);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public void setCallback(AdItemWrapper callback)
    {
        long startTime = System.currentTimeMillis();
        clearFlags();
        // Stores the wrapper and enters bit 1024, so requestInternal() hands its result to
        // doCleanup().
        this.callback = callback;
        addFlag(1024);
        scheduleLoadTask();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966071L){
            System.out.println((endTime - startTime) + "");
        }
    }

    public String getStateDescription()
    {
        long startTime = System.currentTimeMillis();
        // Same text as getStateText() and getStateString(); loadAd() uses it as the module id.
        String returnValue = String.valueOf(loadState);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    // called by AdLoadCallback: the chain has not finished within its time; the request fails, and its listener's
    // failure ends the load (clearPending), which frees its stgId
    public static void handleTimeout(AdLoadCoordinator owner) {
        // Marks the request as timed out even when nothing is loading, but fails only an active,
        // unreleased load.
        owner.timedOut = true;
        if (owner.loadingFlag.get() && !owner.isReady()) {
            Logger3.warn(owner.logTag, StringDecoder.decode(""));
            if (owner.adListener != null) {
                owner.adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    // called by AdLoadCallback: the per-stgId serial check (AdSwitchManager) runs outside debug mode, as finishLoading releases it
    public boolean isStgCheckEnabled() {
        return !debugMode;
    }

    // called by requestInternal (bidding): take the best loader the pools hold for this request
    private void startLoading() {
        // Takes the best loader from all pools, including the source factory. A missing or
        // below-floor loader fails.
        AdLoader loader = selectBestLoader(true, false);
        if (loader != null && !isBidAboveLimit(null, loader)) {
            // setCurrentLoader() also reduces the flags to bit 8 and posts another
            // requestInternal(), which then builds a chain around this loader.
            setCurrentLoader(loader);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    // called by requestAd(String): the request's state goes with the record that is reported
    private void reportRequestState(ContentRecord record, AdRequestState state) {
        if (state == null) {
            return;
        }
        // An empty request id leaves the record's id unchanged, and the state is reported either
        // way.
        if (!TextUtils.isEmpty(state.getRequestId())) {
            record.setRequestId(state.getRequestId());
        }
        StatReporter.reportRequestResult(state);
    }

    // called by requestInternal: how this request loads (same order as applyState)
    public int getLoadType() {
        // Example: flags 288 from resetFlags() give 1, 544 from hardReset() give 2, and 4 from
        // setBidInfo() gives 3.
        if (isRequestPending()) {
            return 3;
        } else if (isBiddingEnabled()) {
            return 4;
        } else if (checkFlag1() || isAvailable()) {
            if (isTimeoutSet()) {
                return 1;
            } else if (isPreloadable() || isClosed()) {
                return 2;
            }
        }
        return 0;
    }

    // called by AdControllerBase / AdChainWrapper: the chain of the slot ended without an ad, the slot waits for a load
    public void requestSlot(String posId) {
        findSlot(posId).setPending(true);
    }

    // called by AdControllerBase / AdChainWrapper: the chain of the slot was destroyed, release the slot
    public void releaseSlot(String posId) {
        findSlot(posId).setPending(false);
    }

    // called by AdLoadRecord
    public boolean containsLoader(AdLoader loader) {
        // Identity comparison against both the chain-polled loader and cachedLoader. The poll may
        // run getCurrentLoader()'s fallback.
        return loader != null && (loader == getCurrentLoader() || loader == getCachedLoader());
    }

    // called by AdRequestStrategy: a price ceiling for the chain; no configuration in the tree sets one, so it is off
    public boolean isPriceCompareEnabled() {
        return false;
    }

    /**
     * Always null, matching isPriceCompareEnabled() returning false.
     */
    public Double getMaxPrice() {
        return null;
    }
}
