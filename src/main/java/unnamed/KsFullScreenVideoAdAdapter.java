/*
 * Loads a full-screen video ad through the KsAdSDK load manager and relays its load and playback
 * events to the base adapter and its AdListener2. reportBidEnd starts the load, deferred until the
 * SDK is ready. The load callback keeps the first returned ad in fullScreenAd and reports
 * onAdLoaded, or marks the load failed and reports it through onAdLoadFailed. showAd and getAdInfo
 * both use that stored ad, so they depend on a successful load having happened first. The static
 * helpers let the anonymous callbacks read adListener, TAG and fullScreenAd, or call
 * markLoadFailed and onAdLoadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频广告，加载在 SDK 就绪后发起
 */
public class KsFullScreenVideoAdAdapter extends KuaiShouBidAdapter {

    /**
     * Written only by setFullScreenVideoAd from the load callback, and stays null until a load
     * returns a non-null first ad.
     */
    private KsFullScreenVideoAd fullScreenAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    public KsFullScreenVideoAdAdapter(Context context,
                                      AdRequest adRequest,
                                      PositionConfigBean.PositionConfigItem positionConfigItem,
                                      AdListener2 adListener,
                                      AdContainer2 adContainer,
                                      String adTag) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adTag);
    }

    @Override
    public boolean isReady() {
        // Returns true without looking at fullScreenAd; the real check happens in showAd, which
        // does nothing when no enabled ad is stored.
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void reportBidEnd() {
        // Loading starts only once bidding has ended, and runWhenSdkReady holds doLoadAd back
        // until the SDK can accept requests.
        runWhenSdkReady(KsFullScreenVideoAdAdapter.this::doLoadAd);
    }

    private void doLoadAd() {
        // Requests ads for the scene built by buildSceneBuilder; results arrive later on this
        // listener, the only place where fullScreenAd is assigned.
        KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // On an SDK error the code and message are logged, the load is marked
                        // failed first, and then onAdLoadFailed receives the code and message
                        // joined into one string.
                        Logger3.info(pickAdTag(KsFullScreenVideoAdAdapter.this),
                                StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                        resetLoadState(KsFullScreenVideoAdAdapter.this);
                        notifyLoadError(KsFullScreenVideoAdAdapter.this, i + StringDecoder.decode("") + s);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        Logger3.info(getAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        // Only the first ad in the list is used; a null list, an empty list or a
                        // null first element all end in markLoadFailed and onAdLoadFailed instead
                        // of onAdLoaded.
                        if (list != null && list.size() > 0) {
                            if (list.get(0) != null) {
                                setFullScreenVideoAd(KsFullScreenVideoAdAdapter.this, list.get(0));
                                // The ad must be stored before this line, because
                                // getFullScreenVideoAd reads back the field just set; the media
                                // extra info is handled before listeners hear onAdLoaded.
                                handleRewardExtra(getFullScreenVideoAd(KsFullScreenVideoAdAdapter.this).getMediaExtraInfo());
                                // adListener may be null, so this callback and every event
                                // callback in showAd check it before forwarding.
                                if (resolveAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                                    readAdListener(KsFullScreenVideoAdAdapter.this).onAdLoaded();
                                }
                            } else {
                                clearLoadState(KsFullScreenVideoAdAdapter.this);
                                notifyLoadEmpty(KsFullScreenVideoAdAdapter.this, StringDecoder.decode(""));
                            }
                        } else {
                            clearLoadState(KsFullScreenVideoAdAdapter.this);
                            notifyLoadEmpty(KsFullScreenVideoAdAdapter.this, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // Shows nothing unless a load stored an ad, the SDK still reports it enabled, and an
        // activity is given; in every other case the call returns silently.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // showLandscape(false) makes the ad play in portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false).build();

            // Logs the price held by the base class just before the ad is shown.
            Logger3.log(TAG, StringDecoder.decode("") + price);

            // A new interaction listener is attached on each showAd call, and before
            // showFullScreenVideoAd so that events from this show reach it.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // A click is logged and forwarded as onAdClicked.
                    Logger3.debug(loadAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                    if (selectAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                        obtainAdListener(KsFullScreenVideoAdAdapter.this).onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    // Dismissing the page reaches the listener as two events, onAdClosing and then
                    // onAdClosed, always in that order.
                    Logger3.debug(findAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                    if (getAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                        loadAdListener(KsFullScreenVideoAdAdapter.this).onAdClosing();
                        acquireAdListener(KsFullScreenVideoAdAdapter.this).onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skipped video is forwarded as onSkippedVideo.
                    Logger3.debug(fetchAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                    if (pickAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                        findAdListener(KsFullScreenVideoAdAdapter.this).onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // The end of playback is reported as onVideoFinish.
                    Logger3.debug(peekAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                    if (lookupAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                        peekAdListener(KsFullScreenVideoAdAdapter.this).onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are only logged with both integer codes; no listener method
                    // is called for them.
                    Logger3.debug(selectAdTag(KsFullScreenVideoAdAdapter.this),
                            StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    // The listener's onAdShow fires when the video starts playing, not when the ad
                    // loads.
                    Logger3.debug(readAdTag(KsFullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                    if (fetchAdListener(KsFullScreenVideoAdAdapter.this) != null) {
                        grabAdListener(KsFullScreenVideoAdAdapter.this).onAdShow();
                    }
                }
            });

            fullScreenAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    /**
     * Looks up a declared field of the concrete ad class by name and casts its value to AdInfo;
     * fullScreenAd must already be set by a load, and any lookup, access or cast failure is thrown
     * to the caller.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // The SDK does not expose the ad info, so it is read from a private field
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Without setAccessible the get call below would throw IllegalAccessException for a
        // private field.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(fullScreenAd);
        return adInfo;
    }

    /**
     * Like every other static helper here whose name ends in AdListener, this returns the same
     * adListener field, which may be null.
     */
    public static AdListener2 getAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    /**
     * Returns TAG; every static helper here whose name ends in AdTag returns this same value.
     */
    public static String getAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    /**
     * Stores the loaded ad and returns it unchanged.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter, KsFullScreenVideoAd ksFullScreenVideoAd) {
        ksFullScreenVideoAdAdapter.fullScreenAd = ksFullScreenVideoAd;
        return ksFullScreenVideoAd;
    }

    public static String fetchAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static AdListener2 fetchAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static AdListener2 readAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    /**
     * resetLoadState and clearLoadState both just call markLoadFailed; the error path uses this
     * one and the empty-result path uses clearLoadState.
     */
    public static void resetLoadState(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        ksFullScreenVideoAdAdapter.markLoadFailed();
    }

    public static String readAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static AdListener2 peekAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static String peekAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static AdListener2 loadAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static AdListener2 pickAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    /**
     * notifyLoadEmpty and notifyLoadError both forward to onAdLoadFailed; only the message each
     * caller passes differs.
     */
    public static void notifyLoadEmpty(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter, String str) {
        ksFullScreenVideoAdAdapter.onAdLoadFailed(str);
    }

    public static AdListener2 selectAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static AdListener2 resolveAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static String loadAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static AdListener2 findAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static String pickAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static String selectAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static void clearLoadState(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        ksFullScreenVideoAdAdapter.markLoadFailed();
    }

    public static void notifyLoadError(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter, String str) {
        ksFullScreenVideoAdAdapter.onAdLoadFailed(str);
    }

    public static String findAdTag(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.TAG;
    }

    public static AdListener2 lookupAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    /**
     * Returns the stored ad, which is null until a load succeeded.
     */
    public static KsFullScreenVideoAd getFullScreenVideoAd(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.fullScreenAd;
    }

    public static AdListener2 grabAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static AdListener2 obtainAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }

    public static AdListener2 acquireAdListener(KsFullScreenVideoAdAdapter ksFullScreenVideoAdAdapter) {
        return ksFullScreenVideoAdAdapter.adListener;
    }
}
