/*
 * Adapts one ad loader to a chain node for a single ad position and reports its outcome to a
 * listener. The create factory binds a starting loader as both head and tail. Loader callbacks
 * then pass through handleLoaded, which sets the shared resultReady flag and posts a success or
 * failure notice through TaskRunner. isSupported and showAd read that flag and the ready loader,
 * and swap in a polled replacement when the current one is unusable. showAd finally displays a
 * fresh instance of the chosen loader bound to this chain, so it only does real work after a load
 * callback has set resultReady to true.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器包装类。
 */
public class AdSourceWrapper extends AdChainNode {

    /**
     * Builds placementId, the prefix for every log line here, from name, the config position id
     * and priority. In debug mode it uses a different decoded suffix.
     */
    public AdSourceWrapper(AdConfig2 config) {
        super(config);
        String logStr = StringDecoder.decode("");
        if (SdkFacade.isDebug()) {
            logStr = StringDecoder.decode("");
        }
        placementId = StringDecoder.decode("") + name + StringDecoder.decode("") + config.getPositionId() + StringDecoder.decode("") + priority + StringDecoder.decode("") + logStr + StringDecoder.decode("");
    }

    /**
     * The constructor alone never touches headLoader or tailLoader, so this factory is the path
     * that binds the starting loader before any callback can reach handleLoaded or showAd.
     */
    public static AdSourceWrapper create(AdConfig2 config, AdLoader startLoader) {
        long start = System.currentTimeMillis();
        AdSourceWrapper wrapper = new AdSourceWrapper(config);
        wrapper.bindLoader(startLoader);
        long end = System.currentTimeMillis();
        long cost = end - start;
        // Every method repeats this elapsed-time check. It prints the duration only when it
        // exceeds the fixed threshold and never changes control flow.
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
        return wrapper;
    }

    /**
     * Runs on TaskRunner after a successful handleLoaded. With a null listener the success event
     * is logged but not delivered.
     */
    private void notifyLoaded() {
        long start = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965916L) {
            System.out.println(end - start + "");
        }
    }


    /**
     * Head and tail both point at the single loader. A loader whose chain is already an
     * AdSourceWrapper keeps that chain. A loader with a null or other chain is removed here,
     * re-pointed as head and tail, and given this wrapper as its chain so its callbacks come back
     * here.
     */
    private void bindLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        headLoader = loader;
        tailLoader = loader;
        if (loader.getChain() == null || !(loader.getChain() instanceof AdSourceWrapper)) {
            traceLog.append(StringDecoder.decode(""));
            removeLoader(loader);
            // Head and tail are set again after removeLoader so both refer to the loader whatever
            // the removal did to them.
            headLoader = loader;
            tailLoader = loader;
            loader.setChain(this);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 根据加载器的结果通知监听器
     */
    private void handleLoaded(AdLoader loader) {
        // An empty chain makes every callback a no-op, leaving resultReady unchanged.
        long start = System.currentTimeMillis();
        if (isEmpty()) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return;
        }
        // requiresReload decides the outcome. For example, a false value clears resultReady, so a
        // later showAd takes its final branch and dispatches error -500.
        if (loader.requiresReload) {
            resultReady = true;
            AdLoader nextLoader = pollReadyLoader();
            // With no ready loader the second log line carries only the placement prefix.
            String nextInfo = nextLoader != null
                    ? (StringDecoder.decode("") + nextLoader.getLabel() + StringDecoder.decode("") + nextLoader.getKey() + StringDecoder.decode("") + nextLoader.getVersion() + StringDecoder.decode(""))
                    : "";
            Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getType() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.getKey(), finished);
            Logger3.log(logTag, placementId + StringDecoder.decode("") + nextInfo, finished);
            // The listener is notified asynchronously, so resultReady is already true before
            // onAdLoaded runs.
            TaskRunner.execute(() -> notifyLoaded());
        } else {
            resultReady = false;
            TaskRunner.execute(() -> notifyFailed());
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Replays the finish callback for the current head. A null head is absorbed by the null guard
     * in onLoaderFinished.
     */
    private void startCurrent() {
        long start = System.currentTimeMillis();
        onLoaderFinished(headLoader);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965916L) {
            System.out.println(end - start + "");
        }
    }

    private void notifyFailed() {
        long start = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * When the chain holds loaders, it logs the head key and submits startCurrent, which re-runs
     * handleLoaded for the head loader. An empty chain returns without scheduling anything.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        if (isEmpty()) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return;
        }
        Logger3.warn(logTag, placementId + StringDecoder.decode("") + headLoader.getKey());
        TaskRunner.submit(() -> startCurrent(), false);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 提供一个广告加载器
     */
    @Override
    public AdLoader obtainLoader(boolean isCached) {
        // Yields a loader only after a successful result. With a head it returns the head's
        // successor, which may itself be null.
        long start = System.currentTimeMillis();
        if (resultReady) {
            if (headLoader != null) {
                AdLoader adLoader = headLoader.getNext();
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > (long) 1733451965915L) {
                    System.out.println(end - start + "");
                }
                return adLoader;
            } else if (isCached) {
                AdLoader adLoader = pollLoader(false);
                if (adLoader != null) {
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + adLoader.getKey(), finished);
                    addLoader(adLoader);
                    adLoader = pollReadyLoader();
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > (long) 1733451965915L) {
                        System.out.println(end - start + "");
                    }
                    return adLoader;
                }
            }
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
        return null;
    }

    /**
     * 尝试查找可显示的广告
     */
    @Override
    public boolean isSupported() {
        // No ready loader means nothing can be shown.
        long start = System.currentTimeMillis();
        AdLoader loader = pollReadyLoader();
        if (loader == null) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return false;
        } else if (!loader.isCached() && !loader.isClosed()
                && !loader.isFallback()
                || (!loader.isReady() && !AdLoadRecord.canShow(loader))) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return true;
        }
        // The replacement is polled with the same fallback flag as the rejected loader. After the
        // swap, the recursive call re-checks the new ready loader.
        AdLoader newLoader = pollLoader(loader.isFallback());
        if (newLoader != null) {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + newLoader.getKey(), finished);
            traceLog.append(StringDecoder.decode(""));
            removeLoader(loader);
            addLoader(newLoader);
            boolean ret = isSupported();
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return ret;
        }
        // No replacement was available, so the position reports unsupported.
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
        return false;
    }

    /**
     * 尝试显示广告
     */
    @Override
    public void showAd(Activity activity, int containerId) {
        long start = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
        // Showing needs a prior successful result. Otherwise the final branch dispatches error
        // -500.
        if (resultReady) {
            AdLoader loader = pollReadyLoader();
            if (loader == null) {
                // When the config reports ready and a listener exists, error 506 goes straight to
                // the listener. In every other case, including a ready config with a null
                // listener, it falls through to dispatchError with 509.
                if (getAdConfig() != null && getAdConfig().isReady()) {
                    if (listener != null) {
                        listener.onError(new AdError2(506, StringDecoder.decode("")));
                        long end = System.currentTimeMillis();
                        long cost = end - start;
                        if (cost > (long) 1733451965915L) {
                            System.out.println(end - start + "");
                        }
                        return;
                    }
                }
                Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
                dispatchError(new AdError2(509, StringDecoder.decode("")));
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > (long) 1733451965915L) {
                    System.out.println(end - start + "");
                }
                return;
            }

            // Binding the loader to this chain routes its display callbacks back here.
            loader.setChain(this);
            Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
            boolean ready = loader.isReady();
            boolean canShow = AdLoadRecord.canShow(loader);
            // allowed can be true only when the loader is neither ready nor showable. The position
            // check is told whether the loader has made zero attempts.
            boolean allowed = !ready && !canShow
                    && AdCacheManager3.isAdAllowed(
                    loader.getPositionId(),
                    loader.getAdPosType(),
                    (loader.getAttempts() == 0)
            );
            // A blocked loader is forced into the replacement branch below by setting ready.
            if (allowed && isLoaderBlocked(loader)) {
                ready = true;
            }

            // In this method a true ready or canShow marks the loader as unusable for display.
            if (ready || canShow) {
                // 当前加载器不可用，尝试换用下一个加载器
                AdLoader nextLoader = null;
                AdError2 error = buildError(loader, ready, canShow);
                Logger3.log(logTag, placementId + error.getMessage() + StringDecoder.decode("") + loader.getKey(), finished);
                removeLoader(loader);
                // If the config hands back the same loader, that counts as no replacement.
                AdLoader candidate = pollFromConfig(loader.isFallback(), true);
                if (candidate != loader) {
                    nextLoader = candidate;
                }
                if (nextLoader != null) {
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + nextLoader.getKey(), finished);
                    traceLog.append(StringDecoder.decode(""));
                    detachLoader(loader, false);
                    addLoader(nextLoader);
                    // Retries the whole show flow with the substitute, which becomes the chain's
                    // ready loader.
                    showAd(activity, containerId);
                } else {
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
                    // The recorded failure text joins the error code and message.
                    String errorInfo = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    loader.recordShowFailure(getAdConfig(), errorInfo);
                    dispatchError(error);
                }
                long end = System.currentTimeMillis();
                long cost = end - start;
                if (cost > (long) 1733451965915L) {
                    System.out.println(end - start + "");
                }
                return;
            }

            Logger3.info(logTag, placementId + StringDecoder.decode("") + loader.getKey());

            AdLoader newLoader;
            // Whether the loader sits in AdLoaderCache is passed to the selection step as its
            // replace flag.
            boolean replace = AdLoaderCache.isCached(loader);

            if (debugEnabled) {

                // selectLoaders returns a pair: index 0 is the replacement to show, and index 1 is
                // only handed to AdMediator.
                AdLoader[] loaders = selectLoaders(loader, replace);
                newLoader = loaders[0];
                AdLoader adLoader = loaders[1];
                if (newLoader != null) {

                    // A cached loader being replaced is discarded before it leaves the chain.
                    if (loader.isCached())
                        loader.discard();
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(loader);
                    addLoader(newLoader);

                    // Only a non-cached loader counts as a show for sourceName, so reusing a
                    // cached one does not increment the count.
                    if (!loader.isCached()) {
                        recordEvent(sourceName, loader);
                        getAdConfig().incrementShows(sourceName);
                    }

                    if (AdLoaderCache.isCacheValid(loader)) {
                        StatReporter.reportAdStatus(loader.getReportInfo(), 1);
                    }

                    Logger3.info(logTag, placementId + StringDecoder.decode("") + newLoader.getDescription() + StringDecoder.decode("") + loader.getDescription() + StringDecoder.decode(""));
                } else if (AdLoaderCache.isCacheValid(loader)) {
                    StringDecoder.decode("");
                    Logger3.error(logTag, placementId + StringDecoder.decode(""));
                    if (loader.isCached()) {
                        Logger3.info(logTag, placementId + StringDecoder.decode(""));
                        loader.discard();
                    }
                    StatReporter.reportAdStatus(loader.getReportInfo(), 1);
                    resultReady = false;
                    if (listener != null) {
                        listener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > (long) 1733451965915L) {
                        System.out.println(end - start + "");
                    }
                    return;
                } else {
                    Logger3.info(logTag, placementId + StringDecoder.decode(""));
                    // With no replacement and no valid cache entry, the original loader is shown
                    // itself.
                    newLoader = loader;
                }

                // Mediation runs only when the bid is not above the limit, the same test that
                // guards display below.
                if (adConfig != null && !adConfig.isBidAboveLimit(null, newLoader)) {
                    AdMediator.mediate(newLoader, loader, adLoader);
                }
            } else {

                // This is the same three-way choice as the debug branch, without discarding the
                // replaced loader or reporting its status.
                newLoader = selectLoader(loader, replace);
                if (newLoader != null) {
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(loader);
                    addLoader(newLoader);

                    if (!loader.isCached()) {
                        recordEvent(sourceName, loader);
                        getAdConfig().incrementShows(sourceName);
                    }

                    Logger3.info(logTag, placementId + StringDecoder.decode("") + newLoader.getDescription() + StringDecoder.decode("") + loader.getDescription() + StringDecoder.decode(""));
                } else if (AdLoaderCache.isCacheValid(loader)) {
                    StringDecoder.decode("");
                    Logger3.error(logTag, placementId + StringDecoder.decode(""));
                    if (loader.isCached()) {
                        Logger3.info(logTag, placementId + StringDecoder.decode(""));
                        loader.discard();
                    }
                    StatReporter.reportAdStatus(loader.getReportInfo(), 1);
                    resultReady = false;
                    if (listener != null) {
                        listener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > (long) 1733451965915L) {
                        System.out.println(end - start + "");
                    }
                    return;
                } else {
                    Logger3.info(logTag, placementId + StringDecoder.decode(""));
                    newLoader = loader;
                }
            }
            // A new instance built from the config, request parameters, slot and listener is
            // displayed rather than the chain's loader. It is bound to this chain first so its
            // callbacks arrive here.
            if (adConfig != null && !adConfig.isBidAboveLimit(null, newLoader)) {
                AdLoader copy = newLoader.newInstance(context, getAdConfig(), requestParams, slotId, listener);
                copy.setChain(this);
                copy.display(activity, containerId);
            } else {
                // A bid above the limit, or a null adConfig, sends the loader to reportFailure
                // instead of display.
                reportFailure(newLoader);
            }
        } else {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), finished);
            dispatchError(new AdError2(-500, StringDecoder.decode("")));
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Loading starts nowhere in this node. The method only runs the timing check.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * No work happens when no loader is available. The method only runs the timing check.
     */
    @Override
    public void onNoLoader() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public void onLoaderStarted(AdLoader loader) {
        long start = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getType() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode(""), finished);
        handleLoaded(loader);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public void onLoaderFinished(AdLoader loader) {
        long start = System.currentTimeMillis();
        // The null guard lets startCurrent pass a missing head without failing.
        if (loader == null) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > (long) 1733451965915L) {
                System.out.println(end - start + "");
            }
            return;
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getType() + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode(""), finished);
        handleLoaded(loader);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > (long) 1733451965915L) {
            System.out.println(end - start + "");
        }
    }
}
