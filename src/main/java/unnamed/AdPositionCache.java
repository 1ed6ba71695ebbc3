/*
 * Persists ad-position configs, report parameters, ad-source IDs, the high-eCPM config and
 * per-position, per-type and per-source show counters as fastjson JSON in MMKV stores opened
 * through KeyValueStore. Position configs sit in one store, keyed by the caller's string, with a
 * small in-process map as a fallback. Most global data sits in a second store under fixed keys,
 * and report parameters sit in a third. Read methods swallow failures and return null, or fresh
 * empty objects for the three counter types, often reporting the raw string through StatReporter.
 * Counter saves and saveConfigAsync write on background tasks, and catalog work is handed to
 * CatalogStore.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import androidx.core.text.util.AESUtils;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdPositionCache {
    /**
     * Store holding per-position configs, keyed by the string passed to saveConfigToStore,
     * saveConfigAsync and loadConfigFromDisk.
     */
    private static final String storeName = StringDecoder.decode("");
    /**
     * Cached client id: null until init sets it, and nothing in this class clears it afterwards.
     */
    private static String clientId;
    /**
     * Store for global data: the ad config and its save time, ad-source IDs, the high-eCPM config
     * and the three show-stat snapshots.
     */
    private static final String mainStoreName = StringDecoder.decode("");
    private static final String adConfigKey = StringDecoder.decode("");
    private static final String lastSaveTimeKey = StringDecoder.decode("");
    /**
     * Serves both as the store name and as the key inside that store, in saveReportParams and in
     * loadReportParams.
     */
    private static final String reportStoreName = StringDecoder.decode("");
    private static final String adSourceIdsKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");
    private static final String positionShowStatsKey = StringDecoder.decode("");
    private static final String typeShowStatsKey = StringDecoder.decode("");
    private static final String sourceShowStatsKey = StringDecoder.decode("");
    public static final String spareKey = StringDecoder.decode("");
    /**
     * Filled by addPendingKey and queried by containsPendingKey; no method here removes entries,
     * so a key stays until the process ends.
     */
    private static final Set<String> pendingKeys = new HashSet<>();

    /**
     * Fallback consulted by getPositionConfig only when the disk store yields nothing; filled
     * through putMemoryConfig and not persisted.
     */
    private static final Map<String, PositionConfigBean> memoryCache = new HashMap<>();

    /**
     * Reads from disk on each call and never consults memoryCache. It returns stgId only when a
     * stored config exists and its limitStg is null or empty; a config with limitStg "x" yields
     * null, just like a missing config.
     */
    public static String getStrategyId(String str) {
        long startTime = System.currentTimeMillis();
        com.yao.guang.adcore.ad.data.PositionConfigBean positionConfigBean = loadConfigFromDisk(str);
        if (positionConfigBean != null && TextUtils.isEmpty(positionConfigBean.getLimitStg())) {
            String stgId = positionConfigBean.getStgId();
            long elapsed = System.currentTimeMillis() - startTime;
            // Prints the elapsed milliseconds only when they exceed the fixed threshold; the same
            // measure-and-print pattern wraps every method below and has no effect on the results.
            if (elapsed > 1733451965957L) {
                System.out.println(elapsed + "");
            }
            return stgId;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Writes the config on a background thread, then posts the callback to the main thread.
     */
    public static void saveConfigAsync(String str, PositionConfigBean positionConfigBean, Runnable runnable) {
        // Only the cost of scheduling is timed here; the write itself is timed separately inside
        // the task.
        long startTime = System.currentTimeMillis();
        TaskRunner.runInBackground(() -> {
            long taskStart = System.currentTimeMillis();
            try {
                // Serialization or write failures are swallowed, so nothing tells the caller
                // whether the value was actually stored.
                KeyValueStore.open(storeName).encode(str, JSON.toJSONString(positionConfigBean));
            } catch (Exception unused) {
            } finally {
                // Placed in finally so the runnable is posted on success and failure alike;
                // callers use it only as a completion signal.
                TaskRunner.post(runnable);
                long taskElapsed = System.currentTimeMillis() - taskStart;
                if (taskElapsed > 1733451965958L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Synchronous write of the whole map as a single JSON object, replacing any earlier set;
     * loadReportParams reads it back from the same store and key.
     */
    public static void saveReportParams(Map<String, String> map) {
        long startTime = System.currentTimeMillis();
        try {
            KeyValueStore.open(reportStoreName).encode(reportStoreName, JSON.toJSONString(map));
        } catch (Exception unused) {}
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the same key as readAdConfig but handles failures differently: it only prints and logs
     * them in debug builds and reports nothing. It returns null when parsing fails or nothing is
     * stored.
     */
    public static ConfigResult loadAdConfig() {
        long startTime = System.currentTimeMillis();
        ConfigResult configResult = null;
        try {
            String decodeString = KeyValueStore.open(mainStoreName).decodeString(adConfigKey, null);
            configResult = (ConfigResult) com.alibaba.fastjson.JSON.parseObject(decodeString, ConfigResult.class);
        } catch (Exception e) {
            if (Logger3.isDebug()) {
                e.printStackTrace();
                Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return configResult;
    }

    /**
     * Must run before getClientId can return a value; calling it again keeps the id that is
     * already cached.
     */
    public static void init() {
        long startTime = System.currentTimeMillis();
        initClientId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    private static void initClientId() {
        long startTime = System.currentTimeMillis();
        // A new id is requested from StatReporter only when none is cached or the cached one is
        // empty; otherwise the existing id is just logged.
        if (TextUtils.isEmpty(clientId)) {
            clientId = StatReporter.obtainClientId();
            Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + clientId);
        } else {
            Logger3.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null until init has stored an id.
     */
    public static String getClientId() {
        long startTime = System.currentTimeMillis();
        String str = clientId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * A null result, or one whose configList is null or empty, returns early, so an empty response
     * never overwrites the last stored config.
     */
    public static void saveAdConfig(ConfigResult configResult) {
        long startTime = System.currentTimeMillis();
        if (configResult == null || configResult.configList == null || configResult.configList.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965957L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }

        try {
            MMKV mmkv = KeyValueStore.open(mainStoreName);
            mmkv.encode(adConfigKey, JSON.toJSONString(configResult));
            // Written after the config JSON. If serializing or encoding the config throws, the
            // catch skips this line, so the timestamp still matches the previously stored config.
            mmkv.encode(lastSaveTimeKey, System.currentTimeMillis());
        } catch (Exception unused) {}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same read as loadAdConfig, but a parse failure is reported through StatReporter together
     * with the raw stored string, in every build type.
     */
    public static ConfigResult readAdConfig() {
        long startTime = System.currentTimeMillis();
        ConfigResult configResult = null;
        String decodeString = null;
        try {
            decodeString = KeyValueStore.open(mainStoreName).decodeString(adConfigKey, null);
            configResult = (ConfigResult) JSON.parseObject(decodeString, ConfigResult.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = decodeString;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return configResult;
    }

    /**
     * Epoch milliseconds of the last saveAdConfig that got past the early return; MMKV's
     * decodeLong yields 0 for an absent key, so 0 means nothing has been saved yet.
     */
    public static long getLastSaveTime() {
        long startTime = System.currentTimeMillis();
        long decodeLong = KeyValueStore.open(mainStoreName).decodeLong(lastSaveTimeKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return decodeLong;
    }

    /**
     * Synchronous counterpart of saveConfigAsync. It writes the same store under the same key and
     * also logs the JSON at info level before writing.
     */
    public static void saveConfigToStore(String str, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueStore.open(storeName);
            String json = JSON.toJSONString(positionConfigBean);
            Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + json);
            mmkv.encode(str, json);
        } catch (Exception unused) {}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when the key is absent or parsing fails; a parse failure is reported with both
     * the key and the raw content. A successful result is marked with setConfigFromCache(true)
     * before it is returned.
     */
    public static PositionConfigBean loadConfigFromDisk(String str) {
        PositionConfigBean positionConfigBean;
        long startTime = System.currentTimeMillis();
        String str2 = null;
        try {
            str2 = KeyValueStore.open(storeName).decodeString(str, null);
            // The explicit null check means a missing key returns null without calling the parser.
            positionConfigBean = str2 != null ? JSON.parseObject(str2, PositionConfigBean.class) : null;
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.key = str;
            errorInfo.content = str2;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
            positionConfigBean = null;
        }
        if (positionConfigBean != null) {
            positionConfigBean.setConfigFromCache(true);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return positionConfigBean;
    }

    /**
     * Never returns null. It parses the stored JSON array and indexes entries by upper-cased
     * platform, so lookups must use upper-case keys. Entries without a platform are dropped, and
     * later entries replace earlier ones with the same platform in any case: "abc" and then "ABC"
     * both land under "ABC", and the second wins. If an exception occurs partway through, the
     * entries added so far are returned.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIds() {
        long startTime = System.currentTimeMillis();
        HashMap map = new HashMap();
        try {
            List<AdSourceIDConfig> listParseArray = JSON.parseArray(
                    KeyValueStore.open(mainStoreName).decodeString(adSourceIdsKey), AdSourceIDConfig.class);
            if (listParseArray != null) {
                for (AdSourceIDConfig adSourceIDConfig : listParseArray) {
                    String str = adSourceIDConfig.platform;
                    if (str != null) {
                        map.put(str.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception unused) {}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return map;
    }

    /**
     * Takes an AES-encrypted string and stores its decrypted form under the key that
     * loadAdSourceIds reads. Null or empty input is ignored, and a decryption failure leaves the
     * previously stored value in place.
     */
    public static void saveEncodedValue(String str) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str)) {
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreName);
                mmkv.encode(adSourceIdsKey, AESUtils.decrypt(str));
            } catch (Exception unused) {}
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Puts the config into memoryCache under the key; a null value behaves like an absent entry in
     * getPositionConfig.
     */
    public static void putMemoryConfig(String str, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        memoryCache.put(str, positionConfigBean);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Disk comes first and memoryCache second, so a config stored on disk wins over an in-memory
     * one for the same key. Returns null when neither holds the key.
     */
    public static PositionConfigBean getPositionConfig(String str) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfigBeanLoadConfigFromDisk = loadConfigFromDisk(str);
        if (positionConfigBeanLoadConfigFromDisk != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965957L) {
                System.out.println(elapsed + "");
            }
            return positionConfigBeanLoadConfigFromDisk;
        }
        // Reached only on a disk miss; the map lookup's own null is what the final return passes
        // back when the key is absent here as well.
        PositionConfigBean positionConfigBean = memoryCache.get(str);
        if (positionConfigBean != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965957L) {
                System.out.println(elapsed + "");
            }
            return positionConfigBean;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return positionConfigBean;
    }

    /**
     * Returns null when the key is absent or the JSON is unparsable; a parse failure is reported
     * with the raw string.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        String str = null;
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        try {
            str = KeyValueStore.open(mainStoreName).decodeString(highEcpmKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(str, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = str;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * Synchronous write, unlike the show-stat saves. A serialization or write failure is swallowed
     * and leaves the old value.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueStore.open(mainStoreName);
            mmkv.encode(highEcpmKey, JSON.toJSONString(highEcpmPositionConfigBean));
        } catch (Exception unused) {}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to CatalogStore.reportEntry and adds only timing around the call.
     */
    public static void reportPositionStats(StrategyConfig.Section entry) {
        long startTime = System.currentTimeMillis();
        CatalogStore.reportEntry(entry);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. Missing, empty or corrupt data yields fresh stats stamped with the
     * current time and an empty map. A stored object without a map keeps its creationTime and gets
     * an empty map.
     */
    @NonNull
    public static PositionShowStats loadPositionShowStats() {
        long startTime = System.currentTimeMillis();
        String strDecodeString = null;
        PositionShowStats positionShowStats = null;
        try {
            strDecodeString = KeyValueStore.open(mainStoreName).decodeString(positionShowStatsKey);
            // Empty or absent strings skip parsing, which leads to the fresh-object path below
            // without any error report.
            if (!TextUtils.isEmpty(strDecodeString)) {
                positionShowStats = JSON.parseObject(strDecodeString, PositionShowStats.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = strDecodeString;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }
        if (positionShowStats == null) {
            positionShowStats = new PositionShowStats();
            positionShowStats.creationTime = System.currentTimeMillis();
            positionShowStats.adPositionCurrentShowCountMap = new ConcurrentHashMap();
        }
        if (positionShowStats.adPositionCurrentShowCountMap == null) {
            positionShowStats.adPositionCurrentShowCountMap = new ConcurrentHashMap();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return positionShowStats;
    }

    /**
     * The object is serialized when the task runs, not when this method is called, so changes made
     * in between are included in the write. Its counters are ConcurrentHashMaps, so iterating them
     * while other threads update them does not throw ConcurrentModificationException.
     */
    public static void savePositionShowStats(final PositionShowStats positionShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            long taskStart = System.currentTimeMillis();
            try {
                KeyValueStore.open(mainStoreName).encode(positionShowStatsKey, JSON.toJSONString(positionShowStats));
            } catch (Exception unused) {}
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1733451965958L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same non-null contract as loadPositionShowStats. Each of the three maps is replaced on its
     * own when it is missing, so a stored object holding only today's map keeps it and gains empty
     * total and exclusion maps.
     */
    public static TypeShowStats loadTypeShowStats() {
        long startTime = System.currentTimeMillis();
        String str = null;
        TypeShowStats typeShowStats = null;
        try {
            str = KeyValueStore.open(mainStoreName).decodeString(typeShowStatsKey);
            // Unlike loadPositionShowStats there is no empty-string guard here; any exception
            // lands in the catch and is reported, and the null result then gets the fresh
            // defaults.
            typeShowStats = JSON.parseObject(str, TypeShowStats.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = str;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }
        if (typeShowStats == null) {
            typeShowStats = new TypeShowStats();
            typeShowStats.creationTime = System.currentTimeMillis();
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.todayTypeShowCountMap == null) {
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.totalTypeShowCountMap == null) {
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap();
        }
        if (typeShowStats.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return typeShowStats;
    }

    /**
     * Writes asynchronously, like savePositionShowStats, so a load that runs straight after may
     * still see the previous snapshot.
     */
    public static void saveTypeShowStats(final TypeShowStats typeShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            long taskStart = System.currentTimeMillis();
            try {
                KeyValueStore.open(mainStoreName).encode(typeShowStatsKey, JSON.toJSONString(typeShowStats));
            } catch (Exception unused) {}
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1733451965958L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Never returns null. A missing or unparsable value yields a fresh object stamped with the
     * current time, and a stored object without its map keeps its creationTime and gets an empty
     * map.
     */
    public static SourceShowStats loadSourceShowStats() {
        long startTime = System.currentTimeMillis();
        String str = null;
        SourceShowStats sourceShowStats = null;
        try {
            str = KeyValueStore.open(mainStoreName).decodeString(sourceShowStatsKey);
            sourceShowStats = JSON.parseObject(str, SourceShowStats.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = str;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }
        if (sourceShowStats == null) {
            sourceShowStats = new SourceShowStats();
            sourceShowStats.creationTime = System.currentTimeMillis();
            sourceShowStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowStats.todaySourcesShowCountMap == null) {
            sourceShowStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return sourceShowStats;
    }

    /**
     * Background write of the source counters to the main store; failures are swallowed inside the
     * task.
     */
    public static void saveSourceShowStats(final SourceShowStats sourceShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            long taskStart = System.currentTimeMillis();
            try {
                KeyValueStore.open(mainStoreName).encode(sourceShowStatsKey, JSON.toJSONString(sourceShowStats));
            } catch (Exception unused) {}
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1733451965958L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to CatalogStore.isEnabled and adds only timing around the call.
     */
    public static boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean enabled = CatalogStore.isEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    /**
     * Despite the name, stores the strategy catalog through CatalogStore.saveCatalog.
     */
    public static void saveStatsBean(StrategyConfig catalog) {
        long startTime = System.currentTimeMillis();
        CatalogStore.saveCatalog(catalog);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns whatever CatalogStore.loadCatalog produces, with no fallback added here.
     */
    public static StrategyConfig loadCatalog() {
        long startTime = System.currentTimeMillis();
        StrategyConfig catalog = CatalogStore.loadCatalog();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
        return catalog;
    }

    /**
     * Adding a key that is already present has no effect, because the backing type is a set.
     */
    public static void addPendingKey(String str) {
        long startTime = System.currentTimeMillis();
        pendingKeys.add(str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * True once addPendingKey has been called with an equal string during this process.
     */
    public static boolean containsPendingKey(String str) {
        long startTime = System.currentTimeMillis();
        boolean contains = pendingKeys.contains(str);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return contains;
    }

    /**
     * Delegates to CatalogStore.uploadEntry and adds only timing around the call.
     */
    public static void uploadPositionStats(StrategyConfig.Section entry) {
        long startTime = System.currentTimeMillis();
        CatalogStore.uploadEntry(entry);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965958L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns null when nothing is stored or parsing fails; a parse failure is reported with the
     * raw string.
     */
    public static Map<String, String> loadReportParams() {
        long startTime = System.currentTimeMillis();
        String str = null;
        Map<String, String> map = null;
        try {
            str = KeyValueStore.open(reportStoreName).decodeString(reportStoreName, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> type argument
            // at runtime, so fastjson builds a map of string values.
            map = (Map<String, String>) JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.content = str;
            errorInfo.message = StringDecoder.decode("");
            StatReporter.reportJsonObject(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965957L) {
            System.out.println(elapsed + "");
        }
        return map;
    }

    /**
     * JSON shape of the per-position counters. The JSONField names fix the stored keys, so
     * renaming a field does not break data that is already saved.
     */
    public static class PositionShowStats {

        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告位置id->当天展示过次数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;

    }

    /**
     * JSON shape of the per-source counters, read by loadSourceShowStats and written by
     * saveSourceShowStats.
     */
    public static class SourceShowStats {

        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告sourceId（源头厂商sourceId）->当天展示过次数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

    }

    /**
     * JSON shape of the per-type counters; loadTypeShowStats fills in each missing map separately.
     */
    public static class TypeShowStats {
        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 广告类型->当天展示过次数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        /**
         * 广告类型->总共展示过次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        /**
         * 广告类型->当天不包括bingo平台展示次数
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }
}
