/*
 * Filters ad loaders by price before the chain wrapper it extends handles them. The constructor
 * picks a mode label by config precedence (bidding, price compare, fallbackEnabled, request
 * pending) and builds placementId, which prefixes every log line here. isPriceAcceptable drives
 * compareAndReplace, recordEvent and onLoaderRemoved. An accepted loader is removed from the
 * chain, and its recordEvent and onLoaderRemoved calls stop before the superclass. A rejected
 * loader is removed, recorded and added back. isSupported, showAd and tryRequest do nothing beyond
 * returning false or returning.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdRequestStrategy extends AdChainWrapper {

    public AdRequestStrategy(AdConfig2 config) {
        super(config);
        // headKey keeps this value unless the request-pending branch below replaces it.
        String headKey = StringDecoder.decode("");
        String headName = "";
        // Branch order sets precedence: bidding beats price compare, then fallbackEnabled, then
        // request pending. When none holds, headName stays empty.
        if (adConfig.isBiddingEnabled()) {
            headName = StringDecoder.decode("");
        } else if (adConfig.isPriceCompareEnabled()) {
            headName = StringDecoder.decode("");
        } else if (fallbackEnabled) {
            headName = StringDecoder.decode("");
        } else if(adConfig.isRequestPending()) {
            headName = StringDecoder.decode("");
            headKey = StringDecoder.decode("");
        }
        // placementId joins headKey, name, position id, priority and headName with decoded
        // separators.
        placementId = headKey + StringDecoder.decode("") + name + StringDecoder.decode("") + config.getPositionId()
                + StringDecoder.decode("") + priority + StringDecoder.decode("") + headName
                + StringDecoder.decode("");
    }

    /**
     * 检查加载器是否就绪
     *
     * @param adLoader 加载器
     * @return 如果就绪返回 true，否则返回 false
     */
    private boolean isLoaderReady2(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader yields false without calling it. Otherwise it is ready if either loaded or
        // cached.
        boolean res = adLoader != null &&
                (adLoader.isLoaded() || adLoader.isCached());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965915L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    /**
     * 检查加载器价格是否合适
     *
     * @param adLoader 加载器
     * @return 如果价格合适返回 true，否则返回 false
     */
    private boolean isPriceAcceptable(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // getPrice is called unconditionally, so callers must pass a non-null loader; every caller
        // here guarantees that first.
        double price = adLoader.getPrice();

        // 打印日志
        Logger3.verbose(logTag, placementId + StringDecoder.decode("") + price);

        // 判断是否启用了价格比较策略
        if (adConfig.isPriceCompareEnabled()) {
            // 启用了价格比较策略，判断当前广告价格是否小于等于配置的最高价格
            double maxPrice = adConfig.getMaxPrice() != null ? adConfig.getMaxPrice()
                    : 0.0;
            Logger3.verbose(logTag, placementId + StringDecoder.decode("") +
                    maxPrice);
            // With no configured max, the limit is 0.0. Example: max 5.0 accepts prices 4.5 and
            // 5.0 and rejects 5.1.
            boolean res = price <= maxPrice;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965914L) {
                System.out.println(elapsed + "");
            }
            return res;
        } else if (adConfig.isRequestPending()) {
            // 判断是否启用最低价策略
            Double minPrice = adConfig.getBidPrice();

            Logger3.verbose(logTag, placementId + StringDecoder.decode("") + minPrice);
            // A null bid price rejects every loader. The test is strict: bid 3.0 accepts 2.9 but
            // not 3.0.
            boolean res = minPrice != null && price < minPrice;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965914L) {
                System.out.println(elapsed + "");
            }
            return res;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965914L) {
            System.out.println(elapsed + "");
        }
        // With neither mode enabled, no loader is acceptable.
        return false;
    }

    /**
     * 检查广告是否支持展示
     *
     * @return 始终返回 false
     */
    @Override
    public boolean isSupported() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965915L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 不执行任何操作
     */
    @Override
    public void showAd(Activity activity, int priority) {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        if (elapsed > 1733451965915L) {
            System.out.println(elapsed + "");
        }
        return;
    }

    /**
     * 根据价格判断是否保留广告加载器
     *
     * @param adLoader     广告加载器
     * @param currentKey   另一个广告加载器（未使用）
     */
    @Override
    public void compareAndReplace(AdLoader adLoader, AdLoader currentKey) {
        long overallStart = System.currentTimeMillis();
        // 判断 adLoader 是否为空
        if (adLoader != null) {
            // 获取当前广告的价格
            double adPrice = adLoader.getPrice();
            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
            // This branch is reached only when one of the two price modes is on, because
            // isPriceAcceptable returns false otherwise.
            if (isPriceAcceptable(adLoader)) {
                if (adConfig.isPriceCompareEnabled()) {
                    // 启用了价格比较策略
                    traceLog.append(StringDecoder.decode(""));
                    Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
                } else if (adConfig.isRequestPending()) {
                    traceLog.append(StringDecoder.decode(""));
                    Logger3.verbose(logTag, placementId + StringDecoder.decode("") +
                            adLoader.adSourceId + StringDecoder.decode("") + adPrice + StringDecoder.decode(""));
                }
                // An accepted loader is dropped from the chain after only a trace entry and a log
                // line.
                removeLoader(adLoader);
            } else {
                traceLog.append(StringDecoder.decode(""));
                // A rejected loader is removed, recorded, then added again, so it ends up back
                // through addLoader. Because it already failed the price check, recordEvent falls
                // through to super.recordEvent.
                removeLoader(adLoader);
                recordEvent(sourceName, adLoader);
                addLoader(adLoader);
            }
        }
        long overallElapsed = System.currentTimeMillis() - overallStart;
        if (overallElapsed > 1733451965914L) {
            System.out.println(overallElapsed + "");
        }
    }

    /**
     * 记录事件
     *
     * @param event      事件名称
     * @param adLoader   广告加载器
     */
    @Override
    public void recordEvent(String event, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        Logger3.info(logTag, placementId + StringDecoder.decode(""));
        // Short-circuit order matters: a null or unready loader never reaches isPriceAcceptable,
        // so getPrice is never called on null. A ready, acceptable loader is only logged, and the
        // superclass is skipped.
        if (isLoaderReady2(adLoader) && isPriceAcceptable(adLoader)) {
            Logger3.debug(logTag, placementId +
                    StringDecoder.decode("") + adLoader.getAdSourceName() + StringDecoder.decode("") + adLoader.getSourceType()
                    + StringDecoder.decode("") + adLoader.getPrice()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965915L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Every other loader, including null, goes to the superclass handling.
        super.recordEvent(event, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965915L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean tryRequest(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Always reports that no request was made.
        boolean res = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965915L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        Logger3.info(logTag, placementId + StringDecoder.decode(""));
        // Same gate as recordEvent: only ready, price-acceptable loaders bypass the superclass
        // removal handling.
        if (isLoaderReady2(adLoader) && isPriceAcceptable(adLoader)) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") +
                    adLoader.getAdSourceName() + StringDecoder.decode("") + adLoader.getSourceType()
                    + StringDecoder.decode("") + adLoader.getPrice()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965914L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.onLoaderRemoved(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965914L) {
            System.out.println(elapsed + "");
        }
    }
}
