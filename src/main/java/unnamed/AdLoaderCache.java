/*
 * Holds static, process-wide state for ad loaders. updateCache replaces the whole configuration,
 * keyed by group key and then item key, and recordLoadTime stores each loader id's last load
 * moment on the elapsed-realtime clock. getCachedWeight finds the loader's item by its group id
 * and its content record's tag, and returns the item's delaySeconds. It returns null when the
 * cache is empty, when the group or item is missing, or when the item is unblocked and the loader
 * is preloading or forced to show. isCached is true whenever that lookup gives a value.
 * isCacheValid also needs a recorded load time and checks that the time since that load falls
 * within the delay.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告加载缓存
 */
public class AdLoaderCache {
    
    private static final String TAG = StringDecoder.decode("");
    
    /**
     * 广告加载时间
     */
    private static final Map<String, Long> lastLoadTimes = new HashMap<>();
    
    /**
     * 广告缓存
     */
    private static final Map<String, Map<String, ConfigResult.AdItem>> adCache = new HashMap<>();
    
    
    /**
     * 判断广告是否已缓存
     *
     * @param loader 广告加载器
     * @return boolean 是否已缓存
     */
    public static boolean isCached(AdLoader loader) {
        long tt = System.currentTimeMillis();
        // Passes printLog false, so the check itself logs nothing. Any non-null delay, including
        // 0, counts as cached.
        Integer w = getCachedWeight(loader, false);
        boolean cache = w != null;
        tt = System.currentTimeMillis() - tt;
        if (tt > 1733451965926L) {
            System.out.println(tt + "");
        }
        return cache;
    }
    
    /**
     * 记录广告加载时间
     *
     * @param loader 广告加载器
     */
    public static void recordLoadTime(AdLoader loader) {
        long tt = System.currentTimeMillis();
        String loaderId = loader.getLoaderId();
        // elapsedRealtime is not affected by wall-clock changes, so the interval measured in
        // isCacheValid stays consistent. A later call for the same loader id overwrites the
        // earlier moment.
        lastLoadTimes.put(loaderId, SystemClock.elapsedRealtime());
        tt = System.currentTimeMillis() - tt;
        if (tt > 1733451965926L) {
            System.out.println(tt + "");
        }
    }
    
    /**
     * 判断广告缓存是否有效
     *
     * @param loader 广告加载器
     * @return boolean 是否有效
     */
    public static boolean isCacheValid(AdLoader loader) {
        long tt = System.currentTimeMillis();
        Long lastLoadTime = lastLoadTimes.get(loader.getLoaderId());
        // A loader id never passed to recordLoadTime is never valid, whatever the configuration
        // holds.
        if (lastLoadTime == null) {
            Logger3.log(TAG, StringDecoder.decode("")
                + loader.getName() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + loader.getGroupId() + StringDecoder.decode(""));
            tt = System.currentTimeMillis() - tt;
            if (tt > 1733451965926L) {
                System.out.println(tt + "");
            }
            return false;
        } else {
            // 是否在缓存时间范围
            Integer w = getCachedWeight(loader, true);
            // A null weight becomes a zero window, so only a check in the same millisecond as the
            // load passes. Example: delaySeconds 30 gives 30000 ms. A load 12000 ms ago is valid
            // and one 31000 ms ago is not.
            long delay = w == null ? 0L : w.intValue() * 1000L;
            long elapsed = SystemClock.elapsedRealtime() - lastLoadTime;
            boolean valid = elapsed <= delay;
            Logger3.log(TAG, StringDecoder.decode("") + loader.getName()
                + StringDecoder.decode("") + loader.getLoaderId()
                + StringDecoder.decode("") + loader.getGroupId()
                + StringDecoder.decode("") + elapsed
                + StringDecoder.decode("") + delay
                + StringDecoder.decode("") + valid);
            tt = System.currentTimeMillis() - tt;
            if (tt > 1733451965926L) {
                System.out.println(tt + "");
            }
            return valid;
        }
    }
    
    /**
     * 缓存广告数据
     *
     * @param body 广告配置响应结果
     */
    public static void updateCache(ConfigResult body) {
        long tt = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoder.decode(""));
        // 1、清空缓存
        adCache.clear();
        if (body != null) {
            List<ConfigResult.AdGroup> groups = body.groups;
            if (groups != null) {
                // 2、添加
                for (ConfigResult.AdGroup group : groups) {
                    Map<String, ConfigResult.AdItem> map = new HashMap<>();
                    for (ConfigResult.AdItem item : group.items) {
                        // Items sharing a key overwrite each other, so the last one in the group's
                        // list wins.
                        map.put(item.key, item);
                    }
                    Logger3.log(TAG, StringDecoder.decode("") + group.key);
                    // A later group with the same key replaces the earlier group's whole item map.
                    adCache.put(group.key, map);
                }
            }
        }
        tt = System.currentTimeMillis() - tt;
        if (tt > 1733451965926L) {
            System.out.println(tt + "");
        }
    }
    
    /**
     * 缓存为空
     *
     * @return boolean
     */
    private static boolean isCacheEmpty() {
        long tt = System.currentTimeMillis();
        boolean empty = adCache.size() == 0;
        tt = System.currentTimeMillis() - tt;
        if (tt > 1733451965926L) {
            System.out.println(tt + "");
        }
        return empty;
    }
    
    /**
     * 获取缓存的权重
     *
     * @param loader 广告加载器
     * @param printLog 是否输出日志
     * @return Integer
     */
    public static Integer getCachedWeight(AdLoader loader, boolean printLog) {
        long tt = System.currentTimeMillis();
        if (isCacheEmpty()) {
            if (printLog) {
                Logger3.log(TAG, StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoaderId());
            }
            tt = System.currentTimeMillis() - tt;
            if (tt > 1733451965926L) {
                System.out.println(tt + "");
            }
            return null;
        }
        // Group keys are stored as strings, so the int group id is converted before lookup. The
        // item key is the tag of the loader's content record.
        String groupKey = String.valueOf(loader.getGroupId());
        String itemKey = loader.getContentRecord().getTag();
        boolean isEffectiveAds = loader.isPreload() || loader.isForceShow();
        Map<String, ConfigResult.AdItem> items = adCache.get(groupKey);
        if (items == null || items.size() == 0) {
            if (printLog) {
                Logger3.log(TAG, StringDecoder.decode("") + groupKey + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoaderId());
            }
            tt = System.currentTimeMillis() - tt;
            if (tt > 1733451965926L) {
                System.out.println(tt + "");
            }
            return null;
        } else {
            ConfigResult.AdItem item = items.get(itemKey);
            if (item == null) {
                if (printLog) {
                    Logger3.log(TAG, StringDecoder.decode("") + groupKey + StringDecoder.decode("") + itemKey + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoaderId());
                }
                tt = System.currentTimeMillis() - tt;
                if (tt > 1733451965926L) {
                    System.out.println(tt + "");
                }
                return null;
            } else if (!item.blocked && isEffectiveAds) {
                if (printLog) {
                    Logger3.log(TAG, StringDecoder.decode("") + groupKey + StringDecoder.decode("") + itemKey + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoaderId());
                }
                tt = System.currentTimeMillis() - tt;
                if (tt > 1733451965926L) {
                    System.out.println(tt + "");
                }
                return null;
            } else {
                if (printLog) {
                    Logger3.log(TAG, StringDecoder.decode("") + groupKey + StringDecoder.decode("") + itemKey + StringDecoder.decode("") + item.delaySeconds + StringDecoder.decode("") + loader.getName());
                }
                // This value, in seconds, is what isCached tests for presence and what
                // isCacheValid multiplies by 1000 into a millisecond window.
                Integer delaySeconds = item.delaySeconds;
                tt = System.currentTimeMillis() - tt;
                if (tt > 1733451965926L) {
                    System.out.println(tt + "");
                }
                return delaySeconds;
            }
        }
    }
}
