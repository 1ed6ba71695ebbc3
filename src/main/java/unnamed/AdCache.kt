package unnamed

import android.view.ViewGroup

/** 已展示的全屏/插屏/激励广告缓存（按广告位编号），关闭后移除；启动时清空。 */
object AdCache {
    private val loaders = HashMap<String, AdLoader2>()

    fun put(adId: String, loader: AdLoader2) {
        loaders[adId] = loader
    }

    fun remove(adId: String) {
        loaders.remove(adId)
    }

    fun clear() {
        loaders.clear()
    }

    fun get(adId: String): AdLoader2? = loaders[adId]

    fun createContainer(view: ViewGroup): AdContainer2 = AdContainer2().apply { bindView(view) }

    /** An ad source's bundled version, as the SDK side looks it up by source name. */
    class CachedAd(val id: String, val version: Int)

    /** No network adapter is bundled in this build, so no source has a recorded version. */
    @JvmStatic
    fun getCached(name: String): CachedAd? = null

    @JvmStatic
    fun getLatest(name: String): CachedAd? = null

    @JvmStatic
    fun getCachedAd(name: String): CachedAd? = null
}
