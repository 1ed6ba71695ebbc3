// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: called members only; every ad request reports no fill
// (onError) through the listener the code registers.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public interface KsInterstitialAd {
    Map<String, Object> getMediaExtraInfo();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onAdClosed() {
        }

        default void onPageDismiss() {
        }

        default void onSkippedAd() {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayStart() {
        }
    }
}
