// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /** no plugin is downloaded: version 0 */
    public static int getPluginVersion() {
        return 0;
    }
}
