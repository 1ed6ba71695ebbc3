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

    private final AtomicBoolean rewardFlag = new AtomicBoolean(false);
    private TTRewardVideoAd rewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    private String adKey;
    private ArrayList<String> extraKeys;

    public RewardVideoAdAdapter2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, AdContainer2 configWrapper, String bidPayload) {
        super(context, request, item, listener, configWrapper, bidPayload);
        adKey = StringDecoder.decode("") + item.getAdPositionType() + hashCode();
        extraKeys = new ArrayList<>();
        extraKeys.add(StringDecoder.decode(""));
    }

    public JSONObject getAdDataJson() throws Throwable {
        return parseAdData(rewardVideoAd);
    }

    @Override
    public boolean isReady5() {
        return true;
    }

    @Override
    public String getBidPayload() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void reportBidEnd() {
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger3.error(adCode, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + eventName + StringDecoder.decode("") + placementId + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                releaseAd();
                reportMessage(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger3.info(adCode, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + eventName + StringDecoder.decode("") + placementId);
                rewardVideoAd = ad;
                onBidParams(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdAdapter2.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger3.info(adCode, StringDecoder.decode("") + eventName + StringDecoder.decode("") + placementId);
                        boolean adState = AdManager.getInstance().checkAdState(adKey);
                        adInfo.setAdState(adState);
                        boolean conditionResult = AdManager.getInstance().checkCondition(StringDecoder.decode(""), adInfo.getConditionKey());
                        adInfo.setConditionResult(conditionResult);
                        if (callback != null) {
                            callback.onAdShow();
                        }
                        AdEventTracker.getInstance(application).trackExtra(configWrapper != null ? configWrapper.getLabel() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger3.info(adCode, StringDecoder.decode(""));
                        if (callback != null) {
                            adInfo.setScene(AdManager.getInstance().getCurrentScene());
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger3.info(adCode, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (callback != null) {
                            callback.onDismiss();
                            adInfo.setScene(AdManager.getInstance().getCurrentScene());
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger3.info(adCode, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (callback != null) {
                            callback.onVideoComplete();
                        }
                        AdEventTracker.getInstance(application).trackVideoEvent();
                    }

                    @Override
                    public void onVideoError() {
                        boolean isExpired = false;
                        AdManager.getInstance().checkAdState(adKey);
                        Logger3.info(adCode, RewardVideoAdAdapter2.this.getClass().getSimpleName() + StringDecoder.decode("") + eventName + StringDecoder.decode("") + placementId);
                        AdEventTracker.getInstance(application).trackVideoEvent();
                        if (rewardVideoAd != null && (System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp())) {
                            isExpired = true;
                        }
                        notifyStatus(StringDecoder.decode("") + (isExpired ? StringDecoder.decode("") : ""));
                        dispatchError(-500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger3.debug(adCode, StringDecoder.decode("") + rewardVerify);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (callback != null) {
                            callback.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundle bundle = new RewardBundle(extraInfo);
                        Logger3.info(adCode, StringDecoder.decode("") + isRewardValid + StringDecoder.decode("") + rewardType + StringDecoder.decode("") + bundle.getRewardName() + StringDecoder.decode("") + bundle.getRewardAmount() + StringDecoder.decode("") + bundle.getRewardExtra());
                        if (!isRewardValid) {
                            // 奖励校验失败
                            Logger3.warn(adCode, StringDecoder.decode("") + bundle.getErrorCode() + StringDecoder.decode("") + bundle.getErrorMessage());
                            if (callback != null) {
                                RewardCallback rewardCallback = (RewardCallback) callback;
                                rewardCallback.onRewardError(new AdError2(bundle.getErrorCode(), bundle.getErrorMessage()));
                            }
                            return;
                        }
                        if (rewardType == 0) {
                            Logger3.debug(adCode, StringDecoder.decode("") + bundle.getRewardName() + StringDecoder.decode("") + bundle.getRewardAmount());
                            if (callback != null) {
                                // 防止并发
                                if (rewardFlag.compareAndSet(false, true)) {
                                    callback.onReward();
                                }
                            }
                            return;
                        }
                        if (callback != null) {
                            // 防止并发
                            if (rewardFlag.compareAndSet(false, true)) {
                                callback.onReward();
                            }
                        }
                    }
                };

                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (callback != null) {
                    callback.onAdLoaded();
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

    private void dispatchError(int code, String message) {
        if (callback != null) {
            if (callback instanceof RewardCallback) {
                ((RewardCallback) callback).onError(new AdError2(code, message));
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            AdManager.getInstance().reportAdShow(adKey, extraKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public Object getAdData() throws Throwable {
        return getAdDataJson();
    }
}
