package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadCoordinator {

    private static final int BUFFER_SIZE = 512;

    private static final int MAX_BUFFER_SIZE = 2048;

    private static final int CACHE_CAPACITY = 1024;
    private AdContainer2 adParams;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    public static long TIMEOUT_MILLIS = 5000L;

    private Context context;

    private final Handler mainHandler;

    private static final Logger helper = new Logger();

    // flags にビット単位で保持する定数群。
    private static final int FLAG_ENABLED = 1;

    private static final int FLAG_4 = 1 << 2; // 0b00000100

    private static final int FLAG_8 = 1 << 3; // 0b00001000

    private static final int FLAG_16 = 1 << 4; // 0b00010000

    private static final int FLAG_32 = 1 << 5; // 0b00100000

    private static final int FLAG_64 = 1 << 6; // 0b01000000

    private static final int FLAG_256 = 1 << 8; // 0b100000000

    private static final int DEFAULT_TIMEOUT = 1 << 7; // 0b010000000

    private final AtomicBoolean loading = new AtomicBoolean();

    private AdLoaderManager adStrategy;

    private final AtomicBoolean loadingFlag;

    /** 状態機械のビットフラグ。 */
    private int flags = 0;

    private long requestTime;

    private boolean flagged;

    private static final int DEFAULT_PRIORITY = 2;

    private int loaderIndex;

    // 上位コンポーネントに失敗を通知するコールバック。
    private AdCallbackAdapter adListener;

    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();

    private long expireTime;

    private AdLoaderQueue chainHead;

    // ロード済みオブジェクトをキー別に登録/参照するためのMap。
    private final Map<String, AdLoaderHolder> loaderMap = new ConcurrentHashMap<>();

    private boolean disabled = false;

    private String logTag;

    private BidInfo bidInfo;

    private AdLoader cachedLoader = null;

    private AdCallback adCache;

    // 高 eCPM 用設定。非nullなら専用の流れを使う。
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    public String adPositionId;

    private String positionName;

    private String adPositionTypeName;

    private String adId;

    private boolean timedOut;

    private AdSession session;

    private boolean cancelled;

    private StringBuilder logBuilder;

    private long startTime;

    private long finishTime;

    private final String positionId;

    private final String cpAdPosId;

    private AdRequest3 adRequestInfo;

    private final AdRequestManager adStatusReporter;

    public volatile boolean initialized;

    public AdLoadCoordinator(Context context, @NonNull AdRequest3 adRequestInfo) {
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

    public static void resetState(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        v.clearPending();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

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

        AdLoaderQueue p = chainHead;
        // 先頭が Scheduler 実装かどうかによってレポート用コードを切り替える。
        boolean isScheduler = p instanceof BaseAdScheduler;
        boolean hasHigh = false;
        boolean hasLow = false;

        while (p != null) {
            if (p.getLevel() < 2) {
                hasLow = true;
            } else {
                hasHigh = true;
            }
            if (hasLow && hasHigh) break;
            p = p.getNext();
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
            String slotId = StatReporter.generateSlotId();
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

    public static AdLoaderQueue getChainHead(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdLoaderQueue t = v.chainHead;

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

    private AdLoader buildLoader() {
        long start = System.currentTimeMillis();

        AdLoader t = getLoaders()[0];

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966072L) { System.out.println(cost + ""); }
        return t;
    }

    public static void showAd(AdLoadCoordinator v, Activity activity, int width, PositionConfigBean params) {
        long start = System.currentTimeMillis();

        v.showAdInternal(activity, width, params);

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

    public static AdLoader createAdLoader(AdLoadCoordinator v, PositionConfigBean positionConfigBean, boolean isFirst) {
        long start = System.currentTimeMillis();

        AdLoader t = v.loadAd(positionConfigBean, isFirst);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    public static String logMessage(AdLoadCoordinator v, String s) {
        long start = System.currentTimeMillis();

        v.adId = s;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return s;
    }

    public static void bindLoader(AdLoadCoordinator v, PositionConfigBean b, AdLoader l) {
        long start = System.currentTimeMillis();

        v.attachLoader(b, l);

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    /** 保留中のメッセージを破棄し、ロード中フラグを戻す。 */
    private void clearPending() {
        long start = System.currentTimeMillis();

        mainHandler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        flagged = true;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
    }

    public static Logger getHelper() {
        long start = System.currentTimeMillis();

        Logger t = helper;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    public static AdLoader getCurrentLoader(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        AdLoader t = v.currentLoader;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451966073L) { System.out.println(cost + ""); }
        return t;
    }

    public static void resetLoader(AdLoadCoordinator v) {
        long start = System.currentTimeMillis();

        v.clearLoaderState();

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
}
