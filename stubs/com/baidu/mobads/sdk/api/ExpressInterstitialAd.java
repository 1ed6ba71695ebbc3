// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd implements Biddable {
    private final String placeId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (listener != null) {
            listener.onNoAd(BaiduNativeManager.NO_FILL, placeId);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public String getECPMLevel() {
        return "";
    }
}
