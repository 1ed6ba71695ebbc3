/*
 * Loads one Kuaishou interstitial ad once bidding ends, keeps the first ad the SDK returns, and
 * shows it in an Activity. reportBidEnd defers loadAd until the SDK is ready. The load callback
 * stores the ad and an interaction listener on the wrapper, and showAd and getAdInfo read them
 * later. The listener forwards click, show, page dismiss and skip events to the inherited
 * adListener. The static accessors let the anonymous listener classes reach the wrapper's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdWrapper extends KuaiShouBidAdapter {


    /**
     * Added to the front of every log message written by the load and interaction callbacks.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * Stays null until a load succeeds, and only onInterstitialAdLoad sets it, through
     * setInterstitialAd. showAd checks for null, but getAdInfo reads it directly.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Kept on the wrapper so showAd can attach the same listener again just before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdWrapper(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adPositionBean, AdListener2 adCallback, AdContainer2 container, String str) {
        super(context, adRequest, adPositionBean, adCallback, container, str);
    }

    /**
     * The request is built from buildSceneBuilder, and the result arrives later in exactly one of
     * onError or onInterstitialAdLoad. onRequestResult only logs.
     */
    public void loadAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.logError(KsInterstitialAdWrapper.getPositionIdForError(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // markLoadFailed runs before onAdLoadFailed, so the wrapper is already marked
                // failed when the failure is reported. The reported message is the code and the
                // SDK message joined with a decoded separator.
                KsInterstitialAdWrapper.releaseAdOnError(KsInterstitialAdWrapper.this);
                KsInterstitialAdWrapper.reportError(KsInterstitialAdWrapper.this, code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForLoad(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode("") + list);
                // A null or empty list counts as no fill. It takes the same two failure steps as
                // onError but reports a fixed message.
                if (list == null || list.size() == 0) {
                    KsInterstitialAdWrapper.releaseAdOnEmpty(KsInterstitialAdWrapper.this);
                    KsInterstitialAdWrapper.reportEmpty(KsInterstitialAdWrapper.this, StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is kept, and any others in the list are ignored.
                KsInterstitialAdWrapper.setInterstitialAd(KsInterstitialAdWrapper.this, list.get(0));
                KsInterstitialAdWrapper ksInterstitialAdWrapper = KsInterstitialAdWrapper.this;
                // The ad's media extra info goes to handleRewardExtra before the listener is
                // attached and before onAdLoaded fires.
                ksInterstitialAdWrapper.handleRewardExtra(KsInterstitialAdWrapper.getInterstitialAd(ksInterstitialAdWrapper).getMediaExtraInfo());
                KsInterstitialAdWrapper.setInteractionListener(KsInterstitialAdWrapper.this, new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForClick(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                        // The null check and the call use different accessors, but both return the
                        // same adListener field. The same holds in onAdShow, onPageDismiss and
                        // onSkippedAd.
                        if (KsInterstitialAdWrapper.getAdCallbackForSkip(KsInterstitialAdWrapper.this) != null) {
                            KsInterstitialAdWrapper.getAdCallbackForClick(KsInterstitialAdWrapper.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForPlay(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                        if (KsInterstitialAdWrapper.getAdCallbackForStart(KsInterstitialAdWrapper.this) != null) {
                            KsInterstitialAdWrapper.getAdCallbackForReward(KsInterstitialAdWrapper.this).onAdShow();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Only logs, and the close is not forwarded here. The host learns of the
                        // close through onPageDismiss.
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForClose(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                    }

                    @Override
                    public void onPageDismiss() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForRequest(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                        // Page dismissal is the event reported to the host as onAdClosed.
                        if (KsInterstitialAdWrapper.getAdCallbackForInteraction(KsInterstitialAdWrapper.this) != null) {
                            KsInterstitialAdWrapper.getAdCallbackForClose(KsInterstitialAdWrapper.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        // Both video error codes are only logged and are not forwarded to
                        // adListener.
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForVideo(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForShow(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForStart(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                    }

                    @Override
                    public void onSkippedAd() {
                        Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForSkip(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode(""));
                        // The skip is forwarded as onSkippedVideo.
                        if (KsInterstitialAdWrapper.getAdCallbackForShow(KsInterstitialAdWrapper.this) != null) {
                            KsInterstitialAdWrapper.getAdCallbackForPlay(KsInterstitialAdWrapper.this).onSkippedVideo();
                        }
                    }
                });
                // The listener is attached here at load time and again in showAd.
                KsInterstitialAdWrapper.getInterstitialAd(KsInterstitialAdWrapper.this).setAdInteractionListener(KsInterstitialAdWrapper.getInteractionListener(KsInterstitialAdWrapper.this));
                // onAdLoaded fires last, after the ad and listener are stored. A host that calls
                // showAd from inside onAdLoaded therefore finds both set.
                if (KsInterstitialAdWrapper.getAdCallbackForVideo(KsInterstitialAdWrapper.this) != null) {
                    KsInterstitialAdWrapper.getAdCallbackForLoad(KsInterstitialAdWrapper.this).onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
                // The request result code is only logged.
                Logger3.logDebug(KsInterstitialAdWrapper.getPositionIdForResult(KsInterstitialAdWrapper.this), KsInterstitialAdWrapper.this.logTag + StringDecoder.decode("") + i);
            }
        });
    }

    /**
     * This and the other static accessors below each return positionId, adListener or one of the
     * two private fields. The listener callbacks use them instead of reading the fields directly.
     */
    public static String getPositionIdForLoad(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForReward(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getPositionIdForPlay(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForPlay(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getPositionIdForClick(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForSkip(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener2 getAdCallbackForClose(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener2 getAdCallbackForClick(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * The empty-result path and the error path both call markLoadFailed.
     */
    public static void releaseAdOnEmpty(KsInterstitialAdWrapper wrapper) {
        wrapper.markLoadFailed();
    }

    public static String getPositionIdForClose(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForLoad(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * Called from onError before reportError.
     */
    public static void releaseAdOnError(KsInterstitialAdWrapper wrapper) {
        wrapper.markLoadFailed();
    }

    public static String getPositionIdForShow(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForShow(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getPositionIdForSkip(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getPositionIdForError(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getPositionIdForRequest(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForInteraction(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static KsInterstitialAd getInterstitialAd(KsInterstitialAdWrapper wrapper) {
        return wrapper.interstitialAd;
    }

    /**
     * Returns its argument, but loadAd does not use the return value.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdWrapper wrapper, KsInterstitialAd ksInterstitialAd) {
        wrapper.interstitialAd = ksInterstitialAd;
        return ksInterstitialAd;
    }

    public static AdListener2 getAdCallbackForVideo(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getPositionIdForVideo(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getPositionIdForResult(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static KsInterstitialAd.AdInteractionListener getInteractionListener(KsInterstitialAdWrapper wrapper) {
        return wrapper.interactionListener;
    }

    public static String getPositionIdForStart(KsInterstitialAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdListener2 getAdCallbackForStart(KsInterstitialAdWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * reportError and reportEmpty both end in onAdLoadFailed and differ only in the message
     * passed.
     */
    public static void reportError(KsInterstitialAdWrapper wrapper, String msg) {
        wrapper.onAdLoadFailed(msg);
    }

    public static void reportEmpty(KsInterstitialAdWrapper wrapper, String msg) {
        wrapper.onAdLoadFailed(msg);
    }

    /**
     * Stores the listener built in onInterstitialAdLoad so showAd can attach it again.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdWrapper wrapper, KsInterstitialAd.AdInteractionListener listener) {
        wrapper.interactionListener = listener;
        return listener;
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not an ad has loaded, so readiness is not tied to the
        // interstitialAd field.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void reportBidEnd() {
        // Loading starts only after the bid has ended, and runWhenSdkReady delays it further until
        // the SDK is usable.
        runWhenSdkReady(() -> loadAd());
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing and reports nothing when no ad has loaded or the activity is null.
        if (this.interstitialAd != null && activity != null) {
            // Logs the position together with maxPrice before showing.
            Logger3.logInfo(this.positionId, StringDecoder.decode("") + this.maxPrice);
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
            this.interstitialAd.setAdInteractionListener(this.interactionListener);
            // muted 0 keeps the SDK's default sound setting. For example, 1 gives
            // setVideoSoundEnable(false), and any other nonzero value such as 2 gives
            // setVideoSoundEnable(true).
            int i = this.positionInfo.getMuted();
            if (i != 0) {
                ksVideoPlayConfig.setVideoSoundEnable(!(i == 1));
            }
            // The sound setting must be applied to the config before this call, because
            // showInterstitialAd receives the config here.
            this.interstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a private field of the SDK ad object by reflection, with the field name supplied
        // by StringDecoder. A missing field or failed access throws, and the exception passes out
        // through throws Throwable.
        Field declaredField = this.interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(this.interstitialAd);
        // Returns null when the template is null or holds no AdInfo entries.
        if (adTemplate == null || adTemplate.adInfoList.size() <= 0) {
            return null;
        }
        // Only the first AdInfo in the template is returned.
        AdInfo adInfo = adTemplate.adInfoList.get(0);
        return adInfo;
    }
}
