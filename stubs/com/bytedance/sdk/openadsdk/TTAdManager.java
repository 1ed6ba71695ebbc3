// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served: called members only; the SDK
// starts without a network and every ad request reports no fill (onError) through the listener the code registers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getPluginVersion() {
        return "";
    }

    /** no bidding token: the SDK has no network */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        return "";
    }
}
