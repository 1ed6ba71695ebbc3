/*
 * Adds key-based lookups to AdLoaderManager: find one loader, select one or two relative to a
 * current loader, and count loaders for a key.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 高 eCPM 缓存池的接口；本地缓存池与广告池缓存也以它为基础
 */
public interface SourceFactory extends AdLoaderManager {

    AdLoader findLoader(String key, boolean peekOnly);

    AdLoader[] selectLoaders(String key, AdLoader currentLoader, boolean doubleCheck);

    AdLoader selectLoader(String key, AdLoader currentLoader, boolean doubleCheck, boolean peekOnly);

    int countLoaders(String key, boolean ignoreIdle);
}
