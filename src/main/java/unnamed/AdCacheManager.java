/*
 * Exposes the AdCacheApi operations over the loader pool inherited from AdLoaderPool. Each call
 * turns its id into a pool key by putting the text from StringDecoder.decode in front of it. It
 * then looks up, adds, removes or lists loaders under that key, or builds an AdRequestBuilder
 * request and hands it to fetchLoader or fetchTwoLoaders. The keyed sets live in the inherited
 * loaderSets map, which dumpSet and hasLoaderWithId read directly. Every method times itself with
 * System.currentTimeMillis around that work.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告 loader 缓存：每个方法把传入的 key 加上前缀后交给父类处理，并对耗时做检查输出。
 */
public final class AdCacheManager extends AdLoaderPool implements AdCacheApi {

    /**
     * Appends decoded text to the tag inherited from the parent, which hasLoaderWithId later uses
     * as its log tag.
     */
    public AdCacheManager() {
        tag += StringDecoder.decode("");
    }

    @Override
    public AdLoader newLoader(String adId, String posId, int priority) {
        long time1 = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + adId;
        AdLoader adLoader = findLoader(cacheKey, posId, priority);
        long time2 = System.currentTimeMillis();
        // The elapsed milliseconds are printed only when they exceed this constant; every method
        // below repeats the same check on each of its return paths.
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return adLoader;
    }

    /**
     * Only the key gets the decoded text in front; the loader is passed to addLoader unchanged.
     */
    @Override
    public void storeLoader(String cacheKey, AdLoader adLoader) {
        long time1 = System.currentTimeMillis();
        addLoader(StringDecoder.decode("") + cacheKey, adLoader);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
    }

    @Override
    public String dumpSet(String adId) {
        long time1 = System.currentTimeMillis();
        // The builder starts with decoded text. If no set is stored under the key, only that
        // starting text is returned; otherwise the key and each loader's getKey result are
        // appended, with decoded text after each.
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        String cacheKey = StringDecoder.decode("") + adId;
        Set<AdLoadRecord> adLoaders = loaderSets.get(cacheKey);
        if (null != adLoaders) {
            stringBuilder.append(StringDecoder.decode("")).append(cacheKey).append(StringDecoder.decode(""));
            for (AdLoadRecord adRecord : adLoaders) {
                stringBuilder.append(adRecord.loader.getKey()).append(StringDecoder.decode(""));
            }
        }
        String log = stringBuilder.toString();
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return log;
    }

    @Override
    public void removeLoaders(String posId) {
        long time1 = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + posId;
        clearLoaders(cacheKey);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
    }

    /**
     * The loader is destroyed first and only then removed from the pool under the prefixed id.
     */
    @Override
    public void destroyLoader(String id, AdLoader adLoader) {
        long time1 = System.currentTimeMillis();
        adLoader.destroy();
        removeLoader(StringDecoder.decode("") + id, adLoader);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
    }

    /**
     * The request is always marked cacheable. The cacheable argument goes to setRefresh instead,
     * and the tag parameter, which hides the inherited tag field here, becomes the slot key.
     */
    @Override
    public AdLoader buildLoader(String id, @Nullable String posId, @Nullable String tag, boolean cacheable) {
        long time1 = System.currentTimeMillis();
        AdLoader adLoader = fetchLoader(AdRequestBuilder.of(StringDecoder.decode("") + id)
                .setCacheable(true)
                .setPosId(posId)
                .setSlotKey(tag)
                .setRefresh(cacheable)
                .build());
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return adLoader;
    }

    /**
     * Only adId is prefixed; posId and tag reach hasLoaderWithKeys as given, null included.
     */
    @Override
    public boolean containsLoader(String adId, @Nullable String posId, @Nullable String tag) {
        long time1 = System.currentTimeMillis();
        String adKey = StringDecoder.decode("") + adId;
        boolean res = hasLoaderWithKeys(adKey, posId, tag);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return res;
    }

    @Override
    public Set<AdLoadRecord> getLoaders(String posId, boolean clean) {
        long time1 = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + posId;
        Set<AdLoadRecord> set = getLoaderSet(cacheKey, clean);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return set;
    }

    /**
     * Answers whether the set stored under the prefixed protoKey holds a loader whose request
     * position id equals id; id itself is compared as given, without any text in front. A null
     * protoKey returns false before any lookup.
     */
    @Override
    public boolean hasLoaderWithId(String id, String protoKey) {
        long time1 = System.currentTimeMillis();
        if (protoKey == null) {
            long time2 = System.currentTimeMillis();
            if (time2 - time1 > 1733451965950L) {
                System.out.println((time2 - time1) + "");
            }
            return false;
        }
        String cacheKey = StringDecoder.decode("") + protoKey;
        if (loaderSets.containsKey(cacheKey)) {
            ConcurrentSkipListSet<AdLoadRecord> loaders = loaderSets.get(cacheKey); // 获取所有广告
            // Expired records are pruned from the stored set only when it has entries; an empty
            // set skips the call.
            if (loaders != null && !loaders.isEmpty()) {
                pruneExpired(loaders);
            }
            if (SdkFacade.isDebug()) {
                Logger3.log(tag, StringDecoder.decode("") + cacheKey
                        + StringDecoder.decode("") + loaders.toString());
            }
            Set<AdLoadRecord> cachedLoaders = loaders;
            // When AdConfigManager asks to skip ads, the search runs over a copy that leaves out
            // every loader isIdle reports true for; otherwise it runs over the pruned set itself.
            // For example, with three records of which one is idle, only the other two are
            // checked.
            if (AdConfigManager.getInstance().shouldSkipAd()) {
                cachedLoaders = new HashSet<>();
                // 跳过 isIdle 为 true 的广告
                for (AdLoadRecord cacheLoader : loaders) {
                    if (isIdle(cacheLoader.loader)) {
                        continue;
                    }
                    cachedLoaders.add(cacheLoader);
                }
            }
            // 判断是否存在广告 id 与 id 相同的 loader
            for (AdLoadRecord cacheLoader : cachedLoaders) {
                AdRequest3 adRequest = cacheLoader.loader.requestInfo;
                // Records without request info are passed over, and the first match returns true
                // after the timing check.
                if ((adRequest != null) && (adRequest.getPositionId()).equals(id)) {
                    long time2 = System.currentTimeMillis();
                    if (time2 - time1 > 1733451965950L) {
                        System.out.println((time2 - time1) + "");
                    }
                    return true;
                }
            }
        }
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return false;
    }

    @Override
    public Set<AdLoadRecord> getCachedLoaders(String adId) {
        long time1 = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + adId;
        // Calls the parent's one-argument getLoaders with the prefixed key, not the two-argument
        // override above.
        Set<AdLoadRecord> set = getLoaders(cacheKey);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return set;
    }

    /**
     * The source manager is queried with the raw adId, while the loaders it returns are stored
     * here under the prefixed key.
     */
    @Override
    public void registerSub(String adId, AdLoaderManager mediaLoaderManager) {
        long time1 = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + adId;
        putLoaders(cacheKey, mediaLoaderManager.getCachedLoaders(adId));
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoadRecord>> getAllLoaders() {
        long time1 = System.currentTimeMillis();
        Collection<? extends SortedSet<AdLoadRecord>> all = allSets();
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return all;
    }

    /**
     * Unlike buildLoader, refresh is always set here. The previous loader and isVideoAd, passed as
     * the preload flag, are added to the request before fetchTwoLoaders returns its array.
     */
    @Override
    public AdLoader[] fetchLoaderArray(String adId, @Nullable String posId, @Nullable String loaderTag, @Nullable AdLoader prevLoader, boolean isVideoAd) {
        long time1 = System.currentTimeMillis();
        AdLoader[] loaderArr = fetchTwoLoaders(AdRequestBuilder.of(StringDecoder.decode("") + adId)
                .setCacheable(true)
                .setPosId(posId)
                .setSlotKey(loaderTag)
                .setLoader(prevLoader)
                .setPreload(isVideoAd)
                .setRefresh(true)
                .build());
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return loaderArr;
    }

    /**
     * The only builder here that marks the request not cacheable; no loader, preload or refresh
     * flag is set.
     */
    @Override
    public AdLoader createLoader(String id, @Nullable String posId, @Nullable String loaderTag) {
        long time1 = System.currentTimeMillis();
        AdLoader adLoader = fetchLoader(AdRequestBuilder.of(StringDecoder.decode("") + id)
                .setCacheable(false)
                .setPosId(posId)
                .setSlotKey(loaderTag)
                .build());
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return adLoader;
    }

    /**
     * Builds the same cacheable request as fetchLoaderArray but passes it to fetchLoader, with
     * isIpc as the preload flag and allowCache as the refresh flag.
     */
    @Override
    public AdLoader createLoaderWithFlags(String id, @Nullable String entry, @Nullable String targetClass,
                                          @Nullable AdLoader adLoader, boolean isIpc, boolean allowCache) {
        long time1 = System.currentTimeMillis();
        AdLoader fetchedLoader = fetchLoader(AdRequestBuilder.of(StringDecoder.decode("") + id)
                .setCacheable(true)
                .setPosId(entry)
                .setSlotKey(targetClass)
                .setLoader(adLoader)
                .setPreload(isIpc)
                .setRefresh(allowCache)
                .build());
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
        return fetchedLoader;
    }

    /**
     * Delegates to destroyLoader, so the timing check runs inside that call and again around it
     * here.
     */
    @Override
    public void releaseLoader(String id, AdLoader adLoader) {
        long time1 = System.currentTimeMillis();
        destroyLoader(id, adLoader);
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 1733451965950L) {
            System.out.println((time2 - time1) + "");
        }
    }
}
