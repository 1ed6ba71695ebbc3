package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoadCoordinator {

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
    private static final AdHelper helper = new AdHelper();
    public volatile boolean initialized;
    public String adUnitId;
    // 上下文引用
    private Context context;
    private final AtomicBoolean loadingFlag;

    private final AdRequestManager adStatusReporter;

    private String logTag;

    // 监听器集合
    private List<AdLoadListener> listeners = new CopyOnWriteArrayList<>();

    // 主线程Handler
    private final Handler mainHandler;

    private String adPositionTypeName;
    // 请求信息
    private AdPositionRequest adRequestInfo;
    private long startTime;

    private final String cpAdPosId;

    private final String positionId;

    private AdLoadParams adParams;


    /**
     * 构造函数，注入依赖并初始化容器
     *
     * @param adParams 广告参数容器
     * @param listener 监听器实例
     */
    public AdLoadCoordinator(Context context, @NonNull AdPositionRequest adRequest, AdLoadParams adParams, AdLoadListener listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().hasPosition(adRequest.getPositionId())) {
            this.cpAdPosId = adRequest.getPositionId();
            this.positionId = AdConfigManager.getInstance()
                    .getPositionId(cpAdPosId);
        } else {
            this.cpAdPosId = null;
            this.positionId = adRequest.getPositionId();
        }
        this.adParams = adParams;
        this.addListener(listener);
        this.adRequestInfo = adRequest;
        this.logTag = StringDecoder.decode("") + this.positionId;
        this.loadingFlag = new AtomicBoolean(false);
        this.adStatusReporter = new AdRequestManager(positionId);
        this.initialized = false;
    }

    /**
     * 调用包装器，每次调用后计算耗时，超过阈值时输出
     */
    public static final class TimedAdFacade {
        private final AdLoadCoordinator manager;

        public TimedAdFacade(AdLoadCoordinator manager) {
            this.manager = manager;
        }

        public static boolean isAvailable() {
            long start = System.currentTimeMillis();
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
            AdLoadCoordinator.pageCacheOf(manager).setStateReady();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966068L) {
                System.out.println(duration + "");
            }
        }

        public void loadAd(AdReportCenter.AdReportData reportData) {
            long start = System.currentTimeMillis();
            AdLoadCoordinator.pageCacheOf(manager).onTokenChanged(reportData);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public void reportPrice(double price, String slotContent, String counter) {
            long start = System.currentTimeMillis();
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
            AdLoadCoordinator.pageCacheOf(manager).onRejected();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }

        public boolean isLoadPending() {
            long start = System.currentTimeMillis();
            boolean result = AdLoadCoordinator.isLoadPending(manager);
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
        private final String placementId;

        private final AdLoadCoordinator owner;

        public AdLoadCallback(AdLoadCoordinator owner, String placementId) {
            this.placementId = placementId;
            this.owner = owner;
        }

        private void handleBeanFailure(PositionConfigBean adBean) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(adBean.getAdPosName());
            if (getAdCallback(owner) != null) {
                getAdCallback(owner).onAdFailed(adBean.getAdPosName() + StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966069L) {
                System.out.println(elapsed + "");
            }
        }

        private void notifyFailure() {
            long start = System.currentTimeMillis();
            if (owner.isRequestPending()) {
                AdLog.warn(getLogTag(owner), StringDecoder.decode(""));
                owner.requestAd(placementId);
            }
            if (getAdCallback(owner) != null) {
                getAdCallback(owner).onAdFailed(StringDecoder.decode("") + getTokenOf(owner) + StringDecoder.decode("") + getLogId(owner) + StringDecoder.decode(""));
            }
            long totalTime = System.currentTimeMillis() - start;
            if (totalTime > 1733451966069L) {
                System.out.println(totalTime + "");
            }
        }

        private void handleFailure(String reason) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(reason);
            if (getAdCallback(owner) != null) {
                getAdCallback(owner).onAdFailed(reason);
            }
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1733451966069L) {
                System.out.println(duration + "");
            }
        }
    }

}
