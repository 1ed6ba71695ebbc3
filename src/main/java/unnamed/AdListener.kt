package unnamed

/**
 * 广告回调（AdLoader2 使用）。AdLoader2 回调 onAdLoaded/onAdLoadFailed/onAdShown/onAdShowFailed/onAdClosed/
 * onRewarded/onNotRewarded/onAdFinished；其余为同一事件在各页面中的别名，默认实现转到别名上。
 */
open class AdListener {
    open fun onAdLoaded(loader: AdLoader2) = onAdRender(loader)
    open fun onAdRender(loader: AdLoader2) {}
    open fun onAdLoadFailed(adLoader: AdLoader2) = onAdFailed(adLoader)
    open fun onAdShowFailed(adLoader: AdLoader2) {}
    open fun onAdFailed(loader: AdLoader2) = onAdError(loader)
    open fun onAdError(adLoader2: AdLoader2) {}
    open fun onAdTimeout(loader: AdLoader2) {}
    open fun onAdShown(loader: AdLoader2) = onAdShow(loader)
    open fun onAdShow(adLoader2: AdLoader2) = onAdShowed(adLoader2)
    open fun onAdShowed(adLoader: AdLoader2) = onAdExposed(adLoader)
    open fun onAdExposed(loader: AdLoader2) {}
    open fun onAdClicked(loader: AdLoader2) {}
    open fun onAdClosed(adLoader: AdLoader2) = onAdDisappear(adLoader)
    open fun onAdDisappear(adLoader2: AdLoader2) {}
    open fun onCancelAds(adLoader2: AdLoader2) {}
    open fun onAdSkipped(loader: AdLoader2) {}
    open fun onRewarded(loader: AdLoader2) = onAdRewarded(loader)
    open fun onAdRewarded(ad: AdLoader2) {}
    open fun onNotRewarded(loader: AdLoader2) {}
    open fun onAdFinished(loader: AdLoader2) = onVideoFinished(loader)
    open fun onVideoFinished(loader: AdLoader2) = onAdCompleted(loader)
    open fun onAdCompleted(ad: AdLoader2) {}
}
