/*
 * Chooses which ready ad loader a position should use by gathering candidates from up to four
 * loader pools and weighing the best one against the loader already in use. Each pool is consulted
 * only when its own switch allows it: the high-eCPM pool, the bidding cache, the position's local
 * cache and the shared ad pool. pickLoaders ranks every candidate with an ordered set and also
 * returns a runner-up. pickLoader keeps only the highest price from each pool, and
 * pickLoaderDefault wraps it so the winner is marked used. buildLoaderList lists every pooled
 * loader for a position, sorted, without choosing one.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdLoaderSelector {

    /**
     * Rank used only to break a price tie between the best pooled loader and the current loader;
     * the caller keeps the current loader when its rank is at least the challenger's. Null gives
     * -1, invalid gives 10, valid and idle (not loading, shown or ready) gives 9, then loading 8,
     * shown 7, ready 6. For example, a current loader that is loading (8) beats an equally priced
     * ready challenger (6).
     */
    private static int priorityRank(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        boolean isLoading = loader.isLoading();
        boolean isShown = loader.isShown();
        boolean isRequested = loader.isReady();
        boolean isValid = loader.isValid();
        // Idle means valid with none of the loading, shown or ready flags set; such a loader is
        // tested after validity but before the individual flags.
        boolean isComplete = isValid && !isLoading && !isShown && !isRequested;
        int result;
        if (!loader.isValid()) {
            result = 10;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (isComplete) {
            result = 9;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (isLoading) {
            result = 8;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (isShown) {
            result = 7;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (isRequested) {
            result = 6;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
    }

    /**
     * 从各加载池子中选出最优加载器，并与当前加载器pk
     *
     * @param currentLoader 当前正在使用的加载器（用来pk）
     * @param skipMarkUsed  为true时不将选中的加载器置为已使用
     * @return 长度为2的数组：[0]为选中的加载器（可能为null），[1]为备选加载器（可能为null）
     */
    public static AdLoader[] pickLoaders(String positionId, AdLoadCoordinator request, AdLoader currentLoader,
                                         boolean excludeShown, boolean skipMarkUsed) {
        long startTime = System.currentTimeMillis();
        // With no current loader the price to beat is -1, so any pooled loader with a non-negative
        // price wins the price test below.
        double currentPrice = currentLoader != null ? currentLoader.getPrice() : -1;

        PositionConfigBean config = AdPositionCache.getPositionConfig(positionId);
        // The four pool keys come from the request rather than the position id; each pool is
        // looked up with its own key.
        String localCacheId = request.getAdId();
        String sourceCacheId = request.getStateText();
        String cacheStoreId = request.getStateString();
        String remoteId = request.getStateDescription();
        String tag = request.getTag();
        AdLoader[] result = new AdLoader[2];

        // 高eCPM缓存
        AdLoader[] sourceLoaders = null;
        // High-eCPM pool; each pool returns an array, and only its first element is logged here,
        // though every non-null element becomes a candidate later.
        if (HighEcpmPositionManager.getInstance().shouldLoad(positionId, config)) {
            Logger3.log(tag, StringDecoder.decode(""));
            sourceLoaders = AdLoaderPool.getSourceFactory()
                    .selectLoaders(sourceCacheId, currentLoader, excludeShown);
            AdLoader sourceLoader = sourceLoaders != null ? sourceLoaders[0] : null;
            if (sourceLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + sourceLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + sourceLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }
        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 竞价缓存
        AdLoader[] cacheLoaders = null;
        // The bidding cache also takes the position id and the request tag in addition to its own
        // key.
        if (AdConfigManager.isBidOpen()) {
            Logger3.log(tag, StringDecoder.decode(""));
            cacheLoaders = AdLoaderPool.getCacheStore()
                    .fetchLoaderArray(cacheStoreId, positionId, request.getRequestTag(), currentLoader, excludeShown);
            AdLoader cacheLoader = cacheLoaders != null ? cacheLoaders[0] : null;
            if (cacheLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + cacheLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }
        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 本地缓存
        AdLoader[] localLoaders = null;
        // The local cache is only consulted when a position config exists and has caching enabled;
        // a missing config skips this pool.
        if (config != null && config.isEnableCache()) {
            Logger3.log(tag, StringDecoder.decode(""));
            localLoaders = AdLoaderPool.getLocalSource().selectLoaders(localCacheId, currentLoader, excludeShown);
            AdLoader localLoader = localLoaders != null ? localLoaders[0] : null;
            if (localLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + localLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + localLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }

        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 广告池缓存
        AdLoader[] remoteLoaders = null;
        // A disabled pool leaves its array null, which addCandidates ignores.
        if (AdPoolManager.getInstance().isPositionAllowed(positionId, config)) {
            Logger3.log(tag, StringDecoder.decode(""));
            remoteLoaders = AdLoaderPool.getRemoteSource().selectLoaders(remoteId, currentLoader, excludeShown);
            AdLoader remoteLoader = remoteLoaders != null ? remoteLoaders[0] : null;
            if (remoteLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + remoteLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + remoteLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }

        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // Candidates are kept in the order LoaderCandidate defines, and first() is the best. A
        // TreeSet keeps only one of any candidates that compare equal, and the one added first
        // stays, so the add order below (local, high eCPM, shared pool, bidding) settles such
        // ties.
        NavigableSet<LoaderCandidate> set = new TreeSet<>();

        addCandidates(set, localLoaders);
        addCandidates(set, sourceLoaders);
        addCandidates(set, remoteLoaders);
        addCandidates(set, cacheLoaders);

        // The best is taken before the current loader is added, so the current loader can never be
        // the pick itself, only the runner-up.
        LoaderCandidate candidate = set.isEmpty() ? null : set.first();
        AdLoader bestReadyLoader = candidate != null ? candidate.loader : null;

        addCandidates(set, currentLoader);
        // The runner-up is whatever ranks just after the best once the current loader is in the
        // set, so it may be the current loader. It is null when there was no best.
        LoaderCandidate candidate2 = (candidate != null && !set.isEmpty()) ? set.higher(candidate) : null;
        AdLoader bestNextLoader = candidate2 != null ? candidate2.loader : null;

        // Slot 0 stays null unless the best loader wins all the checks below; slot 1 always
        // carries a fallback for the caller.
        result[0] = null;
        result[1] = bestNextLoader;

        if (bestReadyLoader != null) {
            // The best pooled loader is the one already in use, so nothing new is picked and only
            // the runner-up is returned.
            if (bestReadyLoader == currentLoader) {
                Logger3.log(tag, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965941L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
            double bestPrice = bestReadyLoader.getPrice();
            Logger3.log(tag, StringDecoder.decode("") + bestReadyLoader.getLoaderType()
                    + StringDecoder.decode("") + bestReadyLoader.getLoaderId()
                    + StringDecoder.decode("") + bestPrice);

            // 检查当前加载器是否已缓存且可用
            if (excludeShown && currentLoader != null &&
                    AdLoaderCache.isCacheValid(currentLoader)) {
                // When shown loaders are excluded and the current loader still has a valid cache
                // entry, the price and rank checks are skipped and the best loader is picked
                // outright.
                Logger3.log(tag, StringDecoder.decode("") + bestPrice);
            } else {
                // A cheaper best loader loses to the current one. For example, best 40 against
                // current 50 returns [null, best], so the cheaper loader is offered as the
                // fallback instead of the runner-up.
                if (bestPrice < currentPrice) {
                    Logger3.log(tag, StringDecoder.decode("") + bestPrice
                            + StringDecoder.decode("") + currentPrice
                            + StringDecoder.decode(""));
                    result[1] = bestReadyLoader;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965941L) {
                        System.out.println(elapsed + "");
                    }
                    return result;
                }
                // 判断平台优先级
                if (bestPrice == currentPrice) {
                    // Equal prices fall back to priorityRank. The current loader is non-null here,
                    // because a null current gives a price of -1 that a pooled price would have to
                    // match.
                    int bestReadyPlatform = priorityRank(bestReadyLoader);
                    int currentPlatform = priorityRank(currentLoader);
                    // Ties favour the current loader: with equal ranks the method returns [null,
                    // runner-up] and nothing is marked used.
                    if (currentPlatform >= bestReadyPlatform) {
                        Logger3.log(tag, StringDecoder.decode("") + bestPrice
                                + StringDecoder.decode("") + bestReadyLoader.getLoaderId()
                                + StringDecoder.decode("") + currentLoader.getLoaderId()
                                + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965941L) {
                            System.out.println(elapsed + "");
                        }
                        return result;
                    }
                }
            }

            // Marking the loader used is skipped when the caller only wants to inspect the choice.
            if (!skipMarkUsed) {
                bestReadyLoader.markUsed();
            }
            // Reached when the best is not the current loader and either the cache check passed,
            // the best is dearer, or it is equally priced with a higher rank.
            result[0] = bestReadyLoader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965941L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Single-result version of pickLoaders: each pool yields at most one loader, the dearest one
     * wins, and null means the current loader is kept or nothing is available. Unlike pickLoaders,
     * there is no runner-up.
     */
    public static AdLoader pickLoader(String positionId, AdLoadCoordinator request, AdLoader currentLoader,
                                      boolean excludeShown, boolean skipMarkUsed) {
        long startTime = System.currentTimeMillis();
        double currentPrice = currentLoader != null ? currentLoader.getPrice() : -1;

        PositionConfigBean config = AdPositionCache.getPositionConfig(positionId);
        String localCacheId = request.getAdId();
        String sourceCacheId = request.getStateText();
        String cacheStoreId = request.getStateString();
        String remoteId = request.getStateDescription();
        String tag = request.getTag();

        // 高eCPM缓存
        AdLoader sourceLoader = null;
        if (HighEcpmPositionManager.getInstance().shouldLoad(positionId, config)) {
            Logger3.log(tag, StringDecoder.decode(""));
            // Each pool here returns one loader through selectLoader or createLoaderWithFlags
            // instead of an array, always with the final flag set to true.
            sourceLoader = AdLoaderPool.getSourceFactory()
                    .selectLoader(sourceCacheId, currentLoader, excludeShown, true);
            if (sourceLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + sourceLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + sourceLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }
        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 竞价缓存
        AdLoader cacheLoader = null;
        if (AdConfigManager.isBidOpen()) {
            Logger3.log(tag, StringDecoder.decode(""));
            cacheLoader = AdLoaderPool.getCacheStore()
                    .createLoaderWithFlags(cacheStoreId, positionId, request.getRequestTag(), currentLoader, excludeShown, true);
            if (cacheLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + cacheLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }
        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 本地缓存
        AdLoader localLoader = null;
        if (config != null && config.isEnableCache()) {
            Logger3.log(tag, StringDecoder.decode(""));
            localLoader = AdLoaderPool.getLocalSource().selectLoader(localCacheId, currentLoader, excludeShown, true);
            if (localLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + localLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + localLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }

        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // 广告池缓存
        AdLoader remoteLoader = null;
        if (AdPoolManager.getInstance().isPositionAllowed(positionId, config)) {
            Logger3.log(tag, StringDecoder.decode(""));
            remoteLoader = AdLoaderPool.getRemoteSource().selectLoader(remoteId, currentLoader, excludeShown, true);
            if (remoteLoader != null) {
                Logger3.log(tag, StringDecoder.decode("") + remoteLoader.getLoaderId());
                Logger3.log(tag, StringDecoder.decode("") + remoteLoader.getPrice());
            } else {
                Logger3.log(tag, StringDecoder.decode(""));
            }

        } else {
            Logger3.log(tag, StringDecoder.decode(""));
        }

        // Nested pickHigherPrice calls resolve price ties in favour of the outer argument, so the
        // tie order is local, high eCPM, shared pool, bidding. For example, local 30, high eCPM
        // 30, shared pool 40 and bidding 40 yield the shared pool loader: it beats bidding on the
        // tie, then beats both 30s.
        AdLoader bestReadyLoader = pickHigherPrice(localLoader, pickHigherPrice(sourceLoader, pickHigherPrice(remoteLoader, cacheLoader)));

        if (bestReadyLoader != null) {
            // Picking the loader already in use counts as no change, so null is returned.
            if (bestReadyLoader == currentLoader) {
                Logger3.log(tag, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965940L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            double bestPrice = bestReadyLoader.getPrice();
            Logger3.log(tag, StringDecoder.decode("") + bestReadyLoader.getLoaderType()
                    + StringDecoder.decode("") + bestReadyLoader.getLoaderId()
                    + StringDecoder.decode("") + bestPrice);

            // 检查当前加载器是否已缓存且可用
            if (excludeShown && currentLoader != null &&
                    AdLoaderCache.isCacheValid(currentLoader)) {
                Logger3.log(tag, StringDecoder.decode("") + bestPrice);
            } else {
                // A cheaper best loader is dropped completely; callers get null and keep using the
                // current loader.
                if (bestPrice < currentPrice) {
                    Logger3.log(tag, StringDecoder.decode("") + bestPrice
                            + StringDecoder.decode("") + currentPrice
                            + StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451965940L) {
                        System.out.println(elapsed + "");
                    }
                    return null;
                }
                // 判断平台优先级
                if (bestPrice == currentPrice) {
                    int bestReadyPlatform = priorityRank(bestReadyLoader);
                    int currentPlatform = priorityRank(currentLoader);
                    // Same tie-break as pickLoaders: equal price and a current rank at least as
                    // high keeps the current loader.
                    if (currentPlatform >= bestReadyPlatform) {
                        Logger3.log(tag, StringDecoder.decode("") + bestPrice
                                + StringDecoder.decode("") + bestReadyLoader.getLoaderId()
                                + StringDecoder.decode("") + currentLoader.getLoaderId()
                                + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965940L) {
                            System.out.println(elapsed + "");
                        }
                        return null;
                    }
                }
            }

            // Only a loader that is actually returned can be marked used; every null return leaves
            // the pools untouched.
            if (!skipMarkUsed) {
                bestReadyLoader.markUsed();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return bestReadyLoader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965940L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * 选取后会将选中的加载器置为已使用
     */
    public static AdLoader pickLoaderDefault(String positionId, AdLoadCoordinator request, AdLoader currentLoader,
                                             boolean excludeShown) {
        long startTime = System.currentTimeMillis();
        // Passes skipMarkUsed as false, so any loader returned has already been marked used.
        AdLoader result = pickLoader(positionId, request, currentLoader, excludeShown, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965940L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 汇总各加载池中的加载器，按 {@link LoaderItemComparator} 排序
     */
    public static List<LoaderListItem> buildLoaderList(@NonNull String positionId, int id) {
        long startTime = System.currentTimeMillis();
        // Builds pool keys from the position and the given id, not from a request as the pick
        // methods do.
        PositionConfigBean config = AdPositionCache.getPositionConfig(positionId);
        String localCacheId = config != null ? config.getVAdPosId() : null;
        // TextUtils.isEmpty is true for both null and "", so a missing config or an empty
        // configured id both fall back to the position id.
        if (TextUtils.isEmpty(localCacheId)) localCacheId = positionId;
        // The high-eCPM, shared-pool and bidding pools are all keyed by the same numeric id turned
        // into a string.
        String sourceCacheId = String.valueOf(id);
        String remoteId = String.valueOf(id);
        String cacheId = String.valueOf(id);

        ArrayList<LoaderListItem> result = new ArrayList<>();


        // All four switches are read once, before any pool is read, and use the same tests as the
        // pick methods.
        boolean isHighEcpmEnabled = HighEcpmPositionManager.getInstance().shouldLoad(positionId, config);
        boolean isBidEnabled = AdConfigManager.isBidOpen();
        boolean isCacheEnabled = config != null && config.isEnableCache();
        boolean isPositionAllowed = AdPoolManager.getInstance().isPositionAllowed(positionId, config);

        // 本地缓存
        if (isCacheEnabled) {
            // getLoaders is called with true for every pool, and each record's loader is wrapped
            // as a list item.
            Set<AdLoadRecord> cacheLoaders = AdLoaderPool.getLocalSource().getLoaders(localCacheId, true);
            appendLoaderItems(result, cacheLoaders);
        }

        // 高eCPM缓存
        if (isHighEcpmEnabled) {
            Set<AdLoadRecord> sourceLoaders = AdLoaderPool.getSourceFactory().getLoaders(sourceCacheId, true);
            appendLoaderItems(result, sourceLoaders);
        }

        // 广告池缓存
        if (isPositionAllowed) {
            Set<AdLoadRecord> remoteLoaders = AdLoaderPool.getRemoteSource().getLoaders(remoteId, true);
            appendLoaderItems(result, remoteLoaders);
        }

        // 竞价缓存
        if (isBidEnabled) {
            Set<AdLoadRecord> cacheLoaders = AdLoaderPool.getCacheStore().getLoaders(cacheId, true);
            appendLoaderItems(result, cacheLoaders);
        }

        // Collections.sort is stable, so items that LoaderItemComparator rates equal keep the
        // append order: local, high eCPM, shared pool, bidding.
        Collections.sort(result, new LoaderItemComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965941L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Varargs lets one call take either a pool's array or a lone loader. A lone null loader
     * arrives as a one-element array holding null, and that element is skipped.
     */
    private static void addCandidates(Collection<LoaderCandidate> set, AdLoader... loader) {
        long startTime = System.currentTimeMillis();
        // A disabled pool passes a null array, which adds nothing.
        if (loader != null) {
            for (AdLoader p : loader) {
                if (p != null) {
                    // Adding to a TreeSet does nothing when an equal candidate is already present.
                    set.add(new LoaderCandidate(p));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965941L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Appends one list item per record, in the set's own iteration order; a null or empty set adds
     * nothing.
     */
    private static void appendLoaderItems(List<LoaderListItem> result, Set<AdLoadRecord> cacheLoaders) {
        long startTime = System.currentTimeMillis();
        if (cacheLoaders == null || cacheLoaders.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965941L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (AdLoadRecord item : cacheLoaders) {
            result.add(new LoaderListItem(item.loader));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965941L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the dearer of two possibly null loaders, or the other one when one is null, or null
     * when both are.
     */
    private static AdLoader pickHigherPrice(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        AdLoader result;
        if (second != null) {
            if (first != null) {
                // Uses >= so an equal price keeps the first argument. For example, 25 against 25
                // returns first; 20 against 25 returns second.
                result = (first.getPrice() >= second.getPrice()) ? first : second;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965940L) {
                    System.out.println(elapsed + "");
                }
                return result;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965940L) {
                    System.out.println(elapsed + "");
                }
                return second;
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965940L) {
                System.out.println(elapsed + "");
            }
            return first;
        }
    }

}
