/*
 * Keeps in-memory, persisted counters of ad activity: per-position show counts, per-type load
 * counts (all loads, loads not matching one request name, and a running total), and per-source
 * counts with an aggregate entry. Each of the three stats objects is loaded lazily from
 * AdPositionCache on first use. Its dated maps are then cleared whenever TimeUtils.isValid rejects
 * the stored creationTime against the current time. Writers (increment, recordLoad) read a map
 * entry, add one and save the whole stats object back through AdPositionCache; readers return 0
 * for any absent or null entry. One shared instance is reached through getInstance and the nested
 * Holder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdPositionCache.PositionShowStats;
import unnamed.AdPositionCache.SourceShowStats;
import unnamed.AdPositionCache.TypeShowStats;

public class AdEventStats {

    /**
     * Position show stats; null until getCountMap first loads them, and saved as a whole object by
     * increment.
     */
    private PositionShowStats countMap;
    /**
     * Source stats; null until getStringStats first loads them, and saved by recordLoad after each
     * update that has a request.
     */
    private SourceShowStats stringStats;
    /**
     * Type stats; null until getIntStats first loads them. They hold two dated maps that a reset
     * clears and a total map that it leaves untouched.
     */
    private TypeShowStats intStats;

    /**
     * Private, so the only instance is the one Holder builds; all three stats start unloaded and
     * are fetched on demand.
     */
    private AdEventStats() {
        countMap = null;
    }

    /**
     * Loads the type stats once, then on a failed TimeUtils.isValid check stamps a new
     * creationTime and swaps in empty today maps. totalTypeShowCountMap is kept across that reset.
     */
    private TypeShowStats getIntStats() {
        long start = System.currentTimeMillis();
        if (intStats == null) {
            intStats = AdPositionCache.loadTypeShowStats();
        }
        // The validity check runs on every call, not only after loading, so a long-lived instance
        // still resets once the stored time stops being valid.
        if (!TimeUtils.isValid(System.currentTimeMillis(), intStats.creationTime)) {
            intStats.creationTime = System.currentTimeMillis();
            intStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            intStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        TypeShowStats _intStats = intStats;
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return _intStats;
    }

    /**
     * Delegates to Holder, so every caller gets the same object and the same loaded stats.
     */
    public static AdEventStats getInstance() {
        long start = System.currentTimeMillis();
        AdEventStats instance = Holder.getInstance();
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return instance;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getCountMap() {
        long start = System.currentTimeMillis();
        if (countMap == null) {
            countMap = AdPositionCache.loadPositionShowStats();
        }
        if (!TimeUtils.isValid(System.currentTimeMillis(), countMap.creationTime)) {
            countMap.creationTime = System.currentTimeMillis();
            countMap.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Loaded stats may carry no map at all, and without this the getters and increment would
        // dereference null.
        if (countMap.adPositionCurrentShowCountMap == null) {
            countMap.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap = countMap.adPositionCurrentShowCountMap;
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return adPositionCurrentShowCountMap;
    }

    private SourceShowStats getStringStats() {
        long start = System.currentTimeMillis();
        if (stringStats == null) {
            stringStats = AdPositionCache.loadSourceShowStats();
        }
        if (!TimeUtils.isValid(System.currentTimeMillis(), stringStats.creationTime)) {
            stringStats.creationTime = System.currentTimeMillis();
            stringStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        SourceShowStats _stringStats = stringStats;
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return _stringStats;
    }

    /**
     * Returns the position's current count, or 0 when the map is empty, lacks the key or holds
     * null. For example, after three increment("p1") calls since the last reset it returns 3.
     */
    public int getCount(String positionId) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> countMap1 = getCountMap();
        if (countMap1.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return 0;
        }

        // A null positionId is only safe while the map is empty, because
        // ConcurrentHashMap.containsKey rejects null keys.
        if (!countMap1.containsKey(positionId)) {
            long total1 = System.currentTimeMillis() - start;
            if (total1 > 1733451965925L) {
                System.out.println(total1 + "");
            }
            return 0;
        }
        Integer value = countMap1.get(positionId);
        if (value == null) {
            long total2 = System.currentTimeMillis() - start;
            if (total2 > 1733451965925L) {
                System.out.println(total2 + "");
            }
            return 0;
        }

        long total3 = System.currentTimeMillis() - start;
        if (total3 > 1733451965925L) {
            System.out.println(total3 + "");
        }
        return value;
    }

    /**
     * 取得各广告位展示次数的文本描述
     */
    public String describe() {
        long start = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        ConcurrentHashMap<String, Integer> countMap1 = getCountMap();
        Set<String> keys = countMap1.keySet();
        // Iteration order of the map is unspecified, so the lines come out in no fixed order. Each
        // line is key, decoded separator and count, followed by two newlines.
        for (String key : keys) {
            Integer value = countMap1.get(key);
            if (value != null) {
                builder.append(key).append(StringDecoder.decode("")).append(value).append("\n").append("\n");
            }
        }
        String string = builder.toString();
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return string;
    }

    /**
     * 当前展示的广告计数增加
     *
     * @param positionId 广告位ID
     */
    public void increment(String positionId) {
        long start = System.currentTimeMillis();
        // Null ids return before touching the map, since ConcurrentHashMap accepts no null keys.
        if (positionId == null) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> countMap1 = getCountMap();
        // Starts at 1 for a new or null-valued entry; an existing value of 2 becomes 3.
        int count = 1;
        if (!countMap1.isEmpty() && countMap1.containsKey(positionId)) {
            Integer value = countMap1.get(positionId);
            if (value != null) {
                count = value + 1;
            }
        }
        countMap1.put(positionId, count);
        Logger3.log(StringDecoder.decode(""), positionId + StringDecoder.decode("") + count);
        // Saves the whole countMap object rather than just the inner map, so the persisted
        // creationTime stays paired with the counts it dates.
        AdPositionCache.savePositionShowStats(countMap);
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
    }

    /**
     * 记录一次广告加载的各项计数
     *
     * @param adLoader 广告加载接口类
     */
    public void recordLoad(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // adLoader must be non-null; its type id keys all three type maps.
        int typeId = adLoader.getTypeId();
        TypeShowStats _intStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = _intStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcluded = _intStats.todayTypeShowCountMapExcludeBingomobi;
        // 今日展示次数
        int todayShowCount = 1;
        // Example: if typeId 5 already has a today count of 4, todayShowCount becomes 5; a typeId
        // seen for the first time stores 1.
        if (!todayTypeShowCountMap.isEmpty() && todayTypeShowCountMap.containsKey(typeId)) {
            Integer value = todayTypeShowCountMap.get(typeId);
            if (value != null) {
                todayShowCount = value + 1;
            }
        }
        todayTypeShowCountMap.put(typeId, todayShowCount);

        // 排除特定来源后的次数
        if (adLoader.getAdRequest() == null || !StringDecoder.decode("").equals(adLoader.getAdRequest().getName())) {
            // Counted only when there is no request or its name differs from the decoded constant;
            // getShowCount reads this map.
            int todayShowCountExcluded = 1;
            if (!todayTypeShowCountMapExcluded.isEmpty() && todayTypeShowCountMapExcluded.containsKey(typeId)) {
                Integer value = todayTypeShowCountMapExcluded.get(typeId);
                if (value != null) {
                    todayShowCountExcluded = value + 1;
                }
            }
            todayTypeShowCountMapExcluded.put(typeId, todayShowCountExcluded);
        }

        // 广告请求次数
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = _intStats.totalTypeShowCountMap;
        // getIntStats never clears this map, so these counts keep growing across resets;
        // getRequestCount reads them.
        int totalShowCount = 1;
        if (!totalTypeShowCountMap.isEmpty() && totalTypeShowCountMap.containsKey(typeId)) {
            Integer value = totalTypeShowCountMap.get(typeId);
            if (value != null) {
                totalShowCount = value + 1;
            }
        }
        totalTypeShowCountMap.put(typeId, totalShowCount);

        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + typeId + StringDecoder.decode("") + todayShowCount);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + typeId + StringDecoder.decode("") + totalShowCount);

        // The type maps are saved together before the source stats are touched, so a load without
        // a request still persists its type counts.
        AdPositionCache.saveTypeShowStats(_intStats);

        AdRequest request = adLoader.getAdRequest();
        // Source counts are keyed by request name, so loads without a request update only the type
        // maps.
        if (request != null) {
            String sourceId = request.getName();
            SourceShowStats _stringStats = getStringStats();
            ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = _stringStats.todaySourcesShowCountMap;
            int sourceShowCount = 1;
            int totalShowCount1 = 1;
            // Both counters start at 1. The empty check only skips the lookups, and the source
            // entry and the aggregate entry are each incremented on their own.
            if (!todaySourcesShowCountMap.isEmpty()) {
                if (todaySourcesShowCountMap.containsKey(sourceId)) {
                    Integer value = todaySourcesShowCountMap.get(sourceId);
                    if (value != null) {
                        sourceShowCount = value + 1;
                    }
                }
                // A fixed decoded key holds an aggregate across all sources, raised once per load
                // that has a request; getTotalCount reads it.
                if (todaySourcesShowCountMap.containsKey(StringDecoder.decode(""))) {
                    Integer value = todaySourcesShowCountMap.get(StringDecoder.decode(""));
                    if (value != null) {
                        totalShowCount1 = value + 1;
                    }
                }
            }
            todaySourcesShowCountMap.put(StringDecoder.decode(""), totalShowCount1);
            todaySourcesShowCountMap.put(sourceId, sourceShowCount);

            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + totalShowCount1);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceShowCount);

            // Saved as a whole object, keeping creationTime with the maps.
            AdPositionCache.saveSourceShowStats(_stringStats);
        }
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
    }

    /**
     * Returns today's count for the type from the map that skips loads whose request name matched
     * the decoded constant. It returns 0 when the map is empty or the entry is absent or null.
     */
    public int getShowCount(int typeId) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcluded = getIntStats().todayTypeShowCountMapExcludeBingomobi;
        if (todayTypeShowCountMapExcluded.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return 0;
        }

        if (!todayTypeShowCountMapExcluded.containsKey(typeId)) {
            long total1 = System.currentTimeMillis() - start;
            if (total1 > 1733451965925L) {
                System.out.println(total1 + "");
            }
            return 0;
        }

        Integer value = todayTypeShowCountMapExcluded.get(typeId);
        if (value == null) {
            long total2 = System.currentTimeMillis() - start;
            if (total2 > 1733451965925L) {
                System.out.println(total2 + "");
            }
            return 0;
        }
        long total3 = System.currentTimeMillis() - start;
        if (total3 > 1733451965925L) {
            System.out.println(total3 + "");
        }
        return value;
    }

    /**
     * Reads totalTypeShowCountMap, which survives resets. It returns 0 when the type was never
     * recorded.
     */
    public int getRequestCount(int typeId) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = getIntStats().totalTypeShowCountMap;
        if (totalTypeShowCountMap.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return 0;
        }

        if (!totalTypeShowCountMap.containsKey(typeId)) {
            long total1 = System.currentTimeMillis() - start;
            if (total1 > 1733451965925L) {
                System.out.println(total1 + "");
            }
            return 0;
        }

        Integer value = totalTypeShowCountMap.get(typeId);
        if (value == null) {
            long total2 = System.currentTimeMillis() - start;
            if (total2 > 1733451965925L) {
                System.out.println(total2 + "");
            }
            return 0;
        }
        long total3 = System.currentTimeMillis() - start;
        if (total3 > 1733451965925L) {
            System.out.println(total3 + "");
        }
        return value;
    }

    /**
     * Looks up any key in the source map, including the aggregate key. A non-null key is required
     * once the map has entries.
     */
    public int getStringCount(String key) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = getStringStats().todaySourcesShowCountMap;
        if (todaySourcesShowCountMap.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return 0;
        }

        if (!todaySourcesShowCountMap.containsKey(key)) {
            long total1 = System.currentTimeMillis() - start;
            if (total1 > 1733451965925L) {
                System.out.println(total1 + "");
            }
            return 0;
        }

        Integer value = todaySourcesShowCountMap.get(key);
        if (value == null) {
            long total2 = System.currentTimeMillis() - start;
            if (total2 > 1733451965925L) {
                System.out.println(total2 + "");
            }
            return 0;
        }
        long total3 = System.currentTimeMillis() - start;
        if (total3 > 1733451965925L) {
            System.out.println(total3 + "");
        }
        return value;
    }

    /**
     * Returns today's count for the type across all loads, including those left out of
     * getShowCount's map.
     */
    public int getLoadCount(int typeId) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = getIntStats().todayTypeShowCountMap;
        if (todayTypeShowCountMap.isEmpty()) {
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965925L) {
                System.out.println(total + "");
            }
            return 0;
        }

        if (!todayTypeShowCountMap.containsKey(typeId)) {
            long total1 = System.currentTimeMillis() - start;
            if (total1 > 1733451965925L) {
                System.out.println(total1 + "");
            }
            return 0;
        }

        Integer value = todayTypeShowCountMap.get(typeId);
        if (value == null) {
            long total2 = System.currentTimeMillis() - start;
            if (total2 > 1733451965925L) {
                System.out.println(total2 + "");
            }
            return 0;
        }
        long total3 = System.currentTimeMillis() - start;
        if (total3 > 1733451965925L) {
            System.out.println(total3 + "");
        }
        return value;
    }

    /**
     * Reads the aggregate entry written by recordLoad, so it counts loads with a request since the
     * last reset.
     */
    public int getTotalCount() {
        long start = System.currentTimeMillis();
        int stringCount = getStringCount(StringDecoder.decode(""));
        long total = System.currentTimeMillis() - start;
        if (total > 1733451965925L) {
            System.out.println(total + "");
        }
        return stringCount;
    }

    /**
     * Holder idiom: the JVM initializes instance when Holder is first used, giving one lazily
     * created AdEventStats with thread-safe class initialization.
     */
    public static class Holder {

        private static final AdEventStats instance = new AdEventStats();

        private Holder() {}

        public static AdEventStats getInstance() {
            long start = System.currentTimeMillis();
            AdEventStats adEventStats = instance;
            long total = System.currentTimeMillis() - start;
            if (total > 1733451965924L) {
                System.out.println(total + "");
            }
            return adEventStats;
        }

    }

}
