// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

/** the SDK's base of its ads: no ad is ever loaded, so no price and no extra info */
public abstract class LiteAbstractAD {
    /** answers, as the SDK does, on the main thread after the request */
    protected static void noAd(NoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoAd(new AdError(AdError.NO_AD, "")));
    }

    protected interface NoAdCallback {
        void onNoAd(AdError error);
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
