// Stand-in for the ByteDance UROI ad-stats SDK's enums (com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum), not served:
// only the ad-network names the code maps to.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
