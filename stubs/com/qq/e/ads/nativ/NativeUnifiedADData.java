// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.IBidding;

import java.util.Map;

/** a loaded self-rendering native ad; no ad is ever loaded, so none is made */
public interface NativeUnifiedADData extends IBidding {
    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void resume();

    void destroy();
}
