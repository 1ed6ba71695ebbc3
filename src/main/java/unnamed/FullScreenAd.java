/*
 * Keeps what a loaded native ad needs at display time. Context, response and listener are fixed at
 * construction. activity stays null until show records it, and each later call to show replaces
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度自渲染（信息流）广告加载成功后保存的广告：广告素材、加载回调，展示时绑定的 Activity，以及展示时设置的关闭回调
 * （AdContainer 的 closeListener），供展示时取用。
 */
public class FullScreenAd extends AdContainer {
    public final Context context;
    public final NativeResponse response;
    public final AdListener2 listener;
    public Activity activity;

    public FullScreenAd(Context context, NativeResponse response, AdListener2 listener) {
        this.context = context;
        this.response = response;
        this.listener = listener;
    }

    /** 展示：绑定广告点击所在的 Activity */
    public void show(Activity activity) {
        this.activity = activity;
    }
}
