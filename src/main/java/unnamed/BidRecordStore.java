/*
 * Keeps at most one bid record per ad type in memory and mirrors the whole map as one JSON string
 * in an MMKV store. The single instance, built once through the holder class, loads the saved JSON
 * in its constructor. saveBid stores or replaces a record, markShowed flags it, and buildParams
 * turns a fresh record into request parameters or drops an expired one. Every change is written
 * back through saveAsync, which hands save to TaskRunner.execute, so the stored copy is refreshed
 * after the in-memory map changes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordStore {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String DEFAULT_TAG = StringDecoder.decode("");
    private static final String CACHE_KEY = StringDecoder.decode("");
    /**
     * Keyed by ad type; a concurrent map lets callers and the queued save task read and write it
     * at the same time.
     */
    private final Map<Integer, BidRecordBean> records = new ConcurrentSkipListMap<>();
    private final MMKV mmkv = KeyValueStore.create(StringDecoder.decode(""));

    // 是否存在相应的广告源
    private boolean hasSourceFactory() {
        long startTime = System.currentTimeMillis();

        // True when AdSourceFactory returns a non-null source for the decoded name.
        boolean exists = AdSourceFactory.getAdSource(StringDecoder.decode("")) != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }

        return exists;
    }

    private void save() {
        long startTime = System.currentTimeMillis();
        // The whole map is serialized each time, so every save rewrites all records under the one
        // cache key.
        String json = JSON.toJSONString(this.records);
        Logger3.log(LOG_TAG, StringDecoder.decode("") + json);
        this.mmkv.encode(CACHE_KEY, json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }
    }

    // 判断是否过期（超过一天）
    private boolean isExpired(BidRecordBean bean) {
        long startTime = System.currentTimeMillis();

        // Expired once more than 86,400,000 ms (24 hours) have passed since requestTime; a record
        // exactly 24 hours old still counts as fresh.
        boolean expired = System.currentTimeMillis() - bean.requestTime > 86400000L;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }

        return expired;
    }

    private void saveAsync() {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            this.save();
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }
    }

    private void load() {
        long startTime = System.currentTimeMillis();
        // The empty default means a missing key skips parsing; putAll merges, so a loaded entry
        // replaces any in-memory entry with the same ad type.
        String json = this.mmkv.decodeString(CACHE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            Logger3.log(LOG_TAG, StringDecoder.decode("") + json);
            Map loaded = JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (loaded != null && !loaded.isEmpty()) {
                this.records.putAll(loaded);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }
    }

    public static BidRecordStore getInstance() {
        long startTime = System.currentTimeMillis();
        BidRecordStore store = BidRecordStore.InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }

        return store;
    }

    public void markShowed(String sessionId, String sourceSessionId, int adType) {
        long startTime = System.currentTimeMillis();
        Logger3.log(LOG_TAG, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + adType + StringDecoder.decode("") + sessionId);
        BidRecordBean bean = records.get(adType);
        // The flag is set only when the stored record came from the same source session; any other
        // call is ignored and nothing is saved.
        if (bean != null && sourceSessionId != null && sourceSessionId.equals(bean.sourceSessionId)) {
            // The bean is changed in place, so the save that follows persists the flag with the
            // rest of the map.
            bean.isShowed = true;
            saveAsync();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }
    }

    public ArrayMap<String, String> buildParams(int adType, boolean isWin) {
        long startTime = System.currentTimeMillis();
        // Returns null when no record exists for the ad type or when it has expired; an expired
        // record is also removed and the removal saved.
        BidRecordBean bean = records.get(adType);
        ArrayMap params;
        if (bean != null) {
            if (!isExpired(bean)) {
                params = new ArrayMap();
                // Picks one constant pair by source type; any unmatched type falls through to the
                // last branch.
                if (StringDecoder.decode("").equals(bean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // Price is (ecpm + bid rate) × 100 cut toward zero by the int cast; for example,
                // ecpm 3.0 and rate 0.25 give 325, and a sum of 1.2345 gives 123.
                params.put(StringDecoder.decode(""), "" + (int)((bean.ecpm + AdConfigManager.getInstance().getBidRate().doubleValue()) * 100.0));
                // The win flag and the showed flag each pick one of two constant values.
                params.put(StringDecoder.decode(""), isWin ? StringDecoder.decode("") : StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), bean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            } else {
                this.records.remove(adType);
                this.saveAsync();
                params = null;
            }
        } else {
            params = null;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966103L) {
            System.out.println(elapsed + "");
        }

        return params;
    }

    public void saveBid(boolean loaded, String sessionId, String sourceSessionId, String sourceId, String sourceType, int adType, double ecpm, String positionId, boolean cached, long requestTime) {
        long startTime = System.currentTimeMillis();
        String tag = LOG_TAG;
        Logger3.log(tag, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + adType + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + positionId + StringDecoder.decode("") + loaded + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + cached + StringDecoder.decode("") + requestTime);
        // Without a source session and a source type nothing is stored.
        if (sourceSessionId != null && sourceType != null) {
            BidRecordBean existing = records.get(adType);
            if (existing != null && Logger3.isDebugEnabled()) {
                Logger3.log(tag, StringDecoder.decode("") + JSON.toJSONString(existing));
            }

            // Replaces the record when none exists, it has expired, the session differs, or the
            // new ecpm is higher; within one session, an existing 5.0 survives a 4.0 bid or an
            // equal one but is replaced by 6.0. sessionId must be non-null whenever a fresh record
            // exists, because equals is called on it.
            if (existing == null || this.isExpired(existing) || !sessionId.equals(existing.sessionId) || existing.ecpm < ecpm) {
                this.records.put(adType, new BidRecordBean(sessionId, sourceSessionId, sourceId, sourceType, adType, ecpm, positionId, cached, requestTime));
                this.saveAsync();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966103L) {
                System.out.println(elapsed + "");
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966103L) {
                System.out.println(elapsed + "");
            }
        }

    }

    private BidRecordStore() {
        // Loading runs before the instance is handed out, so the first caller already sees the
        // persisted records.
        this.load();
    }

    public static final class InstanceHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once, so
         * getInstance always returns the same store.
         */
        private static final BidRecordStore instance = new BidRecordStore();

        private InstanceHolder() {
        }

        public static BidRecordStore getInstance() {
            long startTime = System.currentTimeMillis();
            BidRecordStore store = instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966102L) {
                System.out.println(elapsed + "");
            }

            return store;
        }
    }
}
