package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载核心协调类，支持参数传递，状态回调等
 */
public class AdLoadCoordinator {

    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 1 << 5;
    private static final int DEFAULT_TIMEOUT = 128;
    @Deprecated public static final String EMPTY_TEXT = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    private static final EventLogger helper = new EventLogger();
    private String requestId;
    private int loadState;
    private boolean debugMode;
    private AdStatsTracker statsTracker;
    private String adPositionTypeName;
    private String adId;
    private boolean flagged;
    private LoaderChain chainHead;
    private CachedAdResult callback;
    private boolean listenerBound;
    private long loadStartTime;
    private AdListener adListener;
    private LoadRecord loadRecord;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;
    private int flags = 0;
    private boolean disabled = false;
    private AdLoader cachedLoader = null;
    private Context context;
    private final String cpAdPosId;
    private final String positionId;
    private AdContainer2 adParams;
    private String logTag;
    private final AtomicBoolean loadingFlag;
    private final AdEventReporter eventReporter;

    private void finishLoading() {
        long currentTimeMillis = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false);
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
        LogUtils.debug(logTag, StringDecoder.decode(""));
        if (callback != null && callback.getResult() != null) {
            String s2 = SessionTracker.createSessionKey();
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
        ChainConfig cfg2 = new ChainConfig();
        cfg2.setCoordinator(this);
        cfg2.setPositionId(positionId);
        cfg2.setListener(adListener);
        cfg2.setContext(context);
        cfg2.setAdParams(adParams);
        cfg2.setStgId(cfg.getStgId());
        cfg2.setAdPositionType(cfg.getAdPositionType());
        cfg2.setLoadMode(head.getLoadMode() == 0 ? 0 : 1);
        cfg2.setPriority(head.getPriority());
        chainHead = LoaderChainFactory.create(cfg2, head);
        appendLog(StringDecoder.decode("") + head.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + head.getLoadMode());
        appendLog(StringDecoder.decode("") + head.getLoaderInfo());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + head.getLoaderId());
        eventReporter.onLoadStart(cfg);
        chainHead.start();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

    public static void notifyError(AdLoadCoordinator v, ErrorInfo t) {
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
            eventReporter.onShowStart(this, positionId, chainHead.getSessionKey());
            SessionTracker.bindSession(positionId, chainHead.getSessionKey());
            chainHead.show(act, scene);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
    }

    public static boolean setDebugMode(AdLoadCoordinator v, boolean t) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        v.debugMode = t;
        z = t;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return z;
    }

    public static AdListener adTaskOf(AdLoadCoordinator v) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener g;
        g = v.adListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return g;
    }

    private void releaseLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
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
        cfg = v.adParams;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return cfg;
    }

    private void handleError(ErrorInfo t) {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtils.post(() -> dispatchFailure(t));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966071L) {
            System.out.println(l + "");
        }
    }

    public static boolean setShown(AdLoadCoordinator v, boolean t) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z;
        v.flagged = t;
        z = t;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966073L) {
            System.out.println(l + "");
        }
        return z;
    }

    private void dispatchFailure(ErrorInfo t) {
        long currentTimeMillis = System.currentTimeMillis();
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
        ThreadUtils.post(() -> runLoadTask());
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
        } else if (isLoading() || isAvailable()) {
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
        LogUtils.info(StringDecoder.decode(""),
                StringDecoder.decode("") + positionId +
                        StringDecoder.decode("") + (null!=chainHead) +
                        StringDecoder.decode("") + debugMode + StringDecoder.decode("") + this);
        if (isReady() || flags == 0 || cfg == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        AdLoader curLoader = getCurrentLoader();
        if (debugMode && curLoader != null) {
            disabled = true;
            cachedLoader = curLoader;
            showAd2(act, scene);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451966072L) {
                System.out.println(l + "");
            }
            return;
        }

        adId = cfg.getVAdPosId();
        loadState = cfg.getAdPositionType();
        adPositionTypeName = cfg.getAdPositionTypeName();
        AdLoader[] waitPair = getLoaders();
        AdLoader head = waitPair[0];

        { LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + head); }
        if (head == null || head.isExpired() || isBidAboveLimit(cfg, head)) {
            reportAdRequest(cfg, scene);
            // 没有可展示的广告，回调展示失败
            if (adListener != null) {
                ErrorInfo t = new ErrorInfo();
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

        { LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + head.getName() + StringDecoder.decode("")
                + head.getLoaderId() + StringDecoder.decode("") + head.getState() + StringDecoder.decode("")
                + head.isCached() + StringDecoder.decode("")
                + head.getTag() + StringDecoder.decode("")
                + head.getCacheKey() + StringDecoder.decode("")
                + head.getPriority() + StringDecoder.decode("")
                + requestId); }

        if (head.isCached()) {
            AdLoader nxa2 = head.createCopy(act, this, adParams, requestId, adListener);
            if (nxa2 != null && null!=chainHead) {
                nxa2.setChain(chainHead);
            }
            head = nxa2;
        }

        if (null==head) {
            reportAdRequest(cfg, scene);
            if (adListener != null) {
                ErrorInfo t = new ErrorInfo();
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
        disabled = true;
        cachedLoader = head;
        String tabCode = (null!=chainHead) ? chainHead.getSessionKey() : getPosId();
        SessionTracker.bindSession(positionId, tabCode);

        if (head.getSource() != null && StringDecoder.decode("").equals(head.getSource().getSourceType())) {
            LoaderLinker.link(head, head, waitPair[1]);
        }

        head.show(act, scene, true);

        SessionRecord waiting = findSlot(tabCode);
        if (waiting != null && waiting.isWaiting()) {
            bindListenerAndLoad(cfg);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451966072L) {
            System.out.println(l + "");
        }
    }

}
