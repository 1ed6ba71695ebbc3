// Stand-in for the in-house SDK's native ad style 29 (com.yao.guang.pack.view.style.NativeAdStyle29), not served:
// called members only. A native ad style that shows the compliance info of a download ad's app (version, developer,
// privacy policy and permissions links); its layout is not known, so it is abstract.
package com.yao.guang.pack.view.style;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.BaseNativeAdView;

public abstract class NativeAdStyle29 extends BaseNativeAdView {
    protected String versionName;
    protected String authorName;
    protected String privacyAgreement;
    protected String permissionsUrl;

    public NativeAdStyle29(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }
}
