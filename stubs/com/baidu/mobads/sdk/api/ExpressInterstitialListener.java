// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() {
    }

    default void onADExposed() {
    }

    default void onADExposureFailed() {
    }

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdFailed(int code, String msg) {
    }

    default void onNoAd(int code, String msg) {
    }

    default void onLpClosed() {
    }

    default void onVideoDownloadSuccess() {
    }

    default void onVideoDownloadFailed() {
    }
}
