package unnamed

import kotlin.jvm.JvmStatic

/**
 * 轻量级配置缓存。
 */
internal object ConfigCache {

    @JvmField
    val cache = mutableMapOf<Config, Boolean>()

    @JvmStatic
    fun getCached(config: Config): Boolean =
        cache.getOrElse(config) { false }

    // Returns the stored flag, or Unit after storing true for a new config.
    @JvmStatic
    fun cacheIfAbsent(config: Config): Any =
        cache[config] ?: run { cache[config] = true }
}
