/*
 * Wraps a TTAdSdk full-screen video ad as a bidding ad source on top of BaseBiddingAd.
 * getBidPayload supplies a bidding token, then reportBidEnd loads the ad. On success the load
 * callback stores the ad in fullScreenAd, passes its media extra info to onBidParams, and builds
 * an interaction listener that forwards show, click, close, skip and completion events to the
 * inherited adListener and to AdEventTracker. showAd later presents the stored ad, so it has
 * nothing to show until a load has succeeded. The static accessors let the anonymous callbacks
 * read inherited fields, and several of them return the same field under different names.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Reports itself as full-screen and fills its two fields only from the load callback, so a fresh
 * instance holds no ad and no listener.
 */
@Deprecated
public class FullScreenVideoAdapter extends BaseBiddingAd {
    /**
     * Stays null until onFullScreenVideoAdLoad stores an ad, and showAd checks it before showing.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and kept so that showAd can attach the same instance again
     * right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer2 container, String name) {
        super(context, request, item, listener, container, name);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public String getBidPayload() {
        // Requests the token for the same slot that reportBidEnd later loads, since both build it
        // with buildAdSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void reportBidEnd() {
        
        // Despite its name, this method starts the actual ad load. Results arrive only through the
        // callbacks below, so no field changes until one of them fires.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            
            @Override
            public void onError(int code, String message) {
                // Logs the slot, code id, source id, SDK error code and message.
                Logger3.error(getSlotId(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("") + getAdUnitId(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getAdSourceName(FullScreenVideoAdapter.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                // Runs before reportError, so the failed state is already set by the time the
                // failure is reported.
                refreshAdState(FullScreenVideoAdapter.this);
                // The reported message joins the numeric code and the SDK message into one string,
                // so code 40001 with message m becomes a single text holding both.
                reportError(FullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
            }

            
            @Override
            public void onFullScreenVideoCached() {
                Logger3.debug(getCodeKey(FullScreenVideoAdapter.this), toString() + StringDecoder.decode(""));
            }

            
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger3.debug(getSlotTag(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("") + getAdUnitLabel(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getAdSource(FullScreenVideoAdapter.this));
                // Stored first because every following step reads the ad back through
                // getFullScreenAd.
                setFullScreenAd(FullScreenVideoAdapter.this, ad);

                // The loaded ad's media extra info feeds the bidding parameters before listeners
                // are attached or the load is announced.
                onBidParams(getFullScreenAd(FullScreenVideoAdapter.this).getMediaExtraInfo());

                //在广告上注册下载监听器
                getFullScreenAd(FullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));

                // The listener is kept in the field, and not only set on the ad, so that showAd
                // can attach the same instance again.
                setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger3.debug(getSlotName(FullScreenVideoAdapter.this), StringDecoder.decode("") + getAdUnitName(FullScreenVideoAdapter.this) + StringDecoder.decode("") + getPlacementKey(FullScreenVideoAdapter.this));
                        // Each callback null-checks adListener before using it. The check and the
                        // call go through two different accessors that both return adListener.
                        if (getAdOptions(FullScreenVideoAdapter.this) != null) getAdExtras(FullScreenVideoAdapter.this).onAdShow();
                        // Tracks the show with the container's params, or an empty string when the
                        // container is null.
                        AdEventTracker.getInstance(getApplication(FullScreenVideoAdapter.this)).trackEvent(getAdCallback(FullScreenVideoAdapter.this) != null ? getAdListenerRef(FullScreenVideoAdapter.this).getParams() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger3.debug(getPlacementId(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getCachedConfig(FullScreenVideoAdapter.this) != null) getAdDisplayConfig(FullScreenVideoAdapter.this).onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        Logger3.debug(getSlotTitle(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // A null listener skips both steps. Otherwise onAdClosing runs before
                        // onAdClosed, on the same listener.
                        if (getAdConfig(FullScreenVideoAdapter.this) == null) return;
                        getAdStrategy(FullScreenVideoAdapter.this).onAdClosing();
                        getAdFormat(FullScreenVideoAdapter.this).onAdClosed();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger3.debug(getRequestSlotId(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdTracking(FullScreenVideoAdapter.this) == null) return;
                        getAdMeta(FullScreenVideoAdapter.this).onSkippedVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger3.debug(getSlotCode(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdSettings(FullScreenVideoAdapter.this) != null) getAdPolicy(FullScreenVideoAdapter.this).onVideoComplete();
                        // Completion is tracked whether or not adListener is set.
                        AdEventTracker.getInstance(getAppContext(FullScreenVideoAdapter.this)).trackComplete();
                    }
                });
                getFullScreenAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter.this));

                // onAdLoaded is signalled last, after the ad, the bid params and the listeners are
                // in place, so a listener that shows the ad at once finds everything ready.
                if (getAdRequestConfig(FullScreenVideoAdapter.this) != null) getAdLoadConfig(FullScreenVideoAdapter.this).onAdLoaded();
            }
        });
    }

    /**
     * Shows only when an ad has loaded and an activity is given. Otherwise it returns silently
     * without notifying any listener.
     */
    @Override
    public void showAd(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // Attaches the stored listener again before each show.
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return buildAdJson();
    }

    /**
     * Passes the current ad to parseBidJson. The ad is null if no load has succeeded.
     */
    public JSONObject buildAdJson() throws Throwable {
        return parseBidJson(fullScreenAd);
    }

    /**
     * Passes the failure message to the inherited onAdLoadFailed. onError calls this after
     * refreshAdState.
     */
    public static void reportError(FullScreenVideoAdapter adapter, String message) {
        adapter.onAdLoadFailed(message);
    }

    /**
     * Calls the inherited markLoadFailed. onError calls this before reportError.
     */
    public static void refreshAdState(FullScreenVideoAdapter adapter) {
        adapter.markLoadFailed();
    }

    /**
     * Every accessor from here on that is typed AdListener2 returns the same adListener field, so
     * a null check made through one name guards a call made through another.
     */
    public static AdListener2 getAdConfig(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * getAdCallback and getAdListenerRef both return container.
     */
    public static AdContainer2 getAdCallback(FullScreenVideoAdapter adapter) {
        return adapter.container;
    }

    /**
     * getApplication and getAppContext both return application, which is used to fetch the
     * AdEventTracker instance.
     */
    public static Application getApplication(FullScreenVideoAdapter adapter) {
        return adapter.application;
    }

    /**
     * Assigns the listener and returns it. setFullScreenAd does the same for the ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter adapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        return adapter.interactionListener = listener;
    }

    /**
     * This and every other String accessor that returns slotId is used here only as a log tag.
     */
    public static String getSlotId(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener2 getCachedConfig(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * getPlacementKey, getAdSource and getAdSourceName return sourceId, which appears inside log
     * messages.
     */
    public static String getPlacementKey(FullScreenVideoAdapter adapter) {
        return adapter.sourceId;
    }

    public static String getRequestSlotId(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener2 getAdSettings(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdStrategy(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * getAdUnitId, getAdUnitName and getAdUnitLabel return codeId, which also appears only in log
     * messages.
     */
    public static String getAdUnitId(FullScreenVideoAdapter adapter) {
        return adapter.codeId;
    }

    public static AdListener2 getAdDisplayConfig(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getPlacementId(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static String getAdSource(FullScreenVideoAdapter adapter) {
        return adapter.sourceId;
    }

    public static String getCodeKey(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter adapter) {
        return adapter.fullScreenAd;
    }

    public static String getSlotName(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener2 getAdRequestConfig(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter adapter) {
        return adapter.interactionListener;
    }

    public static String getAdUnitName(FullScreenVideoAdapter adapter) {
        return adapter.codeId;
    }

    public static String getSlotCode(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static String getSlotTag(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    /**
     * Returns the ad it just assigned, though the load callback ignores the return value.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter adapter, TTFullScreenVideoAd ad) {
        return adapter.fullScreenAd = ad;
    }

    public static String getAdUnitLabel(FullScreenVideoAdapter adapter) {
        return adapter.codeId;
    }

    public static AdListener2 getAdLoadConfig(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getAdSourceName(FullScreenVideoAdapter adapter) {
        return adapter.sourceId;
    }

    public static AdListener2 getAdOptions(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static String getSlotTitle(FullScreenVideoAdapter adapter) {
        return adapter.slotId;
    }

    public static AdListener2 getAdPolicy(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdContainer2 getAdListenerRef(FullScreenVideoAdapter adapter) {
        return adapter.container;
    }

    public static AdListener2 getAdMeta(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdExtras(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdTracking(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdFormat(FullScreenVideoAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Reads the same field as getApplication and is used for completion tracking.
     */
    public static Application getAppContext(FullScreenVideoAdapter adapter) {
        return adapter.application;
    }
}
