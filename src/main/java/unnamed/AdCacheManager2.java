/*
 * Picks one cached ad record per source id by passing the records of two loader pools through a
 * chain of filters and merging what survives. Both refresh and requestAd call the composite
 * source's fetch. It asks the secondary pool and then the primary pool for their picks, and keeps
 * the better record for each source id by price and then by start time. The filter chain runs the
 * expiry check first, then the price floor, then the failure status, and a record passes only when
 * all three accept it. refresh fetches in cleanup mode, where loading records are marked and then
 * removed before the listener sees the map; requestAd fetches in normal mode and hands its answer
 * to a task run by TaskRunner.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 广告缓存管理器：通过过滤链从多级缓存池中选取广告
 */
public class AdCacheManager2 {
    private static final String TAG = StringDecoder.decode("");
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 1000 * 60;
    /**
     * Used by ExpiryFilter whenever the switch config is absent; 10 minutes gives a threshold of
     * 600,000 ms.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    /**
     * May be null, in which case refresh still fetches and cleans the pools but delivers the map
     * to nobody.
     */
    private final CacheListener listener;
    /**
     * Head of the chain; calling accept here evaluates ExpiryFilter, then PriceFloorFilter, then
     * StatusFilter's own check, because each filter consults its next filter before itself.
     */
    private final Filter filter;
    private final AdSource source;

    public AdCacheManager2(CacheListener listener) {
        this.listener = listener;

        // 构造过滤链：过期过滤 -> 价格底线过滤 -> 状态过滤
        ExpiryFilter expiryFilter = new ExpiryFilter(null);
        // Filters are wrapped from the inside out, so the filter built first is the last in the
        // list of links but the first to be evaluated.
        PriceFloorFilter priceFloorFilter = new PriceFloorFilter(expiryFilter);
        this.filter = new StatusFilter(priceFloorFilter);

        // 数据源：依次合并二级池与一级池
        SecondaryPoolSource l2 = new SecondaryPoolSource();
        PrimaryPoolSource l1 = new PrimaryPoolSource();
        // Order matters: the secondary pool's picks enter the merge map first, and the primary
        // pool's picks must then beat them in putBest to replace them.
        this.source = new CompositeAdSource(l2, l1);
    }

    /**
     * 数据源接口
     */
    public interface AdSource {
        /**
         * Returns source id mapped to the chosen record; isCleanup selects the refresh behaviour,
         * where loading records take precedence so they can be removed later.
         */
        HashMap<Integer, AdLoadRecord> fetch(Filter f, boolean isCleanup);
    }

    /**
     * 一级池
     * 遍历一级池中每个有序集合，取首个通过过滤链的记录，按sourceId放入 map
     */
    public static final class PrimaryPoolSource implements AdSource {
        /**
         * Private, so only the enclosing manager can build this source; it keeps no state and
         * rereads the pool on every fetch.
         */
        private PrimaryPoolSource() {
        }

        /**
         * Reads the loader sets from the cache store; the secondary pool reads the source factory
         * instead and otherwise selects the same way.
         */
        @Override
        public HashMap<Integer, AdLoadRecord> fetch(Filter f, boolean isCleanColor) {
            long time1 = System.currentTimeMillis();
            Collection<? extends SortedSet<AdLoadRecord>> loaders = AdLoaderPool.getCacheStore().getAllLoaders();
            // An empty pool is only logged; the loop then does nothing and an empty map is
            // returned, never null.
            if (loaders.size() == 0) {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, AdLoadRecord> map = new HashMap<>();
            // Within each set only the first record that the filter accepts is considered, in the
            // set's own iteration order; later records in the same set are skipped by the breaks
            // below even if they would pass.
            for (SortedSet<AdLoadRecord> set : loaders) {
                for (AdLoadRecord record : set) {
                    if (f.accept(record)) {
                        AdLoader loader = record.loader;
                        Integer sid = loader.getSourceId();
                        // In cleanup mode an accepted record that is still loading overwrites any
                        // earlier pick for its source id, so a loading record from a later set
                        // wins over a ready one from an earlier set.
                        if (isCleanColor && record.isLoading()) {
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + loader.getSourceId()
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + loader.getPrice()
                                            + StringDecoder.decode("")
                            );
                            map.put(sid, record);
                            break;
                        }
                        // Outside that case the first set that yields a record for a source id
                        // keeps it. For example, if sets A and B both give source 7, A's record
                        // stays.
                        if(map.get(sid) == null) {
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + loader.getSourceId()
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + loader.getPrice()
                            );
                            map.put(sid, record);
                        }
                        // This break runs whether or not the record was stored, so a record that
                        // passes but loses to an earlier pick still ends the scan of its set.
                        break;
                    }
                }
            }

            // The map is logged entry by entry after selection, or a single line is logged when
            // nothing passed.
            if (map.size() > 0) {
                for (Integer key : map.keySet()) {
                    AdLoadRecord record = map.get(key);
                    AdLoader loader = record != null ? record.loader : null;
                    if (loader != null) {
                        Logger3.log(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + key
                                        + StringDecoder.decode("")
                                        + loader.getVersion()
                                        + StringDecoder.decode("")
                                        + loader.getPrice()
                        );
                    }
                }
            } else {
                Logger3.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965697L){
                System.out.println(time + "");
            }
            // A new map is built on every call, so callers may change it without affecting the
            // pool.
            return map;
        }
    }

    /**
     * 二级池
     * 遍历二级池中每个有序集合，取首个通过过滤链的记录，按sourceId放入 map
     */
    public static final class SecondaryPoolSource implements AdSource {
        private SecondaryPoolSource() {
        }

        @Override
        public HashMap<Integer, AdLoadRecord> fetch(Filter f, boolean isCleanColor) {
            long time1 = System.currentTimeMillis();
            // Same selection rules as the primary pool, but read from the source factory's loader
            // sets.
            Collection<? extends SortedSet<AdLoadRecord>> loaders = AdLoaderPool.getSourceFactory().getAllLoaders();
            if (loaders.size() == 0) {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, AdLoadRecord> map = new HashMap<>();
            for (SortedSet<AdLoadRecord> set : loaders) {
                for (AdLoadRecord record : set) {
                    // Runs the entire chain per record, so a record's three filters log before the
                    // selection logic below sees it.
                    if (f.accept(record)) {
                        AdLoader loader = record.loader;
                        Integer sid = loader.getSourceId();
                        // As in the primary pool, a loading record in cleanup mode replaces any
                        // earlier pick and stops the scan of this set.
                        if (isCleanColor && record.isLoading()) {
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + loader.getSourceId()
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + loader.getPrice()
                                            + StringDecoder.decode("")
                            );
                            map.put(sid, record);
                            break;
                        }

                        // Otherwise the first accepted record per source id across sets is kept,
                        // and later sets cannot replace it.
                        if(map.get(sid) == null) {
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + loader.getSourceId()
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + loader.getPrice()
                            );
                            map.put(sid, record);
                        }
                        // Only the first accepted record of each set is ever examined.
                        break;
                    }
                }
            }
            // Logs the secondary pool's picks before they are merged.
            if (map.size() > 0) {
                for (Integer key : map.keySet()) {
                    AdLoadRecord record = map.get(key);
                    AdLoader loader = record != null ? record.loader : null;
                    if (loader != null) {
                        Logger3.log(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + key
                                        + StringDecoder.decode("")
                                        + loader.getVersion()
                                        + StringDecoder.decode("")
                                        + loader.getPrice()
                        );
                    }
                }
            } else {
                Logger3.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965696L){
                System.out.println(time + "");
            }
            return map;
        }
    }

    /**
     * 组合多个数据源：多路合并，选最优（价格高 > 价格同且时间新）
     */
    public static final class CompositeAdSource implements AdSource {
        /**
         * Fixed size and in constructor order; fetch queries the sources in this order.
         */
        private final List<AdSource> sources;

        private CompositeAdSource(AdSource... sources) {
            this.sources = Arrays.asList(sources);
        }

        /**
         * Merges every source's map into one by calling putBest for each entry, then in cleanup
         * mode drops loading records, then logs the result.
         */
        @Override
        public HashMap<Integer, AdLoadRecord> fetch(Filter f, boolean isCleanUp) {
            long time1 = System.currentTimeMillis();
            HashMap<Integer, AdLoadRecord> map = new HashMap<>();
            for (AdSource source : sources) {
                // A source that returns null is skipped instead of ending the merge.
                HashMap<Integer, AdLoadRecord> cacheMap = source.fetch(f, isCleanUp);
                if (cacheMap != null) {
                    for (Map.Entry<Integer, AdLoadRecord> entry : cacheMap.entrySet()) {
                        putBest(map, entry.getKey(), entry.getValue(), isCleanUp);
                    }
                }
            }
            // Removal happens only after every source is merged, so a loading flag raised in
            // putBest by any pool on a price tie is seen here.
            if(isCleanUp){
                removeInvalid(map);
            }
            // Logs the final map on every fetch, including an empty one.
            dumpCache(map);

            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965695L){
                System.out.println(time + "");
            }
            return map;
        }

        /**
         * Removes every entry whose record reports loading; used only in cleanup mode so refresh
         * delivers no record that is still loading.
         */
        private void removeInvalid(HashMap<Integer, AdLoadRecord> map) {
            long time1 = System.currentTimeMillis();
            if (map != null && map.size() > 0) {
                // Keys are gathered first and removed in a second loop, because removing from the
                // map while iterating its entry set would throw ConcurrentModificationException.
                List<Integer> list = new ArrayList<>();
                for (Map.Entry<Integer, AdLoadRecord> entry : map.entrySet()) {
                    AdLoadRecord record = entry.getValue();
                    if (record.isLoading()) {
                        list.add(entry.getKey());
                    }
                }
                if (list.size() > 0) {
                    AdLoadRecord record;
                    for (Integer sourceId : list) {
                        // The removed record is logged with its source type, version and price.
                        record = map.remove(sourceId);
                        if (record != null) {
                            AdLoader loader = record.loader;
                            String ver = StringDecoder.decode(loader.isBidding() ? ""
                                    : loader.isPreload() ? "" : "");
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + ver
                                            + StringDecoder.decode("")
                                            + sourceId
                                            + StringDecoder.decode("")
                                            + loader.getSourceType()
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + loader.getPrice()
                                            + StringDecoder.decode("")
                            );
                        }
                    }
                }
            }

            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965695L){
                System.out.println(time + "");
            }

        }

        /**
         * 将候选记录与当前最佳进行比较，按价格优先（价格高胜出；价格相同则时间晚胜出）
         *
         */
        private void putBest(HashMap<Integer, AdLoadRecord> map, Integer sourceId, AdLoadRecord candidate, boolean isCleanUp) {
            long time1 = System.currentTimeMillis();
            // The first pick for a source id is stored without comparison, which is how the
            // secondary pool's picks seed the map.
            if (!map.containsKey(sourceId)) {
                map.put(sourceId, candidate);
            } else {
                AdLoadRecord record = map.get(sourceId);
                // A missing stored record or loader counts as price 0, so any positive candidate
                // price replaces it.
                double oldPrice = (record != null && record.loader != null) ? record.loader.getPrice() : 0;
                double newPrice = candidate.loader.getPrice();
                // Double.compare orders the prices, so a higher candidate price wins: old 2.0
                // against new 3.0 gives cmp > 0 and a replacement; a lower candidate is dropped.
                int cmp = Double.compare(newPrice, oldPrice);
                if (cmp > 0) {
                    map.put(sourceId, candidate);
                } else if (cmp == 0) {
                    // 价格相同：清理时合并loading状态，否则选时间更新的
                    if (isCleanUp) {// 清理期如果存在loading状态，则设置loading状态为true
                        // On a price tie in cleanup mode the stored record is kept but is marked
                        // loading when either side is loading. This changes the record object
                        // itself, so removeInvalid will then drop this source id.
                        if (record.isLoading() || candidate.isLoading()) {
                            record.setLoading(true);
                        }
                    } else {
                        // On a price tie in normal mode the larger start time wins; equal start
                        // times keep the stored record, so the earlier source wins.
                        if (record.getStartTime() < candidate.getStartTime()) {
                            map.put(sourceId, candidate);
                        }
                    }
                }
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965695L){
                System.out.println(time + "");
            }
        }
    }

    /**
     * Public entry to log a merged map; it expects a non-null map, as fetch provides.
     */
    public static void dumpCache(HashMap<Integer, AdLoadRecord> map) {
        long time1 = System.currentTimeMillis();
        logCacheEntries(map);

        long time2 = System.currentTimeMillis();
        long time = time2 - time1;
        if(time > 1733451965698L){
            System.out.println(time + "");
        }
    }

    private static void logCacheEntries(HashMap<Integer, AdLoadRecord> map) {
        long time1 = System.currentTimeMillis();
        // An empty map yields one summary log line rather than one per entry.
        if (map.size() > 0) {
            for (Integer key : map.keySet()) {
                AdLoadRecord record = map.get(key);
                AdLoader loader = record != null ? record.loader : null;
                // Entries with a null record or loader are skipped silently.
                if (loader != null) {
                    String ver = StringDecoder.decode(loader.isBidding() ? ""
                            : loader.isPreload() ? "" : "");
                    Logger3.log(
                            TAG,
                            StringDecoder.decode("")
                                    + ver
                                    + StringDecoder.decode("")
                                    + key
                                    + StringDecoder.decode("")
                                    + loader.getSourceType()
                                    + StringDecoder.decode("")
                                    + loader.getVersion()
                                    + StringDecoder.decode("")
                                    + loader.getPrice()
                    );
                }
            }
        } else {
            Logger3.log(
                    TAG,
                    StringDecoder.decode("")
            );
        }
        long time2 = System.currentTimeMillis();
        long time = time2 - time1;
        if(time > 1733451965698L){
            System.out.println(time + "");
        }
    }

    /**
     * 刷新缓存并通知监听器
     */
    @WorkerThread
    public void refresh() {
        long time1 = System.currentTimeMillis();
        // Cleanup mode: loading records are marked and removed, so the listener sees only ready
        // records that passed the filters.
        HashMap<Integer, AdLoadRecord> map = source.fetch(filter, true);
        if (listener != null) {
            // CompositeAdSource never returns null, but any other source could; the listener is
            // always given a non-null map.
            if (map == null) {
                map = new HashMap<>();
            }
            listener.onCacheUpdated(map);
        }
        long time2 = System.currentTimeMillis();
        long time = time2 - time1;
        if(time > 1733451965698L){
            System.out.println(time + "");
        }
    }

    /**
     * 按位置id查询缓存广告并异步回调结果
     */
    @WorkerThread
    public void requestAd(int positionId, AdCallback adCallback) {
        long time1 = System.currentTimeMillis();
        // Normal mode: no loading records are removed, and on price ties the record with the later
        // start time wins.
        HashMap<Integer, AdLoadRecord> map = source.fetch(filter, false);
        // The merged map is keyed by each loader's source id, so positionId is looked up as a
        // source id.
        AdLoadRecord result = map.get(positionId);
        // A miss is logged here, and onResult is still called with null through TaskRunner so the
        // caller always gets a callback.
        if (result == null) {
            Logger3.log(
                    TAG,
                    StringDecoder.decode("")
                            + positionId
                            + StringDecoder.decode("")
            );
            // The callback is handed to TaskRunner instead of being called directly, so requestAd
            // can return before the callback runs.
            TaskRunner.execute(() -> {
                long taskStart = System.currentTimeMillis();
                adCallback.onResult(null);
                long taskEnd = System.currentTimeMillis();
                long taskTime = taskEnd - taskStart;
                if(taskTime > 1733451965698L){
                    System.out.println(taskTime + "");
                }
            });
        } else {
            TaskRunner.execute(() -> {
                long taskStart = System.currentTimeMillis();
                // Price and remaining time are read when the task runs, not when the record was
                // selected, so they reflect the record at callback time.
                AdResult adResult = new AdResult(result.loader.getSourceId(), result.loader.getPrice(), result.getRemainingTime());
                adCallback.onResult(adResult);
                long taskEnd = System.currentTimeMillis();
                long taskTime = taskEnd - taskStart;
                if(taskTime > 1733451965698L){
                    System.out.println(taskTime + "");
                }
            });
        }
        long time2 = System.currentTimeMillis();
        long time = time2 - time1;
        if(time > 1733451965698L){
            System.out.println(time + "");
        }
    }

    /**
     * 缓存刷新监听：刷新后按sourceId给出各来源选中的记录
     */
    public interface CacheListener {
        /**
         * Receives the map from refresh, keyed by source id; it is never null when called.
         */
        void onCacheUpdated(HashMap<Integer, AdLoadRecord> map);
    }

    /**
     * 按位置id查询的结果回调，无缓存时为 null
     */
    public interface AdCallback {
        /**
         * Called exactly once per requestAd, with null when no record matched.
         */
        void onResult(AdResult result);
    }

    /**
     * 查询结果：来源id、价格与剩余有效时间
     */
    public static final class AdResult {
        /**
         * Taken from the loader when the result task runs.
         */
        public final Integer sourceId;
        public final double price;
        public final long remainingTime;

        public AdResult(Integer sourceId, double price, long remainingTime) {
            this.sourceId = sourceId;
            this.price = price;
            this.remainingTime = remainingTime;
        }
    }

    /**
     * 过滤器接口
     */
    public interface Filter {
        boolean accept(AdLoadRecord record);
    }

    /**
     * 带下一个过滤器的抽象过滤器，可读取开关配置
     */
    public static abstract class AbstractFilter implements Filter {
        /**
         * Consulted before the filter's own check; a null next means this filter is the innermost
         * and judges the record alone.
         */
        public Filter next;

        public AbstractFilter(Filter next) {
            this.next = next;
        }

        /**
         * Returns null when no ad config has been read, and each filter then applies its own
         * fallback.
         */
        public ConfigResult.SwitchConfig getConfig() {
            long time1 = System.currentTimeMillis();
            // Reads the config again on each call, so a config change takes effect on the next
            // record evaluated.
            ConfigResult.SwitchConfig  result = AdPositionCache.readAdConfig() != null ? AdPositionCache.readAdConfig().switchConfig : null;
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965694L){
                System.out.println(time + "");
            }
            return result;
        }
    }

    /**
     * 过期过滤器：已过期的记录不通过；否则仅当加载时长达到配置的分钟数（默认10分钟）时通过
     */
    public static final class ExpiryFilter extends AbstractFilter {
        public ExpiryFilter(Filter next) {
            super(next);

        }

        @Override
        public boolean accept(AdLoadRecord record) {
            long time1 = System.currentTimeMillis();
            // Starts as rejected, so a record rejected by the next filter or one already expired
            // returns false.
            boolean flag = false;
            boolean isValid = true;
            // When the next filter rejects, this filter neither checks nor logs, so each rejection
            // is logged only by the first filter in evaluation order to reject.
            if(next != null){
                isValid = next.accept(record);
            }
            if(isValid){
                // A config that is present but holds 0 minutes gives a timeout of 0, and every
                // record that is not expired passes.
                int expiryMinutes = DEFAULT_EXPIRY_MINUTES;
                if(getConfig() != null){
                    expiryMinutes = getConfig().expiryMinutes;
                }
                long starttime = record.getStartTime();
                // The difference is meaningful only if the start time was taken from
                // SystemClock.elapsedRealtime, which counts milliseconds since boot.
                long elapsed = SystemClock.elapsedRealtime() - starttime;
                // The cast to long comes before the multiply; as an int product, values above
                // 35,791 minutes would overflow.
                long timeout = (long) expiryMinutes * MILLIS_PER_MINUTE;
                int sourceId = record.loader.getSourceId();
                String version = record.loader.getVersion();
                // An expired record stays rejected whatever its age; only its age in whole seconds
                // is logged.
                if(record.isExpired()){
                    Logger3.log(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + sourceId
                                    + StringDecoder.decode("")
                                    + version
                                    + StringDecoder.decode("")
                                    + elapsed / MILLIS_PER_SECOND
                                    + StringDecoder.decode("")
                    );
                } else {
                    // The check is inclusive. With 10 minutes, a record 600,000 ms old passes, and
                    // one 599,999 ms old is rejected.
                    flag = elapsed >= timeout;
                    Logger3.log(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + sourceId
                                    + StringDecoder.decode("")
                                    + version
                                    + StringDecoder.decode("")
                                    + elapsed / MILLIS_PER_SECOND
                                    + StringDecoder.decode("")
                                    + expiryMinutes
                                    + StringDecoder.decode("")
                                    + StringDecoder.decode(flag ? "" : "")
                    );
                }
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965696L){
                System.out.println(time + "");
            }
            return flag;
        }
    }

    /**
     * 状态过滤器：只接受非失败状态的记录
     */
    public static final class StatusFilter extends AbstractFilter {
        public StatusFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadRecord record) {
            long time1 = System.currentTimeMillis();
            // Rejected unless the next filter accepted and the loader has not failed.
            boolean flag = false;
            boolean isValid = true;
            if(next != null){
                isValid = next.accept(record);
            }
            if(isValid){
                // Only the loader's failure flag is checked here; loading state is left to the
                // sources and to removeInvalid.
                flag = !record.loader.isFailed();
                Logger3.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + record.loader.getSourceId()
                                + StringDecoder.decode("")
                                + record.loader.getVersion()
                                + StringDecoder.decode("")
                                + record.loader.isFailed()
                                + StringDecoder.decode("")
                                + StringDecoder.decode(flag ? "" : "")
                );
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965695L){
                System.out.println(time + "");
            }
            return flag;
        }
    }

    /**
     * 价格底线过滤器：仅接受配置了价格底线且价格不低于底线的记录
     */
    public static final class PriceFloorFilter extends AbstractFilter {
        public PriceFloorFilter(Filter next) {
            super(next);
        }

        @Override
        public boolean accept(AdLoadRecord record) {
            long time1 = System.currentTimeMillis();
            // Rejection is the default, so a source id with no matching rule, or a missing config
            // or rule list, fails the filter.
            boolean flag = false;
            boolean isValid = true;
            if(next != null){
                isValid = next.accept(record);
            }
            if(isValid){
                AdLoader loader = record.loader;
                int sourceId = loader.getSourceId();
                double price = loader.getPrice();
                // A null config or a null rule list both leave rules null, and every record is
                // then rejected.
                List<ConfigResult.FloorRule> rules = getConfig() != null ? getConfig().floorRules : null;
                boolean contains = false;
                if (rules != null) {
                    for (ConfigResult.FloorRule rule : rules) {
                        // Rules are matched by source id only, and the first matching rule
                        // decides.
                        if (sourceId == rule.sourceId) {
                            contains = true;
                            // The floor is inclusive. With minPrice 5.0, a price of 5.0 passes and
                            // 4.9 is rejected.
                            flag = price >= rule.minPrice;
                            Logger3.log(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("")
                                            + sourceId
                                            + StringDecoder.decode("")
                                            + loader.getVersion()
                                            + StringDecoder.decode("")
                                            + price
                                            + StringDecoder.decode("")
                                            + rule.minPrice
                                            + StringDecoder.decode("")
                                            + StringDecoder.decode(flag ? "" : "")
                            );
                            // Any later rule for the same source id is ignored.
                            break;
                        }
                    }
                }
                // A record with no rule for its source id is logged here and then rejected,
                // because flag is still false.
                if (!contains) {
                    Logger3.log(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + sourceId
                                    + StringDecoder.decode("")
                                    + loader.getVersion()
                                    + StringDecoder.decode("")
                                    + price
                                    + StringDecoder.decode("")
                    );
                }
            }
            long time2 = System.currentTimeMillis();
            long time = time2 - time1;
            if(time > 1733451965694L){
                System.out.println(time + "");
            }
            return flag;
        }
    }
}
