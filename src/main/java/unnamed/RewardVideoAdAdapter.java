/*
 * Adapts the KsAdSDK full-screen video ad to the app's reward-video slot. When bidding ends,
 * reportBidEnd hands requestAd to runWhenSdkReady. A successful load stores the first ad in
 * fullScreenVideoAd, sets the price from its eCPM and calls adListener.onAdLoaded. An error or an
 * empty result marks the load failed instead. showAd needs a loaded ad: it forwards the SDK's
 * playback events to adListener and then plays the ad. getAdInfo reads the SDK's ad details out of
 * the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAdAdapter extends KuaiShouBidAdapter {

    /**
     * Set only by a successful load and null until then. Before a load, showAd does nothing and
     * getAdInfo throws.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, AdContainer2 adContainer, String adId) {
        super(context, adRequest, positionConfigItem, adListener2, adContainer, adId);
    }

    @Override
    public boolean isReady() {
        // This reports ready whether or not an ad has loaded; showAd does its own check for a
        // missing ad.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void reportBidEnd() {
        // The request is not made here directly; it is handed to runWhenSdkReady.
        runWhenSdkReady(this::requestAd);
    }

    private void requestAd() {
        // The scene comes from the inherited builder and is used as is.
        KsScene adScene = buildSceneBuilder().build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(adScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.log(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The failure is marked before listeners hear about it.
                markLoadFailed();
                onAdLoadFailed(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger3.log(TAG, StringDecoder.decode(""));
                // Only the first ad is used. A null list, an empty list or a null first entry all
                // count as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    //填充 Reward 相关参数
                    handleRewardExtra(fullScreenVideoAd.getMediaExtraInfo());
                    //填充 Ecpm
                    if (fullScreenVideoAd.getECPM() > 0) {
                        // The eCPM is divided by 100.0, so 1250 gives a price of 12.5. A zero or
                        // negative eCPM leaves the price unset.
                        setPrice(fullScreenVideoAd.getECPM() / 100.);
                    }
                    // With no listener, the successful load goes unreported.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    onAdLoadFailed(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Returns with no callback if no ad is loaded, the SDK says the ad is no longer enabled,
        // or the activity is null.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }

        // This replaces any earlier listener and is set before playback starts.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // Dismissing the page fires both callbacks, closing first and then closed.
                    adListener.onAdClosing();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // Playback errors are only logged; the listener is not told.
                Logger3.logEvent(TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
            }

            @Override
            public void onVideoPlayStart() {
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // The start of playback is what reports the ad as shown.
                    adListener.onAdShow();
                }
            }
        });

        // Landscape is turned off, so playback is portrait.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // 0 keeps the SDK default, 1 mutes, any other mode enables sound
        if (positionInfo.getMuted() != 0) {
            // With mode 1, sound is set to false; with mode 2, sound is set to true because 2 is
            // not 1.
            config.setVideoSoundEnable(positionInfo.getMuted() != 1);
        }
        Logger3.logInfo(TAG, StringDecoder.decode("") + positionId);
        // Playback starts last, after the listener and config are in place.
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // getDeclaredField looks only at the ad's runtime class, not its superclasses. A missing
        // field, an ad that is not loaded, or a value that is not an AdInfo each causes a throw.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdInfo info = (AdInfo) field.get(fullScreenVideoAd);
        return info;
    }
}
