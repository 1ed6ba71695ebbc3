// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

/** the SDK's self-rendering native ad request */
public class NativeUnifiedAD extends LiteAbstractAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void loadData(int count) {
        noAd(listener::onNoAD);
    }
}
