// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e), not served: called members only; the SDK starts without a
// network and every ad request reports no ad (AdError 5004) through the listener the code gives it.
package com.qq.e.ads.nativ;

/** the compliance info of a download ad's app */
public interface NativeUnifiedADAppMiitInfo {
    String getVersionName();

    String getAuthorName();

    String getPrivacyAgreement();

    String getPermissionsUrl();
}
