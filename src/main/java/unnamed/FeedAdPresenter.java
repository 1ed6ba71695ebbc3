/*
 * Always passes a null context, so only the response and listener are kept.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/** 百度信息流非视频广告加载成功后保存的广告。 */
public class FeedAdPresenter extends FullScreenAd {
    public FeedAdPresenter(NativeResponse response, AdListener2 listener) {
        super(null, response, listener);
    }
}
