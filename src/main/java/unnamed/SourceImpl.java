/*
 * Adapts AdLoaderPool to SourceFactory. Each override forwards to a pool method, and every lookup
 * is built as a cacheable AdRequestBuilder request whose flags come from the caller.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 加载器池：按 key 存取加载器，取出时交给 {@link AdLoaderPool} 挑选
 */
public class SourceImpl extends AdLoaderPool implements SourceFactory {

    public SourceImpl() {}

    public SourceImpl(String name) {
        super(name);
    }

    @Override
    public AdLoader createLoader(String sceneKey, String loaderKey, int groupId) {
        return findLoader(sceneKey, loaderKey, groupId);
    }

    @Override
    public String resolveKey(String sceneKey) {
        return dumpSet(sceneKey);
    }

    @Override
    public Set<AdLoadRecord> getLoaders(String groupKey, boolean isCdc) {
        return getLoaderSet(groupKey, isCdc);
    }

    @Override
    public Set<AdLoadRecord> getCachedLoaders(String groupKey) {
        return getLoaderSet(groupKey, false);
    }

    @Override
    public void registerSub(String supportSceneKey, AdLoaderManager sub) {
        // Copies the sub manager's cached loaders for supportSceneKey into this pool under the
        // same key.
        putLoaders(supportSceneKey, sub.getCachedLoaders(supportSceneKey));
    }

    @Override
    public Collection<? extends SortedSet<AdLoadRecord>> getAllLoaders() {
        return allSets();
    }

    @Override
    public AdLoader findLoader(String key, boolean peekOnly) {
        // peekOnly is passed on as the request's refresh flag; no current loader or preload flag
        // is set.
        return fetchLoader(AdRequestBuilder.of(key).setCacheable(true).setRefresh(peekOnly).build());
    }

    /**
     * One-argument form, with peekOnly false.
     */
    public AdLoader findLoader(String key) {
        return findLoader(key, false);
    }

    @Override
    public AdLoader[] selectLoaders(String key, AdLoader currentLoader, boolean doubleCheck) {
        // Refresh is set to true here, the current loader is attached, and doubleCheck becomes the
        // preload flag; the pool is asked for two loaders.
        return fetchTwoLoaders(AdRequestBuilder.of(key)
                .setCacheable(true)
                .setLoader(currentLoader)
                .setPreload(doubleCheck)
                .setRefresh(true)
                .build());
    }

    @Override
    public AdLoader selectLoader(String key, AdLoader currentLoader, boolean doubleCheck, boolean peekOnly) {
        // Builds the same request as selectLoaders, except that refresh follows peekOnly and a
        // single loader is fetched.
        return fetchLoader(AdRequestBuilder.of(key)
                .setCacheable(true)
                .setLoader(currentLoader)
                .setPreload(doubleCheck)
                .setRefresh(peekOnly)
                .build());
    }

    public boolean contains(String key) {
        return canLoad(key);
    }
}
