// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served: called members only; the SDK
// starts without a network and every ad request reports no fill (onError) through the listener the code registers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    Map<String, Object> getMediaExtraInfo();

    void setSlideIntervalTime(int intervalMillis);

    void setDownloadListener(TTAppDownloadListener listener);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    View getExpressAdView();

    void render();

    void destroy();
}
