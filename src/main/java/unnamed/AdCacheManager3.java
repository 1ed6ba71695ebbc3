/*
 * Records ad requests in AdDatabase, refreshes that store when the calendar day changes, and on
 * request starts fresh preloads for matching ad loaders gathered from four AdLoaderPool sources.
 * recordEvent stores a row and calls checkExpired. When lastUpdateTime and now are not the same
 * day per TimeUtils, checkExpired calls refreshCache, which queues a TaskRunner task that stamps
 * the time, logs the count and syncs the database. requestAds first checks isAdAllowed against the
 * cached switch rules. Then, guarded by the shared sProcessing flag, it collects matching loaders
 * into one map, filters them with canShow and starts a new preload for each survivor through
 * showLoader. Every method times itself and prints the elapsed milliseconds only when they exceed
 * a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 预加载
 */

public class AdCacheManager3 {

  public static final String TAG = StringDecoder.decode("");
  /**
   * Guards requestAds so only one collect-and-show pass runs at a time; a caller that finds it
   * already true logs and skips the pass instead of waiting.
   */
  private static final AtomicBoolean sProcessing = new AtomicBoolean();
  public static String sCacheKey = "";
  public static String sCachePath = "";
  /**
   * Written by the refreshCache background task and read by checkExpired; volatile so the value
   * written on the TaskRunner thread is visible to callers on other threads. It stays 0 until the
   * first refresh task runs.
   */
  private static volatile long lastUpdateTime = 0;

  /**
   * 记录请求
   */
  public static void recordEvent(String sPid, String requestId, String adId) {
    long sTime = System.currentTimeMillis();
    // The insert comes before the expiry check, so any refresh scheduled by that check runs after
    // this row is already stored.
    AdDatabase.getInstance().insert(sPid, requestId, adId);
    checkExpired();
    long eTime = System.currentTimeMillis();
    // The duration is printed only when it exceeds this fixed threshold; every method below ends
    // with the same pattern.
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  public static boolean isRecorded(String positionId, String requestId) {
    long sTime = System.currentTimeMillis();
    // Only reads the database and, unlike recordEvent, never calls checkExpired, so a lookup alone
    // never schedules a refresh.
    boolean hasRecord = AdDatabase.getInstance().hasRecord(positionId, requestId);
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
    return hasRecord;
  }

  /**
   * 刷新缓存库
   */
  public static void refreshCache() {
    long sTime = System.currentTimeMillis();
    Logger3.d(TAG, StringDecoder.decode(""));
    // The timing around this call covers only handing the task to TaskRunner; the count and sync
    // run later on the task's thread.
    TaskRunner.execute(() -> {
      long sTime2 = System.currentTimeMillis();
      // The stamp is taken before the sync, so a checkExpired call made while the sync is still
      // running sees today and schedules no second refresh. Calls made before this task starts
      // still see the old stamp and can each queue another refresh.
      lastUpdateTime = TimeUtils.now();
      logCount();
      AdDatabase.getInstance().sync();
      long eTime2 = System.currentTimeMillis();
      long interTime2 = 1733451965981L;
      if (eTime2 - sTime2 > interTime2) {
        System.out.println((eTime2 - sTime2) + "");
      }
    });
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  /**
   * 统计缓存量
   **/
  private static void logCount() {
    long sTime = System.currentTimeMillis();
    // Called before sync, so the logged total is the store's size as the refresh begins.
    int total = AdDatabase.getInstance().count();
    Logger3.d(TAG, StringDecoder.decode("") + total + StringDecoder.decode(""));
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  /**
   * 请求广告
   *
   * @param context Android Context
   * @param sPid   广告位id
   */
  public static void requestAds(Context context, String sPid, String adsId, String requestId, int adsType, boolean isJustLocal) {
    long sTime = System.currentTimeMillis();
    // isJustLocal is passed as isAdAllowed's state flag; when it is false, a matching rule allows
    // the request even if that rule is disabled. A denial is logged only when adsId is non-empty.
    if (!isAdAllowed(sPid, adsType, isJustLocal)) {
      if (!TextUtils.isEmpty(adsId)) {
        Logger3.d(TAG, new StringBuilder(StringDecoder.decode("")).append(sPid).append(StringDecoder.decode(""))
            .append(adsType).append(StringDecoder.decode(""))
            .append(isJustLocal ? StringDecoder.decode("") : StringDecoder.decode(""))
            .append(StringDecoder.decode("")).toString());
      }
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return;
    }
    // An allowed request with no adsId does nothing more, since adsId is the slot id every
    // collected loader must match.
    if (TextUtils.isEmpty(adsId)) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return;
    }
    Logger3.d(TAG, StringDecoder.decode("") + requestId + StringDecoder.decode("") + adsId);
    // compareAndSet tests and claims the flag in one atomic step, so two threads cannot both
    // enter; the flag is cleared only after showLoaders returns.
    if (sProcessing.compareAndSet(false, true)) {
      ArrayMap<String, AdLoader> adLoaderMap = new ArrayMap<>();
      Logger3.d(TAG, StringDecoder.decode(""));
      // Sources are scanned in a fixed order: local, source factory, cache store, remote. All
      // write into one map keyed by ad id, so a loader from a later source replaces an earlier one
      // with the same key.
      collectLoaders(AdLoaderPool.getLocalSource().getAllLoaders(), sPid, adsId, requestId, adLoaderMap, StringDecoder.decode(""));

      Logger3.d(TAG, StringDecoder.decode(""));
      collectLoaders(AdLoaderPool.getSourceFactory().getAllLoaders(), sPid, adsId, requestId, adLoaderMap, StringDecoder.decode(""));

      Logger3.d(TAG, StringDecoder.decode(""));
      collectLoaders(AdLoaderPool.getCacheStore().getAllLoaders(), sPid, adsId, requestId, adLoaderMap, StringDecoder.decode(""));

      Logger3.d(TAG, StringDecoder.decode(""));
      collectLoaders(AdLoaderPool.getRemoteSource().getAllLoaders(), sPid, adsId, requestId, adLoaderMap, StringDecoder.decode(""));

      showLoaders(context, adLoaderMap);
      sProcessing.set(false);
      Logger3.d(TAG, StringDecoder.decode(""));
    } else {
      Logger3.d(TAG, StringDecoder.decode(""));
    }
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  private static void showLoaders(Context context, ArrayMap<String, AdLoader> adLoaderMap) {
    long sTime = System.currentTimeMillis();
    if (adLoaderMap == null || adLoaderMap.isEmpty()) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return;
    }

    boolean isShow = false;
    // Every loader that passes canShow is preloaded, not just the first; the log below fires only
    // when none passed.
    for (String key : adLoaderMap.keySet()) {
      AdLoader adLoader = adLoaderMap.get(key);
      if (adLoader == null) {
        continue;
      }
      if (canShow(adLoader)) {
        isShow = true;
        showLoader(context, adLoader);
      }
    }
    if (!isShow) {
      Logger3.d(TAG, StringDecoder.decode(""));
    }
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  /**
   * requestAds passes its sPid, adsId and requestId here as sourceType, resourceId and sPid. A
   * loader therefore matches when its position info platform equals the caller's sPid, its source
   * type equals the requestId and its config slot id equals the adsId. key only labels the log
   * lines.
   */
  private static void collectLoaders(
      Collection<? extends SortedSet<AdLoadRecord>> loaderSets,
      String sourceType,
      String resourceId,
      String sPid,
      ArrayMap<String, AdLoader> adLoaderMap,
      String key
  ) {
    long sTime = System.currentTimeMillis();
    // A null or empty collection only logs a warning and leaves the map untouched; null sets,
    // records and loaders inside it are skipped one by one.
    if (loaderSets == null || loaderSets.isEmpty()) {
      Logger3.w(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
      long eTime2 = System.currentTimeMillis();
      long interTime2 = 1733451965981L;
      if (eTime2 - sTime > interTime2) {
        System.out.println((eTime2 - sTime) + "");
      }
      return;
    }
    boolean canShow = false;
    for (SortedSet<AdLoadRecord> loader : loaderSets) {
      if (loader == null) {
        continue;
      }
      for (AdLoadRecord cacheRecord : loader) {
        if (cacheRecord == null) {
          continue;
        }
        AdLoader adLoader = cacheRecord.loader;
        if (adLoader == null) {
          continue;
        }
        String srcType = adLoader.getSourceType();
        String resId = adLoader.getConfig().getSlotId();
        // These comparisons call equals on the three parameters, so each must be non-null once any
        // non-null loader is reached.
        if (sourceType.equals(adLoader.getPositionInfo().getAdPlatform()) && sPid.equals(srcType) && resourceId.equals(resId)) {
          String adsId;
          // The map key falls back to the position id when the ad id is null or empty. For
          // example, a loader with ad id null and position id "p1" is stored under "p1", while one
          // with ad id "a9" is stored under "a9".
          if (TextUtils.isEmpty(adLoader.getAdId())) {
            adsId = adLoader.getPositionId();
          } else {
            adsId = adLoader.getAdId();
          }
          Logger3.i(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + adsId + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode("") + resId);
          // Every match is marked loading and set to state 8 here at collection time, before
          // canShow decides whether it is preloaded.
          adLoader.setLoading(true);
          adLoader.setState(8);
          adLoaderMap.put(adsId, adLoader);
          canShow = true;
        }
      }
    }
    if (!canShow) {
      Logger3.d(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + resourceId + StringDecoder.decode(""));
    }
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  private static boolean canShow(AdLoader adLoader) {
    long sTime = System.currentTimeMillis();
    // The checks run in order and the first hit rejects with a warning: no coordinator, bidding
    // enabled, prefetch enabled, timeout set, then a loader already found for the coordinator's
    // ids in the local, source factory, cache store or remote source.
    if (adLoader == null || adLoader.getCoordinator() == null) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    AdLoadCoordinator coordinator = adLoader.getCoordinator();
    if (coordinator.isBiddingEnabled()) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    if (coordinator.isPrefetchEnabled()) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    if (coordinator.isTimeoutSet()) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    if (AdLoaderPool.getLocalSource().findLoader(coordinator.getAdId()) != null) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    // cancelled is true only when a callback exists and its isValid() returns true; in that case
    // the source factory lookup is skipped and checking moves on to the cache store.
    boolean cancelled = coordinator.getCallback() != null && coordinator.getCallback().isValid();
    if (!cancelled && AdLoaderPool.getSourceFactory().findLoader(coordinator.getDefaultAdId(), true) != null) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    // A non-null result from buildLoader rejects the loader, just as the find lookups above do.
    if (AdLoaderPool.getCacheStore().buildLoader(coordinator.getStateString(), coordinator.getDefaultAdId(), coordinator.getRequestTag(), true) != null) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }

    if (AdLoaderPool.getRemoteSource().findLoader(coordinator.getStateText()) != null) {
      Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSourceType() + StringDecoder.decode(""));
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
    return true;
  }

  private static void showLoader(Context context, AdLoader adLoader) {
    long sTime = System.currentTimeMillis();
    if (context == null || adLoader == null) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return;
    }
    Logger3.w(TAG, StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""));
    // A new AdRequest3 and AdLoadCoordinator are built from the position id alone; the loader's
    // existing coordinator is not reused.
    AdRequest3 request = new AdRequest3(adLoader.getPositionId());
    AdLoadCoordinator coordinator = new AdLoadCoordinator(context, request);
    coordinator.preloadAsync();
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }

  /**
   * 判断广告开关状态
   *
   * @param sPid   广告位
   * @param cType  自定义类型
   * @param state 广告状态
   */
  public static boolean isAdAllowed(String sPid, int cType, boolean state) {
    long sTime = System.currentTimeMillis();
    // An empty sPid or a type of 0 or below is rejected before the config is read.
    if (TextUtils.isEmpty(sPid) || cType <= 0) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }

    ConfigResult configResult = AdPositionCache.readAdConfig();
    if (configResult == null) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    ConfigResult.SwitchConfig switchConfig = configResult.switchConfig;
    List<ConfigResult.Rule> rules = switchConfig != null ? switchConfig.rules : null;
    // A missing switch config or an empty rule list denies every request.
    if (rules == null || rules.size() <= 0) {
      long eTime = System.currentTimeMillis();
      long interTime = 1733451965981L;
      if (eTime - sTime > interTime) {
        System.out.println((eTime - sTime) + "");
      }
      return false;
    }
    // The first rule whose positionId equals sPid and whose types contain cType decides, and later
    // rules are not consulted. With state false it allows regardless of enabled; with state true
    // it returns enabled. For a rule with positionId "A", types [1,2] and enabled false:
    // ("A",2,false) gives true, ("A",2,true) gives false, and ("A",3,true) gives false because no
    // rule matches.
    for (ConfigResult.Rule rule : rules) {
      if (sPid.equals(rule.positionId) && rule.types != null && rule.types.contains(cType)) {
        if (!state) {
          //不需要检测规则
          long eTime = System.currentTimeMillis();
          long interTime = 1733451965981L;
          if (eTime - sTime > interTime) {
            System.out.println((eTime - sTime) + "");
          }
          return true;
        }
        if (!rule.enabled) {
          long eTime = System.currentTimeMillis();
          long interTime = 1733451965981L;
          if (eTime - sTime > interTime) {
            System.out.println((eTime - sTime) + "");
          }
          return false;
        }
        long eTime = System.currentTimeMillis();
        long interTime = 1733451965981L;
        if (eTime - sTime > interTime) {
          System.out.println((eTime - sTime) + "");
        }
        return true;
      }
    }
    //未找到规则，直接禁用广告
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
    return false;
  }

  /**
   * 检查过期
   */
  private static void checkExpired() {
    long sTime = System.currentTimeMillis();
    // Called only from recordEvent, so the daily refresh is driven by recorded events rather than
    // by a timer.
    if (!TimeUtils.isSameDay(lastUpdateTime, TimeUtils.now())) {
      Logger3.d(TAG, StringDecoder.decode(""));
      refreshCache();
    }
    long eTime = System.currentTimeMillis();
    long interTime = 1733451965981L;
    if (eTime - sTime > interTime) {
      System.out.println((eTime - sTime) + "");
    }
  }
}
