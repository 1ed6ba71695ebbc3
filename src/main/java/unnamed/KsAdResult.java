/*
 * Keeps a loaded KsNativeAd and its AdListener2 together in final public fields, as an AdResult
 * subtype.
 */
package unnamed;

import com.kwad.sdk.api.KsNativeAd;

/**
 * 快手信息流加载成功后保存的广告：广告本身和加载回调，供展示时取用。
 */
public class KsAdResult extends AdResult {
    public final KsNativeAd ad;
    public final AdListener2 listener;

    public KsAdResult(KsNativeAd ad, AdListener2 listener) {
        this.ad = ad;
        this.listener = listener;
    }
}
