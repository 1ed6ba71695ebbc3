// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served: called members only; the SDK
// starts without a network and every ad request reports no fill (onError) through the listener the code registers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** starts the SDK that init set up; without init it fails */
    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "");
        } else {
            callback.success();
        }
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
