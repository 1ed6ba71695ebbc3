/*
 * Runs a chain of ad loaders for one slot and decides when to send a result and which loader to
 * send. Loader callbacks go through insertLoader. A preloadable loader is held as the pending
 * candidate, sent at once through sendLoadRequest, or pooled after the wait has timed out. A
 * real-time loader goes to onLoadResult. A main-thread handler runs doLoad after the timeout;
 * doLoad picks a loader from the source, from a cached loader for the same slot, or from ancestor
 * filter nodes. The flags dispatched, timedOut and resultReady and the pendingLoader field are
 * shared by all these methods and choose each branch. When observers are registered, Settings2
 * notifications go to them in place of the direct listener path.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Controllers nest through the inherited parent link. When this level has no loader, obtainLoader,
 * loadAd and findChainHolder hand the work to the parent.
 */
public abstract class AdControllerBase extends AdChainNode {

    /**
     * refreshChainHead and destroy set its firstLoader and nextLoader. getAdapter returns it
     * unless a parent controller's holder already has a firstLoader.
     */
    public final AdAdapter chainHolder = new AdAdapter(); // 内部持有一个 adapter 用于传递数据
    /**
     * Bound to the main looper, so the doLoad posted by scheduleRetry runs on the main thread.
     * removeCallbacksAndMessages(null) on it cancels that pending run.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper() );
    /**
     * -1 means no price yet, and loadAd only forwards a price of zero or more to observers.
     * destroy overwrites it with the price of the last loader in the chain.
     */
    public double bestPrice = -1.0;
    /**
     * Created lazily by addObserver. While it is null, hasObservers is false and every method
     * takes its listener path.
     */
    public AdObservable observable;
    /**
     * Set after the root loadAd or a dispatch in insertLoader or onLoadResult. While it is false,
     * a preloadable loader whose preceding loaders are valid can still be sent at once.
     */
    public boolean dispatched;
    /**
     * The best preloadable candidate not yet sent. refreshChainHead prefers it as the next loader,
     * and onLoadResult dispatches it.
     */
    public AdLoader pendingLoader;
    public volatile boolean stopped = false;
    /**
     * Set to true only by doLoad. After that, insertLoader pools preloadable loaders and drops
     * real-time ones, and the callbacks skip their follow-up step.
     */
    public boolean timedOut;
    /**
     * Set to true by addToPool once a loader has been pooled.
     */
    public boolean cacheAdded;


    public AdControllerBase(AdConfig2 config) {
        super(config);
    }


    /**
     * With observers, it only notifies them. Without observers, it picks one of several paths that
     * may end in getAdConfig().requestSlot(slotId). Most of those paths request the slot only for
     * a root controller, one with no parent.
     */
    @Override
    public void onNoLoader() {
        long startTimestamp = System.currentTimeMillis();
        if (hasObservers()) {
            Settings2 settings = new Settings2(StringDecoder.decode(""));
            observable.notifyObservers(settings);
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;
        }


        // When every loader has failed, only the root requests the slot again. A child does
        // nothing here and leaves the retry to its parent.
        if (allLoadersFailed()) {
            if (parent == null) {
                getAdConfig().requestSlot(slotId);
            }
        } else {
            // Fallback without a result yet: the root requests the slot. A child returns without
            // requesting, so the later timedOut and fallback checks are skipped.
            if (fallbackEnabled
                    && !resultReady
            ) {
                if (parent == null) {
                    getAdConfig().requestSlot(slotId);
                }
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // After the timeout, a ready loader triggers requestSlot even in a child controller. A
            // child with no ready loader falls through to the fallback check below.
            if (timedOut) {
                AdLoader loader = pollReadyLoader();
                if (loader != null) {
                    getAdConfig().requestSlot(slotId);
                    long elapsed = System.currentTimeMillis() - startTimestamp;
                    if (elapsed > 1733451965891L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                if (parent == null) {
                    getAdConfig().requestSlot(slotId);
                    long elapsed = System.currentTimeMillis() - startTimestamp;
                    if (elapsed > 1733451965891L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }

            // A child reaches this point with fallback on only when a result is already ready, so
            // it too requests the slot.
            if (fallbackEnabled) {
                getAdConfig().requestSlot(slotId);
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The observable is created on the first registration. Controllers that never get an observer
     * never allocate one.
     */
    @Override
    public void addObserver(Observer observer) {
        long startTimestamp = System.currentTimeMillis();
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);


        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 获取适配器
     */
    @Override
    public AdAdapter getAdapter() {
        long startTimestamp = System.currentTimeMillis();
        // Uses findChainHolder, so the holder of an ancestor controller is returned when that
        // holder has a firstLoader.
        AdAdapter result = findChainHolder();

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * A child controller does not load by itself. It clears its trace log and calls destroy on its
     * parent. If the parent's chain is empty, parent.destroy calls the parent's loadAd, and for a
     * root that leads to startLoading. Only the root marks dispatched here.
     */
    @Override
    public void loadAd() {
        long startTimestamp = System.currentTimeMillis();
        if (hasObservers()) {
            // The price is sent only once destroy has recorded a real one. The -1 starting value
            // is never forwarded.
            if (bestPrice >= 0.0) {
                Settings2 settings = new Settings2(StringDecoder.decode(""));
                settings.score = bestPrice;
                observable.notifyObservers(settings);
            }
        }
        if (parent != null) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            // Cleared before handing over to the parent, so the next round's trace starts empty.
            traceLog.setLength(0);
            parent.destroy();
        } else {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            startLoading();
            dispatched = true;
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Clears the pooled loaders. An empty chain falls back to loadAd at once. Otherwise each node
     * from headLoader is released, and the slot is released once per node, so a chain of three
     * nodes releases it three times. Afterwards chainHolder.nextLoader points back at headLoader.
     */
    @Override
    public void destroy() {
        long startTimestamp = System.currentTimeMillis();
        loaders.clear();
        if (isEmpty()) {
            loadAd();
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        //循环销毁
        AdLoader node = headLoader;
        while (node != null) {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + node.getKind() + StringDecoder.decode("") + node.getId() + StringDecoder.decode("") + node.getAdapter().getName() + StringDecoder.decode(""), debugEnabled);
            traceLog.append(StringDecoder.decode("")).append(logTag).append(StringDecoder.decode(""));
            node.release();
            getAdConfig().releaseSlot(slotId);

            AdLoader next = node.getNext();
            if (next == null) {
                // Only the tail's price survives the walk: for a chain A→B→C, bestPrice ends as
                // C's price.
                bestPrice = node.getPrice(); // 获取最后一个广告的价格
            }
            node = next;


        }

        // Worked example: with a priority limit of 3 and this priority 5, the window is open and
        // no retry is scheduled. With a limit of 0 it is closed, so doLoad is posted after
        // timeout.
        boolean windowOpen = isTimeWindowOpen();
        if (!windowOpen) {
            scheduleRetry();
        } else {
            Logger3.info(logTag, placementId + StringDecoder.decode(""));
        }
        chainHolder.nextLoader = headLoader;

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tries this level's getNextLoader first, then asks the parent, which asks its own parent in
     * turn. The root returns null when no level has a loader.
     */
    @Override
    public AdLoader obtainLoader(boolean timeOut) {
        long startTimestamp = System.currentTimeMillis();
        AdLoader loader = getNextLoader(timeOut);
        if (loader != null) {
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return loader;
        }

        // 从父级获取
        if (parent != null) {
            AdLoader result = parent.obtainLoader(timeOut);
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    // 等待超时后处理已返回的结果
    public void scheduleRetry() {
        long startTimestamp = System.currentTimeMillis();
        // postDelayed takes milliseconds, so timeout is read as milliseconds. insertLoader,
        // onLoadResult and releaseAll each cancel this run through
        // removeCallbacksAndMessages(null).
        mainHandler.postDelayed(this::doLoad, timeout);
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public void recordTiming() {
        // Does nothing besides its own timing check. sendLoadRequest and startLoading call it
        // last.
        long startTimestamp = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void releaseAll() {
        long startTimestamp = System.currentTimeMillis();

        // Cancelling the handler first stops a scheduled doLoad from firing after release and
        // sending a loader on a torn-down controller.
        mainHandler.removeCallbacksAndMessages(null);
        // 移除所有观察者，避免内存泄漏
        if (observable != null) {
            observable.deleteObservers();
        }
        super.releaseAll();

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }


    public void refreshChainHead() {
        long startTimestamp = System.currentTimeMillis();

        // Walks from headLoader and stops at the first invalid node. An empty firstLoader takes
        // the first node. A later node replaces it only when the current first is not preloadable
        // and that node is not available. Example: valid A, then valid B, then invalid C. A
        // becomes first; B replaces it only if A is not preloadable and B is unavailable; C ends
        // the walk. firstLoader is never cleared here, so a value from an earlier call stays.
        AdLoader node = headLoader;
        while (node != null && node.valid) {
            AdLoader first = chainHolder.firstLoader;
            if (first != null) {
                if (!first.preloadable && !node.isAvailable()) {
                    chainHolder.firstLoader = node;
                }
            } else {
                chainHolder.firstLoader = node;
            }
            node = node.getNext();
        }
        AdLoader firstLoader = chainHolder.firstLoader;
        // The next loader is pendingLoader if set, else the loader after firstLoader, else the
        // parent's headLoader. When none of these exists, nextLoader keeps its old value.
        if (firstLoader != null) {
            if (pendingLoader != null) {
                chainHolder.nextLoader = pendingLoader;
            } else {
                AdLoader next = firstLoader.getNext();
                if (next != null) {
                    chainHolder.nextLoader = next;
                } else if (parent != null) {
                    AdLoader parentStartLoader = parent.headLoader;
                    if (parentStartLoader != null) {
                        chainHolder.nextLoader = parentStartLoader;
                    }
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public void insertLoader(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        // With an empty chain, only a preloadable loader that has not expired is taken: it is
        // removed, recorded and cached. Any other loader is ignored, and the chain head is not
        // refreshed.
        if (isEmpty()) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            if (loader.preloadable && !loader.isExpired()) {
                removeLoader(loader);
                recordEvent(sourceName, loader);
                if (cacheEnabled) {
                    adConfig.cacheStrategy(sourceName);
                }
            }
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        refreshChainHead();

        traceLog.append(StringDecoder.decode("")).append(loader.getId()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
        // Preloadable path. The strategy count is reset for every such loader. After the timeout
        // the loader only goes to the pool, and scheduleNextIfNeeded is skipped.
        if (loader.preloadable) {
            //如果是预加载
            onLoaderRemoved(loader);
            AdConfig2.AdStrategy strategy1 = strategy;
            strategy1.resetCount();
            if (timedOut) {
                addToPool(loader);
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            {

                // A positive priority limit set by a different priority means another dispatch is
                // under way. The loader is taken as pendingLoader but not sent, and the pending
                // timeout run is cancelled.
                if (isPendingTimeWindow()) {
                    Logger3.warn(logTag, placementId + StringDecoder.decode("") + index + StringDecoder.decode("") + strategy.getCount());
                    mainHandler.removeCallbacksAndMessages(null);
                    resultReady = true;
                    removeLoader(loader);
                    recordEvent(sourceName, loader);
                    addLoader(loader);
                    pendingLoader = loader;
                    if (cacheEnabled) {
                        adConfig.cacheStrategy(sourceName);
                    }

                } else if (!dispatched && isPrecedingValid(loader)) {
                    mainHandler.removeCallbacksAndMessages(null);
                    resultReady = true;
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(loader);
                    recordEvent(sourceName, loader);
                    addLoader(loader);
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + loader.getId(), debugEnabled);
                    pendingLoader = loader;
                    sendLoadRequest(loader);
                    dispatched = true;
                    strategy.setPriorityLimit(priority);
                } else {
                    // pendingLoader is replaced when its getPriority() is greater than the new
                    // loader's. Example: pending 5 and new 3 makes the new loader pending; pending
                    // 3 and new 5 keeps the old one.
                    if (pendingLoader == null || isHigherPriority(pendingLoader, loader)) {
                        pendingLoader = loader;
                    }
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + loader.getId(), debugEnabled);
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(loader);
                    recordEvent(sourceName, loader);
                }
                scheduleNextIfNeeded(loader);
            }


            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;
        }


        //如果是实时加载
        Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + loader.getId(), debugEnabled);
        Logger3.warn(logTag, placementId + StringDecoder.decode("") + index + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + strategy.getCount());

        // A real-time loader arriving after the timeout is only logged. doLoad has already picked
        // a result by then.
        if (timedOut) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        onLoadResult(loader);

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Acts only with fallback on. Example: index 3 and count 1 runs loadAd again. Count 3 with
     * index 3 only logs, and an index of 1 or less logs a warning. With fallback off nothing
     * happens.
     */
    public void scheduleNextIfNeeded(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        if (strategy.getCount() < index && fallbackEnabled) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + index + StringDecoder.decode(""));
            loadAd();
        } else if (fallbackEnabled && index > 1 && strategy.getCount() >= index) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + strategy.getCount() + StringDecoder.decode("") + index + StringDecoder.decode(""));
        } else if (fallbackEnabled && index <= 1) {
            Logger3.warn(logTag, placementId + StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * With observers, this controller is passed to them as sessionInfo in a Settings2. Otherwise
     * the ready loader is cancelled and handed to tryRequest, which may receive null. onLoaded is
     * then queued on TaskRunner, and the strategy is cached when adConfig exists.
     */
    public void sendLoadRequest(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        if (hasObservers()) {
            if (index > 1) {
                Logger3.info(logTag, placementId + StringDecoder.decode("") + index + StringDecoder.decode("") + strategy.getCount());
            }
            Settings2 settings = new Settings2(StringDecoder.decode(""));
            settings.sessionInfo = this;
            observable.notifyObservers(settings);
        } else {
            AdLoader preLoader = pollReadyLoader();
            if (preLoader != null) {
                preLoader.cancel();
            }
            tryRequest(preLoader);


            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            TaskRunner.execute(this::onLoaded);

            if (adConfig != null) {
                adConfig.cacheStrategy(sourceName);
            }

        }
        recordTiming();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null loader is only logged. Either way onNoLoader runs at the end, so pooling can still
     * lead to a slot request.
     */
    public void addToPool(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        boolean qualified = loader != null;
        if (qualified) {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + loader.getId(), debugEnabled);
            traceLog.append(StringDecoder.decode(""));
            removeLoader(loader);
            recordEvent(sourceName, loader);
            traceLog.append(StringDecoder.decode(""));
            appendLoader(loader);
            cacheAdded = true;
            // Adds the loader to the loaders list. destroy clears this list, and doLoad reads the
            // same list on ancestor filter nodes.
            loaders.add(loader);
            if (cacheEnabled) {
                adConfig.cacheStrategy(sourceName);
            }
        } else {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        }
        onNoLoader();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取下一个可用的加载器
     */
    public AdLoader getNextLoader(boolean timeOut) {
        long startTimestamp = System.currentTimeMillis();
        // Returns a loader only while resultReady is set. With a head it returns the head's next
        // node. Without a head it returns null unless timeOut is true; in that case it polls a
        // loader, adds it, and retries through recursion with resultReady still set.
        if (resultReady) {
            if (headLoader != null) {
                AdLoader next = headLoader.getNextNode();
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return next;
            } else {
                if (!timeOut) {
                    long elapsed = System.currentTimeMillis() - startTimestamp;
                    if (elapsed > 1733451965891L) {
                        System.out.println(elapsed + "");
                    }
                    return null;
                }
            }
            AdLoader polledLoader = pollLoader(false);
            if (polledLoader != null) {
                Logger3.log(logTag, placementId + StringDecoder.decode("") + polledLoader.getId(), debugEnabled);
                resultReady = true;
                addLoader(polledLoader);
                AdLoader result = getNextLoader(timeOut);
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public boolean isPendingTimeWindow() {
        long startTimestamp = System.currentTimeMillis();
        // Example: limit 2 and priority 4 gives true, limit 4 and priority 4 gives false, and
        // limit 0 gives false. This is the opposite side of isTimeWindowOpen's check for a
        // positive limit.
        boolean result = strategy.getPriorityLimit() > 0
                && strategy.getPriorityLimit() != priority;
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public StringBuffer getLogBuffer() {
        long startTimestamp = System.currentTimeMillis();
        @SuppressWarnings("UnnecessaryLocalVariable")
        StringBuffer buffer = traceLog;
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return buffer;
    }

    public void startLoading() {
        long startTimestamp = System.currentTimeMillis();
        {
            // With observers, only the notification is sent and no request is made here.
            if (hasObservers()) {
                Settings2 settings = new Settings2(StringDecoder.decode(""));
                observable.notifyObservers(settings);
            } else {
                // A successful tryRequest(null) marks the result ready even if no loader is then
                // ready to poll.
                if (tryRequest(null)) {
                    resultReady = true;
                }

                AdLoader newLoader = pollReadyLoader();
                if (newLoader != null) {
                    showing = true;
                    resultReady = true;
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    // With a ready loader the listener is told it loaded; with none it is told it
                    // failed. Either call is queued on TaskRunner, not run inline.
                    TaskRunner.execute(() -> reportLoaded(newLoader));
                } else {
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    TaskRunner.execute(this::reportFailed);
                }
                if (adConfig != null) {
                    adConfig.cacheStrategy(sourceName);
                }
            }
        }
        recordTiming();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean hasObservers() {
        long startTimestamp = System.currentTimeMillis();
        // False both when no observable was ever created and when all its observers were removed,
        // for example by releaseAll.
        boolean result = observable != null && observable.countObservers() > 0;
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Shares its flow with onLoaderFinished: trace entry, insertLoader, then a follow-up step
     * while not timed out. With a head loader that step is onNoLoader; without one, observers get
     * a notification.
     */
    @Override
    public void onLoaderStarted(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode(""), debugEnabled);
            traceLog.append(StringDecoder.decode("")).append(loader.getSource()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getId()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
            insertLoader(loader);
            if (!timedOut) {
                if (headLoader != null) {
                    onNoLoader();
                } else {
                    if (hasObservers()) {
                        Settings2 settings = new Settings2(StringDecoder.decode(""));
                        observable.notifyObservers(settings);
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same flow as onLoaderStarted, but the log line carries the loader's price.
     */
    @Override
    public void onLoaderFinished(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getKind() + StringDecoder.decode("") + loader.getId() + StringDecoder.decode("") + loader.getPrice(), debugEnabled);
            traceLog.append(StringDecoder.decode("")).append(loader.getSource()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(loader.getId()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
            insertLoader(loader);
            if (!timedOut) {
                if (headLoader != null) {
                    onNoLoader();
                } else {

                    if (hasObservers()) {
                        Settings2 settings = new Settings2(StringDecoder.decode(""));
                        observable.notifyObservers(settings);
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public void onLoadResult(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();

        // A pending preloadable candidate that was never sent is dispatched now. Its priority
        // becomes the limit, as in insertLoader, and the method returns without calling
        // onNoLoader.
        if (pendingLoader != null && !dispatched && isPrecedingValid(pendingLoader)) {
            mainHandler.removeCallbacksAndMessages(null);

            resultReady = true;
            Logger3.log(logTag, placementId + StringDecoder.decode("") + pendingLoader.getKind() + StringDecoder.decode("") + pendingLoader.getId() + StringDecoder.decode("") + pendingLoader.getId(), debugEnabled);
            addLoader(pendingLoader);
            sendLoadRequest(pendingLoader);
            dispatched = true;
            strategy.setPriorityLimit(priority);
            scheduleNextIfNeeded(loader);

            long elapsed = System.currentTimeMillis() - startTimestamp;
            if (elapsed > 1733451965891L) {
                System.out.println(elapsed + "");
            }
            return;

        } else if (allLoadersFailed() && pendingLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            {
                resultReady = false;
                onResultCleared();
                clearLoaders(true);
                if (!timedOut) {
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    loadAd();
                }
            }
        }
        // Reached both after the failure reset and when neither condition holds.
        onNoLoader();

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 比较优先级大小
     *
     * @param first  加载器
     * @param second 加载器
     * @return 是否优先级高
     */
    public boolean isHigherPriority(AdLoader first, AdLoader second) {
        long startTimestamp = System.currentTimeMillis();
        // Compares raw getPriority values. On a tie the result is false, so insertLoader keeps the
        // existing pending loader.
        boolean result = first.getPriority() > second.getPriority();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 判断时间窗口是否打开
     *
     * @return 是否打开
     */
    private boolean isTimeWindowOpen() {
        long startTimestamp = System.currentTimeMillis();
        // Example: limit 3 and priority 5 is open, and limit 5 and priority 5 is open. Limit 6 and
        // priority 5 is closed, and limit 0 is always closed.
        boolean result = strategy.getPriorityLimit() > 0 && strategy.getPriorityLimit() <= priority;
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 失败加载广告
     */
    private void reportFailed() {
        long startTimestamp = System.currentTimeMillis();
        // Both the adConfig log and the listener are optional; a missing one is skipped.
        if (adConfig != null) {
            adConfig.appendLog(StringDecoder.decode(""));
        }
        Logger3.log(logTag,
                placementId + StringDecoder.decode(""),
                debugEnabled
        );
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 成功加载时
     */
    private void onLoaded() {
        long startTimestamp = System.currentTimeMillis();
        if (adConfig != null) {
            // Details of the ready loader go to the adConfig log only when adConfig exists and a
            // loader is ready.
            AdLoader firstLoader = pollReadyLoader();
            if (firstLoader != null) {
                adConfig.appendLog(StringDecoder.decode("") + firstLoader.getAdapter().getName());
                adConfig.appendLog(StringDecoder.decode("") + priority);
                adConfig.appendLog(StringDecoder.decode("") + firstLoader.getPriority());
                adConfig.appendLog(StringDecoder.decode("") + adConfig.getChainLength());
                adConfig.appendLog(StringDecoder.decode("") + firstLoader.getId());
            }
        }

        AdLoader firstLoader = pollReadyLoader();
        // The log falls back to an empty id when no loader is ready. notifyShown still receives
        // whatever pollReadyLoader returned, including null.
        String id = firstLoader != null ? firstLoader.getId() : "";
        Logger3.log(logTag,
                placementId + StringDecoder.decode("")
                        + id + StringDecoder.decode(""),
                debugEnabled
        );
        notifyShown(firstLoader);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    private void reportLoaded(AdLoader loader) {
        long startTimestamp = System.currentTimeMillis();
        // Queued by startLoading with the loader captured at that time, so the id logged is from
        // that poll.
        Logger3.log(logTag,
                placementId + StringDecoder.decode("")
                        + loader.getId() + StringDecoder.decode(""),
                debugEnabled
        );
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public void onResultCleared() {
        // Called by onLoadResult before clearLoaders(true). It has no effect here, and subclasses
        // can override it.
        long startTimestamp = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public AdAdapter findChainHolder() {
        long startTimestamp = System.currentTimeMillis();
        // Asks ancestor controllers first. Example: root R has a firstLoader, and below it are
        // child C and grandchild G; G gets R's holder. If R has none but C does, G gets C's
        // holder. Only when no ancestor has one is this controller's own holder returned.
        AdChainNode node = parent;
        if (node != null && node instanceof AdControllerBase) {
            AdAdapter parentHolder = ((AdControllerBase) node).findChainHolder();
            if (parentHolder.firstLoader != null) {
                long elapsed = System.currentTimeMillis() - startTimestamp;
                if (elapsed > 1733451965891L) {
                    System.out.println(elapsed + "");
                }
                return parentHolder;
            }
        }
        AdAdapter holder = chainHolder;
        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
        return holder;
    }

    /**
     * 等待超时后执行
     */
    private void doLoad() {
        long startTimestamp = System.currentTimeMillis();
        // Marks the timeout and clears the result before choosing a loader. Callbacks arriving
        // from now on take their timed-out branches.
        timedOut = true;
        resultReady = false;
        //开始匹配策略
        AdLoader nextAdLoader = findLoader(sourceName, 0);
        //获取缓存
        AdLoader loaderCache = adConfig.getCachedLoader();
        // A cached loader for the same slot takes precedence over the strategy match. Its
        // getSlotId() must not be null, because equals is called on it.
        if (loaderCache != null && loaderCache.getSlotId().equals(slotId)) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            nextAdLoader = loaderCache;
        }
        if (nextAdLoader != null) {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + nextAdLoader.getId(), debugEnabled);
            addLoader(nextAdLoader);
            resultReady = true;
            sendLoadRequest(nextAdLoader);
            Logger3.info(logTag, placementId + StringDecoder.decode(""));
            onNoLoader();
        } else {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            // A child with nothing found does nothing more here. The root walks the filter nodes
            // through getParent and sends the first best loader it finds, then clears its own
            // pooled loaders.
            if (parent == null) {
                AdChainNode node = getAdConfig().getAdFilter();
                while (node != null) {
                    if (node.loaders.size() > 0) {
                        AdLoader nextAdLoaderParent = findBestLoader(node.loaders);
                        if (nextAdLoaderParent != null) {
                            Logger3.log(logTag, placementId + StringDecoder.decode("") + nextAdLoaderParent.getId(), debugEnabled);
                            addLoader(nextAdLoaderParent);
                            resultReady = true;
                            loaders.clear();
                            sendLoadRequest(nextAdLoaderParent);
                            break;
                        }
                    }
                    node = node.getParent();
                }
                Logger3.info(logTag, placementId + StringDecoder.decode(""));
                onNoLoader();
            }
        }

        // Loads again when nothing was sent, or when the strategy count is still below index.
        // Example: index 3 and count 2 calls loadAd even after a dispatch.
        if (!resultReady || strategy.getCount() < index) {
            loadAd();
        }

        long elapsed = System.currentTimeMillis() - startTimestamp;
        if (elapsed > 1733451965891L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isWaitingForLoad() { // called by AdLoadScheduler
        // Stays true until a loader is dispatched or the root's loadAd runs.
        return !dispatched;
    }

    public void onLoadFinished() { // called by AdLoadScheduler
    }

    public void stopLoader(AdLoader loader, boolean destroy) { // called by AdLoadScheduler
        // Only loaders still loading are detached; finished ones stay attached. The destroy flag
        // is passed through unchanged.
        if (!loader.loadFinished) {
            detachLoader(loader, destroy);
        }
    }
}
