/*
 * Loads and shows a ByteDance express banner ad through a bidding flow. getBidPayload and
 * reportBidEnd both build the request with buildAdSlot; reportBidEnd loads the banner, keeps only
 * the first ad returned, passes its media extra info on as bid parameters and renders it. The
 * interaction listener built during loading reports clicks, the first show and render success to
 * adListener. showAd needs a loaded ad: it reinstalls the listeners, adds a dislike callback and
 * attaches the ad view to the container. destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 穿山甲横幅广告
 */
public class TtBannerAd extends BaseBiddingAd {

    /**
     * Null until the first successful load and again after destroy, so showAd does nothing unless
     * reportBidEnd has already delivered an ad.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Requested express view height passed by buildAdSlot; it must be set before a token or load
     * request for it to affect that request's size.
     */
    public int slotHeight = 0;

    /**
     * Atomic increment gives each load callback its own count, so exactly one callback sees 1 and
     * keeps its ad.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);

    /**
     * Same pattern for show events, so adListener.onAdShow fires at most once per instance.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);
    /**
     * Created in the load callback and reused by showAd, so it stays null until an ad has loaded.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    // cleared once the banner has shown
    private boolean renderFlag;
    private boolean showFlag;

    public TtBannerAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener2 adListener, AdContainer2 adContainer, String adm) {
        super(context, adRequest, positionConfig, adListener, adContainer, adm);
    }

    @Override
    public String getBidPayload() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    public void reportBidEnd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failure is reported to both the failure callback and markLoadFailed.
                Logger3.debug(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                onAdLoadFailed(code + StringDecoder.decode("") + message);
                markLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is ignored without incrementing the counter or reporting
                // failure.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                int count = loadCounter.incrementAndGet();
                Logger3.debug(TAG, StringDecoder.decode("") + count);
                // only the first successful load is used
                if (count > 1) {
                    return;
                }

                expressAd = ads.get(0);
                onBidParams(expressAd.getMediaExtraInfo());

                // The configured interval is multiplied by 1000 before it is passed, so 30 becomes
                // 30000.
                if (SdkFacade.getConfig() != null && SdkFacade.getConfig().getRefreshInterval() > 0) {
                    int muteVideo = SdkFacade.getConfig().getRefreshInterval();
                    Logger3.debug(TAG, StringDecoder.decode("") + muteVideo);
                    if (muteVideo > 0) {
                        expressAd.setSlideIntervalTime(muteVideo * 1000);
                    }
                }

                expressAd.setDownloadListener(new AdDownloadListener(TtBannerAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        Logger3.debug(TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // A second show event returns here, before the flags are cleared or the
                        // listener is called again.
                        int count = showCounter.incrementAndGet();
                        Logger3.debug(TAG, StringDecoder.decode("") + count);
                        if (count > 1) {
                            return;
                        }

                        renderFlag = false;
                        showFlag = false;
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        Logger3.debug(TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failure only calls markLoadFailed; onAdLoadFailed is not called
                        // on this path.
                        markLoadFailed();
                        Logger3.warn(TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only after rendering succeeds, not when the load
                        // callback arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        Logger3.debug(TAG, StringDecoder.decode(""));
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering leads to onRenderSuccess or onRenderFail on the listener installed
                // just above.
                expressAd.render();
            }
        });
    }

    public JSONObject getAdInfoJson() throws Throwable {
        return parseBidJson(expressAd);
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check keeps the view from being added twice; once the dislike handler
        // detaches it, a later call can attach it again.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (adContainer == null || adContainer.getContainerView() == null) {
                return;
            }
            // Listeners are set again here so the download listener is bound to this instance when
            // the ad is shown.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onShow() {
                    Logger3.debug(TAG, StringDecoder.decode(""));
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    Logger3.debug(TAG, StringDecoder.decode(""));
                    if (expressAd != null) {
                        // Choosing a dislike option detaches the view before the close is
                        // reported.
                        ScreenUtils2.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    Logger3.debug(TAG, StringDecoder.decode(""));
                }
            });
            adContainer.getContainerView().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger3.debug(TAG, StringDecoder.decode(""));
        // Nulling the field after destroying the ad makes a repeated destroy call skip the SDK
        // call.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdInfoJson();
    }

    public AdSlot buildAdSlot() {
        // Falls back to 320 dp when there is no container or it has not been measured yet. For
        // example, a 1080 px wide view with 24 px padding on each side gives 1032 px, which is 344
        // dp at density 3.
        int width = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup adSlotView = adContainer.getContainerView();
            int realWidth = adSlotView.getWidth() - adSlotView.getPaddingStart() - adSlotView.getPaddingEnd();
            if (realWidth > 0) {
                width = SizeUtils.px2dp(realWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, slotHeight)
                .setImageAcceptedSize(640, 320);
        // A non-empty adm turns the slot into a bid-response load; an empty one requests a normal
        // ad.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // configureSlotBuilder receives the builder after all the settings above.
        configureSlotBuilder(builder);
        return builder.build();
    }
}
