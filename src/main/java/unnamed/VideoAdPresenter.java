/*
 * A FullScreenAd built from a Baidu NativeResponse; playVideo has no logic of its own and calls
 * show with the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/** 百度信息流视频广告（预加载视频素材）加载成功后保存的广告；playVideo 同 show。 */
public class VideoAdPresenter extends FullScreenAd {
    public VideoAdPresenter(Context context, NativeResponse response, AdListener2 listener) {
        super(context, response, listener);
    }

    public void playVideo(Activity activity) {
        show(activity);
    }
}
