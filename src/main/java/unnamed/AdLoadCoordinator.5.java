package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadCoordinator {
  // 按位标志
  private static final int FLAG_2048 = 2048;
  private static final int FLAG_1024 = 1024;
  private static final int FLAG_2 = 2;
  private static final int FLAG_16 = 16;
  private static final int FLAG_8 = 8;
  private static final int FLAG_4 = 4;
  private static final int FLAG_64 = 64;
  private static final int FLAG_512 = 512;
  private static final int FLAG_256 = 256;
  private static final int FLAG_32 = 32;
  private static final int FLAG_128 = 128;
  private static final int FLAG_1 = 1;

  @Deprecated
  public static final String LEGACY_TAG = StringDecoder.decode("");

  public static long TIMEOUT_MILLIS = 5000L;

  private static final Logger logger = new Logger();

  public String adUnitId;
  private int adPositionType;
  private long lastLoadTime;
  private boolean loadFinished;
  private String adPosId;
  private AdLoaderQueue chainHead;
  private AdLoader currentLoader;
  private long startTime;
  private long loadStartTime;
  private List<AdEventListener> listeners = new CopyOnWriteArrayList<>();
  private final AtomicBoolean loading = new AtomicBoolean();
  private Context context;
  private final Handler mainHandler;
  private final String cpAdPosId;
  private final String positionId;

/**
 * 广告回调实现类
 * 负责处理广告的请求、缓存和事件分发
 */
public static class AdLoadCallback implements AdCallback {
  private final String placementId;
  private final AdLoadCoordinator owner;

  AdLoadCallback(AdLoadCoordinator owner, String placementId) {
    this.owner = owner;
    this.placementId = placementId;
  }

  /**
   * 请求广告配置信息
   * 根据策略类型处理广告请求，包括缓存策略和实时请求
   * @param requestConfig 广告位置配置信息
   */
  @Override
  public void requestAd(PositionConfigBean requestConfig) {
    long start = System.currentTimeMillis();

    if (owner == null || owner.isReady()) {
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }

    // 通知链表头处理广告请求逻辑
    if (AdLoadCoordinator.getChainHead(owner) != null) {
      AdLoadCoordinator.getChainHead(owner).requestAd(requestConfig);
    }

    // 打印广告位调试信息
    AdLoadCoordinator.logMessage(owner, requestConfig.getVAdPosId());
    // 记录当前广告位类型和状态
    AdLoadCoordinator.setLoadState(owner, requestConfig.getAdPositionType());
    AdLoadCoordinator.setPositionTypeName(owner, requestConfig.getAdPositionTypeName());

    // 通知监听器，广告请求开始
    AdLoadCoordinator.pageCacheOf(owner).onAdRequest(requestConfig, placementId);

    // 根据策略类型设置 adUnitId
    if (owner.isBiddingEnabled() || owner.isPrefetchEnabled()) {
      // 竞价或预取策略使用广告类型
      owner.adUnitId = String.valueOf(requestConfig.getAdPositionType());
    } else {
      // 默认策略使用广告ID
      owner.adUnitId = owner.getAdId();
    }

    // 对于自动策略或竞价策略，标记跳过广告检查
    if (requestConfig.isAutoStrategy() || requestConfig.isBidStrategy()) {
      LogUtils.logVerbose(
              StatReporter.callbackLogTag,
              owner.getDefaultAdId() + StringDecoder.decode("")
      );
      AdConfigManager.getInstance().markSkipAds();
    }

    if (owner.isStgCheckEnabled()) {
      if (!TextUtils.isEmpty(AdLoadCoordinator.stgIdOf(owner))) {
        if (AdSwitchManager.getInstance().isAllowed(AdLoadCoordinator.stgIdOf(owner), owner)) {
          String log = StringDecoder.decode("")
                  + AdLoadCoordinator.getLogId(owner)
                  + StringDecoder.decode("")
                  + AdLoadCoordinator.stgIdOf(owner)
                  + StringDecoder.decode("");
          LogUtils.logInfo(AdLoadCoordinator.getLogTag(owner), log);
          long duration = System.currentTimeMillis() - start;
          if (duration > 1733451966069L) {
            System.out.println(duration + "");
          }
          return;
        }
        String log =
                StringDecoder.decode("")
                        + AdLoadCoordinator.getLogId(owner)
                        + StringDecoder.decode("")
                        + AdLoadCoordinator.stgIdOf(owner)
                        + StringDecoder.decode("");
        LogUtils.logInfo(AdLoadCoordinator.getLogTag(owner), log);
      }
      // 创建广告加载器
      AdLoader loader = AdLoadCoordinator.createAdLoader(owner, requestConfig, false);
      if (loader != null) {
        AdLoadCoordinator.reportLoad(owner, requestConfig, loader, placementId);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1733451966069L) {
          System.out.println(duration + "");
        }
        return;
      }
    }

    // 缓存策略
    if (owner.isCacheStrategy() && AdLoadCoordinator.takeLoader(owner) != null) {
      // 将加载器附加到广告配置上
      AdLoadCoordinator.attachLoader(owner, requestConfig, AdLoadCoordinator.takeLoader(owner));
      String log = AdLoadCoordinator.getLogId(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
              + StringDecoder.decode("");
      LogUtils.logInfo(AdLoadCoordinator.getLogTag(owner), log);
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }
    // 检查是否可以缓存并创建缓存加载器
    if (owner.isCacheable()
            && AdLoadCoordinator.createAdLoader(owner, requestConfig, true) != null) {
      LogUtils.logDebug(
              AdLoadCoordinator.getLogTag(owner),
              AdLoadCoordinator.getLogId(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
                      + StringDecoder.decode(""));
      // 通知广告已缓存
      AdLoadCoordinator.pageCacheOf(owner).onAdCached(requestConfig);
      if (AdLoadCoordinator.adTaskOf(owner) != null) {
        AdLoadCoordinator.adTaskOf(owner).onAdLoaded();
      }
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }

    // 广告接收通知
    AdLoadCoordinator.pageCacheOf(owner).onAdReceived(requestConfig);

    int adPositionType = requestConfig.getAdPositionType();

    int priority = AdConfigManager.getInstance().getAdSourceById(adPositionType).priority;
    // 获取加载器持有者
    AdLoaderHolder chainHead = owner.findSlot(placementId);
    long currentTime = chainHead.getAgeMillis();
    // 记录广告查询日志
    if (requestConfig.isEmpty() && !TextUtils.isEmpty(requestConfig.getStgId())) {

      ContentRecord contentRecord = ContentRecord.fromBean(requestConfig);
      contentRecord.setInstanceHash(owner.hashCode());
      StatReporter.applyAdLimits(contentRecord, requestConfig);
      contentRecord.setPositionTag(placementId);
      contentRecord.setPlaceId(AdLoadCoordinator.getLogId(owner));
      contentRecord.setStartTime(SystemClock.uptimeMillis());

      // 根据不同的加载器状态设置事件类型
      if (owner.isRequestPending()) {
        // 当前正在请求中
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isBiddingEnabled()) {
        // 已启用竞价模式
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isPrefetchEnabled()) {
        // 已启用预取模式
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isTimeoutSet()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isPreloadable()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else if (owner.isClosed()) {
        contentRecord.setSourceType(StringDecoder.decode(""));
      } else {
        contentRecord.setSourceType(
                requestConfig.isConfigFromCache()
                        ? StringDecoder.decode("")
                        : StringDecoder.decode(""));
      }
      contentRecord.setFromCache(requestConfig.isConfigFromCache());
      // 创建时间
      if (owner.isBiddingEnabled()) {
        contentRecord.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
      } else {
        contentRecord.setCreatedAt(SystemClock.uptimeMillis());
      }
      contentRecord.setStateCode(0);
      contentRecord.setTimestamp(priority);
      contentRecord.setStgId(owner.getStateBits());
      if (AdLoadCoordinator.adParamsOf(owner) != null) {
        contentRecord.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
      }
      StatReporter.reportAdCommon(contentRecord);

      LogUtils.logInfo(
              AdLoadCoordinator.getLogTag(owner),
              AdLoadCoordinator.getLogId(owner) + " " + AdLoadCoordinator.stgIdOf(owner)
                      + StringDecoder.decode(""));
      // 广告为空，通知失败
      TaskRunner.execute(() -> handleBeanFailure(requestConfig));
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }


    long loadStartTime = SystemClock.uptimeMillis();
    chainHead.setLastAccess(loadStartTime);

    ContentRecord contentRecord = ContentRecord.fromBean(requestConfig);
    contentRecord.setPositionTag(placementId);
    contentRecord.setPlaceId(AdLoadCoordinator.getLogId(owner));
    contentRecord.setDepth(requestConfig.getFillAdTargetNum());
    contentRecord.setStartTime(loadStartTime);
    // 根据不同的加载器状态设置事件类型
    if (owner.isRequestPending()) {
      // 当前正在请求中
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isBiddingEnabled()) {
      // 已启用竞价模式
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPrefetchEnabled()) {
      // 已启用预取模式
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isTimeoutSet()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPreloadable()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else if (owner.isClosed()) {
      contentRecord.setSourceType(StringDecoder.decode(""));
    } else {
      contentRecord.setSourceType(
              requestConfig.isConfigFromCache()
                      ? StringDecoder.decode("")
                      : StringDecoder.decode(""));
    }


    long priorityValue = priority;
    contentRecord.setTimestamp(priorityValue);
    contentRecord.setFromCache(requestConfig.isConfigFromCache());
    contentRecord.setActive(requestConfig.isUsePresetCache());
    contentRecord.setKeyword(requestConfig.getUseLocalStgReason());
    contentRecord.setStgId(owner.getStateBits());
    if (AdLoadCoordinator.adParamsOf(owner) != null) {
      contentRecord.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
    }
    contentRecord.setScore(owner.getBidPrice());
    StatReporter.applyAdLimits(contentRecord, requestConfig);
    chainHead.addRecord(contentRecord);

    ContentRecord contentRecordCommon = ContentRecord.fromBean(requestConfig);
    StatReporter.applyAdLimits(contentRecordCommon, requestConfig);
    contentRecordCommon.setPositionTag(placementId);
    contentRecordCommon.setInstanceHash(owner.hashCode());
    contentRecordCommon.setPlaceId(AdLoadCoordinator.getLogId(owner));
    contentRecordCommon.setStartTime(currentTime);

    // 根据不同的加载器状态设置事件类型
    if (owner.isRequestPending()) {
      // 当前正在请求中
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isBiddingEnabled()) {
      // 已启用竞价模式
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPrefetchEnabled()) {
      // 已启用预取模式
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isTimeoutSet()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isPreloadable()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else if (owner.isClosed()) {
      contentRecordCommon.setSourceType(StringDecoder.decode(""));
    } else {
      contentRecordCommon.setSourceType(
              requestConfig.isConfigFromCache()
                      ? StringDecoder.decode("")
                      : StringDecoder.decode(""));
    }
    contentRecordCommon.setFromCache(requestConfig.isConfigFromCache());
    contentRecordCommon.setKeyword(requestConfig.getUseLocalStgReason());
    // 初始化创建时间
    if (owner.isBiddingEnabled()) {
      contentRecordCommon.setCreatedAt(AdLoadCoordinator.getLastLoadTime(owner));
    } else {
      contentRecordCommon.setCreatedAt(SystemClock.uptimeMillis());
    }
    contentRecordCommon.setStateCode(0);
    contentRecordCommon.setTimestamp(priorityValue);
    contentRecordCommon.setStgId(owner.getStateBits());
    if (AdLoadCoordinator.adParamsOf(owner) != null) {
      contentRecordCommon.setAdParams(AdLoadCoordinator.adParamsOf(owner).getParams());
    }
    StatReporter.reportAdCommon(contentRecordCommon);

    // 记录推广流程的开始日志
    owner.appendLog(StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner));
    owner.appendLog(StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner));
    owner.appendLog(StringDecoder.decode("") + requestConfig.getCpAdPosId());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getVAdPosId());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getAdPosName());
    owner.appendLog(StringDecoder.decode("") + requestConfig.getStgId());

    LogUtils.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                    + StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner)
                    + StringDecoder.decode(""));
    LogUtils.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                    + StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner)
                    + StringDecoder.decode("") + requestConfig.getVAdPosId());
    // 启动广告请求
    AdLoadCoordinator.startRequest(owner, placementId, requestConfig);
    if (AdLoadCoordinator.headOf(owner) == null) {
      LogUtils.logWarn(AdLoadCoordinator.getLogTag(owner),
              StringDecoder.decode("") + AdLoadCoordinator.getPlacementTag(owner)
                      + StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner)
                      + StringDecoder.decode(""));
      TaskRunner.execute(() -> notifyFailure());
      long duration = System.currentTimeMillis() - start;
      if (duration > 1733451966069L) {
        System.out.println(duration + "");
      }
      return;
    }
    // 设置当前请求的广告位ID
    AdLoadCoordinator.setPlacementId(owner, placementId);
    LogUtils.logDebug(AdLoadCoordinator.getLogTag(owner),
            StringDecoder.decode("") + AdLoadCoordinator.getLogId(owner));
    // 重置预取标志
    AdLoadCoordinator.setPrefetchFlag(owner, false);
    AdLoadCoordinator.headOf(owner).destroy();
    int requestCount = owner.getChainLength();
    // 请求超时计时
    AdLoadCoordinator.getHandler(owner).removeCallbacksAndMessages(null);
    AdLoadCoordinator.getHandler(owner)
            .postDelayed(
                    () -> {
                      long timeoutStart = System.currentTimeMillis();
                      AdLoadCoordinator.handleTimeout(owner);
                      long duration = System.currentTimeMillis() - timeoutStart;
                      if (duration > 1733451966069L) {
                        System.out.println(duration + "");
                      }
                    },
                    AdLoadCoordinator.headOf(owner).getStartTime() * requestCount);
    long duration = System.currentTimeMillis() - start;
    if (duration > 1733451966069L) {
      System.out.println(duration + "");
    }
  }
}
}
