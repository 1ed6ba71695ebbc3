/*
 * Reads the reward fields from the Bundle that the rewarded video ad passes to its reward
 * callback, each under the SDK's own key constant.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频发奖回调（onRewardArrived）带的奖励信息：奖励名称、数量、建议倍数，校验失败时的错误码与信息。
 */
public class RewardBundle {
    private final Bundle extra;

    public RewardBundle(Bundle extra) {
        // A null Bundle becomes an empty one, so every getter then returns the Bundle default:
        // null for the two strings, 0 for the ints and 0f for the float.
        this.extra = extra != null ? extra : new Bundle();
    }

    public String getRewardName() {
        return extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public float getRewardExtra() {
        return extra.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE);
    }

    public int getErrorCode() {
        return extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }
}
