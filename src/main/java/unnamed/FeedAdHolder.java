/*
 * Hands context, response and listener straight to FullScreenAd; its two extra methods only
 * delegate to show, which records the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/** 百度信息流（图文）广告加载成功后保存的广告；showAd、bindActivity 同 show。 */
public class FeedAdHolder extends FullScreenAd {
    public FeedAdHolder(Context context, NativeResponse response, AdListener2 listener) {
        super(context, response, listener);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    public void bindActivity(Activity activity) {
        show(activity);
    }
}
