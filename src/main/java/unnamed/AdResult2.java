/*
 * Mutable reward flag that reads false until setRewarded(true) is called.
 */
package unnamed;

/**
 * 广告展示结果：激励视频是否已发放奖励
 */
public class AdResult2 {
    private boolean rewarded;

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
