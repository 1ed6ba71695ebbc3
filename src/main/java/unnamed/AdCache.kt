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
}
