/*
 * Immutable holder: the three final fields are set once in the constructor, and nothing else is
 * added to AdResult.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲信息流加载成功后保存的广告：广告本身、加载回调和所属加载器，供展示时取用。
 */
public class FeedAdResult extends AdResult {
    public final TTFeedAd ad;
    public final AdListener2 listener;
    public final AdLoader loader;

    public FeedAdResult(TTFeedAd ad, AdListener2 listener, AdLoader loader) {
        this.ad = ad;
        this.listener = listener;
        this.loader = loader;
    }
}
