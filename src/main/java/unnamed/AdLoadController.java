/*
 * Runs one result hand-off for a chain of ad loaders held in an AdChainWrapper, whose fields it
 * both reads and sets. load() walks the loader linked list to build a best price per source. It
 * then delivers those prices through a TimedResult, either at once or by registering it with
 * AdScheduler. An AtomicBoolean lets only the first load() get past that point. When the result
 * arrives, dispatchPrices runs on TaskRunner: it notifies the listener, computes results, destroys
 * a loader facade and queues cancelLoad. canRun, release and the runnable from getRunnable all
 * lead into load().
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController implements AdLoadLifecycle {

    /**
     * Shared wrapper whose flags (allowFallback, resultReady, forceReload, fallbackRequested,
     * bidEnabled) this class writes and other code reads.
     */
    private final AdChainWrapper controller;
    /**
     * Flips from false to true on the first load() and is never reset here, so one instance
     * dispatches prices at most once.
     */
    private final AtomicBoolean loadStarted;
    private final String logTag;
    private final String logMessage;

    /**
     * The log tag and placement id are copied once, so later changes to those wrapper fields do
     * not reach this controller's logs.
     */
    public AdLoadController(AdChainWrapper controller) {
        this.controller = controller;
        this.loadStarted = new AtomicBoolean(false);
        this.logTag = controller.logTag;
        this.logMessage = controller.placementId;
    }

    /**
     * Result callback for load(); the Boolean outcome is not read. The prices snapshot is handed
     * to TaskRunner.submit rather than dispatched inline.
     */
    private void postLoaderResults(Map<String, Double> prices, Boolean isCompleted) {
        long staT = System.currentTimeMillis();
        Logger3.logInfo(logTag, logMessage + StringDecoder.decode(""));
        TaskRunner.submit(() -> dispatchPrices(prices));
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965930L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * Body of the runnable from getRunnable. allowFallback is set before load(), so it stays set
     * even when load() returns early because a load already started.
     */
    private void enableAndLoad() {
        long staT = System.currentTimeMillis();
        controller.allowFallback = true;
        Logger3.logInfo(logTag, logMessage + StringDecoder.decode(""));
        load();
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965930L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * Only loaders that are bid-enabled or finished count. A loader's price is getPrice() when its
     * bidder is active or bidFlag is set, otherwise -1. For a repeated source the highest price
     * wins. For example, source A at 1.2 and then 0.8 keeps 1.2, and a -1 entry is replaced by any
     * higher price.
     */
    private Map<String, Double> collectPrices() {
        long staT = System.currentTimeMillis();
        Map<String, Double> priceMap = new HashMap<>();
        for (AdLoader adLoader = controller.headLoader; adLoader != null; adLoader = adLoader.getNext()) {
            if (adLoader.isBidEnabled() || adLoader.isFinished()) {
                String name = adLoader.getSource();
                double price = (adLoader.isBidderActive() || adLoader.bidFlag) ? adLoader.getPrice() : -1;
                if (!priceMap.containsKey(name)) {
                    priceMap.put(name, price);
                } else {
                    Double current = priceMap.get(name);
                    if (current == null) {
                        current = -1.0;
                    }
                    if (price > current) {
                        priceMap.put(name, price);
                    }
                }
            }
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
        return priceMap;
    }

    /**
     * Order matters: the listener hears the outcome first, then results are computed from the
     * snapshot prices and the loader facade is destroyed. cancelLoad is queued through
     * TaskRunner.execute, so it runs after this teardown, not inside it.
     */
    private void dispatchPrices(Map<String, Double> prices) {
        long staT = System.currentTimeMillis();

        notifyCallback(AdResult.create(controller.timeout, controller.bidToken, controller.index));
        controller.computeResults(prices, controller.parentManager);
        new AdLoadCoordinator.TimedAdFacade(controller.adConfig).destroyLoader();

        TaskRunner.execute(this::cancelLoad);
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965930L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * Does nothing when no listener is set; otherwise passes the wrapper's best loader with the
     * success flag.
     */
    private void notifyCallback(boolean success) {
        long staT = System.currentTimeMillis();
        if (controller.getListener() != null) {
            controller.getListener().notifyFinished(controller.getBestLoader(), success);
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * Running the returned runnable calls enableAndLoad, which turns on fallback before loading.
     */
    @Override
    public Runnable getRunnable() {
        long staT = System.currentTimeMillis();
        Runnable runnable = this::enableAndLoad;
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
        return runnable;
    }

    /**
     * Without a parent manager, the wrapper is marked for fallback and bidding. If the queue is
     * already ready, loading starts here and false is returned; true means loading has not started
     * yet.
     */
    @Override
    public boolean canRun() {
        long staT = System.currentTimeMillis();
        if (controller.parentManager == null) {
            controller.fallbackRequested = true;
            controller.bidEnabled = true;
        } else {
            Logger3.log(logTag, logMessage + StringDecoder.decode(""));
        }
        if (controller.isQueueReady()) {
            Logger3.logInfo(logTag, logMessage + StringDecoder.decode(""));
            load();
            long subtract = System.currentTimeMillis() - staT;
            if (subtract > 1733451965929L) {
                System.out.println(subtract + "");
            }
            return false;
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
        return true;
    }

    /**
     * resultReady reflects whether a winning loader exists; with none, the loaders are cleared. A
     * bid is requested in both cases.
     */
    @Override
    public void prepareLoad() {
        long staT = System.currentTimeMillis();
        AdLoader bestLoader = controller.findWinningLoader();
        controller.resultReady = bestLoader != null;
        if (!controller.resultReady) {
            controller.clearLoaders(true);
        }
        controller.requestBidNow();
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * With a parent manager the whole run is destroyed. Otherwise resultReady is cleared and the
     * next step depends on biddingMode: bid at once, or post the pending round.
     */
    @Override
    public void cancelLoad() {
        long staT = System.currentTimeMillis();
        if (controller.parentManager != null) {
            controller.parentManager.destroy();
        } else {
            Logger3.logInfo(logTag, logMessage + StringDecoder.decode(""));
            controller.resultReady = false;
            if (controller.biddingMode) {
                controller.requestBidNow();
            } else {
                controller.postPendingRound();
            }
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * Prices are collected before the once-only guard, so later calls still walk the chain but
     * then return. The map captured here is what the callback dispatches, even if loader prices
     * change before the result fires.
     */
    @Override
    public void load() {
        long staT = System.currentTimeMillis();
        Map<String, Double> prices = collectPrices();
        if (!loadStarted.compareAndSet(false, true)) {
            long subtract = System.currentTimeMillis() - staT;
            if (subtract > 1733451965929L) {
                System.out.println(subtract + "");
            }
            return;
        }
        ResultCallback<Boolean> callback = value -> postLoaderResults(prices, value);
        ResultHolder<Boolean> boolResult = new ResultHolder<>(callback);
        TimedResult<Boolean> timedResult = new TimedResult<>(boolResult, 60, false);
        // When the position cache is enabled, the result is delivered at once with true. Otherwise
        // the timed result goes to AdScheduler, and its timeout action removes it from the
        // scheduler again.
        if (AdPositionCache.isEnabled()) {
            timedResult.onResult(true);
        } else {
            timedResult.setTimeoutAction(() -> {
                long staT1 = System.currentTimeMillis();
                AdScheduler.getInstance().removeResult(timedResult);
                long subtract1 = System.currentTimeMillis() - staT1;
                if (subtract1 > 1733451965929L) {
                    System.out.println(subtract1 + "");
                }
            });
            AdScheduler.getInstance().addResult(timedResult);
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * forceReload works as a once-only flag: only the first release() logs and calls load(), and
     * load() is itself guarded.
     */
    @Override
    public void release() {
        long staT = System.currentTimeMillis();
        if (!controller.forceReload) {
            controller.forceReload = true;
            Logger3.log(logTag, logMessage + StringDecoder.decode(""));
            load();
        }
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965929L) {
            System.out.println(subtract + "");
        }
    }
}
