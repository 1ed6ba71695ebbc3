/*
 * Loads ad-position configurations and hands them to callbacks, using the network first and
 * falling back to a disk cache or a local ad pool. loadAdPosition checks AdPoolManager2 first. A
 * usable pool bean goes straight to loadPositionConfig; otherwise RequestClient fetches the
 * config, sending success to loadPositionConfig and errors to handleRequestError. Both paths end
 * in dispatchBean, which copies position-level fields into every ad item through applyBeanToItems
 * before calling onSuccess or onFail. The single shared instance is built lazily from the
 * application context. The high-ecpm, preload and product-to-position mapping requests parse JSON
 * with fastjson and report to a BidCallback.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位配置管理类。<br />
 * <ul> 主要功能：
 *      <li>管理广告位配置的请求和缓存。</li>
 *      <li>请求高ecpm配置。</li>
 *      <li>请求广告产品id与广告位id之间的映射列表。</li>
 *  </ul>
 */
public class AdPositionManager {

    /**
     * Tag passed to every Logger3 call in this class.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AdPositionManager instance;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity alive.
     */
    private final Context context;
    private final LocalCacheStore localCache;

    /**
     * Every network request in this class goes through this client, which is built from the
     * application context.
     */
    private final RequestClient requestClient;

    private AdPositionManager(Context context) {
        this.context = context.getApplicationContext();
        this.requestClient = new RequestClient(this.context);
        this.localCache = new LocalCacheStore();
    }

    /**
     * 应用广告位信息到广告项配置列表中，会修改原广告项配置列表中的字段的值
     * @param appSign 输入参数：广告产品ID
     * @param adPosID 输入参数：广告位ID
     * @param conf 输入参数：广告位配置对象，广告项列表中字段的内容来源于广告位配置对象
     * @param itemList 广告项配置列表
     */
    private void applyBeanToItems(
        String appSign, String adPosID, PositionConfigBean conf,
        List<PositionConfigBean.PositionConfigItem> itemList
    ) {
        long s = System.currentTimeMillis();
        // A null item list is legal, because beans may lack ad or bid configs, so the method
        // returns without touching anything. When the list is non-null, conf must be non-null.
        if (itemList == null) {
            long cost = System.currentTimeMillis() - s;
            if (cost > 1733451965713L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Overwrites each item's fields with the position-level values, so items always reflect
        // the bean they belong to. appSign may be null, as preprocessPositionBeans passes. The
        // item's max show count comes from the bean's show limit.
        for (PositionConfigBean.PositionConfigItem ai : itemList) {
            ai.setVAdPosId(conf.getVAdPosId());
            ai.setVadPosName(conf.getVadPosName());
            ai.setAdProductID(appSign);
            ai.setAdPositionID(adPosID);
            ai.setStgId(conf.getStgId());
            ai.setStgName(conf.getStgName());
            ai.setCrowdId(conf.getCrowdId());
            ai.setModuleId(conf.getModuleId());
            ai.setModuleName(conf.getModuleName());
            ai.setCpAdPosId(conf.getCpAdPosId());
            ai.setAdPosName(conf.getAdPosName());
            ai.setAdPositionType(conf.getAdPositionType());
            ai.setAdPositionTypeName(conf.getAdPositionTypeName());
            ai.setMaxShowCount(conf.getShowLimit());
            ai.setEcpmLimit(conf.getEcpmLimit());
            ai.setMuted(conf.getMuted());
            ai.setIp(conf.getIp());
            ai.setAutoStrategyId(conf.getAutoStrategyId());
            ai.setAutoStrategyType(conf.getAutoStrategyType());
            ai.setBidStrategyType(conf.getBidStrategyType());
            ai.setUsePresetCache(conf.isUsePresetCache());
            ai.setUseLocalStgReason(conf.getUseLocalStgReason());
        }
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 预处理广告位配置对象列表
     * @param beanList 输入参数：广告位配置对象列表
     */
    private void preprocessPositionBeans(List<? extends PositionConfigBean> beanList) {
        long s = System.currentTimeMillis();
        // Null lists are skipped, so callers can pass any of the four high-ecpm pool lists without
        // checking them first.
        if (beanList == null) {
            long cost = System.currentTimeMillis() - s;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
            return;
        }
        for (PositionConfigBean bean : beanList) {
            // 将广告池的id作为广告位id
            bean.setCpAdPosId(bean.getAdPoolId());
            bean.setVAdPosId(bean.getAdPoolId());
            // 将广告池名称作为广告位名称
            bean.setAdPosName(bean.getAdPoolName());
            // Must run after the three setters above. applyBeanToItems reads getCpAdPosId,
            // getVAdPosId and getAdPosName from the bean, so items receive the pool id and pool
            // name rather than empty position values. The product id is null because pool configs
            // here carry none.
            applyBeanToItems(null, bean.getAdPoolId(), bean, bean.getAdConfig());
            applyBeanToItems(null, bean.getAdPoolId(), bean, bean.getBidConfigs());
        }
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }

    public static AdPositionManager getInstance(Context context) {
        long s = System.currentTimeMillis();
        AdPositionManager inst;
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists. The context argument is used only by the call that creates the instance; later
        // calls ignore it.
        if (instance == null) {
            synchronized (AdPositionManager.class) {
                if (instance == null) {
                    instance = new AdPositionManager(context);
                }
            }
        }
        inst = instance;
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
        return inst;
    }

    /**
     * 处理高ecpm响应数据
     * @param requestCallback 输入参数：回调对象
     * @param responseJSON 输入参数：响应数据
     */
    private void handleHighEcpmResponse(
        BidCallback<HighEcpmPositionConfigBean> requestCallback,
        JSONObject responseJSON
    ) {
        long s = System.currentTimeMillis();
        // If fastjson yields null, the preprocessing is skipped, but onSuccess is still called
        // with null, so the callback must handle a null bean.
        HighEcpmPositionConfigBean bean =
            JSON.parseObject(responseJSON.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            // Each pool list gets the same pool-id-as-position-id treatment, making the items
            // usable like normal position configs.
            preprocessPositionBeans(bean.poolConfigs);
            preprocessPositionBeans(bean.errorPoolConfigs);
            preprocessPositionBeans(bean.bottomAdPoolConfigs);
            preprocessPositionBeans(bean.errorBottomAdPoolConfigs);
        }
        requestCallback.onSuccess(bean);
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 检查是否允许网络请求
     * @param request 输入参数：广告广告请求2
     * @param conf 输入参数：广告位配置对象
     * @return 返回值 true 允许； false 不允许
     */
    public static boolean checkNetworkAllowed(
        AdPositionManager manager, AdRequest2 request, PositionConfigBean conf
    ) {
        long s = System.currentTimeMillis();
        // Static wrapper over the private check; the anonymous callback in loadPositionConfig
        // calls it with AdPositionManager.this.
        boolean res = manager.isNetworkRequestAllowed(request, conf);
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * 处理请求错误
     * @param request 输入参数：广告请求2
     * @param error 输入参数：错误信息
     */
    private void handleRequestError(AdRequest2 request, VolleyError error) {
        long s = System.currentTimeMillis();
        PositionConfigBean fallbackPositionConfigBean = null;
        // Fallback order: a NoConnectionError gets no fallback at all; a cache-only request logs
        // the error and gets none; any other request tries the disk config first, then the ad pool
        // queried with 0.
        if (!(error instanceof NoConnectionError)) {
            if (!request.isCacheOnly()) {
                fallbackPositionConfigBean = AdPositionCache.loadConfigFromDisk(request.getPositionId());
                if (fallbackPositionConfigBean == null) {
                    Logger3.info(logTag, StringDecoder.decode("") + error.getClass().getSimpleName());
                    PoolResult r = AdPoolManager2.getInstance().queryPoolByPosition(request.getPositionId(), 0);
                    fallbackPositionConfigBean = r.getBean();
                    if (fallbackPositionConfigBean == null) {
                        Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    Logger3.info(logTag, StringDecoder.decode(""));
                }
            } else {
                Logger3.error(logTag, StringDecoder.decode("") + error);
                fallbackPositionConfigBean = null;
            }
        } else {
            fallbackPositionConfigBean = null;
        }

        // Built even when a fallback exists, because the code and message become the recorded
        // reason for using the local config.
        Pair<Integer, String> err = buildErrorPair(error);
        // A fallback goes straight to the request's own callback through dispatchBean. That
        // bypasses the wrapper in loadPositionConfig, so it is never written to the store. It is
        // only put in memory, after dispatch, once applyBeanToItems has filled its items.
        if (fallbackPositionConfigBean != null) {
            fallbackPositionConfigBean.setLocalCacheConfig(true);
            fallbackPositionConfigBean.setUseLocalStgReason(err.first + StringDecoder.decode("") + err.second);
            dispatchBean(request, request.getCallback(), fallbackPositionConfigBean);
            AdPositionCache.putMemoryConfig(request.getPositionId(), fallbackPositionConfigBean);
            long cost = System.currentTimeMillis() - s;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
            return;
        }

        // With no fallback, the caller sees the mapped error code and message; a null callback
        // silently drops the failure.
        if (request.getCallback() != null) {
            request.getCallback().onFail(err.first, err.second);
        }
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 根据错误信息构建键值对
     * @param error 输入参数：错误信息
     * @return 返回值 键值对：错误码，错误描述
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        long s = System.currentTimeMillis();
        // Default message is the error's simple class name, a separator and its message. The
        // branches below either prefix it, extend it, or replace it.
        String errorMsg = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        int errorCode;
        // Codes: a YGServerError keeps the server's own code; a ParseError gives -500 with the
        // stack trace appended; a TimeoutError gives 500; a NoConnectionError gives -500; anything
        // else gives -1. For example, a TimeoutError yields (500, fixed timeout text) and loses
        // the original message.
        if (error instanceof YGServerError) {
            errorMsg = StringDecoder.decode("") + errorMsg;
            errorCode = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            errorCode = -500;
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            for (StackTraceElement stackTraceElement : error.getStackTrace()) {
                builder.append(StringDecoder.decode(""));
                builder.append(stackTraceElement.toString());
            }
            errorMsg += builder.toString();
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            errorMsg = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            errorCode = -500;
            errorMsg = StringDecoder.decode("");
        } else {
            errorCode = -1;
        }
        Pair<Integer, String> err = new Pair<>(errorCode, errorMsg);
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
        return err;
    }

    /**
     * 检查是否允许网络请求
     * @param request 输入参数：广告广告请求2
     * @param conf 输入参数：广告位配置对象
     * @return 返回值 true 允许； false 不允许
     */
    private boolean isNetworkRequestAllowed(AdRequest2 request, PositionConfigBean conf) {
        long s = System.currentTimeMillis();
        // The bid check uses the request's bid configs, not the bean's. For example, a
        // bid-strategy bean with a request whose bid list is null or empty gives bidEmpty true, so
        // the result is false.
        boolean bidEmpty = conf.isBidStrategy()
            && (request.getBidConfigs() == null || request.getBidConfigs().size() == 0);
        boolean pre = conf.isUsePreStg();
        boolean presetCache = conf.isUsePresetCache();
        // Allowed only when all three flags are clear. A bean from the preset pool, where
        // loadAdPosition sets usePresetCache, always fails here.
        boolean allowed = !pre && !bidEmpty && !presetCache;
        // Only the pre-strategy and empty-bid cases are logged, and only in debug; a refusal
        // caused only by presetCache is silent.
        if (Logger3.isDebugEnabled() && !allowed) {
            if (pre) {
                Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            } else if (bidEmpty) {
                Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            }
        }
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
        return allowed;
    }

    /**
     * 尝试加载广告位配置
     * @param request 输入参数：广告广告请求2
     * @param bean 输入参数：广告位配置对象
     */
    private void loadPositionConfig(AdRequest2 request, PositionConfigBean bean) {
        long s = System.currentTimeMillis();
        // Marks the position as pending before any dispatch, so this happens for both network and
        // pool beans.
        AdPositionCache.addPendingKey(request.getPositionId());
        // Only positive position types are reported; 0 or negative values are skipped.
        if (bean.getAdPositionType() > 0) {
            ReportHelper.reportPositionType(bean.getAdPositionType());
        }
        PositionConfigBean fallbackPositionConfigBean = null;
        // The bean is treated as fresh, not local; handleRequestError sets this flag to true on
        // its fallback path instead.
        bean.setLocalCacheConfig(false);
        // Under the pre strategy, a disk-cached config takes the place of the incoming bean when
        // one exists. If none exists, the incoming bean is used unchanged.
        if (bean.isUsePreStg()) {
            Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId());
            fallbackPositionConfigBean = AdPositionCache.loadConfigFromDisk(request.getPositionId());
            if (fallbackPositionConfigBean != null) {
                if (SdkFacade.isDebug()) {
                    Logger3.info(logTag, StringDecoder.decode("") + JSON.toJSONString(fallbackPositionConfigBean));
                }
                fallbackPositionConfigBean.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }
        // Wraps the caller's callback so a successful bean is cached on its way through.
        // dispatchBean has already filled its items by the time onSuccess runs here.
        dispatchBean(request, new AdCallback() {
            @Override
            public void onSuccess(PositionConfigBean netWorkPositionConfigBean) {
                long s = System.currentTimeMillis();
                if (netWorkPositionConfigBean != null) {
                    // Beans that pass the network check are persisted with saveConfigToStore. The
                    // rest, such as preset-pool or pre-strategy beans, are kept only in memory and
                    // not written to the store.
                    if (checkNetworkAllowed(AdPositionManager.this, request, netWorkPositionConfigBean)) {
                        Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                        AdPositionCache.saveConfigToStore(request.getPositionId(), netWorkPositionConfigBean);
                    } else {
                        AdPositionCache.putMemoryConfig(request.getPositionId(), netWorkPositionConfigBean);
                    }
                }
                // The caller is notified after caching, with the same bean instance that was
                // cached; a null bean is passed through as is.
                if (request.getCallback() != null) {
                    request.getCallback().onSuccess(netWorkPositionConfigBean);
                }
                long cost = System.currentTimeMillis() - s;
                if (cost > 1733451965713L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onFail(int code, String message) {
                long s = System.currentTimeMillis();
                // Failures are forwarded unchanged; nothing is cached on this path.
                if (request.getCallback() != null) {
                    request.getCallback().onFail(code, message);
                }
                long cost = System.currentTimeMillis() - s;
                if (cost > 1733451965713L) {
                    System.out.println(cost + "");
                }
            }
        }, fallbackPositionConfigBean != null ? fallbackPositionConfigBean : bean);

        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 分发广告位配置
     * @param request 输入参数：广告请求2
     * @param callback 输入参数：广告回调
     * @param bean 输入参数：广告位配置
     */
    private void dispatchBean(AdRequest2 request, AdCallback callback, PositionConfigBean bean) {
        long s = System.currentTimeMillis();
        // An algorithm-strategy bean triggers a config update before the callback check, so the
        // update happens even when nobody is listening.
        if (bean != null && bean.isAlgStrategy()) {
            AdConfigManager.getInstance().requestConfigUpdate();
        }
        if (callback == null) {
            long cost = System.currentTimeMillis() - s;
            if (cost > 1733451965713L) {
                System.out.println(cost + "");
            }
            return;
        }
        // A null or empty bean falls through to onFail with code -1.
        if (bean != null && !bean.isEmpty()) {
            // A missing ip is filled from AdConfigManager's config label before the items are
            // filled, so the items copy the filled value.
            if (TextUtils.isEmpty(bean.getIp())) {
                bean.setIp(AdConfigManager.getInstance().getConfigLabel());
            }
            // Items are stamped with the request's product and position ids, overriding whatever
            // ids the bean's items carried.
            applyBeanToItems(request.getProductId(), request.getPositionId(), bean, bean.getAdConfig());
            applyBeanToItems(request.getProductId(), request.getPositionId(), bean, bean.getBidConfigs());
            callback.onSuccess(bean);
            long cost = System.currentTimeMillis() - s;
            if (cost > 1733451965713L) {
                System.out.println(cost + "");
            }
            return;
        }
        callback.onFail(-1, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 请求预加载
     */
    public void requestPreLoad(BidCallback<PreLoadBean> callback) {
        long s = System.currentTimeMillis();
        requestClient.getJsonObject(responseJSON -> {
            long subS = System.currentTimeMillis();
            // A parse result of null is reported as a failure with a fixed message rather than
            // passed to onSuccess.
            PreLoadBean bean = JSON.parseObject(responseJSON.toString(), PreLoadBean.class);
            if (bean != null) {
                callback.onSuccess(bean);
                long cost = System.currentTimeMillis() - subS;
                if (cost > 1733451965714L) {
                    System.out.println(cost + "");
                }
                return;
            }
            callback.onFail(StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - subS;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
        }, error -> {
            long subS = System.currentTimeMillis();
            // Volley errors are reduced to their message text; the error type and code are not
            // passed on.
            callback.onFail(error.getMessage());
            long cost = System.currentTimeMillis() - subS;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 请求广告产品id与广告位id之间的映射列表
     * @param callback 输入参数：回调对象，参数为广告产品id与广告位id之间的映射列表
     */
    public void requestAdProdIdMapping(BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long s = System.currentTimeMillis();
        requestClient.getJsonArray(responseJSON -> {
            long subS = System.currentTimeMillis();
            // The array is read from a named field of the response object; if that field is
            // absent, the result is onFail(null).
            JSONArray arr = responseJSON.optJSONArray(StringDecoder.decode(""));
            if (arr == null) {
                callback.onFail(null);
            } else {
                // Each array element becomes one AdProdID2PosAdIDBean through fastjson.
                List<AdProdID2PosAdIDBean> beans =
                    JSON.parseArray(arr.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(beans);
            }
            long cost = System.currentTimeMillis() - subS;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
        }, error -> {
            long subS = System.currentTimeMillis();
            // A network error also reports onFail(null), so the callback cannot tell it apart from
            // a missing array.
            callback.onFail(null);
            long cost = System.currentTimeMillis() - subS;
            if (cost > 1733451965714L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载广告位
     * @param request 输入参数：广告请求2
     */
    public void loadAdPosition(AdRequest2 request) {
        long s = System.currentTimeMillis();
        // Both listeners are built up front. A pool hit uses only the success listener and calls
        // it synchronously, while the network path may call either one later.
        Response.Listener<PositionConfigBean> sl = positionBean -> loadPositionConfig(request, positionBean);
        Response.ErrorListener el = error -> handleRequestError(request, error);

        Logger3.info(logTag, StringDecoder.decode(""));
        PoolResult r = AdPoolManager2.getInstance().queryPool(request.getPositionId(), request.getAdType());
        // A hit whose bean is null still falls through to the network request.
        if (r.hit) {
            PositionConfigBean posBean = r.getBean();
            if (posBean != null) {
                Logger3.info(logTag, StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                posBean.setUseLocalStgReason(StringDecoder.decode(""));
                // Marking the bean as preset cache makes isNetworkRequestAllowed reject it, so
                // loadPositionConfig keeps it in memory only and never persists it.
                posBean.setUsePresetCache(true);
                sl.onResponse(posBean);
                long cost = System.currentTimeMillis() - s;
                if (cost > 1733451965713L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        // The result arrives through sl on success or el on error, routing to loadPositionConfig
        // or handleRequestError.
        requestClient.getPositionConfig(request, sl, el);
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965713L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 请求高ecpm配置
     * @param requestCallback 输入参数：请求回调
     */
    public void requestHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> requestCallback) {
        long s = System.currentTimeMillis();
        // Success responses are parsed and preprocessed in handleHighEcpmResponse; errors reach
        // the callback as their message text only.
        requestClient.getHighEcpmConfig(
            responseJSON -> handleHighEcpmResponse(requestCallback, responseJSON),
            error -> {
                long subS = System.currentTimeMillis();
                requestCallback.onFail(error.getMessage());
                long cost = System.currentTimeMillis() - subS;
                if (cost > 1733451965714L) {
                    System.out.println(cost + "");
                }
            });
        long cost = System.currentTimeMillis() - s;
        if (cost > 1733451965714L) {
            System.out.println(cost + "");
        }
    }
}
