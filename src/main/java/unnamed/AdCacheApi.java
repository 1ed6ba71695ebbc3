/*
 * Declares the operations on the bidding loader cache: building or creating loaders for an ad id
 * and optional position and tag, storing them under a cache key, asking whether a loader is
 * present, reading the cached records by position or ad id, registering sub-managers per ad id,
 * and releasing or destroying loaders. Records come back as AdLoadRecord sets, and getAllLoaders
 * gives the sorted sets themselves.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 竞价缓存池（{@link AdCacheManager}）的接口
 */
public interface AdCacheApi {

    AdLoader newLoader(String adId, String posId, int priority);

    void storeLoader(String cacheKey, AdLoader adLoader);

    String dumpSet(String adId);

    void removeLoaders(String posId);

    void destroyLoader(String id, AdLoader adLoader);

    /**
     * posId and tag may be null; cacheable is passed by the caller for each call.
     */
    AdLoader buildLoader(String id, @Nullable String posId, @Nullable String tag, boolean cacheable);

    boolean containsLoader(String adId, @Nullable String posId, @Nullable String tag);

    /**
     * The clean flag is decided by the caller for each call.
     */
    Set<AdLoadRecord> getLoaders(String posId, boolean clean);

    boolean hasLoaderWithId(String id, String protoKey);

    Set<AdLoadRecord> getCachedLoaders(String adId);

    void registerSub(String adId, AdLoaderManager mediaLoaderManager);

    Collection<? extends SortedSet<AdLoadRecord>> getAllLoaders();

    /**
     * Besides the ids, takes the loader that came before this one, if any, and whether the ad is a
     * video ad.
     */
    AdLoader[] fetchLoaderArray(String adId, @Nullable String posId, @Nullable String loaderTag,
                                @Nullable AdLoader prevLoader, boolean isVideoAd);

    AdLoader createLoader(String id, @Nullable String posId, @Nullable String loaderTag);

    /**
     * entry, targetClass and adLoader may be null; isIpc and allowCache are passed through by the
     * caller.
     */
    AdLoader createLoaderWithFlags(String id, @Nullable String entry, @Nullable String targetClass,
                                   @Nullable AdLoader adLoader, boolean isIpc, boolean allowCache);

    void releaseLoader(String id, AdLoader adLoader);
}
