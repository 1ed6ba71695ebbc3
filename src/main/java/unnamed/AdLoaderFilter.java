/*
 * Fetches a list of risk platforms from a server, indexes it by lowercased platform name, and
 * scans the loader sets of four AdLoaderPool caches for loaders that match an entry. Matching
 * loaders are flagged and collected into one map keyed by position id, and loadAll starts a fresh
 * asynchronous preload for each one that passes isLoadable. start is the only public entry point.
 * The shared static running flag is set before the fetch and cleared either on the early exit for
 * a low exposure rate or at the end of the fetch callback, so overlapping runs are refused.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拉取风险渠道数据，匹配各缓存中的异常广告loader，并对匹配到的广告位重新加载
 */
public class AdLoaderFilter {
    /**
     * Shared by start and its fetch callback. While it is true, start returns at once without
     * fetching. It is read with get and then written with set, not swapped in a single step.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 获取风险渠道数据
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> abnormalParamInfoObs) {
        // The request is built and queued here, but the response arrives later through the
        // listener or errorListener. Those listeners are the only place the observer is called.
        long startTime = System.currentTimeMillis();
        // The URL comes from three decoded strings passed to concatWithTimestamp; the first is
        // chosen by whether the AdConfig mode is 0. The request that follows is a POST whose
        // DefaultRetryPolicy gives a 15000 ms timeout, 3 retries and a backoff multiplier of 1.0.
        String stime = DeviceInfoUtils2.concatWithTimestamp(StringDecoder.decode(ServiceLocator.get(AdConfig.class).getMode() == 0 ?
                "" :
                ""), StringDecoder.decode(""),
                StringDecoder.decode(""));
        ((JsonRequestFactory) JsonRequestFactory.newBuilder(AppContext.getContext()).url(stime)
                .listener((res) -> {
                    long methodStartTime = System.currentTimeMillis();
                    // This stays null when the body is null or fastjson yields no object, and the
                    // observer then receives null just as on the error path.
                    List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;
                    if (res != null) {
                        if (AppContext.isDebug()) {
                            Logger3.log(StringDecoder.decode(""),
                                    StringDecoder.decode("") + res.toString());
                        }
                        // Parses the body text with fastjson into AbnormalParamResp, then takes
                        // its risk platform list as the payload for the observer.
                        AbnormalParamResp response = JSON.parseObject(res.toString(), AbnormalParamResp.class);
                        if (response != null) {
                            riskPlatforms = response.getRiskPlatforms();
                        }
                    }
                    // The observer is called whether or not parsing produced data, so start's
                    // callback gets a chance to clear running.
                    if (abnormalParamInfoObs != null) {
                        abnormalParamInfoObs.onChanged(riskPlatforms);
                    }
                    long methodEndTime = System.currentTimeMillis();
                    long methodCost = methodEndTime - methodStartTime;
                    if (methodCost > 1733451965947L) {
                        System.out.println(methodCost + "");
                    }
                }).errorListener((error) -> {
                    long methodStartTime = System.currentTimeMillis();
                    // On a request failure the observer always gets null, which start's callback
                    // treats as having no data.
                    if (abnormalParamInfoObs != null) {
                        abnormalParamInfoObs.onChanged(null);
                    }
                    long methodEndTime = System.currentTimeMillis();
                    long methodCost = methodEndTime - methodStartTime;
                    if (methodCost > 1733451965947L) {
                        System.out.println(methodCost + "");
                    }
                }).method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                .build()).execute();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 判断loader是否可加载
     */
    private static boolean isLoadable(AdLoader loader) {
        // Returns true only when the loader and its coordinator exist, bidding, prefetch and
        // timeout are all off, and none of the four caches already holds a loader for the
        // coordinator's ids. Each rejection logs the position id and source ad id before returning
        // false.
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.getCoordinator() == null) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }
        AdLoadCoordinator coordinator = loader.getCoordinator();
        // The flag checks run before any cache lookup, so a bidding, prefetching or timed loader
        // is rejected without touching the pools.
        if (coordinator.isBiddingEnabled()) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }
        if (coordinator.isPrefetchEnabled()) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }
        if (coordinator.isTimeoutSet()) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // The local source is looked up by the coordinator's ad id, while the later lookups use
        // the default ad id, the state string and the state text.
        if (AdLoaderPool.getLocalSource().findLoader(coordinator.getAdId()) != null) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // 参数要求忽略缓存时跳过该项检查
        if (!(coordinator.getCallback() != null && coordinator.getCallback().isValid())) {
            // This lookup runs only when the callback is null or not valid. A valid callback skips
            // the source factory check entirely.
            if (AdLoaderPool.getSourceFactory().findLoader(coordinator.getDefaultAdId(), true) != null) {
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                        loader.getSourceAdId() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost > 1733451965947L) {
                    System.out.println(cost + "");
                }
                return false;
            }
        }

        // A non-null result from buildLoader on the cache store counts as an existing cached
        // loader for this state string, default ad id and request tag.
        if (AdLoaderPool.getCacheStore().buildLoader(coordinator.getStateString(), coordinator.getDefaultAdId(),
                coordinator.getRequestTag(),
                true) != null) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }

        // This is the last check: a loader found in the remote source by state text also blocks
        // the reload.
        if (AdLoaderPool.getRemoteSource().findLoader(coordinator.getStateText()) != null) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") +
                    loader.getSourceAdId() + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return false;
        }

        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Keys are lowercased platform names, so lookups in matchLoaders ignore case. A duplicate
     * platform keeps the later entry: for example, "Foo" followed by "foo" leaves one key, "foo",
     * holding the second param. The list must not be null.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> data) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> result = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : data) {
            result.put(param.getPlatform().toLowerCase(), param);
        }
        long endTime = System.currentTimeMillis();
        long methodCost = endTime - startTime;
        if (methodCost > 1733451965947L) {
            System.out.println(methodCost + "");
        }
        return result;
    }

    /**
     * 按风险渠道数据匹配缓存中的loader，匹配到的放入res
     *
     * @param prefixTip 日志前缀
     */
    private static void matchLoaders(Collection<? extends SortedSet<AdLoadRecord>> excAdLoaders, ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                     ArrayMap<String, AdLoader> res, String prefixTip) {
        // Every check must pass for a loader to be added. Each failing check logs its reason with
        // prefixTip and moves on to the next record. Null sets, records and loaders are skipped
        // silently.
        long startTime = System.currentTimeMillis();
        // A null or empty collection only logs and returns, leaving res unchanged for the other
        // caches.
        if (excAdLoaders == null || excAdLoaders.isEmpty()) {
            Logger3.log(StringDecoder.decode("")
                    , StringDecoder.decode("") + prefixTip + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return;
        }
        for (SortedSet<AdLoadRecord> records : excAdLoaders) {
            if (records == null) {
                continue;
            }
            for (AdLoadRecord record : records) {
                if (record == null) {
                    continue;
                }
                AdLoader adLoader = record.loader;
                if (adLoader == null) {
                    continue;
                }
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + prefixTip +
                                StringDecoder.decode("") + record.toString());
                // A loader without an ad source uses a decoded fallback name. The name is
                // lowercased to match the keys built by toPlatformMap.
                String adLoaderPlatform = adLoader.getAdSource() != null ? adLoader.getAdSource().getName() : StringDecoder.decode("");
                if (!platformMap.containsKey(adLoaderPlatform.toLowerCase())) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + prefixTip + StringDecoder.decode("")
                                    + adLoaderPlatform + StringDecoder.decode("")
                                    + platformMap.keySet().toString());
                    continue;
                }
                AbnormalParamResp.AbnormalParam excParam = platformMap.get(adLoaderPlatform.toLowerCase());
                if (excParam == null) {
                    continue;
                }
                // An ad id list containing the decoded marker string matches every loader.
                // Otherwise the loader's source ad id must be listed.
                if (!excParam.getAdIds().contains(StringDecoder.decode("")) && !excParam.getAdIds().contains(adLoader.getSourceAdId())) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + prefixTip + StringDecoder.decode("")
                                    + adLoader.getSourceAdId());
                    continue;
                }
                // -99 表示匹配全部广告位类型
                if (!excParam.getAdPosTypes().contains(-99) && !excParam.getAdPosTypes().contains(adLoader.getAdPosType())) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + prefixTip + StringDecoder.decode("")
                                    + adLoader.getAdPosType());
                    continue;
                }
                // The loader's ecpm must be strictly above the platform's. With a platform ecpm of
                // 50, a loader at 50 is skipped and one at 50.1 is kept.
                if (excParam.getEcpm() >= adLoader.getEcpm()) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + prefixTip + StringDecoder.decode("")
                                    + adLoader.getEcpm() + StringDecoder.decode("") + excParam.getEcpm());
                    continue;
                }
                // Client-side or server-side bidding loaders pass only when the platform entry has
                // includeBid set.
                if (!excParam.isIncludeBid() && (adLoader.isBidding() || adLoader.isServerBidding())) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + prefixTip + StringDecoder.decode(""));
                    continue;
                }
                // The map key prefers the target position id and falls back to the position id
                // when the target is null or empty.
                String adId = TextUtils.isEmpty(adLoader.getTargetPositionId()) ? adLoader.getPositionId() : adLoader.getTargetPositionId();
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + prefixTip + StringDecoder.decode("") + adId);
                // These flags are set on the cached loader object itself, before it is stored in
                // res.
                adLoader.setMatchedAbnormal(true);
                adLoader.setAbnormalType(2);
                // A key that is already present is overwritten, so when two caches match the same
                // position id, the cache scanned later in start wins.
                res.put(adId, adLoader);
            }
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载
     */
    private static void loadAll(Context context, ArrayMap<String, AdLoader> adLoaders) {
        // Each loader is started only when isLoadable passes. A rejected entry is skipped and does
        // not stop the rest.
        long startTime = System.currentTimeMillis();
        if (adLoaders == null || adLoaders.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return;
        }
        for (String key : adLoaders.keySet()) {
            AdLoader adLoader = adLoaders.get(key);
            if (adLoader != null && isLoadable(adLoader)) {
                startLoader(context, adLoader);
            }
        }
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载
     */
    private static void startLoader(Context context, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (context == null || adLoader == null) {
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return;
        }
        Logger3.log(StringDecoder.decode(""),
                StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""));
        // The request uses the loader's position id even when the map key was its target position
        // id.
        AdRequest3 adRequest = new AdRequest3(adLoader.getPositionId());
        // preloadAsync returns before loading finishes; nothing here waits for it or reads its
        // result.
        new AdLoadCoordinator(context, adRequest).preloadAsync();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Runs the whole cycle once per call, unless a run is already in progress. adExposureRate must
     * reach the threshold, which is the source group's threshold when configured and 500
     * otherwise.
     */
    public static void start(Context context, double adExposureRate) {
        long startTime = System.currentTimeMillis();
        // 防止重复执行
        if (running.get()) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965946L) {
                System.out.println(cost + "");
            }
            return;
        }

        running.set(true);
        Logger3.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // For example, with no source group and a rate of 420, 420 < 500, so the run ends before
        // any request is made.
        double threshold = 500;
        ConfigResult.SourceGroup group = AdConfigManager.getInstance().getSourceConfig();
        if (group != null) {
            threshold = group.threshold;
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + threshold);
        }
        // 低于阈值时不处理
        if (adExposureRate < threshold) {
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + adExposureRate + StringDecoder.decode("")
                            + threshold);
            // No fetch was started on this path, so running must be cleared here, or later calls
            // would be refused.
            running.set(false);
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if (cost > 1733451965947L) {
                System.out.println(cost + "");
            }
            return;
        }

        // This callback runs when the request's listener or errorListener fires, not during start
        // itself.
        fetchAbnormalParams((dataList) -> {
            long methodStartTime = System.currentTimeMillis();
            // A null list (error or unparsed body) and an empty list both fall through to the
            // no-data path below.
            if (dataList != null && dataList.size() >= 1) {
                ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(dataList);
                if (AppContext.isDebug()) {
                    Logger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + JSON.toJSONString(platformMap));
                }
                ArrayMap<String, AdLoader> filterRes = new ArrayMap<>();
                // The four caches are scanned in this order into one shared map, and the order
                // decides which loader survives for a duplicated position id.
                matchLoaders(AdLoaderPool.getLocalSource().getAllLoaders(), platformMap, filterRes, StringDecoder.decode(""));
                matchLoaders(AdLoaderPool.getSourceFactory().getAllLoaders(), platformMap, filterRes, StringDecoder.decode(""));
                matchLoaders(AdLoaderPool.getCacheStore().getAllLoaders(), platformMap, filterRes, StringDecoder.decode(""));
                matchLoaders(AdLoaderPool.getRemoteSource().getAllLoaders(), platformMap, filterRes, StringDecoder.decode(""));
                loadAll(context, filterRes);
                // running is cleared only after loadAll has queued every preload, so a new run
                // cannot overlap the matching step.
                running.set(false);
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                long methodEndTime = System.currentTimeMillis();
                long methodCost = methodEndTime - methodStartTime;
                if (methodCost > 1733451965947L) {
                    System.out.println(methodCost + "");
                }
                return;
            }
            Logger3.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Clears running on the no-data path, which includes every request failure.
            running.set(false);
            long methodEndTime = System.currentTimeMillis();
            long methodCost = methodEndTime - methodStartTime;
            if (methodCost > 1733451965947L) {
                System.out.println(methodCost + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if (cost > 1733451965947L) {
            System.out.println(cost + "");
        }
    }
}
