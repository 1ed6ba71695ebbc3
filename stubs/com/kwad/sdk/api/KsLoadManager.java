// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: called members only; every ad request reports no fill
// (onError) through the listener the code registers.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** the SDK's "no ad" code */
    static final int NO_FILL = 40003;

    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    /**
     * Each load method here calls onError before it returns, on the caller's thread, and never
     * delivers an ad; the SDK requests ads from its server and answers through the listener later.
     */
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(NO_FILL, "");
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        listener.onError(NO_FILL, "");
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onError(NO_FILL, "");
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        listener.onError(NO_FILL, "");
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        listener.onError(NO_FILL, "");
    }

    public interface FullScreenVideoAdListener {
        default void onError(int code, String msg) {
        }

        default void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        }

        default void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        }
    }

    public interface InterstitialAdListener extends KsInterstitialAd.AdInteractionListener {
        default void onError(int code, String msg) {
        }

        default void onRequestResult(int adNumber) {
        }

        default void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        }
    }

    public interface NativeAdListener {
        default void onError(int code, String msg) {
        }

        default void onNativeAdLoad(List<KsNativeAd> list) {
        }
    }

    public interface SplashScreenAdListener {
        default void onError(int code, String msg) {
        }

        default void onRequestResult(int adNumber) {
        }

        default void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        }
    }

    public interface DrawAdListener extends KsDrawAd.AdInteractionListener {
        default void onError(int code, String msg) {
        }

        default void onDrawAdLoad(List<KsDrawAd> list) {
        }
    }
}
