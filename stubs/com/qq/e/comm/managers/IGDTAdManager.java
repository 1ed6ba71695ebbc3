// Stand-in for the GDT (Tencent Ads) SDK's ad manager (com.qq.e.comm.managers.IGDTAdManager), not served: called
// members only. Its bidding ids come from the SDK's server, which the stand-in has not reached: both are empty.
package com.qq.e.comm.managers;

import java.util.Map;

public interface IGDTAdManager {
    String getBuyerId(Map<String, Object> extra);

    String getSDKInfo(String posId);
}
