// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd implements Biddable {
    private final String placeId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, placeId, listener);
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void setUserId(String userId) {
    }

    public void load() {
        // This stub reports failure at once, passing the place id as the reason, whereas Baidu's
        // SDK requests an ad and reports onAdLoaded or onAdFailed later.
        listener.onAdFailed(placeId);
    }

    public void show() {
    }

    public String getECPMLevel() {
        return "";
    }

    public interface RewardVideoAdListener {
        default void onAdLoaded() {
        }

        default void onAdFailed(String reason) {
        }

        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onAdClose(float playProgress) {
        }

        default void onAdSkip(float playProgress) {
        }

        default void onRewardVerify(boolean rewardVerify) {
        }

        default void playCompletion() {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }
    }
}
