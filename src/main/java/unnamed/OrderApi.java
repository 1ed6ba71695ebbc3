package unnamed;

import android.app.Activity;

/**
 * The SDK's order service (obtained via ServiceLocator): shows the reward ad tied to an order.
 */
public interface OrderApi {
    void showReward(Activity activity, boolean flag, RewardCallback rewardCallback);
}
