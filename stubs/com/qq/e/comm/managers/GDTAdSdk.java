// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static final IGDTAdManager manager = new IGDTAdManager() {
        @Override
        public String getBuyerId(Map<String, Object> extra) {
            return "";
        }

        @Override
        public String getSDKInfo(String posId) {
            return "";
        }
    };

    public static IGDTAdManager getGDTAdManger() {
        return manager;
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** starts the SDK that initWithoutStart set up; without an app id it fails */
    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException());
        } else {
            listener.onStartSuccess();
        }
    }
}
