/*
 * An interstitial native ad view that adds a countdown text and a style number to
 * BaseNativeAdView. By default there is no countdown view (null) and the style is 0.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** 插屏广告的自渲染视图：信息流视图之外另有倒计时文字与样式号。 */
public abstract class BaseInteractionAdView extends BaseNativeAdView {
    public BaseInteractionAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    public TextView getCountdownView() {
        return null;
    }

    public int getAdStyle() {
        return 0;
    }
}
