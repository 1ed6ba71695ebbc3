package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's order service (obtained via ServiceLocator): shows the reward ad tied to an order.
 */
public interface OrderApi {
    void showReward(Activity activity, boolean flag, RewardCallback rewardCallback);

    /** Submits an order to the payment app with the payment key the server gave. */
    void submitOrder(Activity activity, String key, String orderNo, FallbackResultCallback callback);

    /** Keeps the order token the server gave for a payment the payment app completes later. */
    void saveOrderToken(Context context, String token);
}
