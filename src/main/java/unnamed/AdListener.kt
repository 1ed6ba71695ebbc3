/*
 * Maps each event that AdLoader2 raises onto the one alias method a subclass actually overrides,
 * and finds that alias by reflection each time the event fires. Events with no alias, such as
 * clicks, timeouts, skips, show failures and missed rewards, are plain no-op hooks. A subclass
 * that overrides a primary method such as onAdLoaded skips this routing unless it calls super.
 */
package unnamed

import kotlin.reflect.KFunction1

/**
 * 广告回调（AdLoader2 使用）。AdLoader2 回调 onAdLoaded/onAdLoadFailed/onAdShown/onAdShowFailed/onAdClosed/
 * onRewarded/onNotRewarded/onAdFinished；其余为同一事件在各页面中的别名：默认实现把事件只交给页面覆写的第一个别名，
 * 别名的默认实现不再转发，页面覆写里调 super 不会把同一事件再送到另一个别名（一次事件只计一次）。
 */
open class AdListener {
    open fun onAdLoaded(loader: AdLoader2) = deliver(loader, ::onAdRender)
    open fun onAdRender(loader: AdLoader2) {}
    /**
     * Aliases are tried in argument order, so a listener that overrides both onAdFailed and
     * onAdError gets a load failure only in onAdFailed.
     */
    open fun onAdLoadFailed(adLoader: AdLoader2) = deliver(adLoader, ::onAdFailed, ::onAdError)
    open fun onAdShowFailed(adLoader: AdLoader2) {}
    open fun onAdFailed(loader: AdLoader2) {}
    open fun onAdError(adLoader2: AdLoader2) {}
    open fun onAdTimeout(loader: AdLoader2) {}
    open fun onAdShown(loader: AdLoader2) = deliver(loader, ::onAdShow, ::onAdShowed, ::onAdExposed)
    open fun onAdShow(adLoader2: AdLoader2) {}
    open fun onAdShowed(adLoader: AdLoader2) {}
    open fun onAdExposed(loader: AdLoader2) {}
    open fun onAdClicked(loader: AdLoader2) {}
    open fun onAdClosed(adLoader: AdLoader2) = deliver(adLoader, ::onAdDisappear)
    open fun onAdDisappear(adLoader2: AdLoader2) {}
    open fun onCancelAds(adLoader2: AdLoader2) {}
    open fun onAdSkipped(loader: AdLoader2) {}
    open fun onRewarded(loader: AdLoader2) = deliver(loader, ::onAdRewarded)
    open fun onAdRewarded(ad: AdLoader2) {}
    open fun onNotRewarded(loader: AdLoader2) {}
    open fun onAdFinished(loader: AdLoader2) = deliver(loader, ::onVideoFinished, ::onAdCompleted)
    open fun onVideoFinished(loader: AdLoader2) {}
    open fun onAdCompleted(ad: AdLoader2) {}

    /**
     * Looks up each alias by its Kotlin name and its single AdLoader2 parameter on the runtime
     * class. It treats the alias as overridden when the declaring class is anything other than
     * AdListener. Only the first such alias is invoked, and if none is overridden the event is
     * dropped. Example: a page overriding onAdShowed and onAdExposed receives onAdShown only in
     * onAdShowed.
     */
    private fun deliver(loader: AdLoader2, vararg aliases: KFunction1<AdLoader2, Unit>) {
        aliases.firstOrNull {
            javaClass.getMethod(it.name, AdLoader2::class.java).declaringClass != AdListener::class.java
        }?.invoke(loader)
    }
}
