// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: called members only; every ad request reports no fill
// (onError) through the listener the code registers.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public interface KsFullScreenVideoAd {
    int getECPM();

    Map<String, Object> getMediaExtraInfo();

    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {
        default void onAdClicked() {
        }

        default void onPageDismiss() {
        }

        default void onSkippedVideo() {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayStart() {
        }
    }
}
