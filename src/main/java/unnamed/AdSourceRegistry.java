/*
 * Process-wide cache of per-platform id configs, filled from AdPositionCache. load() fills it only
 * while it is empty, so repeated calls keep the first data. reload() clears and refills it. All
 * access locks the single instance.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源注册表：各平台的 appId/appKey/appSecret（键为平台名大写），从 AdPositionCache 保存的下发数据读取。
 */
public class AdSourceRegistry {

    private static final AdSourceRegistry instance = new AdSourceRegistry();

    private final Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdSourceRegistry getInstance() {
        return instance;
    }

    public static void load() {
        synchronized (instance) {
            if (instance.configs.isEmpty()) {
                instance.configs.putAll(AdPositionCache.loadAdSourceIds());
            }
        }
    }

    public static void reload() {
        synchronized (instance) {
            instance.configs.clear();
            instance.configs.putAll(AdPositionCache.loadAdSourceIds());
        }
    }

    public synchronized Map<String, AdSourceIDConfig> getConfigs() {
        // Returns a copy, so callers cannot change the cache.
        return new HashMap<>(configs);
    }

    public synchronized AdSourceIDConfig findConfig(String platform) {
        // Only the query is upper-cased, so a stored key matches only if it is itself upper-case.
        // A null platform gives null.
        return platform == null ? null : configs.get(platform.toUpperCase());
    }
}
