/*
 * Builds the ad-loading structures for one ad position from its configuration. createAdLoader
 * picks a single loader by trying two factories in turn and falling back to an UnknownAdLoader.
 * loadAds first puts the bid configs into one shared bidding strategy or waterfall, then turns the
 * ad configs into a linked run of chain nodes grouped by priority, and makes that shared strategy
 * observe each node and manage the first one. loadAdItem and createLoader vet and build the loader
 * for one config item. LoadParams carries the inputs and LoadResult the outcome of one item.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderFactory {
    /**
     * Returns the first non-null loader from DirectLoaderFactory, then from AdSourceFactory,
     * otherwise a new UnknownAdLoader, so the result is never null. The second factory is asked
     * only when the first returns null.
     */
    public static AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener2 listener, AdContainer2 container, String defaultAdId) {
        long start = System.currentTimeMillis();
        AdLoader result = DirectLoaderFactory.create(context, adRequest, configItem, listener, container, defaultAdId);
        if (result != null) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965917L) System.out.println(cost + "");
            return result;

        }

        AdLoader mixLoader = AdSourceFactory.create(context, adRequest, configItem, listener, container, defaultAdId);

        if (mixLoader != null) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965917L) System.out.println(cost + "");
            return mixLoader;

        }

        // createLoader tells this fallback apart from a real loader with an instanceof check, so
        // the UnknownAdLoader type must stay exclusive to this path.
        UnknownAdLoader result1 = new UnknownAdLoader(context, adRequest, configItem, listener, container, defaultAdId);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1733451965917L) System.out.println(cost + "");
        return result1;

    }

    /**
     * 加载广告
     */
    public static AdChainNode loadAds(LoadParams params) {
        // The result is the shared bidding strategy or waterfall when the first loop accepted at
        // least one bid loader, otherwise the first chain node built from the ad configs. That
        // node is null when no node was created, for example when the ad config list is empty or
        // every item was rejected.
        long start = System.currentTimeMillis();
        String positionId = params.positionId;
        boolean bidding = params.biddingEnabled;
        Context activity = params.context;
        PositionConfigBean config = params.config;
        AdLoadCoordinator slotConfig = params.slotConfig;
        // The default ad id, ad task and callback container are read from slotConfig rather than
        // from params, so params.slotConfig must be set.
        String defaultAdId = slotConfig.getDefaultAdId();
        String strategyKey = params.sessionId;
        AdCallbackAdapter adTask = slotConfig.getAdTask();
        AdContainer2 container = slotConfig.getCallback();
        AdRequest3 requestInfo = params.requestInfo;
        long timeout = params.timeout;
        int autoStrategyType = config.getAutoStrategyType();
        boolean autoStrategy = config.isAutoStrategy();
        boolean bidStrategy = config.isBidStrategy();
        // Bid-config mode needs the bid strategy flag, a non-empty bid list and a config that did
        // not come from cache. Example: bid strategy on with two bid configs but a cached config
        // gives false, and the debug branch below logs that case.
        boolean bidConfigStrategy = bidStrategy && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        if (Logger3.isDebug()) {
            // 打印调试信息的逻辑
            if (bidStrategy && !bidConfigStrategy) {
                if (config.isConfigFromCache()) {
                    Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + defaultAdId + StringDecoder.decode(""));
                } else {
                    Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + defaultAdId + StringDecoder.decode(""));
                }

            }

        }
        String autoStrategyId = config.getAutoStrategyId();
        AdChainBuilder chainBuilder = new AdChainBuilder(defaultAdId);
        AdRequestStrategy requestStrategy = null;
        AdWaterfall waterfall = null;
        int positionTypeId = config.getAdPositionType();
        // The source item is dereferenced without a null check, so an entry must exist for this
        // position type; it supplies the loader type and buffer size used for every loader and
        // node below.
        ConfigResult.AdSourceItem configItem = AdConfigManager.getInstance().getAdSourceById(positionTypeId);
        int loaderType = configItem.loaderType;
        int bufferSize = configItem.bufferSize;
        // A missing bid list becomes an empty list, so the bid loop simply does not run.
        List<PositionConfigBean.PositionConfigItem> bidConfig = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        List<PositionConfigBean.PositionConfigItem> adConfig = config.getAdConfig();
        // In bid-config mode the ad list is replaced by one blank item, so the second loop builds
        // exactly one chain node and loads nothing from that item.
        if (bidConfigStrategy) {
            adConfig = new ArrayList<>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());

        }
        // Item skipping is only possible in a debug SDK; otherwise skipChecker stays null and
        // nothing is skipped.
        SkipChecker skipChecker = null;
        if (SdkFacade.isDebug()) {
            skipChecker = new DefaultSkipChecker();
        }
        // One ConfigParams instance is shared by the strategy config and by every chain node
        // config.
        AdConfig2.ConfigParams configParams = new AdConfig2.ConfigParams();
        configParams.setRequestInfo(requestInfo);
        configParams.setTimeout(timeout);
        boolean skipped = false;
        // Each bid item passes the skip check, loader creation, the three filters, the support
        // check and, when bidding, the readiness check before it is appended. Because bidding is
        // fixed for the whole call, only one of requestStrategy and waterfall is ever created.
        for (PositionConfigBean.PositionConfigItem configItem1 : bidConfig) {
            if (skipChecker != null && skipChecker.shouldSkip(configItem1)) {
                skipped = true;
                continue;

            }
            // A null loader means the platform had no adapter or only the fallback loader could be
            // made; that case is logged in the else branch below.
            AdLoader mixLoader = createLoader(positionId, activity, configItem1, adTask, container, requestInfo, timeout, defaultAdId, slotConfig, loaderType);
            if (mixLoader != null) {
                // 设置配置项
                mixLoader.setConfig(config);
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), configItem1.getAdId());
                // ItemFilter has a private constructor, so it can only be created here and in
                // loadAdItem. With the filter bodies shown, each check returns false and the item
                // goes on to the support check.
                ItemFilter filter = new ItemFilter();
                if (filter.isBlankPlatform(configItem1)) {
                    StatReporter.reportAdIndex(mixLoader.getReportInfo(), 1);
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (filter.isInvalidPlatform(configItem1)) {
                    StatReporter.reportAdIndex(mixLoader.getReportInfo(), 2);
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (filter.isEmptyAdPlatform(configItem1)) {
                    StatReporter.reportAdIndex(mixLoader.getReportInfo(), 3);
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // An unsupported loader is dropped without a report and never reaches a
                    // strategy.
                    boolean isSupport = mixLoader.isSupported();
                    if (isSupport) {
                        // 当前平台是支持状态
                        AdConfig2 chainConfig = new AdConfig2();
                        chainConfig.setCoordinator(slotConfig);
                        chainConfig.setPriority(0);
                        chainConfig.setDefaultAdId(defaultAdId);
                        chainConfig.setSessionId(strategyKey);
                        chainConfig.setListener(adTask);
                        chainConfig.setContext(activity);
                        chainConfig.setAdParams(container);
                        chainConfig.setStgId(config.getStgId());
                        chainConfig.setAdPositionType(positionTypeId);
                        chainConfig.setPositionId(positionId);
                        chainConfig.setFillAdTargetNum(config.getFillAdTargetNum());
                        chainConfig.setConfigParams(configParams);
                        chainConfig.setAutoStrategy(autoStrategy);
                        chainConfig.setAutoStrategyType(autoStrategyType);
                        chainConfig.setAutoStrategyId(autoStrategyId);
                        chainConfig.setBidStrategy(bidStrategy);
                        if (bidding) {
                            boolean ready = mixLoader.isReady();
                            // In bidding mode a loader that is not ready is disabled, reported
                            // with code 508 and left out of the strategy.
                            if (!ready) {
                                mixLoader.setEnabled(false);
                                StatReporter.reportAdWithSourceAndCode(mixLoader.getReportInfo(), 508, StringDecoder.decode(""));
                                Logger3.logError(null, StringDecoder.decode("") + configItem1.getAdPlatform());
                                continue;

                            }

                            // The strategy is created lazily on the first accepted loader, so it
                            // stays null when none passes. That null decides which object loadAds
                            // returns.
                            if (requestStrategy == null) {
                                requestStrategy = new AdRequestStrategy(chainConfig);
                                requestStrategy.setBufferSize(bufferSize);
                                AdLoadLifecycle strategy = createStrategy(requestStrategy, autoStrategy, bidConfigStrategy);
                                requestStrategy.setStrategy(strategy);

                            }
                            requestStrategy.appendLoader(mixLoader);

                            // The strategy's buffer size is recorded as the loader's report level.
                            mixLoader.getReportInfo().setLevel(requestStrategy.getBufferSize());

                        } else {
                            // This is the non-bidding counterpart of the block above: the
                            // waterfall is created once, with the same buffer size and strategy
                            // rules.
                            if (waterfall == null) {
                                waterfall = new AdWaterfall(chainConfig);
                                waterfall.setBufferSize(bufferSize);
                                AdLoadLifecycle strategy = createStrategy(waterfall, autoStrategy, bidConfigStrategy);
                                waterfall.setStrategy(strategy);

                            }
                            waterfall.appendLoader(mixLoader);

                            mixLoader.getReportInfo().setLevel(waterfall.getBufferSize());

                        }

                    }

                }

            } else {
                String platform = configItem1.getAdPlatform();
                Logger3.logError(null, StringDecoder.decode("") + platform);
                Logger3.logError(null, platform + StringDecoder.decode(""));

            }

        }
        // Starting at -1 lets the first item open a node, because its priority will not equal -1.
        int prevPriority = -1;
        AdChainNode currentChainAd = null;
        AdChainNode rootChain = currentChainAd;
        // Consecutive items with the same priority share one node, and a change of priority opens
        // a new node that becomes the parent of the previous one. Example: priorities 1, 1, 2 give
        // node A with two loaders and node B, with A as the root and A's parent set to B. Equality
        // is only checked against the previous item, so 1, 2, 1 gives three nodes.
        for (PositionConfigBean.PositionConfigItem configItem1 : adConfig) {
            // In auto or bid-config mode no loader is built here and the priority is forced to 1,
            // so every item falls into a single node.
            boolean isMixBidLoad = autoStrategy || bidConfigStrategy;
            AdLoader newAdLoader = null;
            if (!isMixBidLoad) {
                // The skip flag is OR-ed in, so one skipped item in either loop is enough to
                // trigger the toast. An item without a loader adds no node and does not change
                // prevPriority.
                LoadResult result = loadAdItem(params, configItem1, configItem, skipChecker);
                skipped |= result.skipped;
                newAdLoader = result.loader;
                if (newAdLoader == null) {
                    continue;

                }
                // Every accepted loader is also handed to chainBuilder, which receives the
                // returned strategy at the end.
                chainBuilder.addLoader(newAdLoader);

            }
            int priority = configItem1.getPriorityS();
            if (isMixBidLoad) priority = 1;
            boolean isSamePriority = prevPriority == priority;
            AdChainNode chain;
            if (isSamePriority) {
                chain = currentChainAd;

            } else {
                AdConfig2 config1 = new AdConfig2();
                config1.setCoordinator(slotConfig);
                config1.setPriority(priority);
                config1.setDefaultAdId(defaultAdId);
                config1.setSessionId(strategyKey);
                config1.setListener(adTask);
                config1.setContext(activity);
                config1.setAdParams(container);
                config1.setStgId(config.getStgId());
                config1.setPositionId(positionId);
                config1.setConfigParams(configParams);
                config1.setAdPositionType(positionTypeId);
                config1.setFillAdTargetNum(config.getFillAdTargetNum());
                config1.setConfigParams(configParams);
                config1.setAutoStrategy(autoStrategy);
                config1.setAutoStrategyType(autoStrategyType);
                config1.setAutoStrategyId(autoStrategyId);
                config1.setBidStrategy(bidStrategy);
                // Auto strategy is checked first, so it wins over bid-config mode when both are
                // set. Each mode picks its bidding or plain node class, and without either mode
                // both branches create an AdShowCoordinator.
                if (autoStrategy) {
                    if (bidding) {
                        chain = new AutoBidChain(config1, config);

                    } else {
                        chain = new AutoChain(config1, config);

                    }

                } else if (bidConfigStrategy) {
                    if (bidding) {
                        chain = new BidConfigBidChain(config1, config);

                    } else {
                        chain = new BidConfigChain(config1, config);

                    }

                } else if (bidding) {
                    chain = new AdShowCoordinator(config1);

                } else {
                    chain = new AdShowCoordinator(config1);

                }
                // The strategy built in the first loop, when there is one, observes every new
                // node.
                AdChainWrapper strategy = bidding ? requestStrategy : waterfall;
                if (strategy != null) {
                    chain.addObserver(strategy);

                }

                chain.setBufferSize(bufferSize);
                // The first node becomes the root, and each later node is set as the parent of the
                // one before it, so parents follow list order away from the root.
                if (rootChain == null) {
                    rootChain = chain;

                } else {
                    currentChainAd.setParent(chain);

                }
                prevPriority = priority;
                currentChainAd = chain;

            }
            if (!isMixBidLoad && newAdLoader != null) {
                chain.appendLoader(newAdLoader);

            }
            currentChainAd = chain;

        }
        // The toast is shown at most once per call, however many items were skipped.
        if (skipped) ToastUtils.showShort(StringDecoder.decode(""));
        AdChainWrapper mainStrategy = bidding ? requestStrategy : waterfall;
        // The builder is finished except in auto strategy mode, and it may receive a null strategy
        // when no bid loader was accepted.
        if (!autoStrategy) {
            chainBuilder.finish(mainStrategy, defaultAdId);

        }

        // When the strategy exists, it is returned with the root node as its parent manager;
        // otherwise the root node itself is returned.
        if (mainStrategy != null) {
            if (rootChain != null) {
                mainStrategy.setParentManager(rootChain);

            }
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return mainStrategy;

        } else {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return rootChain;

        }

    }

    /**
     * Auto strategy takes precedence and gives an AdLoadController, bid-config mode gives a
     * WaterfallStrategy, and any other case gives a SequentialStrategy. The parameter receives
     * either the bidding strategy or the waterfall, whichever the caller is building.
     */
    private static AdLoadLifecycle createStrategy(AdChainWrapper waterfall, boolean autoStrategy, boolean bidConfigStrategy) {
        long start = System.currentTimeMillis();
        AdLoadLifecycle strategy = null;
        if (autoStrategy) {
            // 启用自动广告加载策略
            AdLoadController autoAdLoadController = new AdLoadController(waterfall);
            strategy = autoAdLoadController;

        } else if (bidConfigStrategy) {
            // 启用瀑布流策略
            WaterfallStrategy bidConfig = new WaterfallStrategy(waterfall);
            strategy = bidConfig;

        } else {
            // 固定广告策略
            SequentialStrategy loadStrategy = new SequentialStrategy(waterfall);
            strategy = loadStrategy;

        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1733451965918L) System.out.println(cost + "");
        return strategy;

    }

    /**
     * Resolves the platform's adapter from AdSourceManager, builds the loader through
     * createAdLoader, binds it to the request, timeout, slot and position, and returns null on
     * both failure paths. A non-null result is therefore never an UnknownAdLoader.
     */
    private static AdLoader createLoader(String positionId, Context activity, PositionConfigBean.PositionConfigItem configItem1, AdCallbackAdapter adTask, AdContainer2 container, AdRequest3 requestInfo, long timeout, String defaultAdId, AdLoadCoordinator slotConfig, int loaderType) {
        long start = System.currentTimeMillis();
        String platform = configItem1.getAdPlatform();
        AdRequest express = AdSourceManager.getInstance().getAdapter(platform);
        // Without an adapter, an UnknownAdLoader is built only to carry the report for code 501;
        // it is then dropped and null is returned.
        if (express == null) {
            Logger3.logError(null, StringDecoder.decode("") + platform);
            UnknownAdSource adSource = new UnknownAdSource(platform);
            UnknownAdLoader loader = new UnknownAdLoader(activity, adSource, configItem1, adTask, container, defaultAdId);
            StatReporter.reportAdWithSourceAndCode(loader.getReportInfo(), 501, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return null;

        }
        // The setup below runs before the fallback check, so the code 502 report already carries
        // the position id.
        AdLoader loader = createAdLoader(activity, express, configItem1, adTask, container, defaultAdId);
        loader.setRequestInfo(requestInfo);
        loader.setTimeout(timeout);
        loader.bindRequest(slotConfig, positionId);
        loader.setPositionId(positionId);
        loader.setLoaderType(loaderType);
        loader.getReportInfo().setPositionId(positionId);
        if (loader instanceof UnknownAdLoader) {
            StatReporter.reportAdWithSourceAndCode(loader.getReportInfo(), 502, StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return null;

        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1733451965918L) System.out.println(cost + "");
        return loader;

    }

    /**
     * Runs the checks for one ad item in a fixed order: skip, bid price against the third-party
     * eCPM, loader creation, readiness when bidding, the three filters, then the show-count cap.
     * Every rejection returns a result with a null loader and an error message, and only the skip
     * check sets skipped. On success the loader is set and errorMessage stays null.
     */
    public static LoadResult loadAdItem(LoadParams params, PositionConfigBean.PositionConfigItem bidConfig, ConfigResult.AdSourceItem configItem, @Nullable SkipChecker skipChecker) {
        long start = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        String positionId = params.positionId;
        boolean bidding = params.biddingEnabled;
        Context activity = params.context;
        PositionConfigBean config = params.config;
        AdLoadCoordinator slotConfig = params.slotConfig;
        String defaultAdId = slotConfig.getDefaultAdId();
        AdCallbackAdapter adTask = slotConfig.getAdTask();
        AdContainer2 container = slotConfig.getCallback();
        AdRequest3 requestInfo = params.requestInfo;
        long timeout = params.timeout;
        int loaderType = configItem.loaderType;
        int bufferSize = configItem.bufferSize;
        if (skipChecker != null && skipChecker.shouldSkip(bidConfig)) {
            result.skipped = true;
            result.errorMessage = StringDecoder.decode("");
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return result;

        }
        Double thirdEcpm = bidConfig.getThirdEcpm();
        // While a request is pending with a known bid price, an item is rejected when its
        // third-party eCPM is at or below that price. Example: bid price 12.0 with an eCPM of 10.0
        // is rejected, while an eCPM of 15.0 goes on. An item with a null eCPM always passes this
        // check.
        if (slotConfig.isRequestPending() && slotConfig.getBidPrice() != null) {
            if (thirdEcpm != null && slotConfig.getBidPrice() >= thirdEcpm) {
                String msg = StringDecoder.decode("") + bidConfig.getAdId() + StringDecoder.decode("") + thirdEcpm + StringDecoder.decode("") + slotConfig.getBidPrice() + StringDecoder.decode("");
                result.errorMessage = msg;
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1733451965918L) System.out.println(cost + "");
                return result;

            }

        }
        AdLoader loader = createLoader(positionId, activity, bidConfig, adTask, container, requestInfo, timeout, defaultAdId, slotConfig, loaderType);
        if (loader == null) {
            String platform = bidConfig.getAdPlatform();
            String msg = StringDecoder.decode("") + platform;
            result.errorMessage = msg;
            Logger3.logError(null, msg);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return result;

        }
        // The config is attached before the readiness check, which matches the order used in the
        // bid loop of loadAds.
        loader.setConfig(config);
        if (bidding) {
            boolean ready = loader.isReady();
            // A loader that is not ready is disabled, reported with code 508 and returned as an
            // error without a loader.
            if (!ready) {
                loader.setEnabled(false);
                StatReporter.reportAdWithSourceAndCode(loader.getReportInfo(), 508, StringDecoder.decode(""));
                String platform = bidConfig.getAdPlatform();
                String msg = StringDecoder.decode("") + platform;
                result.errorMessage = msg;
                Logger3.logError(null, msg);
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1733451965918L) System.out.println(cost + "");
                return result;

            }

        }
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.logDebug(StringDecoder.decode(""), bidConfig.getAdId());
        ItemFilter itemFilter = new ItemFilter();
        if (itemFilter.isBlankPlatform(bidConfig)) {
            StatReporter.reportAdIndex(loader.getReportInfo(), 1);
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String msg = StringDecoder.decode("");
            result.errorMessage = msg;
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return result;

        }
        if (itemFilter.isInvalidPlatform(bidConfig)) {
            StatReporter.reportAdIndex(loader.getReportInfo(), 2);
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String msg = StringDecoder.decode("");
            result.errorMessage = msg;
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return result;

        }
        if (itemFilter.isEmptyAdPlatform(bidConfig)) {
            StatReporter.reportAdIndex(loader.getReportInfo(), 3);
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String msg = StringDecoder.decode("");
            result.errorMessage = msg;
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965918L) System.out.println(cost + "");
            return result;

        }
        // pendingShow is reset to false and becomes true only when the show-count cap applies to
        // this item.
        loader.setPendingShow(false);
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The cap applies only when the item has a show-count key, the eCPM limit is not
        // Integer.MAX_VALUE (which means no limit), the item's eCPM is known and the eCPM is at or
        // above the limit.
        String keyAdId = bidConfig.getRecordShowCountKey();
        if (keyAdId == null) {
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + keyAdId);
            int ecpmLimit = config.getEcpmLimit();
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
            boolean ecpmNeedCheck = ecpmLimit != Integer.MAX_VALUE;
            if (ecpmNeedCheck) {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                if (thirdEcpm != null) {
                    if (thirdEcpm >= ecpmLimit) {
                        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        // Example: limit 50, eCPM 60, maxShowCount 3. With showedCount 3 the item
                        // is reported with index 4 and rejected; with showedCount 2 it is accepted
                        // with pendingShow set to true.
                        int maxShowCount = bidConfig.getMaxShowCount();
                        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                        int showedCount = AdEventStats.getInstance().getCount(keyAdId);
                        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + showedCount);
                        // The flag is set before the count comparison, so it is also set on a
                        // loader that the cap then rejects, although that loader is not returned.
                        loader.setPendingShow(true);
                        if (showedCount >= maxShowCount) {
                            StatReporter.reportAdIndex(loader.getReportInfo(), 4);
                            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            String msg = StringDecoder.decode("");
                            result.errorMessage = msg;
                            long end = System.currentTimeMillis();
                            long cost = end - start;
                            if (cost > 1733451965918L) System.out.println(cost + "");
                            return result;

                        }

                    } else {
                        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                    }

                } else {
                    Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                }

            } else {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            }

        }
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only accepted loaders get the source item's buffer size as their report level.
        loader.getReportInfo().setLevel(bufferSize);
        result.loader = loader;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1733451965918L) System.out.println(cost + "");
        return result;

    }

    /**
     * Holds the outcome of loadAdItem: a loader on success, or an error message with a null loader
     * on rejection; skipped marks the debug skip case.
     */
    public static final class LoadResult {
        public boolean skipped;
        public String errorMessage;
        public AdLoader loader;

        public LoadResult() {
        }

    }

    /**
     * Holds the inputs shared by loadAds and loadAdItem. sessionId is only read by loadAds, as the
     * session id of each node config.
     */
    public static final class LoadParams {
        public String positionId;
        public boolean biddingEnabled;
        public Context context;
        public PositionConfigBean config;
        public AdLoadCoordinator slotConfig;
        public String sessionId;
        public AdRequest3 requestInfo;
        public long timeout;
    }

    public static final class ItemFilter {
        private ItemFilter() {
        }

        /**
         * Returns false without reading the item.
         */
        public boolean isEmptyAdPlatform(PositionConfigBean.PositionConfigItem configItem1) {
            long start = System.currentTimeMillis();
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965917L) System.out.println(cost + "");
            return false;

        }

        /**
         * The platform is dereferenced before the comparison, so a null platform throws
         * NullPointerException. The position type is read and discarded, and both paths return
         * false; a match only adds a debug log line.
         */
        public boolean isInvalidPlatform(PositionConfigBean.PositionConfigItem configItem1) {
            long start = System.currentTimeMillis();
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = configItem1.getAdPlatform();
            configItem1.getAdPositionType();
            boolean isInvalidPlatform = adPlatform.equals(StringDecoder.decode(""));
            if (isInvalidPlatform) {
                // 命中时仅记录日志，不做过滤
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1733451965917L) System.out.println(cost + "");
                return false;

            }
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965917L) System.out.println(cost + "");
            return false;

        }

        /**
         * Works like isInvalidPlatform: a null platform throws, a match only logs, and both paths
         * return false.
         */
        public boolean isBlankPlatform(PositionConfigBean.PositionConfigItem configItem1) {
            long start = System.currentTimeMillis();
            Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = configItem1.getAdPlatform();
            boolean isBlankPlatform = adPlatform.equals(StringDecoder.decode(""));
            if (isBlankPlatform) {
                // 命中时仅记录日志，不做过滤
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > 1733451965917L) System.out.println(cost + "");
                return false;

            }
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1733451965917L) System.out.println(cost + "");
            return false;

        }

    }

}
