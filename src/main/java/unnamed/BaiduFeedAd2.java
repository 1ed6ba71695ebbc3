/*
 * Loads one Baidu native feed ad through BaiduNativeManager and hands it to the bidding loader
 * framework. loadAd sets the app SID from SdkFacade config and requests a feed ad. On success the
 * callback keeps only the first NativeResponse, applies its ECPM level when bidding succeeded,
 * wraps it in a FeedAdHolder container and notifies the listener. Failure, no-ad and empty results
 * instead report an error and call finishLoad. The nativeResponse and container fields are shared
 * state written by the load callback and read later by showAd, getAdObject and loadBidObject, so
 * those calls are meaningful only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {

    /**
     * Built once in the constructor from the context and the inherited appId, then reused for
     * every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad delivers a non-empty list; getAdObject and loadBidObject read
     * it directly.
     */
    private NativeResponse nativeResponse;
    /**
     * Holds the FeedAdHolder created on a successful load; showAd skips binding and callback setup
     * while it is null.
     */
    private AdContainer container;

    public BaiduFeedAd2(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adSource, AdListener2 listener, AdContainer2 container, String tag) {
        super(context, adRequest, adSource, listener, container, tag);
        nativeManager = new BaiduNativeManager(context, appId);
    }

    // Static accessors used by the feed listener callbacks.

    public static NativeResponse getNativeResponse(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.nativeResponse;
    }

    public static String getNoAdTag(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static void finishAfterNativeFail(final BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.finishLoad();
    }

    public static AdListener2 getLoadedListener(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static void finishAfterEmptyLoad(final BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.finishLoad();
    }

    public static void reportEmptyLoad(final BaiduFeedAd2 baiduFeedAd2, final String string) {
        baiduFeedAd2.reportError(string);
    }

    public static AdListener2 getCheckedListener(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static void finishAfterNoAd(final BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.finishLoad();
    }

    public static AdListener2 getHolderListener(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static String getNativeLoadTag(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static void applyEcpm(final BaiduFeedAd2 baiduFeedAd2, final Double ecpm) {
        baiduFeedAd2.setEcpm(ecpm);
    }

    public static void reportNoAd(final BaiduFeedAd2 baiduFeedAd2, final String string) {
        baiduFeedAd2.reportError(string);
    }

    public static Context contextOf(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.context;
    }

    public static String getVideoFailedTag(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static String getNativeFailTag(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    /**
     * Returns the assigned value, the same way an assignment expression does, so callers may chain
     * on it.
     */
    public static AdContainer storeContainer(final BaiduFeedAd2 baiduFeedAd2, final AdContainer adContainer2) {
        return baiduFeedAd2.container = adContainer2;
    }

    public static String getVideoSuccessTag(final BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.tag;
    }

    public static void reportNativeFail(final BaiduFeedAd2 baiduFeedAd2, final String string) {
        baiduFeedAd2.reportError(string);
    }

    /**
     * Returns the stored response, mirroring storeContainer.
     */
    public static NativeResponse storeNativeResponse(final BaiduFeedAd2 baiduFeedAd2, final NativeResponse nativeResponse2) {
        return baiduFeedAd2.nativeResponse = nativeResponse2;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = buildRequestParams().build();
        // The SID is read from the global config on every load, just before the request is issued.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());

        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger3.logInfo(getNativeLoadTag(BaiduFeedAd2.this), StringDecoder.decode(""));
                // A null or empty list counts as a failed load: an error is reported and
                // finishLoad runs, but onAdLoaded is never called.
                if (list == null || list.size() == 0) {
                    reportEmptyLoad(BaiduFeedAd2.this, StringDecoder.decode(""));
                    finishAfterEmptyLoad(BaiduFeedAd2.this);
                } else {
                    // Only the first response is kept; any further responses in the list are
                    // dropped.
                    storeNativeResponse(BaiduFeedAd2.this, list.get(0));
                    // Price is set only when the bid succeeded; the SDK's ECPM level string goes
                    // through parsePrice first.
                    if (isBidSuccess()) {
                        double price = parsePrice(getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                        applyEcpm(BaiduFeedAd2.this, price);
                    }
                    // The holder receives the same listener as this loader, so its events reach
                    // the same receiver.
                    storeContainer(BaiduFeedAd2.this, new FeedAdHolder(
                            contextOf(BaiduFeedAd2.this),
                            getNativeResponse(BaiduFeedAd2.this),
                            getHolderListener(BaiduFeedAd2.this)
                    ));
                    // onAdLoaded fires only after the response, the price and the container are
                    // all stored.
                    if (getCheckedListener(BaiduFeedAd2.this) != null) {
                        getLoadedListener(BaiduFeedAd2.this).onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // The SDK error code is prefixed to its message, and that combined string is both
                // logged and reported.
                s = i + StringDecoder.decode("") + s;
                Logger3.logError(getNativeFailTag(BaiduFeedAd2.this), StringDecoder.decode("") + s);
                reportNativeFail(BaiduFeedAd2.this, s);
                // In each failure path the error is reported before finishLoad runs.
                finishAfterNativeFail(BaiduFeedAd2.this);
            }

            @Override
            public void onNoAd(int i, String s) {
                s = i + StringDecoder.decode("") + s;
                Logger3.logError(getNoAdTag(BaiduFeedAd2.this), StringDecoder.decode("") + s);
                reportNoAd(BaiduFeedAd2.this, s);
                finishAfterNoAd(BaiduFeedAd2.this);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged; they change neither the load state nor
                // the listener.
                Logger3.logError(getVideoFailedTag(BaiduFeedAd2.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.logInfo(getVideoSuccessTag(BaiduFeedAd2.this), StringDecoder.decode(""));
            }
        });

    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        AdContainer adContainer = container;
        if (adContainer != null) {
            // Only a FeedAdHolder is bound to the activity, but any non-null container still gets
            // the callback adapter.
            if (adContainer instanceof FeedAdHolder) {
                ((FeedAdHolder) adContainer).bindActivity(activity);
            }
            // The adapter forwards events to the loader's listener; onClose adds nothing beyond
            // the base behavior.
            container.setAdCallback(new AdCallbackAdapter(listener, null) {
                @Override
                public void onClose() {
                    super.onClose();
                }
            });
        }
        // showNative is called even when no container was stored.
        showNative();
    }

    @Override
    public Object getAdObject() {
        // Returns null until a load has succeeded.
        return nativeResponse;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        // Reads a field of the SDK response by reflection, and any reflection failure propagates
        // to the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
