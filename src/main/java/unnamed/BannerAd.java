/*
 * Wraps a com.qq.e UnifiedBannerView as a biddable ad. reportBidEnd creates the view on the
 * current activity, sets its refresh interval and starts the load; the anonymous listener then
 * turns SDK callbacks into calls on the shared adListener. The first receive callback also copies
 * eCPM and extra info into the base class. receiveCount and exposureCount make repeated receive or
 * exposure callbacks no-ops, and loadFailed does the same for failures. The view exists only after
 * reportBidEnd, so attachToContainer, reportWin, reportLoss and destroy do nothing before then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BannerAd extends BaseInterstitialAd {
    /**
     * Counts onADReceive calls so that only the first one (count 1) updates price and notifies the
     * listener.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure calls; only count 1 reaches the listener.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Null until reportBidEnd runs with a non-null activity.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set true after the first onNoAD is handled, so later no-ad callbacks are skipped.
     */
    private boolean loadFailed;

    public BannerAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, AdContainer2 container, String slotName) {
        super(context, request, positionConfigItem, adListener2, container, slotName);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first; the view is destroyed only if it was ever created.
        super.destroy();
        // 销毁逻辑
        Logger3.info(null,StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, whether or not a view has been loaded.
        return true;
    }


    @Override
    public void reportWin() {
        if (bannerView != null) {
            // Sends the bid price held in maxPrice by the base class to the SDK.
            bannerView.sendWinNotification(maxPrice);
        }
    }

    @Override
    public void reportLoss(String s, int i) {
        if (bannerView != null) {
            Logger3.log(logTag, StringDecoder.decode("")+getAdSource().getName()+StringDecoder.decode("")+codeId+StringDecoder.decode("")+s+StringDecoder.decode("")+i);
            // Forwards the loss code i and reason s to the SDK, with a fixed 1 as the middle
            // argument.
            bannerView.sendLossNotification(i, 1, s);
        }
    }

    public JSONObject getAdInfoJson() throws Throwable {
        // Before reportBidEnd creates the view, buildJson receives null.
        return buildJson(bannerView);
    }

    @Override
    public void reportBidEnd() {
        // Without an activity the view cannot be built. The load is failed at once and the method
        // returns, so no listener or view is created.
        if(getActivity() == null){
            String msg = StringDecoder.decode("");
            Logger3.info(logTag, msg);
            markLoadFailed();
            onAdLoadFailed(msg);

            if (SdkFacade
                    .getConfig()
                    .isDebugMode()) {
                // Shown only in debug mode, for on-screen diagnosis.
                Toast.makeText(context, StringDecoder.decode("") + name + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {

            @Override
            public void onADClicked() {
                Logger3.info(getCloseLogTag(BannerAd.this), StringDecoder.decode(""));
                if (getAdListenerForClick(BannerAd.this) != null) {
                    getAdListener(BannerAd.this).onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                Logger3.info(getClickLogTag(BannerAd.this), StringDecoder.decode(""));
                if (getAdListenerForClose(BannerAd.this) != null) {
                    getAdListenerForClosed(BannerAd.this).onAdClosed();
                }

            }

            @Override
            public void onADExposure() {
                int count = getExposureCount(BannerAd.this).incrementAndGet();
                Logger3.info(getExposureLogTag(BannerAd.this), StringDecoder.decode("")+count);
                // Exposure may be reported several times; only the first reaches the listener.
                if (count > 1) { // 只处理第一次回调
                    return;
                }
                if (getAdListenerForExposure(BannerAd.this) != null) {
                    getAdListenerForNoAd(BannerAd.this).onAdExposure();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADReceive() {
                // The count is taken before the guard, so the log line still records every repeat.
                int count = BannerAd.getReceiveCount(BannerAd.this).incrementAndGet();
                Logger3.info(getReceiveLogTag(BannerAd.this), StringDecoder.decode("")+count+StringDecoder.decode("")+BannerAd.this.getBannerView(BannerAd.this).getECPM()+StringDecoder.decode("")+BannerAd.this.getBannerView(BannerAd.this).getECPMLevel());
                if (count > 1) { // 只处理第一次回调
                    return;
                }
                // Pushes the SDK's eCPM and its level into the base class's price before
                // onAdLoaded, so listeners see the updated price.
                BannerAd.this.updatePrice(BannerAd.this.getBannerView(BannerAd.this).getECPM(),BannerAd.this.getBannerView(BannerAd.this).getECPMLevel());
                BannerAd.this.setExtraInfo(BannerAd.this.getBannerView(BannerAd.this).getExtraInfo());

                if(BannerAd.getAdListenerForReceive(BannerAd.this) != null){
                    getAdListenerForLoaded(BannerAd.this).onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Logger3.info(getNoAdLogTag(BannerAd.this), StringDecoder.decode("")+error.getErrorCode());
                // Guards against several no-ad callbacks: the failure is reported once, and then
                // the flag is set.
                if(!isLoadFailed(BannerAd.this)){
                    reportLoss("", 0, 3);
                    notifyLoadFailure(BannerAd.this);
                    handleError(BannerAd.this, error.getErrorCode()+StringDecoder.decode("")+error.getErrorMsg());
                    setLoadFailed(BannerAd.this,true);
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty treats null and "" alike, so either one selects the constructor that
        // takes no requestId.
        if(TextUtils.isEmpty(requestId)){
            bannerView = new UnifiedBannerView(activity, codeId, adListener);
        }else{
            // A non-empty requestId is passed through, with null in the fourth position.
            bannerView = new UnifiedBannerView(activity, codeId, adListener,null,requestId);
        }

        if (SdkFacade
                .getConfig() != null) {
            int adLayerInternal = SdkFacade
                    .getConfig()
                    .getRefreshInterval();
            Logger3.info(logTag, StringDecoder.decode("") + adLayerInternal);
            // Clamps negative configured intervals to 0, e.g. -5 gives 0, while 30 stays 30.
            int refreshInterval = Math.max(adLayerInternal, 0);
            bannerView.setRefresh(refreshInterval);
        } else {
            // With no config the refresh interval falls back to 0.
            bannerView.setRefresh(0);
        }
        // Results come back asynchronously through adListener's onADReceive or onNoAD.
        bannerView.loadAD();

    }


    @Override
    public void attachToContainer(Activity context) {
        if (bannerView != null && container != null) {
            if(container.getContainerView() != null){
                // Adding a view that already has a parent throws in Android, so an attached banner
                // is left where it is.
                if (bannerView.getParent() == null) {
                    container
                            .getContainerView()
                            .addView(bannerView);
                    // Registers destroy as the callback passed along with the container and view.
                    ViewUtils2.addWithLayoutListener(container
                            .getContainerView(), bannerView, BannerAd.this::destroy);
                }
            }
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdInfoJson();
    }


    /**
     * Lets the anonymous listener call onAdLoadFailed on the outer instance.
     */
    public static void handleError(BannerAd bannerAd, String msg) {

        bannerAd.onAdLoadFailed(msg);
    }

    public static void notifyLoadFailure(BannerAd bannerAd) {

        bannerAd.markLoadFailed();
    }

    /**
     * The static accessors below give the anonymous listener direct access to this instance's
     * fields. The listener and log-tag variants return the same adListener or logTag.
     */
    public static AtomicInteger getExposureCount(BannerAd bannerAd) {
        return bannerAd.exposureCount;
    }

    public static AtomicInteger getReceiveCount(BannerAd bannerAd) {
        return bannerAd.receiveCount;
    }

    public static UnifiedBannerView getBannerView(BannerAd bannerAd) {
        return bannerAd.bannerView;
    }

    public static boolean isLoadFailed(BannerAd bannerAd) {
        return bannerAd.loadFailed;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setLoadFailed(BannerAd bannerAd, boolean loadFailed) {
        return bannerAd.loadFailed = loadFailed;
    }

    public static String getNoAdLogTag(BannerAd bannerAd) {
        return bannerAd.logTag;
    }

    public static String getExposureLogTag(BannerAd bannerAd) {
        return bannerAd.logTag;
    }

    public static String getClickLogTag(BannerAd bannerAd) {
        return bannerAd.logTag;
    }

    public static String getReceiveLogTag(BannerAd bannerAd) {
        return bannerAd.logTag;
    }

    public static String getCloseLogTag(BannerAd bannerAd) {
        return bannerAd.logTag;
    }

    public static AdListener2 getAdListenerForExposure(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForNoAd(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForReceive(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForLoaded(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForClick(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForClosed(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListenerForClose(BannerAd bannerAd) {
        return bannerAd.adListener;
    }

    public static AdListener2 getAdListener(BannerAd bannerAd) {
        return bannerAd.adListener;
    }
}
