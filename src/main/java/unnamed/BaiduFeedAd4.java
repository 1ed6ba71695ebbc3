/*
 * Loads one Baidu native feed ad sized to the app screen width at a 16:9 ratio, keeps the first
 * returned response and wraps it in a VideoAdPresenter that showAd later plays. The anonymous
 * FeedAdListener in loadAd reaches the loader's inherited state only through the static helpers,
 * several of which are interchangeable: every slotId getter returns the same field, and reloadAd,
 * retryLoadAd and loadNextAd all call loadNext. Each load failure (onNativeFail, onNoAd, a null or
 * empty list) reports through handleError and then moves on with loadNext. showAd depends on
 * onNativeLoad having set adResult, and on a container that has an ad view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd4 extends BiddingAdLoader {

    /**
     * First response of the last successful load; null until onNativeLoad stores one. getAdObject
     * returns it and loadBidObject reflects on it.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd4(Context context, AdRequest config, PositionConfigBean.PositionConfigItem item,
        AdListener2 listener, AdContainer2 container, String parentId) {
        super(context, config, item, listener, container, parentId);

        // Built once per loader, so every loadAd call reuses this manager and the inherited
        // adPlaceId.
        nativeManager = new BaiduNativeManager(context, adPlaceId, true);
    }

    /**
     * The listener's callbacks go through static helpers like this one rather than touching fields
     * directly.
     */
    public static void reloadAd(BaiduFeedAd4 ad) {

        ad.loadNext();
    }

    public static String getPositionId(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    public static void retryLoadAd(BaiduFeedAd4 ad) {

        ad.loadNext();
    }

    public static AdListener2 getAdListener(BaiduFeedAd4 ad) {

        return ad.adListener;
    }

    public static String getSlotId(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    public static void reportError(BaiduFeedAd4 ad, String errorMsg) {

        ad.handleError(errorMsg);
    }

    public static AdListener2 getListener(BaiduFeedAd4 ad) {

        return ad.adListener;
    }

    public static void loadNextAd(BaiduFeedAd4 ad) {

        ad.loadNext();
    }

    public static Context getContext(BaiduFeedAd4 ad) {

        return ad.context;
    }

    public static String getPlacementId(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    /**
     * Returns the value just assigned, so the call can be used as an expression.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd4 ad, NativeResponse nativeResponse) {

        return ad.nativeResponse = nativeResponse;
    }

    public static void reportFailure(BaiduFeedAd4 ad, String reason) {

        ad.handleError(reason);
    }

    public static FullScreenAd setAdResult(BaiduFeedAd4 ad, FullScreenAd adResult) {

        return ad.adResult = adResult;
    }

    public static String getSlotKey(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    public static String getSlotName(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    public static void reportEcpm(BaiduFeedAd4 ad, Double ecpm) {

        ad.setEcpm(ecpm);
    }

    public static String getPositionKey(BaiduFeedAd4 ad) {

        return ad.slotId;
    }

    public static void notifyLoadFailed(BaiduFeedAd4 ad, String reason) {

        ad.handleError(reason);
    }

    public static AdListener2 getCallback(BaiduFeedAd4 ad) {

        return ad.adListener;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd4 ad) {

        return ad.nativeResponse;
    }

    @Override
    public boolean isAvailable() {

        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        // Height is width divided by 16/9 and truncated by the int cast, e.g. width 1080 gives
        // 607.49 and so 607.
        int width = ScreenUtils.getAppScreenWidth();
        // 16:9 aspect ratio
        RequestParameters params = this.buildRequestParams()
            .setWidth(width)
            .setHeight((int)(width / 1.7777778F))
            .build();

        // The app SID is read from global config before every request, so a config change applies
        // on the next load.
        nativeManager.setAppSid(AppContext.getConfig().getAppSid());
        nativeManager.loadFeedAd(params, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
               Logger3.info(getSlotId(BaiduFeedAd4.this), StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                // Error code and SDK message are joined into one string that is both logged and
                // passed to handleError.
                String message = errorCode + StringDecoder.decode("") + errorMsg;
                Logger3.error(BaiduFeedAd4.getSlotName(BaiduFeedAd4.this), StringDecoder.decode("") + message);
                notifyLoadFailed(BaiduFeedAd4.this, message);
                // After the failure is reported, loadNext passes control to the next candidate.
                retryLoadAd(BaiduFeedAd4.this);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
               Logger3.info(getPlacementId(BaiduFeedAd4.this), StringDecoder.decode(""));
                // A null or empty list is handled like a failure in the else branch, not as a
                // load.
                if (responses != null && responses.size() != 0) {
                    setNativeResponse(BaiduFeedAd4.this, responses.get(0));
                    // ECPM is parsed from the response's ECPM level only when isBidSuccess()
                    // holds; otherwise no price is set.
                    if (isBidSuccess()) {
                        double ecpm = BaiduFeedAd4.this.parsePrice(getNativeResponse(BaiduFeedAd4.this).getECPMLevel());
                        reportEcpm(BaiduFeedAd4.this, ecpm);
                    }

                    setAdResult(BaiduFeedAd4.this,
                        new VideoAdPresenter(getContext(BaiduFeedAd4.this), getNativeResponse(BaiduFeedAd4.this), getListener(BaiduFeedAd4.this)));
                    ((XAdNativeResponse)getNativeResponse(BaiduFeedAd4.this)).preloadVideoMaterial();
                    // The listener may be null, in which case the load completes silently.
                    if (getAdListener(BaiduFeedAd4.this) != null) {
                        getCallback(BaiduFeedAd4.this).onAdLoaded();
                    }

                } else {
                    String message = StringDecoder.decode("");
                    reportError(BaiduFeedAd4.this, message);
                    reloadAd(BaiduFeedAd4.this);
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                String message = errorCode + StringDecoder.decode("") + errorMsg;
                Logger3.error(getPositionId(BaiduFeedAd4.this), StringDecoder.decode("") + message);
                reportFailure(BaiduFeedAd4.this, message);
                loadNextAd(BaiduFeedAd4.this);
            }

            @Override
            public void onVideoDownloadFailed() {
               Logger3.info(getSlotKey(BaiduFeedAd4.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
               Logger3.info(getPositionKey(BaiduFeedAd4.this), StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean isValid() {

        // Reports valid whatever the load state, so callers cannot use it to tell whether an ad is
        // ready.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {

        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {

        // Without a container view the show is abandoned: the error is reported, the next loader
        // is tried and notifyShown is skipped.
        if (this.container == null || this.container.getAdView() == null) {
            String errorMessage = StringDecoder.decode("");
            Logger3.error(this.slotId, errorMessage);
            this.handleError(errorMessage);
            this.loadNext();
            return;
        }

        // If no ad was loaded, playback and the close hook are skipped but notifyShown still runs.
        if (this.adResult != null) {
            if (this.adResult instanceof VideoAdPresenter) {
                ((VideoAdPresenter)this.adResult).playVideo(activity);
            }
            // Close events reach adListener through the adapter; the override only defers to
            // super.
            this.adResult.setCloseListener(new AdCallbackAdapter(this.adListener, null) {
                @Override
                public void onClosed() {
                    super.onClosed();
                }
            });
        }
        this.notifyShown();
    }

    @Override
    public Object getAdObject() {

        return nativeResponse;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        // Reads a field of the native response via reflection
        Object fieldValue = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        // Returns the value of the named field of nativeResponse; reflection failures propagate
        // through the declared Throwable.
        return fieldValue;
    }
}
