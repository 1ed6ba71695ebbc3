/*
 * Keeps cached ad loaders grouped by a string key, each key mapping to a concurrent sorted set of
 * load records, and decides which cached loader a request gets. Loaders enter through addLoader,
 * or through moveLoaders and putLoaders, which may trim a set to a configured size with
 * enforceLimit. Callers then query with hasAvailableLoader, countLoaders and canLoad, and take
 * loaders with fetchLoader, fetchTwoLoaders or findLoader. Most read paths first run pruneExpired
 * on the key's set, which removes expired, flagged or consumed records and reports each removal.
 * Selection treats the set's own iteration order as the ranking, with the first eligible record as
 * the starting candidate. The static accessors hand out single shared cache-store and source
 * objects held by the nested SourceHolder class.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

// 广告加载器池
// 各方法末尾的耗时检查阈值极大，实际不会输出
public abstract class AdLoaderPool {
  /**
   * Log tag for most debug and warning output here; handleLoaderStatus, enforceLimit and
   * pruneExpired log under separately decoded tags instead.
   */
  public String tag = StringDecoder.decode("");

  // 按请求位置键分组的加载记录
  public final Map<String, ConcurrentSkipListSet<AdLoadRecord>> loaderSets =
      new ConcurrentHashMap<>();

  // 为 true 时不裁剪超出数量上限的记录
  public boolean disabled = false;

  /**
   * Keeps the default tag unchanged.
   */
  public AdLoaderPool() {}

  /**
   * Appends another decoded piece and the given text to the default tag, so instances built this
   * way log under a tag of their own.
   */
  public AdLoaderPool(String depose) {
    this.tag += StringDecoder.decode("") + depose;
  }

  // 获取缓存存储接口
  public static AdCacheApi getCacheStore() {
    // Delegates to SourceHolder, so every pool instance and every caller gets the one cache store
    // object that SourceHolder creates when its class is initialized.
    long 日志开始时间 = System.currentTimeMillis();
    AdCacheApi 返回结果 = SourceHolder.getCacheStore();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 记录日志排序加载器
  private void logSortedLoaders(
      List<AdLoadRecord> 加载器列表, String 请求位置键, String 应用Key, String mediaKey) {
    // Builds a single debug line: the three request keys, then for each record its app key, media
    // key, ad id, source name, eCPM and start time. The records appear in list order, so when
    // selectBestLoader calls this after sorting, the log shows the tie-break result with the
    // winner first.
    long 日志开始时间 = System.currentTimeMillis();
    StringBuilder 字符串构建器 = new StringBuilder();
    字符串构建器
        .append(StringDecoder.decode(""))
        .append(请求位置键)
        .append(StringDecoder.decode(""))
        .append(StringDecoder.decode(""))
        .append(应用Key)
        .append(StringDecoder.decode(""))
        .append(mediaKey)
        .append(StringDecoder.decode(""))
        .append(StringDecoder.decode(""));
    new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
    for (AdLoadRecord 广告加载记录 : 加载器列表) {
      字符串构建器
          .append(StringDecoder.decode(""))
          .append(StringDecoder.decode(""))
          .append(广告加载记录.loader.getAppKey())
          .append(StringDecoder.decode(""))
          .append(广告加载记录.loader.getMediaKey())
          .append(StringDecoder.decode(""))
          .append(广告加载记录.loader.getAdId())
          .append(StringDecoder.decode(""))
          .append(广告加载记录.loader.getSourceName())
          .append(StringDecoder.decode(""))
          .append(广告加载记录.loader.getEcpm())
          .append(StringDecoder.decode(""))
          .append(广告加载记录.getStartTime())
          .append(StringDecoder.decode(""))
          .append(StringDecoder.decode(""));
    }
    // Written once, after every record has been appended; the method returns nothing and changes
    // no state.
    Logger3.debug(tag, 字符串构建器.append(StringDecoder.decode("")).toString());
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 获取源工厂
  public static SourceFactory getSourceFactory() {
    // Same delegation as getCacheStore: every caller gets the shared factory held by SourceHolder.
    long 日志开始时间 = System.currentTimeMillis();
    SourceFactory 返回结果 = SourceHolder.getSourceFactory();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 获取本地源
  public static LocalSource getLocalSource() {
    // Returns the shared local source held by SourceHolder, not a new instance.
    long 日志开始时间 = System.currentTimeMillis();
    LocalSource 本地源 = SourceHolder.getLocalSource();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 本地源;
  }

  // 移除与指定记录同一加载器的记录，并以新集合替换
  private void removeAndPut(
      String 标识符, ConcurrentSkipListSet<AdLoadRecord> 集合, AdLoadRecord 加载记录) {
    // Fallback for removeLoader when removing a newly built record by the set's own comparison
    // returned false. This method matches by loader identity (==) instead.
    long 日志开始时间 = System.currentTimeMillis();
    // A null record makes the call a no-op, and the mapping is left untouched.
    if (null == 加载记录) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    Logger3.warn(tag, StringDecoder.decode("") + 加载记录.loader.getAdId());
    // Works on a list snapshot, and only the first record that holds the same loader object is
    // dropped.
    List<AdLoadRecord> 临时列表 = new ArrayList<>(集合);
    AdLoadRecord 要移除的记录 = null;
    for (AdLoadRecord 记录 : 临时列表) {
      if (记录.loader == 加载记录.loader) {
        要移除的记录 = 记录;
        break;
      }
    }
    if (null != 要移除的记录) {
      临时列表.remove(要移除的记录);
    }
    // The key is remapped to a brand-new set built from the snapshot. Any caller that still holds
    // the previous set reference, such as the set obtained by removeLoader, keeps seeing the old
    // contents.
    loaderSets.put(标识符, new ConcurrentSkipListSet<>(临时列表));
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 查找替代加载器
  private AdLoadRecord findReplacement(AdLoadRecord 当前记录) {
    // Looks for the best record in other sets when a record expires. Three keys come from the
    // record's config: the position id and the app id, each with a decoded prefix, plus the cache
    // key. Without a config all three are "". Each map key equal to any of them contributes its
    // set's first record, and the highest eCPM wins; on equal eCPM the one found first stays,
    // because the comparison is strict. Example: matching sets whose first records have eCPM 5 and
    // 8 give 8. The result is null when no matching set is non-empty.
    long 日志开始时间 = System.currentTimeMillis();
    AdLoaderConfig 加载配置 = 当前记录.loader.getConfig();
    String 请求位置Key =
        null != 加载配置
            ? StringDecoder.decode("") + 当前记录.loader.getConfig().getPositionId()
            : "";
    String 应用Key =
        null != 当前记录.loader.getConfig()
            ? StringDecoder.decode("") + 当前记录.loader.getConfig().getAppId()
            : "";
    String mediaKey =
        null != 当前记录.loader.getConfig()
            ? 当前记录.loader.getConfig().getCacheKey()
            : "";
    AdLoadRecord 最佳记录 = null;
    try {
      // The record's own set is still in the map and unchanged at this point, because pruneExpired
      // calls this before it removes the record.
      for (String 列表键 : loaderSets.keySet()) {
        if (列表键.equals(请求位置Key) || 列表键.equals(应用Key) || 列表键.equals(mediaKey)) {
          ConcurrentSkipListSet<AdLoadRecord> 记录集合 = loaderSets.get(列表键);
          if (null == 记录集合 || 记录集合.size() == 0) {
            continue;
          }
          if (null == 最佳记录) {
            最佳记录 = 记录集合.first();
          } else {
            AdLoader 当前加载器 = 最佳记录.loader;
            AdLoader 新加载器 = 记录集合.first().loader;
            if (当前加载器.getEcpm() < 新加载器.getEcpm()) {
              最佳记录 = 记录集合.first();
            }
          }
        }
      }
    } catch (NoSuchElementException e) {
      // 集合在遍历中被清空时忽略
    }
    // 其他集合的最优记录不如当前记录时保留当前记录
    if (null != 最佳记录) {
      // Final comparison against the expiring record itself. Example: if the others' best eCPM is
      // 8 and the current record's is 9, the current record is returned; if it is 6, the other
      // record is kept.
      AdLoader 当前加载器 = 最佳记录.loader;
      AdLoader 新加载器 = 当前记录.loader;
      if (当前加载器.getEcpm() < 新加载器.getEcpm()) {
        最佳记录 = 当前记录;
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 最佳记录;
  }

  // 是否有有效的加载器
  private boolean hasValidLoaders(String 请求位置键) {
    // A null key or a key not in the map gives false. Otherwise the set is pruned first, and the
    // result is true only if a remaining record has a non-null loader with a fill count above
    // zero.
    long 日志开始时间 = System.currentTimeMillis();
    if (null == 请求位置键) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return false;
    }
    boolean 有有效加载器 = false;
    if (loaderSets.containsKey(请求位置键)) {
      ConcurrentSkipListSet<AdLoadRecord> 记录集合 = loaderSets.get(请求位置键);
      if (null != 记录集合 && !记录集合.isEmpty()) {
        // 清理过期数据
        pruneExpired(记录集合);
      }
      List<AdLoadRecord> 有效记录列表 = new ArrayList<>();
      if (null != 记录集合) {
        for (AdLoadRecord 记录 : 记录集合) {
          AdLoader 加载器 = 记录.loader;
          if (null != 加载器 && 加载器.getFillCount() > 0) {
            有效记录列表.add(记录);
          }
        }
      }
      有有效加载器 = !有效记录列表.isEmpty();
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 有有效加载器;
  }

  // 处理被移除的加载器
  private void handleLoaderStatus(AdLoader 过期加载器, AdLoader 替代加载器) {
    // Reacts to a loader that was evicted or expired. When shouldSkipAd is false, it only logs two
    // info lines and returns, and nothing is replaced. Otherwise an evicted loader with fill count
    // 0 is passed with the replacement to AdMediator.replaceExpired if it has a config; without a
    // config a warning is logged. Any other loader is only logged. The replacement argument may be
    // null when pruneExpired found none.
    long 日志开始时间 = System.currentTimeMillis();
    if (!AdConfigManager.getInstance().shouldSkipAd()) {
      Logger3.info(
          StringDecoder.decode(""),
          StringDecoder.decode("")
              + 过期加载器.getSourceName()
              + StringDecoder.decode("")
              + 过期加载器.getAppKey()
              + " "
              + 过期加载器.getAdId()
              + " "
              + 过期加载器.getWeight()
              + StringDecoder.decode(""));
      Logger3.info(
          StringDecoder.decode(""),
          StringDecoder.decode("")
              + 过期加载器.getAppKey()
              + " "
              + 过期加载器.getAdId()
              + StringDecoder.decode(""));
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965953L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
    // Only unfilled loaders reach replaceExpired; a loader with fills falls through to the final
    // log line.
    if (null != 过期加载器 && 过期加载器.getFillCount() == 0) {
      Logger3.info(
          StringDecoder.decode(""),
          StringDecoder.decode("")
              + 过期加载器.getSourceName()
              + StringDecoder.decode("")
              + 过期加载器.getAppKey()
              + " "
              + 过期加载器.getAdId()
              + " "
              + 过期加载器.getWeight()
              + StringDecoder.decode(""));
      if (null != 过期加载器.getConfig()) {
        AdMediator.replaceExpired(过期加载器, 替代加载器);
      } else {
        Logger3.warn(StringDecoder.decode(""), StringDecoder.decode(""));
      }
      Logger3.info(
          StringDecoder.decode(""),
          StringDecoder.decode("")
              + 过期加载器.getSourceName()
              + StringDecoder.decode("")
              + 过期加载器.getAppKey()
              + " "
              + 过期加载器.getAdId()
              + " "
              + 过期加载器.getWeight()
              + StringDecoder.decode(""));
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965953L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    Logger3.info(
        StringDecoder.decode(""),
        StringDecoder.decode("")
            + 过期加载器.getSourceName()
            + StringDecoder.decode("")
            + 过期加载器.getAppKey()
            + " "
            + 过期加载器.getAdId()
            + " "
            + 过期加载器.getWeight()
            + StringDecoder.decode(""));
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965953L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 判断是否匹配类型
  private boolean matchesType(AdLoader loader, int type) {
    // Type 1 accepts full-screen or interstitial loaders. Every other type value accepts only
    // loaders that are neither. Example: an interstitial loader with type 2 gives false.
    long 日志开始时间 = System.currentTimeMillis();
    if (type == 1) {
      boolean 返回结果 = loader.isFullScreen() || loader.isInterstitial();
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    } else {
      boolean 返回结果 = !loader.isFullScreen() && !loader.isInterstitial();
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    }
  }

  // 选择最佳加载器
  private AdLoadRecord selectBestLoader(
      AdRequestFactory factory, AdLoadRecord bestRecord, ConcurrentSkipListSet<AdLoadRecord> set) {
    // Refines a chosen record among records of exactly equal weight. The starting record is
    // included, and each other record is eligible unless it is expired, consumed, the start
    // itself, idle while not force-loading and shouldSkipAd is on, or cache-valid under double
    // check. When both the app key and the media key are empty, the start record is returned
    // unchanged without scanning.
    long 日志开始时间 = System.currentTimeMillis();
    String requestPositionKey = factory.getPositionKey();
    String appKey = factory.getAppKey();
    String mediaKey = factory.getMediaKey();
    boolean priority = factory.isForceLoad();
    boolean doubleCheckEnableFlag = factory.isDoubleCheckEnabled();
    // 应用key或媒体key不为空才参与比较，否则保持不变
    if (!TextUtils.isEmpty(appKey) || !TextUtils.isEmpty(mediaKey)) {
      List<AdLoadRecord> tmpList = new ArrayList<>();
      AdLoader bestLoader = bestRecord.loader;
      // Weights are compared with == on doubles, so only exactly equal values form a tie group.
      double bestValue = bestLoader.getWeight();
      for (AdLoadRecord loader : set) {
        AdLoader adLoader = loader.loader;
        if (null != adLoader) {
          if (loader.isExpired() || adLoader.isConsumed() || loader == bestRecord) {
            continue;
          }
          if (!priority && isConfigEnabled() && isIdle(loader.loader)) {
            Logger3.debug(
                tag,
                StringDecoder.decode("")
                    + requestPositionKey
                    + StringDecoder.decode("")
                    + adLoader.getAdId()
                    + StringDecoder.decode("")
                    + (adLoader.getConfig() == null ? "" : adLoader.getConfig().getCacheKey())
                    + StringDecoder.decode(""));
            continue;
          }
          if (doubleCheckEnableFlag) {
            if (AdLoaderCache.isCacheValid(adLoader)) {
              continue;
            }
          }
          // The start record goes into the list only once, when the first tie appears, so tmpList
          // is either empty or holds the start plus every tied record collected.
          if (bestValue == adLoader.getWeight()) {
            if (tmpList.size() == 0) {
              tmpList.add(bestRecord);
            }
            tmpList.add(loader);
          } else {
            // 遇到价值不同的记录即停止收集
            break;
          }
        }
      }
      if (tmpList.size() > 0) {
        // 先按应用key匹配，再按媒体key匹配，其余按开始时间排序
        Collections.sort(
            tmpList,
            (o1, o2) -> {
              long 比较开始时间 = System.currentTimeMillis();
              boolean app1Match =
                  null != o1.loader.getAppKey() && o1.loader.getAppKey().equals(appKey);
              boolean app2Match =
                  null != o2.loader.getAppKey() && o2.loader.getAppKey().equals(appKey);
              boolean media1Match =
                  null != o1.loader.getMediaKey() && o1.loader.getMediaKey().equals(mediaKey);
              boolean media2Match =
                  null != o2.loader.getMediaKey() && o2.loader.getMediaKey().equals(mediaKey);
              int 返回结果;
              if (app1Match && app2Match) {
                返回结果 = o1.getStartTime() < o2.getStartTime() ? -1 : 1;
              } else if (app1Match) {
                返回结果 = -1;
              } else if (app2Match) {
                返回结果 = 1;
              } else if (media1Match && media2Match) {
                返回结果 = o1.getStartTime() < o2.getStartTime() ? -1 : 1;
              } else if (media1Match) {
                返回结果 = -1;
              } else if (media2Match) {
                返回结果 = 1;
              } else {
                返回结果 = o1.getStartTime() < o2.getStartTime() ? -1 : 1;
              }
              long 比较结束时间 = System.currentTimeMillis();
              if (比较结束时间 - 比较开始时间 > 1733451965953L) {
                System.out.println((比较结束时间 - 比较开始时间) + "");
              }
              return 返回结果;
            });
        // Logs the whole sorted candidate list before its head is taken as the result.
        logSortedLoaders(tmpList, requestPositionKey, appKey, mediaKey);
        bestRecord = tmpList.get(0);
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + requestPositionKey
                + StringDecoder.decode("")
                + bestRecord.loader.getAppKey()
                + StringDecoder.decode("")
                + bestRecord.loader.getAdId());
      } else {
        // Reached when no other record tied; the start record is kept and returned.
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + requestPositionKey
                + StringDecoder.decode("")
                + bestLoader.getAdId());
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return bestRecord;
  }

  /**
   * Null-safe choice by eCPM. A null argument yields the other argument, two nulls yield null, and
   * on equal eCPM the first argument wins.
   */
  private AdLoader pickBetter(AdLoader a, AdLoader b) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == a) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965953L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return b;
    }
    if (null == b) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965953L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return a;
    }
    AdLoader 返回结果 = a.getEcpm() >= b.getEcpm() ? a : b;
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965953L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 创建新的源工厂
  public static SourceFactory newSourceFor(String 位置) {
    // Creates a fresh factory named from a decoded prefix plus the given location. Unlike
    // getSourceFactory, each call yields a new object that is not shared.
    long 日志开始时间 = System.currentTimeMillis();
    SourceImpl 源 = new SourceImpl(StringDecoder.decode("") + 位置);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 源;
  }

  // 创建新的本地源
  public static LocalSource newLocalSource(String 位置) {
    // Creates a new local source for the location with its boolean flag set to true. Each call
    // yields a separate instance.
    long 日志开始时间 = System.currentTimeMillis();
    LocalSourceImpl 本地源 = new LocalSourceImpl(位置, true);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 本地源;
  }

  // 创建新的远程源
  public static RemoteSource newRemoteSource(String 位置) {
    // Creates a new remote source named from a decoded prefix plus the location. It is not the
    // SourceHolder singleton.
    long 日志开始时间 = System.currentTimeMillis();
    RemoteSourceImpl 远程源 = new RemoteSourceImpl(StringDecoder.decode("") + 位置);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 远程源;
  }

  // 竞价加载器放入高 eCPM 缓存池
  public static SourceFactory getBiddingPool() {
    // Returns the same shared factory as getSourceFactory; no separate object exists for this
    // name.
    return getSourceFactory();
  }

  // 其余加载器放入本地缓存池
  public static LocalSource getDefaultPool() {
    // Returns the same shared local source as getLocalSource.
    return getLocalSource();
  }

  /**
   * Returns the remote source singleton from SourceHolder, the same object for every caller.
   */
  public static RemoteSource getRemoteSource() {
    long 日志开始时间 = System.currentTimeMillis();
    RemoteSource 返回结果 = SourceHolder.getRemoteSource();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 源持有者
  public static class SourceHolder {
    // 单例
    private static final SourceFactory sourceFactory = new SourceImpl();
    /**
     * The four fields are static finals, built once when SourceHolder is first initialized, that
     * is on the first call to any of its getters. Java runs class initialization only once.
     */
    private static final LocalSource localSource = new LocalSourceImpl();
    private static final AdCacheApi cacheStore = new AdCacheManager();
    private static final RemoteSource remoteSource = new RemoteSourceImpl();

    /**
     * Private so the holder is used only through its static getters.
     */
    private SourceHolder() {}

    // 获取缓存存储接口
    public static AdCacheApi getCacheStore() {
      long 日志开始时间 = System.currentTimeMillis();
      AdCacheApi 返回结果 = cacheStore;
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    }

    // 获取远程源
    public static RemoteSource getRemoteSource() {
      long 日志开始时间 = System.currentTimeMillis();
      RemoteSource 返回结果 = remoteSource;
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    }

    // 获取本地源
    public static LocalSource getLocalSource() {
      long 日志开始时间 = System.currentTimeMillis();
      LocalSource 返回结果 = localSource;
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965950L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    }

    // 获取源工厂
    public static SourceFactory getSourceFactory() {
      long 日志开始时间 = System.currentTimeMillis();
      SourceFactory 返回结果 = sourceFactory;
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 返回结果;
    }
  }

  // 如果当前超过允许值则需要丢弃相关的loader
  private void enforceLimit(ConcurrentSkipListSet<AdLoadRecord> 记录集合, AdLoader 当前加载器) {
    // Trims a key's set when it holds more records than the configured retry limit. Non-evictable,
    // filled and consumed records are always kept. Expired evictable records are removed at once.
    // The remaining idle candidates are ranked, and only the first `limit` of them are kept; the
    // others are removed unless something still uses them. Because the limit counts only
    // candidates, the set can stay above it. Example: with limit 3, one kept record, one expired
    // and four candidates with eCPM 9, 7, 7, 2, the set goes from 6 to 4 records.
    long 日志开始时间 = System.currentTimeMillis();
    // When the disabled flag is set, records are never trimmed, whatever the set size.
    if (disabled) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965953L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    if (null != 记录集合 && 记录集合.size() >= 1) {
      // The loader whose config is asked whether a candidate is still in use. It is the caller's
      // loader when given, else the set's current first record.
      AdLoader 旧的最优加载器 = 当前加载器 == null ? 记录集合.first().loader : 当前加载器;
      int 大小限制 = AdConfigManager.getInstance().getRetryLimit();
      if (记录集合.size() > 大小限制) {
        // 保存需要保留的记录
        ConcurrentSkipListSet<AdLoadRecord> 有效记录集 = new ConcurrentSkipListSet<>();
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") + 大小限制 + StringDecoder.decode("") + 记录集合.size());
        // Captured before any removal, so the replacement handed to handleLoaderStatus is the
        // set's first record at entry, even if that record is later removed.
        AdLoadRecord 最优加载器 = 记录集合.first();
        List<AdLoadRecord> 加载器列表 = new ArrayList<>();
        // Removing from a ConcurrentSkipListSet while iterating it is allowed; the iterator is
        // weakly consistent and throws no ConcurrentModificationException.
        for (AdLoadRecord 加载记录 : 记录集合) {
          AdLoader 当前Loader = 加载记录.loader;
          if (!当前Loader.canEvict()) {
            有效记录集.add(加载记录);
          } else if (加载记录.isExpired()) {
            // 过期记录直接删除
            boolean result = 记录集合.remove(加载记录);
            Logger3.info(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                    + 当前Loader.getAppKey()
                    + StringDecoder.decode("")
                    + 当前Loader.getAdId()
                    + StringDecoder.decode("")
                    + 当前Loader.getWeight()
                    + StringDecoder.decode("")
                    + result
                    + StringDecoder.decode("")
                    + Integer.toHexString(加载记录.hashCode()));
            handleLoaderStatus(当前Loader, 最优加载器.loader);
          } else if (当前Loader.getFillCount() != 0 || 当前Loader.isConsumed()) {
            有效记录集.add(加载记录);
          } else {
            加载器列表.add(加载记录);
          }
        }
        // 按 ecpm 降序，相同时按开始时间
        Collections.sort(
            加载器列表,
            (o1, o2) -> {
              long 比较开始时间 = System.currentTimeMillis();
              int 返回结果;
              if (o1.loader.getEcpm() > o2.loader.getEcpm()) {
                返回结果 = -1;
              } else if (o1.loader.getEcpm() < o2.loader.getEcpm()) {
                返回结果 = 1;
              } else {
                // Higher eCPM comes first. On equal eCPM the record with the later start time
                // comes first, because the comparator returns 1 when o1 started at or before o2.
                返回结果 = o1.getStartTime() <= o2.getStartTime() ? 1 : -1;
              }
              long 比较结束时间 = System.currentTimeMillis();
              if (比较结束时间 - 比较开始时间 > 1733451965953L) {
                System.out.println((比较结束时间 - 比较开始时间) + "");
              }
              return 返回结果;
            });
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + 加载器列表.size());
        if (加载器列表.size() > 大小限制) {
          int index = 0;
          for (AdLoadRecord 加载记录 : 加载器列表) {
            index++;
            if (index <= 大小限制) {
              有效记录集.add(加载记录);
            } else {
              AdLoader 当前Loader = 加载记录.loader;
              boolean isBestFlag =
                  旧的最优加载器.getConfig() != null && 旧的最优加载器.getConfig().isUsing(当前Loader);
              boolean compareFlag =
                  当前Loader.getParentConfig() != null
                      && 当前Loader.getParentConfig().isUsing(当前Loader);
              // A record past the limit survives if the old best loader's config, or its own
              // parent config, reports it in use, or if its reference count is above zero.
              if (isBestFlag || compareFlag || 当前Loader.getRefCount() > 0) {
                // 仍在使用中，不能删除
                有效记录集.add(加载记录);
                Logger3.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                        + 当前Loader.getAppKey()
                        + StringDecoder.decode("")
                        + 当前Loader.getAdId()
                        + StringDecoder.decode("")
                        + 当前Loader.getWeight()
                        + StringDecoder.decode("")
                        + Integer.toHexString(加载记录.hashCode()));
                continue;
              }
              boolean result = 记录集合.remove(加载记录);
              Logger3.info(
                  StringDecoder.decode(""),
                  StringDecoder.decode("")
                      + 当前Loader.getAppKey()
                      + StringDecoder.decode("")
                      + 当前Loader.getAdId()
                      + StringDecoder.decode("")
                      + 当前Loader.getWeight()
                      + StringDecoder.decode("")
                      + result
                      + StringDecoder.decode("")
                      + Integer.toHexString(加载记录.hashCode()));
              handleLoaderStatus(当前Loader, 最优加载器.loader);
            }
          }
        } else {
          有效记录集.addAll(加载器列表);
        }
        // The set is rewritten from the kept records only when at least one was kept and the
        // counts differ. Records already removed during the loops stay removed either way.
        if (有效记录集.size() > 0 && 有效记录集.size() != 记录集合.size()) {
          记录集合.clear();
          记录集合.addAll(有效记录集);
        }
        if (SdkFacade.isDebug()) {
          // Debug dump of the surviving records. The age is elapsed realtime minus the record's
          // start time, divided by 1000 with integer division, so 125400 ms shows as 125.
          for (AdLoadRecord loadRecord : 记录集合) {
            AdLoader loader = loadRecord.loader;
            Logger3.info(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                    + loader.getAppKey()
                    + StringDecoder.decode("")
                    + loader.getAdId()
                    + StringDecoder.decode("")
                    + Integer.toHexString(loadRecord.hashCode())
                    + StringDecoder.decode("")
                    + (loader.getFillCount() == 0)
                    + StringDecoder.decode("")
                    + ((SystemClock.elapsedRealtime() - loadRecord.getStartTime()) / 1000L)
                    + StringDecoder.decode("")
                    + loader.getEcpm());
          }
        }
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965953L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Reports one request-detail event for a loader leaving the pool. When the loader's config has a
   * non-empty group key, the content record first receives dumpSet for that key. The domain is a
   * decoded value only for state 3 with subState 4 or 8 (one value) or 2 (another); in every other
   * case it is null. pruneExpired passes (1,0), (3,4), (3,8), (3,2) or (2,0) depending on why the
   * record is removed.
   */
  private void markLoaderState(AdLoader loader, int state, int subState) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == loader) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    ContentRecord contentRecord = loader.getContentRecord();
    AdLoaderConfig loaderConfig = loader.getConfig();
    String groupKey = null;
    if (loaderConfig != null) {
      groupKey = loader.getConfig().getGroupKey();
    }
    if (!TextUtils.isEmpty(groupKey)) {
      contentRecord.setCacheDump(dumpSet(groupKey));
    }
    String domain = null;
    if (state == 3) {
      if (subState == 4 || subState == 8) {
        domain = StringDecoder.decode("");
      } else if (subState == 2) {
        domain = StringDecoder.decode("");
      }
    }
    StatReporter.reportAdRequestDetails(contentRecord, groupKey, state, loader.getAdId(), domain);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Assigns consecutive indexes in the set's iteration order, starting from start. Example: start
   * 1 over three records gives 1, 2, 3. A null set is ignored.
   */
  private void renumberLoaders(ConcurrentSkipListSet<AdLoadRecord> records, int start) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == records) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    for (AdLoadRecord record : records) {
      AdLoader loader = record.loader;
      loader.setIndex(start);
      start++;
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Removes stale records from the given set in place. Each record gets the first matching case
   * only: expired, then flag 4, 8, 2, then consumed. Each removal is reported through
   * markLoaderState, and records matching none of these are left in the set.
   */
  public void pruneExpired(ConcurrentSkipListSet<AdLoadRecord> set) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == set) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    int priority = -1;
    boolean changed = false;
    // priority ends up holding the priority of the last record visited, whether or not that record
    // was removed.
    for (AdLoadRecord record : set) {
      AdLoader loader = record.loader;
      priority = loader.getPriority();
      boolean result;
      // 过期广告
      if (record.isExpired()) {
        markLoaderState(loader, 1, 0);
        // 查找是否存在可替代的loader
        AdLoadRecord replacement = findReplacement(record);
        result = set.remove(record);
        changed = true;
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + loader.getAppKey()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getWeight()
                + StringDecoder.decode("")
                + result);
        AdLoader replacementLoader = replacement != null ? replacement.loader : null;
        handleLoaderStatus(record.loader, replacementLoader);
      } else if (loader.hasFlag(4)) {
        markLoaderState(loader, 3, 4);
        set.remove(record);
        changed = true;
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + loader.getAppKey()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getWeight()
                + StringDecoder.decode(""));
      } else if (loader.hasFlag(8)) {
        markLoaderState(loader, 3, 8);
        set.remove(record);
        changed = true;
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + loader.getAppKey()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getWeight()
                + StringDecoder.decode(""));
      } else if (loader.hasFlag(2)) {
        markLoaderState(loader, 3, 2);
        set.remove(record);
        changed = true;
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + loader.getAppKey()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getWeight()
                + StringDecoder.decode(""));
      } else if (loader.isConsumed()) {
        markLoaderState(loader, 2, 0);
        set.remove(record);
        changed = true;
        Logger3.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + loader.getAppKey()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getWeight()
                + StringDecoder.decode(""));
      }
    }
    // 本次清理后集合为空
    if (changed && set.size() == 0) {
      logCount(priority);
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 是否存在可用的加载器
  public boolean hasAvailableLoader(String 请求位置键, String 应用标识, String 媒体标识, boolean 包含闲置) {
    // A null key or a key not in the map gives false; note that ConcurrentHashMap would throw on a
    // null key, so the null check must come first. The set is pruned, then checked in one of two
    // ways. For keys with a decoded prefix and a whitelisted app id, a record counts only if its
    // app key matches, or failing that its media key matches, skipping idle records unless idle
    // ones are included. Otherwise, including idle means any remaining record counts; excluding
    // idle means a record needs a fill count above zero.
    long 日志开始时间 = System.currentTimeMillis();
    if (null == 请求位置键) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return false;
    }
    if (loaderSets.containsKey(请求位置键)) {
      ConcurrentSkipListSet<AdLoadRecord> 可用加载器集合 = loaderSets.get(请求位置键);
      if (null != 可用加载器集合 && !可用加载器集合.isEmpty()) {
        // 清理过期数据
        pruneExpired(可用加载器集合);
      }
      if (null != 可用加载器集合 && !可用加载器集合.isEmpty()) {
        if (请求位置键.startsWith(StringDecoder.decode(""))
            && AdConfigManager.getInstance().isWhitelisted(应用标识)) {
          // 按应用或媒体标识匹配
          for (AdLoadRecord 记录 : 可用加载器集合) {
            AdLoader loader = 记录.loader;
            if ((!包含闲置 && isIdle(loader))
                || !((!TextUtils.isEmpty(loader.getAppKey()) && loader.getAppKey().equals(应用标识))
                    || (!TextUtils.isEmpty(loader.getMediaKey())
                        && loader.getMediaKey().equals(媒体标识)))) {
              continue;
            }
            long 日志结束时间 = System.currentTimeMillis();
            if (日志结束时间 - 日志开始时间 > 1733451965952L) {
              System.out.println((日志结束时间 - 日志开始时间) + "");
            }
            return true;
          }
        } else {
          // Including idle records returns true for any non-empty pruned set. Example: fill counts
          // 0, 0 give true here but false below, while 0, 0, 2 give true either way.
          if (包含闲置) {
            long 日志结束时间 = System.currentTimeMillis();
            if (日志结束时间 - 日志开始时间 > 1733451965952L) {
              System.out.println((日志结束时间 - 日志开始时间) + "");
            }
            return true;
          }
          for (AdLoadRecord record : 可用加载器集合) {
            if (record.loader.getFillCount() > 0) {
              long 日志结束时间 = System.currentTimeMillis();
              if (日志结束时间 - 日志开始时间 > 1733451965952L) {
                System.out.println((日志结束时间 - 日志开始时间) + "");
              }
              return true;
            }
          }
        }
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return false;
  }

  // 转储集合
  public String dumpSet(String key) {
    long 日志开始时间 = System.currentTimeMillis();
    StringBuilder 构建器 = new StringBuilder(StringDecoder.decode(""));
    ConcurrentSkipListSet<AdLoadRecord> 集合 = loaderSets.get(key);
    if (null != 集合) {
      构建器.append(StringDecoder.decode(""));
      构建器.append(key).append(StringDecoder.decode(""));
      for (AdLoadRecord 记录 : 集合) {
        构建器.append(记录.loader.getAdId()).append(StringDecoder.decode(""));
      }
    }
    String result = 构建器.toString();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return result;
  }

  /**
   * Dumps every set whose key does not start with a decoded prefix; dumpSourceSets covers exactly
   * the other keys. Each entry is the key, a separator, the set's toString and two newlines.
   */
  public String dumpAll() {
    long 日志开始时间 = System.currentTimeMillis();
    StringBuffer 缓冲区 = new StringBuffer(StringDecoder.decode(""));
    for (String key : loaderSets.keySet()) {
      // 过滤掉源集合的键
      if (key.startsWith(StringDecoder.decode(""))) {
        continue;
      }
      ConcurrentSkipListSet<AdLoadRecord> 集合 = loaderSets.get(key);
      if (null != 集合) {
        缓冲区.append(key);
        缓冲区.append(StringDecoder.decode(""));
        缓冲区.append(集合.toString());
        缓冲区.append("\n");
        缓冲区.append("\n");
      }
    }
    String result = 缓冲区.toString();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return result;
  }

  /**
   * Null or absent keys give 0. The set is pruned first, then records with a non-null loader are
   * counted, and idle ones are counted only when ignoreIdle is true. Example: three records with
   * one idle give 2 with ignoreIdle false and 3 with true.
   */
  public int countLoaders(String requestPositionKey, boolean ignoreIdle) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == requestPositionKey) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return 0;
    }
    int 计数 = 0;
    if (loaderSets.containsKey(requestPositionKey)) {
      ConcurrentSkipListSet<AdLoadRecord> loaders = loaderSets.get(requestPositionKey);
      if (null != loaders && !loaders.isEmpty()) {
        pruneExpired(loaders);
      }
      List<AdLoadRecord> filtered = new ArrayList<>();
      if (null != loaders) {
        for (AdLoadRecord record : loaders) {
          AdLoader loader = record.loader;
          if (null != loader) {
            if (ignoreIdle) {
              filtered.add(record);
            } else if (!isIdle(loader)) {
              filtered.add(record);
            }
          }
        }
      }
      计数 = filtered.size();
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 计数;
  }

  // 集合被清空后的回调，默认不做处理
  public void logCount(int loaderCount) {
    // Called by pruneExpired when a set has just become empty. It has no effect here; subclasses
    // of this abstract class can override it.
    long 日志开始时间 = System.currentTimeMillis();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965953L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Passes null app and media ids. If the whitelisted branch is taken, no record can match, since
   * String.equals(null) is false, so the result is false.
   */
  public boolean hasLoaderFor(String requestPositionKey, boolean ignoreIdle) {
    long 日志开始时间 = System.currentTimeMillis();
    boolean 返回结果 = hasAvailableLoader(requestPositionKey, null, null, ignoreIdle);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 获取所有集合
  public Collection<? extends SortedSet<AdLoadRecord>> allSets() {
    // Returns the map's live values view, not a copy, so later adds, clears and remaps show
    // through to the caller.
    long 日志开始时间 = System.currentTimeMillis();
    Collection<ConcurrentSkipListSet<AdLoadRecord>> 返回结果 = loaderSets.values();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 获取加载器
  public Set<AdLoadRecord> getLoaders(String requestPositionKey) {
    // Returns the live set without pruning, or null for a null or absent key.
    long 日志开始时间 = System.currentTimeMillis();
    Set<AdLoadRecord> 返回结果 = getLoaderSet(requestPositionKey, false);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 是否闲置
  public boolean isIdle(AdLoader loader) {
    // A loader is idle when it exists, has no fills and is not loading. A null loader is never
    // idle.
    long 日志开始时间 = System.currentTimeMillis();
    boolean 返回结果 = null != loader && loader.getFillCount() == 0 && !loader.isLoading();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  /**
   * Returns shouldSkipAd from the config manager. When true, fetch paths skip idle loaders and
   * canLoad and hasLoaderWithKeys stop counting them.
   */
  public boolean isConfigEnabled() {
    long 日志开始时间 = System.currentTimeMillis();
    boolean returnResult = AdConfigManager.getInstance().shouldSkipAd();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return returnResult;
  }

  // 获取加载器集合
  public Set<AdLoadRecord> getLoaderSet(String 请求位置键, boolean 需要清理过期的数据) {
    // Returns the live set, so callers that modify it modify the pool. Pruning runs only when
    // requested and the set is non-empty. A null or absent key gives null.
    long 日志开始时间 = System.currentTimeMillis();
    if (null == 请求位置键) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    if (!loaderSets.containsKey(请求位置键)) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    ConcurrentSkipListSet<AdLoadRecord> 临时集合 = loaderSets.get(请求位置键);
    if (需要清理过期的数据 && null != 临时集合 && 临时集合.size() > 0) {
      pruneExpired(临时集合);
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 临时集合;
  }

  // 清除加载器
  public void clearLoaders(String requestPositionKey) {
    // Empties the set in place but leaves the key mapped. containsKey stays true, and later
    // lookups see an empty set, so hasAvailableLoader and fetchLoader then yield false and null.
    long 日志开始时间 = System.currentTimeMillis();
    if (null == requestPositionKey) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    Logger3.debug(
        tag, StringDecoder.decode("") + requestPositionKey + StringDecoder.decode(""));
    ConcurrentSkipListSet<AdLoadRecord> 清理前请求位置集合 = loaderSets.get(requestPositionKey);
    if (null != 清理前请求位置集合) {
      清理前请求位置集合.clear();
      if (SdkFacade.isDebug()) {
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + requestPositionKey
                + StringDecoder.decode("")
                + 清理前请求位置集合.toString());
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Idle loaders count as available exactly when shouldSkipAd is false.
   */
  public boolean canLoad(String requestPositionKey) {
    long 日志开始时间 = System.currentTimeMillis();
    boolean 可用加载器存在 = hasAvailableLoader(requestPositionKey, null, null, !isConfigEnabled());
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 可用加载器存在;
  }

  /**
   * Returns one loader for the request, or null. After pruning, records are tried in set order.
   * Each record passes the whitelist key filter and the idle check, then selectBestLoader refines
   * it among equal-weight peers. The first refined loader that is not cache-valid (or any loader
   * when double check is off) is returned. A cache-valid pick that is the request's current loader
   * is skipped silently; any other cache-valid pick is reported with status 1. Example: for set
   * [A, B] where A is current and cache-valid, A is skipped, B is returned, and status 1 is
   * reported on A's content record.
   */
  public AdLoader fetchLoader(AdRequestFactory 请求工厂) {
    long 日志开始时间 = System.currentTimeMillis();
    String 请求位置键 = 请求工厂.getPositionKey();
    boolean 仅查看 = 请求工厂.isPeekOnly();
    String 应用标识 = 请求工厂.getAppKey();
    String 媒体标识 = 请求工厂.getMediaKey();
    AdLoader 最优加载器 = 请求工厂.getCurrentLoader();
    boolean 双重检查启用 = 请求工厂.isDoubleCheckEnabled();
    boolean 直接加载标识 = 请求工厂.isForceLoad();
    // 如果缓存中没有指定请求的key，则不作任何处理
    if (!loaderSets.containsKey(请求位置键)) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    ConcurrentSkipListSet<AdLoadRecord> 加载记录集合 = loaderSets.get(请求位置键);
    if (null != 加载记录集合 && !加载记录集合.isEmpty()) {
      // 清理过期数据
      pruneExpired(加载记录集合);
      if (加载记录集合.isEmpty()) {
        long 日志结束时间 = System.currentTimeMillis();
        if (日志结束时间 - 日志开始时间 > 1733451965952L) {
          System.out.println((日志结束时间 - 日志开始时间) + "");
        }
        return null;
      }
      // True only for keys with a decoded prefix and a whitelisted app id. Records whose app key
      // does not match, and whose media key does not match either, are then skipped.
      boolean 按标识匹配 =
          请求位置键.startsWith(StringDecoder.decode(""))
              && AdConfigManager.getInstance().isWhitelisted(应用标识);
      boolean 已跳过当前加载器 = false;
      for (AdLoadRecord 加载记录 : 加载记录集合) {
        AdLoader 加载器 = 加载记录.loader;
        // Read here only so the log line for a cache-valid pick can show it.
        int 优先级 = 加载器.getPriority();
        if (按标识匹配) {
          boolean ifHitFlag = false;
          // 优先判断app维度
          if (!TextUtils.isEmpty(加载器.getAppKey()) && 加载器.getAppKey().equals(应用标识)) {
            ifHitFlag = true;
          } else if (!TextUtils.isEmpty(加载器.getMediaKey())
              && 加载器.getMediaKey().equals(媒体标识)) {
            ifHitFlag = true;
          }
          if (!ifHitFlag) {
            continue;
          }
        }
        Logger3.debug(
            tag, StringDecoder.decode("") + 应用标识 + StringDecoder.decode("") + 媒体标识);
        // Unless the request forces a load, idle loaders are passed over while shouldSkipAd is on.
        if (!直接加载标识 && isConfigEnabled() && isIdle(加载器)) {
          Logger3.debug(
              tag,
              StringDecoder.decode("")
                  + 请求位置键
                  + StringDecoder.decode("")
                  + 加载器.getAdId()
                  + StringDecoder.decode("")
                  + 加载器.getWeight()
                  + StringDecoder.decode("")
                  + (加载器.getConfig() == null ? "" : 加载器.getConfig().getCacheKey())
                  + StringDecoder.decode(""));
          continue;
        }
        AdLoader 最优加载器实例 = selectBestLoader(请求工厂, 加载记录, 加载记录集合).loader;
        if (!双重检查启用 || !AdLoaderCache.isCacheValid(最优加载器实例)) {
          // Set only after the request's current loader was skipped as cache-valid. A different
          // winner then reports status 1 against that current loader.
          if (已跳过当前加载器 && 最优加载器实例 != 最优加载器) {
            StatReporter.reportAdStatus(最优加载器.getContentRecord(), 1);
          }
          if (SdkFacade.isDebug()) {
            if (仅查看) {
              Logger3.debug(
                  tag,
                  StringDecoder.decode("")
                      + 请求位置键
                      + StringDecoder.decode("")
                      + 最优加载器实例.getAdId()
                      + StringDecoder.decode("")
                      + (最优加载器实例.getConfig() == null
                          ? ""
                          : 最优加载器实例.getConfig().getCacheKey())
                      + StringDecoder.decode(""));
            } else {
              Logger3.debug(
                  tag,
                  StringDecoder.decode("")
                      + 请求位置键
                      + StringDecoder.decode("")
                      + 最优加载器实例.getAdId()
                      + StringDecoder.decode("")
                      + (最优加载器实例.getConfig() == null
                          ? ""
                          : 最优加载器实例.getConfig().getCacheKey())
                      + StringDecoder.decode(""));
            }
          }
          if (SdkFacade.isDebug()) {
            Logger3.debug(
                tag,
                StringDecoder.decode("")
                    + 请求位置键
                    + StringDecoder.decode("")
                    + 加载记录集合.toString());
          }
          if (!仅查看) {
            // Peeking leaves the loader unconsumed, so it stays in the set and a later fetch can
            // return it again.
            最优加载器实例.markConsumed();
          }
          // The ratio is reset on every returned loader, peek or not.
          最优加载器实例.getContentRecord().setRatio(-1.0);
          long 日志结束时间 = System.currentTimeMillis();
          if (日志结束时间 - 日志开始时间 > 1733451965952L) {
            System.out.println((日志结束时间 - 日志开始时间) + "");
          }
          return 最优加载器实例;
        }
        // 选出的加载器处于休眠状态
        Logger3.info(
            tag,
            StringDecoder.decode("")
                + 请求位置键
                + StringDecoder.decode("")
                + 最优加载器实例.getAdId()
                + StringDecoder.decode("")
                + 优先级
                + StringDecoder.decode("")
                + 最优加载器实例.getOrderId()
                + StringDecoder.decode(""));
        // Skipping the current loader is remembered so a later winner can report against it; no
        // status is reported now.
        if (null != 最优加载器 && 最优加载器实例 == 最优加载器) {
          已跳过当前加载器 = true;
          continue;
        }
        StatReporter.reportAdStatus(最优加载器实例.getContentRecord(), 1);
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return null;
  }

  /**
   * Merges the source records into the key's set, then empties the source set. A null or empty
   * source leaves everything unchanged, including the source. Consumed source records are first
   * copied into the exclusion set when one is given, and records in the exclusion set are then not
   * merged. With a null exclusion set, as putLoaders passes, every record is merged, consumed or
   * not.
   */
  public void moveLoaders(
      String 请求位置键, Set<AdLoadRecord> 可用加载器集合, Set<AdLoadRecord> 当前请求位置加载器集合) {
    long 日志开始时间 = System.currentTimeMillis();
    Logger3.debug(tag, StringDecoder.decode("") + 请求位置键 + StringDecoder.decode(""));
    if (null == 可用加载器集合 || 可用加载器集合.isEmpty()) {
      Logger3.debug(tag, StringDecoder.decode("") + 请求位置键 + StringDecoder.decode(""));
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    // 收集已消费的记录
    for (AdLoadRecord 记录 : 可用加载器集合) {
      // The exclusion set grows here as a side effect, so the caller's set holds these consumed
      // records afterwards.
      if (记录 != null && 当前请求位置加载器集合 != null && 记录.loader.isConsumed()) {
        当前请求位置加载器集合.add(记录);
      }
    }
    Logger3.debug(
        tag,
        StringDecoder.decode("")
            + 请求位置键
            + StringDecoder.decode("")
            + 可用加载器集合.toString());
    ConcurrentSkipListSet<AdLoadRecord> 当前请求键集合 = loaderSets.get(请求位置键);
    if (null == 当前请求键集合) {
      当前请求键集合 = new ConcurrentSkipListSet<>();
      loaderSets.put(请求位置键, 当前请求键集合);
    }
    // A non-null exclusion set that was empty on entry becomes non-empty whenever the source has
    // consumed records, so the filtering branch below still drops them.
    if (当前请求位置加载器集合 == null || 当前请求位置加载器集合.size() == 0) {
      当前请求键集合.addAll(可用加载器集合);
    } else {
      for (AdLoadRecord 记录 : 可用加载器集合) {
        // 跳过已消费的记录
        if (!当前请求位置加载器集合.contains(记录)) {
          当前请求键集合.add(记录);
        } else {
          Logger3.warn(
              tag,
              StringDecoder.decode("")
                  + 请求位置键
                  + StringDecoder.decode("")
                  + 记录.loader.getAdId()
                  + StringDecoder.decode(""));
        }
      }
    }
    // The source is still non-empty here because it is cleared only after trimming. Its first
    // record's loader serves as the old best for enforceLimit.
    AdLoadRecord 当前最优记录 = 可用加载器集合.iterator().next();
    AdLoader 当前最优加载器 = 当前最优记录.loader;
    enforceLimit(当前请求键集合, 当前最优加载器);
    Logger3.debug(
        tag,
        StringDecoder.decode("")
            + 请求位置键
            + StringDecoder.decode("")
            + 当前请求键集合.toString());
    // Clears the caller's set, so the records are no longer held there, only in the pool.
    可用加载器集合.clear();
    Logger3.debug(
        tag,
        StringDecoder.decode("")
            + 请求位置键
            + StringDecoder.decode("")
            + 可用加载器集合.toString());
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  /**
   * Dumps only sets whose key starts with a decoded prefix, the complement of dumpAll, in the same
   * key, separator, toString and blank-line format.
   */
  public String dumpSourceSets() {
    long 日志开始时间 = System.currentTimeMillis();
    StringBuffer 缓冲区 = new StringBuffer(StringDecoder.decode(""));
    for (String key : loaderSets.keySet()) {
      // 只保留源集合的键
      if (!key.startsWith(StringDecoder.decode(""))) {
        continue;
      }
      ConcurrentSkipListSet<AdLoadRecord> 集合 = loaderSets.get(key);
      if (null != 集合) {
        缓冲区.append(key);
        缓冲区.append(StringDecoder.decode("")).append(集合.toString());
        缓冲区.append("\n");
        缓冲区.append("\n");
      }
    }
    String result = 缓冲区.toString();
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return result;
  }

  /**
   * Removes one loader's record from a key's set. Null, absent or empty sets make it a no-op.
   * First a new record for the loader is removed by the set's own comparison. When that fails,
   * removeAndPut matches by loader identity and remaps the key to a new set. addLoader stores a
   * record for the inner loader, so the identity fallback matches only if it is given that inner
   * loader object.
   */
  public void removeLoader(String 请求位置键, AdLoader 加载器) {
    long 日志开始时间 = System.currentTimeMillis();
    // Logs before the null check, so a null key still appears in the log.
    Logger3.debug(tag, StringDecoder.decode("") + 请求位置键);
    if (null == 请求位置键) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    if (!loaderSets.containsKey(请求位置键)) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    ConcurrentSkipListSet<AdLoadRecord> 集合 = loaderSets.get(请求位置键);
    if (SdkFacade.isDebug()) {
      Logger3.debug(
          tag,
          StringDecoder.decode("") + 请求位置键 + StringDecoder.decode("") + 集合.toString());
    }
    if (集合.isEmpty()) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    AdLoadRecord 目标元素 = AdLoadRecord.createNow(加载器);
    boolean result = 集合.remove(目标元素);
    Logger3.debug(tag, StringDecoder.decode("") + result);
    if (result) {
      Logger3.debug(
          tag,
          StringDecoder.decode("")
              + 请求位置键
              + StringDecoder.decode("")
              + 加载器.getAdId()
              + StringDecoder.decode("")
              + (加载器.getConfig() == null ? "" : 加载器.getConfig().getCacheKey())
              + StringDecoder.decode(""));
      if (SdkFacade.isDebug()) {
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + 请求位置键
                + StringDecoder.decode("")
                + 集合.toString());
      }
    } else {
      // 按加载器本身查找并移除
      removeAndPut(请求位置键, 集合, 目标元素);
      if (SdkFacade.isDebug()) {
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + 请求位置键
                + StringDecoder.decode("")
                + loaderSets.get(请求位置键).toString());
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 从缓存中最多取出两个加载器
  public AdLoader[] fetchTwoLoaders(AdRequestFactory 请求工厂) {
    // Returns up to two loaders in a fixed-size array whose unused slots are null; it never
    // returns null itself. The ranking is the same as in fetchLoader but without an idle check.
    // Cache-valid loaders are skipped, reported with status 1 unless one is the current loader.
    // The first two remaining records in set order are taken, then reordered with
    // selectBestLoader. Consumption is marked last, and not when peeking.
    long 日志开始时间 = System.currentTimeMillis();
    String 请求位置键 = 请求工厂.getPositionKey();
    boolean 仅查看 = 请求工厂.isPeekOnly();
    String 应用标识 = 请求工厂.getAppKey();
    String 媒体标识 = 请求工厂.getMediaKey();
    AdLoader 最优加载器 = 请求工厂.getCurrentLoader();
    boolean 双重检查启用 = 请求工厂.isDoubleCheckEnabled();
    AdLoader[] result = new AdLoader[2];
    // 如果缓存中没有指定请求的key，则不作任何处理
    if (!loaderSets.containsKey(请求位置键)) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return result;
    }
    ConcurrentSkipListSet<AdLoadRecord> 加载记录集合 = loaderSets.get(请求位置键);
    AdLoadRecord 加载记录 = null;
    int 加载器数 = 0;
    if (null != 加载记录集合 && !加载记录集合.isEmpty()) {
      // 清理过期数据
      pruneExpired(加载记录集合);
      if (加载记录集合.isEmpty()) {
        long 日志结束时间 = System.currentTimeMillis();
        if (日志结束时间 - 日志开始时间 > 1733451965952L) {
          System.out.println((日志结束时间 - 日志开始时间) + "");
        }
        return result;
      }
      Iterator<AdLoadRecord> iter = 加载记录集合.iterator();
      Logger3.debug(tag, StringDecoder.decode(""));
      boolean 按标识匹配 =
          请求位置键.startsWith(StringDecoder.decode(""))
              && AdConfigManager.getInstance().isWhitelisted(应用标识);
      // Stops as soon as two loaders are taken or the set is exhausted. The last taken record is
      // kept as the starting point for refinement below.
      while (iter.hasNext() && 加载器数 < 2) {
        Logger3.debug(tag, StringDecoder.decode("") + 加载器数);
        AdLoadRecord 当前记录 = iter.next();
        AdLoader 加载器 = 当前记录.loader;
        if (按标识匹配) {
          boolean ifHitFlag = false;
          // 优先判断app维度
          if (!TextUtils.isEmpty(加载器.getAppKey()) && 加载器.getAppKey().equals(应用标识)) {
            ifHitFlag = true;
          } else if (!TextUtils.isEmpty(加载器.getMediaKey())
              && 加载器.getMediaKey().equals(媒体标识)) {
            ifHitFlag = true;
          }
          if (!ifHitFlag) {
            continue;
          }
        }
        // 检查休眠状态
        if (双重检查启用 && AdLoaderCache.isCacheValid(加载器)) {
          Logger3.info(
              tag,
              StringDecoder.decode("")
                  + 请求位置键
                  + StringDecoder.decode("")
                  + 加载器.getAdId()
                  + StringDecoder.decode("")
                  + 加载器.getPriority()
                  + StringDecoder.decode("")
                  + 加载器.getOrderId()
                  + StringDecoder.decode(""));
          if (null != 最优加载器 && 加载器 == 最优加载器) {
            Logger3.info(
                StringDecoder.decode(""),
                StringDecoder.decode("")
                    + 加载器.getAppKey()
                    + StringDecoder.decode("")
                    + 加载器.getAdId()
                    + StringDecoder.decode(""));
          } else {
            StatReporter.reportAdStatus(加载器.getContentRecord(), 1);
          }
        } else {
          if (SdkFacade.isDebug()) {
            if (仅查看) {
              Logger3.debug(
                  tag,
                  StringDecoder.decode("")
                      + 请求位置键
                      + StringDecoder.decode("")
                      + 加载器.getAdId()
                      + StringDecoder.decode("")
                      + (null == 加载器.getConfig() ? "" : 加载器.getConfig().getCacheKey())
                      + StringDecoder.decode(""));
            } else {
              Logger3.debug(
                  tag,
                  StringDecoder.decode("")
                      + 请求位置键
                      + StringDecoder.decode("")
                      + 加载器.getAdId()
                      + StringDecoder.decode("")
                      + (null == 加载器.getConfig() ? "" : 加载器.getConfig().getCacheKey())
                      + StringDecoder.decode(""));
            }
          }
          if (SdkFacade.isDebug()) {
            Logger3.debug(
                tag,
                StringDecoder.decode("")
                    + 请求位置键
                    + StringDecoder.decode("")
                    + 加载记录集合.toString());
          }
          // The ratio is reset here only on loaders gathered by this loop, before any reordering.
          加载器.getContentRecord().setRatio(-1.0);
          result[加载器数] = 加载器;
          加载器数++;
          加载记录 = 当前记录;
        }
      }
    }
    // Refinement runs only when something was taken and an app or media key is present. With both
    // keys empty, the loaders stay in set order.
    if (加载器数 > 0 && (!TextUtils.isEmpty(应用标识) || !TextUtils.isEmpty(媒体标识))) {
      // 用最后取出的记录重新比较最优加载器
      AdLoader 返回式最优加载器 = selectBestLoader(请求工厂, 加载记录, 加载记录集合).loader;
      if (加载器数 == 2) {
        AdLoader 对比加载器A = result[0];
        AdLoader 对比加载器B = result[1];
        // Example: A and B both weigh 10 and refinement picks C, so the result is [C, A] and B is
        // dropped. If A weighs 12 and B weighs 10, the result is [A, C], replacing B.
        if (返回式最优加载器 != 对比加载器A && 返回式最优加载器 != 对比加载器B) {
          if (对比加载器A.getWeight() == 对比加载器B.getWeight()) {
            result[0] = 返回式最优加载器;
            result[1] = 对比加载器A;
          } else {
            result[1] = 返回式最优加载器;
          }
        } else if (对比加载器A.getWeight() == 对比加载器B.getWeight()
            && 对比加载器B == 返回式最优加载器) {
          AdLoader 交换 = result[0];
          result[0] = result[1];
          result[1] = 交换;
        }
      } else {
        result[0] = 返回式最优加载器;
      }
    }
    // Marks only the loaders that end up in the result; a loader dropped by reordering is left
    // unconsumed.
    if (!仅查看) {
      for (int i = 0; i < 2; i++) {
        AdLoader 加载器 = result[i];
        if (null != 加载器) {
          加载器.markConsumed();
        }
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return result;
  }

  /**
   * Adds one loader under the key. A null, non-cacheable or already consumed loader is ignored.
   * The config decides both the preparation call and whether to trim. Bidding or server-bidding
   * loaders are prepared for bidding and trimmed. Direct-load and shared loaders are prepared for
   * their mode and not trimmed. Plain loaders, and loaders without a config, are trimmed. The
   * stored record wraps getInnerLoader(), not the loader that was passed in.
   */
  public void addLoader(String 请求位置键, AdLoader 加载器) {
    long 日志开始时间 = System.currentTimeMillis();
    if (null == 加载器) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    // 不可缓存的加载器不加入
    if (!加载器.isCacheable()) {
      if (SdkFacade.isDebug()) {
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + 请求位置键
                + StringDecoder.decode("")
                + 加载器.getAdId()
                + StringDecoder.decode("")
                + (加载器.getConfig() != null ? 加载器.getConfig().getCacheKey() : "")
                + StringDecoder.decode(""));
      }
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    // 是否已经消费
    if (加载器.isConsumed()) {
      if (SdkFacade.isDebug()) {
        Logger3.debug(
            tag,
            StringDecoder.decode("")
                + 请求位置键
                + StringDecoder.decode("")
                + 加载器.getAdId()
                + StringDecoder.decode("")
                + (加载器.getConfig() != null ? 加载器.getConfig().getCacheKey() : "")
                + StringDecoder.decode(""));
      }
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965952L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return;
    }
    AdLoaderConfig 加载配置 = 加载器.getConfig();
    // 是否需要裁剪超出上限的记录
    boolean 需要裁剪;
    if (null != 加载配置) {
      if (!加载配置.isBidding() && !加载配置.isServerBidding()) {
        if (加载配置.isDirectLoad()) {
          加载器.prepareDirect();
          需要裁剪 = false;
        } else if (!加载配置.isShared()) {
          需要裁剪 = true;
        } else {
          加载器.prepareShared();
          需要裁剪 = false;
        }
      } else {
        加载器.prepareBidding();
        需要裁剪 = true;
      }
    } else {
      需要裁剪 = true;
    }
    AdLoader 内部加载器 = 加载器.getInnerLoader();
    ConcurrentSkipListSet<AdLoadRecord> 临时集合;
    if (loaderSets.containsKey(请求位置键)) {
      临时集合 = loaderSets.get(请求位置键);
      // A null value here gets a fresh set, which becomes mapped when the key is put below.
      if (临时集合 == null) {
        临时集合 = new ConcurrentSkipListSet<>();
      }
    } else {
      临时集合 = new ConcurrentSkipListSet<>();
      loaderSets.put(请求位置键, 临时集合);
    }
    临时集合.add(AdLoadRecord.createNow(内部加载器));
    if (SdkFacade.isDebug()) {
      Logger3.debug(
          tag,
          StringDecoder.decode("")
              + 请求位置键
              + StringDecoder.decode("")
              + 内部加载器.getAdId()
              + StringDecoder.decode("")
              + 内部加载器.getWeight()
              + StringDecoder.decode("")
              + (内部加载器.getConfig() != null ? 内部加载器.getConfig().getCacheKey() : "")
              + StringDecoder.decode(""));
    }
    if (需要裁剪) {
      // The outer loader is passed as old best, so its config decides which over-limit candidates
      // are still in use.
      enforceLimit(临时集合, 加载器);
    }
    // Indexes start at 1 when the config enables an offset and the loader has a next loader,
    // otherwise at 0. Example: with an offset, three records get 1, 2, 3.
    renumberLoaders(
        临时集合,
        加载配置 != null && 加载配置.isOffsetEnabled() && 加载器.getNextLoader() != null ? 1 : 0);
    // Put again even when the key already maps to this set; this also maps the fresh set created
    // above.
    loaderSets.put(请求位置键, 临时集合);
    if (SdkFacade.isDebug()) {
      Logger3.debug(
          tag,
          StringDecoder.decode("")
              + 请求位置键
              + StringDecoder.decode("")
              + 临时集合.toString());
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 把一组加载记录放入指定请求位置键对应的集合
  public void putLoaders(String 请求位置键, Set<AdLoadRecord> 加载器) {
    // Passes no exclusion set, so every source record is merged, consumed ones included, and the
    // source set is then emptied.
    long 日志开始时间 = System.currentTimeMillis();
    moveLoaders(请求位置键, 加载器, null);
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
  }

  // 是否存在指定应用和媒体标识的加载器
  public boolean hasLoaderWithKeys(String 请求位置键, String 应用标识, String 媒体标识) {
    long 日志开始时间 = System.currentTimeMillis();
    // Same idle rule as canLoad, but with app and media ids, so whitelisted keys can match records
    // by identifier.
    boolean 返回结果 = hasAvailableLoader(请求位置键, 应用标识, 媒体标识, !isConfigEnabled());
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965952L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return 返回结果;
  }

  // 查找符合条件的加载器
  public AdLoader findLoader(String 请求位置键, String 订单ID, int 类型) {
    // Returns the first record's loader in set order that is not expired, not consumed, has the
    // given order id and matches the type. A null order id or an absent key gives null. The set is
    // not pruned and the returned loader is not marked consumed, so repeated calls can return the
    // same loader.
    long 日志开始时间 = System.currentTimeMillis();
    if (null == 订单ID) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    if (!loaderSets.containsKey(请求位置键)) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    ConcurrentSkipListSet<AdLoadRecord> 集合 = loaderSets.get(请求位置键);
    if (null == 集合) {
      long 日志结束时间 = System.currentTimeMillis();
      if (日志结束时间 - 日志开始时间 > 1733451965951L) {
        System.out.println((日志结束时间 - 日志开始时间) + "");
      }
      return null;
    }
    for (AdLoadRecord 加载记录 : 集合) {
      // 跳过过期记录
      if (加载记录.isExpired()) {
        continue;
      }
      AdLoader 加载器 = 加载记录.loader;
      // 跳过无效或已消费的加载器
      if (null == 加载器 || 加载器.isConsumed()) {
        continue;
      }
      // 匹配订单ID和类型
      if (订单ID.equals(加载器.getOrderId()) && matchesType(加载器, 类型)) {
        long 日志结束时间 = System.currentTimeMillis();
        if (日志结束时间 - 日志开始时间 > 1733451965951L) {
          System.out.println((日志结束时间 - 日志开始时间) + "");
        }
        return 加载器;
      }
    }
    long 日志结束时间 = System.currentTimeMillis();
    if (日志结束时间 - 日志开始时间 > 1733451965951L) {
      System.out.println((日志结束时间 - 日志开始时间) + "");
    }
    return null;
  }
}
