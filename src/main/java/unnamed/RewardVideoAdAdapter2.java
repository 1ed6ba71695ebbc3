/*
 * Adapts a TTAdSdk reward video ad to the BaseBiddingAd contract: getBidPayload supplies a bidding
 * token, reportBidEnd loads the ad, and showAd displays it. A successful load stores the ad in
 * rewardVideoAd and builds an interaction listener that forwards show, click, close, completion,
 * skip, error and reward events to adListener while updating AdManager frequency and limit state
 * and AdEventTracker. adKey and extraKeys are set once in the constructor and shared by showAd,
 * which records each show, and by the listener, which checks frequency against the same key.
 * showAd does nothing until a load has stored an ad, so reportBidEnd must succeed first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 封装穿山甲激励视频广告为标准竞价单元。
 */
public class RewardVideoAdAdapter2 extends BaseBiddingAd {

    /**
     * Set once by the first granted reward and never reset here, so adListener.onReward fires at
     * most once per adapter instance even if the SDK reports the reward more than once or from
     * several threads.
     */
    private final AtomicBoolean rewardFlag = new AtomicBoolean(false);
    private TTRewardVideoAd rewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    private String adKey;
    private ArrayList<String> extraKeys;

    public RewardVideoAdAdapter2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer2 configWrapper, String bidPayload) {
        super(context, request, item, listener, configWrapper, bidPayload);
        // Appending hashCode() gives each adapter instance its own key, so frequency records from
        // showAd and onAdShow are tracked per instance rather than per position type.
        adKey = StringDecoder.decode("") + item.getAdPositionType() + hashCode();
        extraKeys = new ArrayList<>();
        extraKeys.add(StringDecoder.decode(""));
    }

    /**
     * Reads bid data from the ad stored by a successful load; before any load rewardVideoAd is
     * still null when it is passed on.
     */
    public JSONObject getAdDataJson() throws Throwable {
        return parseBidJson(rewardVideoAd);
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, whether or not an ad has loaded; showAd itself guards
        // against a missing ad.
        return true;
    }

    @Override
    public String getBidPayload() {
        // Builds a fresh slot on each call, so the token always reflects the current slot
        // settings.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void reportBidEnd() {
        // Starts the actual ad load; success or failure reaches the caller only through the
        // callbacks below.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger3.error(TAG, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + name + StringDecoder.decode("") + codeId + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // The failure is marked before listeners are told, so anything they query already
                // sees the failed state.
                markLoadFailed();
                onAdLoadFailed(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger3.info(TAG, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + name + StringDecoder.decode("") + codeId);
                rewardVideoAd = ad;
                // Bid parameters are taken from the loaded ad's media extra info before any
                // listener hears about the load.
                onBidParams(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdAdapter2.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger3.info(TAG, StringDecoder.decode("") + name + StringDecoder.decode("") + codeId);
                        // The frequency result for adKey becomes the container's valid flag, and
                        // the limit check on getCount4() becomes its active flag, both refreshed
                        // on every show.
                        boolean adState = AdManager.getInstance().checkFrequency(adKey);
                        adContainer.setValidFlag(adState);
                        boolean conditionResult = AdManager.getInstance().checkLimit(StringDecoder.decode(""), adContainer.getCount4());
                        adContainer.setActiveFlag(conditionResult);
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        // Without a container an empty string is tracked, so the event is still
                        // recorded.
                        AdEventTracker.getInstance(application).trackExtra(adContainer != null ? adContainer.getParams() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger3.info(TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // The session id is only refreshed when a listener exists to receive
                            // the click.
                            adContainer.setSessionId(AdManager.getInstance().getSessionId());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger3.info(TAG, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (adListener != null) {
                            // onAdClosing is sent before the session id update and onAdClosed
                            // after it, so the two callbacks bracket the change.
                            adListener.onAdClosing();
                            adContainer.setSessionId(AdManager.getInstance().getSessionId());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger3.info(TAG, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                        AdEventTracker.getInstance(application).trackVideoEvent();
                    }

                    @Override
                    public void onVideoError() {
                        boolean isExpired = false;
                        // The frequency check is run for its side effect on adKey; its result is
                        // not used here.
                        AdManager.getInstance().checkFrequency(adKey);
                        Logger3.info(TAG, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + name + StringDecoder.decode("") + codeId);
                        AdEventTracker.getInstance(application).trackVideoEvent();
                        // The ad counts as expired once the current time in milliseconds passes
                        // its expiration timestamp, which changes the failure reason recorded just
                        // below.
                        if (rewardVideoAd != null && (System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp())) {
                            isExpired = true;
                        }
                        recordShowFailure(getCoordinator(), StringDecoder.decode("") + (isExpired ? StringDecoder.decode("") : ""));
                        // Sends error code -500 through dispatchError, so RewardCallback listeners
                        // get an AdError2 and other listeners get onAdShowFailed.
                        dispatchError(-500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The verification result is only logged; rewards are granted in
                        // onRewardArrived.
                        Logger3.debug(TAG, StringDecoder.decode("") + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundle bundle = new RewardBundle(extraInfo);
                        Logger3.info(TAG, StringDecoder.decode("") + isRewardValid + StringDecoder.decode("") + rewardType + StringDecoder.decode("") + bundle.getRewardName() + StringDecoder.decode("") + bundle.getRewardAmount() + StringDecoder.decode("") + bundle.getRewardExtra());
                        // An invalid reward is reported only to listeners that implement
                        // RewardCallback; other listeners hear nothing and no reward is granted.
                        if (!isRewardValid) {
                            // 奖励校验失败
                            Logger3.warn(TAG, StringDecoder.decode("") + bundle.getErrorCode() + StringDecoder.decode("") + bundle.getErrorMessage());
                            if (adListener instanceof RewardCallback) {
                                RewardCallback rewardCallback = (RewardCallback) adListener;
                                rewardCallback.onError(new AdError2(bundle.getErrorCode(), bundle.getErrorMessage()));
                            }
                            return;
                        }
                        // Type 0 only adds a debug log of name and amount; both branches grant the
                        // same single reward through rewardFlag.
                        if (rewardType == 0) {
                            Logger3.debug(TAG, StringDecoder.decode("") + bundle.getRewardName() + StringDecoder.decode("") + bundle.getRewardAmount());
                            if (adListener != null) {
                                // 防止并发
                                if (rewardFlag.compareAndSet(false, true)) {
                                    adListener.onReward();
                                }
                            }
                            return;
                        }
                        if (adListener != null) {
                            // 防止并发
                            if (rewardFlag.compareAndSet(false, true)) {
                                adListener.onReward();
                            }
                        }
                    }
                };

                // The listener is attached before onAdLoaded, so a show started from that callback
                // already has its events routed.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * Prefers the richer RewardCallback error; a null listener drops the error silently.
     */
    private void dispatchError(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof RewardCallback) {
                ((RewardCallback) adListener).onError(new AdError2(code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            // The listener is set again before every show, and the show is recorded against adKey
            // and extraKeys before the ad is displayed.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            AdManager.getInstance().recordShow(adKey, extraKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Returns the same bid data as getAdDataJson, so it depends on an ad having loaded.
        return getAdDataJson();
    }
}
