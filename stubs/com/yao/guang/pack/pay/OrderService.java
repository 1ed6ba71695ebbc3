// Stand-in for the in-house SDK's order service (bound to unnamed.OrderApi), not served: billing is not rebuilt, so an
// order handed to the payment app is never paid: it answers unpaid at once. No payment completes later, so the order
// token the server gives has nothing to wait for; the reward shown with an order has nothing to report.
package com.yao.guang.pack.pay;

import android.app.Activity;
import android.content.Context;

import unnamed.FallbackResultCallback;
import unnamed.OrderApi;
import unnamed.RewardCallback;

public class OrderService implements OrderApi {
    @Override
    public void showReward(Activity activity, boolean flag, RewardCallback rewardCallback) {
    }

    @Override
    public void submitOrder(Activity activity, String key, String orderNo, FallbackResultCallback callback) {
        callback.onFailure(-1, "unpaid");
    }

    @Override
    public void saveOrderToken(Context context, String token) {
    }
}
