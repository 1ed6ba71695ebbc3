/*
 * Keeps a per-position stock of ad loaders topped up. It gets a list of position configs from a
 * remote request, or from a cached copy while that copy is still fresh, and loads them in batches.
 * After each load result it schedules a delayed reload of the same position, with a delay that
 * grows with consecutive attempts. startLoad drives a batch: loadPoolItem consumes configItems
 * from its head, and each finished load pulls the next item. Outside a batch, requestLoad reloads
 * one position through reloadPosition, and the delayed loadAd step does so through loadPosition.
 * The shared state is the loading flag, the in-flight and pending position sets, and the
 * per-position attempt counter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Used as one shared instance from SingletonHolder. Ad callbacks and scheduled tasks all touch the
 * same fields, so each field below carries its own rule about how it is guarded.
 */
public final class HighEcpmPositionManager {
    private static final String LOG_TAG = StringDecoder.decode("");
    // Threshold of the timing checks; base value, individual members use offsets from it
    private static final long RULE_RECORD_TIME = 1733451965901L;
    /**
     * Freshness window for a fetched config: 12 h × 60 min × 60 s × 1000 = 43,200,000 ms, measured
     * from successTime.
     */
    private static long DEFAULT_EXPIRED_TIME = 12 * 60 * 60 * 1000;

    /**
     * Work queue of the current batch. startLoad replaces it with the fetched list, and
     * loadPoolItem removes each item it handles, so index 0 is always the next item to load. It is
     * not guarded by a lock.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = new ArrayList<>();

    /**
     * Positions whose load has been handed to a coordinator and has not yet reported back. Reads
     * and writes go through lock, and isLoading uses this set to stop a second load of the same
     * position.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Counts consecutive delayed reload attempts per position; computeDelay turns the count into a
     * wait. A plain HashMap with no lock, so it relies on callers not racing on the same position.
     */
    private final Map<String, Integer> positionCounts = new HashMap<>();
    /**
     * Positions that have a delayed loadAd queued with TaskRunner. It is synchronized because the
     * timer thread removes entries while callbacks add them, and a position found here is never
     * scheduled twice.
     */
    private final Set<String> pendingPositions = Collections.synchronizedSet(new HashSet<>());

    /**
     * Read-write lock that guards loadingPositions only.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set to the current time whenever fetchConfig or refreshConfig starts, and passed to every
     * coordinator's configure call.
     */
    private long requestTime;
    /**
     * Time of the last successful remote config fetch. It starts at 0, so isConfigExpired reports
     * expired until a remote fetch succeeds in this process.
     */
    private long successTime;
    /**
     * Time the config was last made available, whether from the network, the cached fallback or a
     * fresh cached copy. It is passed to configure alongside requestTime.
     */
    private long localLoadTime;
    /**
     * Receivers of every successful load. Plain ArrayList, so adding or removing a listener while
     * doNotifyListeners iterates would fail.
     */
    private final List<ResultCallback4<LoaderListItem>> listeners = new ArrayList<>();

    /**
     * True while a batch started by startLoad is running. requestLoad refuses single-position
     * reloads while it is set, and it is cleared when the queue drains or the config fetch fails.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Marks a position as in flight under the write lock so concurrent isLoading readers see a
     * consistent set.
     */
    private void addLoadingPosition(String positionType) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingPositions.add(positionType);
        } finally {
            lock.writeLock().unlock();
            // Every method times itself with the wall clock and prints the elapsed milliseconds
            // only past a threshold based on RULE_RECORD_TIME. The print has no effect on results.
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Makes sure positionCounts holds a non-null Integer for the key, so getCount can unbox
     * without a NullPointerException. A missing key and a key mapped to null both become 0.
     */
    private void initCount(String positionType) {
        long start = System.currentTimeMillis();
        if (!positionCounts.containsKey(positionType)) {
            positionCounts.put(positionType, 0);
        } else if (positionCounts.get(positionType) == null) {
            positionCounts.put(positionType, 0);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Body of the delayed task queued by doScheduleLoad, where count is the attempt number chosen
     * at scheduling time. It rechecks the pool first, because loads may have filled it during the
     * delay.
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, String positionType, int count) {
        long start = System.currentTimeMillis();
        Logger3.d(LOG_TAG, StringDecoder.decode("") + config.getAdPositionType() + StringDecoder.decode(""));
        // Stock is enough now, so the attempt chain ends: the counter goes back to 0 and the
        // pending mark is dropped, letting a future doScheduleLoad start again from the shortest
        // delay.
        if (isCacheSufficient(config)) {
            Logger3.d(LOG_TAG, StringDecoder.decode("") + config.getAdPositionType() + StringDecoder.decode(""));
            resetCount(positionType);
            pendingPositions.remove(positionType);
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME + 1) {
                System.out.println(cost + "");
            }
            return;
        }

        // The count is stored before loading so that the next doScheduleLoad (reached from a
        // failure with reset false) continues from it. The pending mark is cleared first so that
        // doScheduleLoad is not rejected.
        setCount(positionType, count);
        pendingPositions.remove(positionType);
        loadPosition(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, so
     * construction is lazy and the JVM's class initialization makes it happen once.
     */
    public static class SingletonHolder {
        private static final HighEcpmPositionManager INSTANCE = new HighEcpmPositionManager();

        public static HighEcpmPositionManager getInstance() {
            long start = System.currentTimeMillis();
            HighEcpmPositionManager res = INSTANCE;
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME - 1) {
                System.out.println(cost + "");
            }
            return res;
        }
    }

    /**
     * Public entry to the singleton. requestLoad uses it, so a reload it triggers runs on the
     * shared instance rather than necessarily on the receiver.
     */
    public static HighEcpmPositionManager getInstance() {
        long start = System.currentTimeMillis();
        HighEcpmPositionManager res = SingletonHolder.getInstance();
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Called after an item is skipped or a batch load reports back. It starts the head of the
     * queue, so the number of concurrent batch loads stays roughly at the batch size given to
     * refillConfigs.
     */
    private void loadNextConfig() {
        long start = System.currentTimeMillis();
        if (!configItems.isEmpty()) {
            loadPoolItem(configItems.get(0));
        } else if (!hasLoading()) {
            Logger3.d(LOG_TAG, StringDecoder.decode(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().clearCache();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the stored attempt count, creating a 0 entry first if needed; for a new position the
     * result is 0.
     */
    private int getCount(String positionType) {
        long start = System.currentTimeMillis();
        initCount(positionType);
        int res = positionCounts.get(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Static bridge used by the anonymous callback in startLoad to start refillConfigs with the
     * requested batch size.
     */
    public static void loadBatch(HighEcpmPositionManager manager, int num) {
        long start = System.currentTimeMillis();
        manager.refillConfigs(num);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    /**
     * Looks the position up only in the locally cached config. It returns null when that config is
     * missing or expired (which includes any time before the first remote success) or when no
     * item's position type, turned into a String, equals the argument.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String positionType) {
        long start = System.currentTimeMillis();
        HighEcpmPositionConfigBean configBean = AdPositionCache.loadHighEcpmConfig();
        // With successTime still 0, this check fails, so before any remote success this method
        // always returns null and requestLoad falls through to a reload.
        if (!isConfigExpired(configBean)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = doCollectItems(configBean);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                if (String.valueOf(item.getAdPositionType()).equals(positionType)) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > RULE_RECORD_TIME) {
                        System.out.println(cost + "");
                    }
                    return item;
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Counts the loaders the pool already holds for the item's position type (second argument
     * true) and compares the count with the item's minCacheCount. For example, 3 loaders against a
     * minimum of 3 is sufficient, and 2 is not.
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        String adPositionType = String.valueOf(item.getAdPositionType());
        int currentCount = AdLoaderPool.getSourceFactory().countLoaders(adPositionType, true);
        boolean cacheSufficient = currentCount >= item.minCacheCount;
        Logger3.d(LOG_TAG, StringDecoder.decode("") + adPositionType 
                + StringDecoder.decode("") + currentCount 
                + StringDecoder.decode("") + item.minCacheCount);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return cacheSufficient;
    }

    /**
     * Schedules one delayed retry of a position. resetCount is true after a success, so the next
     * chain starts at the shortest delay; it is false after a failure, so the delay keeps growing.
     */
    private void doScheduleLoad(boolean resetCount, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        if (resetCount) {
            resetCount(positionType);
        }

        if (isCacheSufficient(item)) {
            Logger3.d(LOG_TAG, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // A retry is already queued for this position, so nothing is added. This keeps at most one
        // delayed loadAd per position.
        if (pendingPositions.contains(positionType)) {
            Logger3.w(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // Attempt number for the new task. After a reset it is 1, which gives the minimum delay;
        // after two unbroken failures it is 3.
        int newCount = getCount(positionType) + 1;
        int delaySeconds = computeDelay(newCount, item);

        Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + delaySeconds + StringDecoder.decode("") + newCount);

        // computeDelay already returns milliseconds (seconds × 1000), so delaySeconds holds a
        // millisecond value. The lambda captures newCount, and loadAd stores it as the count when
        // it fires.
        TaskRunner.schedule(() -> loadAd(item, positionType, newCount), delaySeconds);
        // Marked after scheduling. loadAd removes the mark when it runs, on either of its
        // branches.
        pendingPositions.add(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Builds a new mutable list with all poolConfigs entries followed by all errorPoolConfigs
     * entries. A null or empty part adds nothing, and both null give an empty list. Because the
     * list is new, refillConfigs and loadPoolItem can remove from it without touching the bean.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> doCollectItems(HighEcpmPositionConfigBean data) {
        long start = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> allItems = new ArrayList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = data.poolConfigs;
        if (successItems != null && !successItems.isEmpty()) {
            allItems.addAll(successItems);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = data.errorPoolConfigs;
        if (errorItems != null && !errorItems.isEmpty()) {
            allItems.addAll(errorItems);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return allItems;
    }

    /**
     * Clears the in-flight mark under the write lock. Both kinds of coordinator callback call it
     * before anything else, so isLoading is already false when they schedule the next load.
     */
    private void removeLoadingPosition(String positionType) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingPositions.remove(positionType);
        } finally {
            lock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Starts up to batchSize loads from the queue that startLoad has just set. Items whose pool is
     * already stocked are dropped first, and the batch ends at once if nothing is left.
     */
    private void refillConfigs(int batchSize) {
        long start = System.currentTimeMillis();
        // An empty or missing list means there is nothing to load, so the run ends here. The
        // loading flag is cleared so that requestLoad is accepted again.
        if (configItems == null || configItems.isEmpty()) {
            Logger3.i(LOG_TAG, StringDecoder.decode(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().clearCache();
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // Entries are collected first and removed afterwards, because removing from configItems
        // while the for-each loop walks it would throw ConcurrentModificationException.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItems) {
            if (isCacheSufficient(item)) {
                toRemove.add(item);
            }
        }

        configItems.removeAll(toRemove);

        if (configItems.isEmpty()) {
            Logger3.i(LOG_TAG, StringDecoder.decode(""));
            AdPreloader.getInstance().clearCache();
            loading.compareAndSet(true, false);
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // Example: queue [A, B, C, D], batch size 2, and B is already stocked, which leaves [A, C,
        // D]. Two iterations start A and C, and D waits until a finished load calls
        // continueLoading.
        int taskCount = Math.min(batchSize, configItems.size());
        for (int i = 0; i < taskCount; i++) {
            if (configItems.isEmpty()) {
                break;
            }

            // The item is always taken from index 0 because loadPoolItem removes it. If the
            // position is already loading, loadPoolItem also removes it and starts the next head
            // through loadNextConfig, so one iteration can start more than one item.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem = configItems.get(0);
            loadPoolItem(configItem);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Checks under the read lock whether a coordinator is still working on this position; lock and
     * unlock stay paired through finally.
     */
    private boolean isLoading(String positionType) {
        long start = System.currentTimeMillis();
        try {
            lock.readLock().lock();
            return loadingPositions.contains(positionType);
        } finally {
            lock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * True while any position is in flight. loadNextConfig uses this so the batch is not declared
     * finished while callbacks are still due.
     */
    private boolean hasLoading() {
        long start = System.currentTimeMillis();
        try {
            lock.readLock().lock();
            return loadingPositions.size() > 0;
        } finally {
            lock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Loads one position outside the batch queue (from loadPosition and reloadPosition). Unlike
     * loadPoolItem, its callbacks do not call continueLoading, and a failure always schedules a
     * retry.
     */
    private void doRequestAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        long start = System.currentTimeMillis();
        String positionType = String.valueOf(configItem.getAdPositionType());
        String adPoolId = configItem.getAdPoolId();
        AdRequest3 request = new AdRequest3(adPoolId);
        // One load per position at a time: if a coordinator is already working on this position,
        // the request is dropped, and its callback will schedule the follow-up.
        if (isLoading(positionType)) {
            Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPoolId);
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // Built with a null third argument, whereas loadPoolItem passes a new AdContainer2.
        AdLoadCoordinator coordinator = new AdLoadCoordinator(SdkFacade.getAppContext(), request, null);
        coordinator.setAdListener(new AdCallback2() {
            @Override
            public void onAdLoaded() {
                long success = System.currentTimeMillis();
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId);
                releaseLoadingPosition(HighEcpmPositionManager.this, positionType);
                notifyListeners(HighEcpmPositionManager.this, coordinator.getAdResult(), configItem.getAdPositionType());
                // On success the counter is reset and a retry chain starts at the minimum delay,
                // provided doScheduleLoad does not find the pool already sufficient.
                scheduleLoad(HighEcpmPositionManager.this, true, positionType, configItem);
                long successCost = System.currentTimeMillis() - success;
                if (successCost > RULE_RECORD_TIME - 2) {
                    System.out.println(successCost + "");
                }
            }

            @Override
            public void onAdFailed(String message) {
                long failure = System.currentTimeMillis();
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId);
                releaseLoadingPosition(HighEcpmPositionManager.this, positionType);
                // On failure the counter is kept, so each unbroken failure moves the next attempt
                // one step closer to maxDuration.
                scheduleLoad(HighEcpmPositionManager.this, false, positionType, configItem);
                long failureCost = System.currentTimeMillis() - failure;
                if (failureCost > RULE_RECORD_TIME - 2) {
                    System.out.println(failureCost + "");
                }
            }
        });

        Logger3.i(LOG_TAG, StringDecoder.decode("") + adPoolId);
        // configure receives the item together with the config request time and the load time
        // stored by the last fetch.
        coordinator.configure(configItem, requestTime, localLoadTime);
        addLoadingPosition(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Takes one item from the batch queue and starts it. Whatever the outcome, the item leaves
     * configItems, and its callbacks keep the batch moving through continueLoading.
     */
    private void loadPoolItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        long start = System.currentTimeMillis();
        String positionType = String.valueOf(configItem.getAdPositionType());
        String adPoolId = configItem.getAdPoolId();
        // If a load for this position is already in flight, this item is discarded rather than run
        // a second time, and the next queued item is tried in its place.
        if (isLoading(positionType)) {
            Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPoolId);
            this.configItems.remove(configItem);
            loadNextConfig();
        } else {
            AdRequest3 request = new AdRequest3(adPoolId);

            AdLoadCoordinator coordinator = new AdLoadCoordinator(
                    SdkFacade.getAppContext(), request, new AdContainer2());
            coordinator.setAdListener(new AdCallback2() {
                @Override
                public void onAdLoaded() {
                    long success = System.currentTimeMillis();
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPoolId);
                    releaseLoadingPosition(HighEcpmPositionManager.this, positionType);
                    // The queue is advanced before listeners are notified and the retry is
                    // scheduled, so a slow listener does not hold back the next batch load.
                    continueLoading(HighEcpmPositionManager.this);
                    notifyListeners(HighEcpmPositionManager.this, coordinator.getAdResult(), configItem.getAdPositionType());
                    scheduleLoad(HighEcpmPositionManager.this, true, positionType, configItem);
                    long successCost = System.currentTimeMillis() - success;
                    if (successCost > RULE_RECORD_TIME - 3) {
                        System.out.println(successCost + "");
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    long failure = System.currentTimeMillis();
                    Logger3.w(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPoolId);
                    releaseLoadingPosition(HighEcpmPositionManager.this, positionType);
                    continueLoading(HighEcpmPositionManager.this);
                    List<PositionConfigBean.PositionConfigItem> adConfigs = configItem.getAdConfig();
                    List<PositionConfigBean.PositionConfigItem> bidConfigs = configItem.getBidConfigs();
                    // A failed item is retried only if it lists at least one ad config or bid
                    // config. Null and empty lists both count as nothing to retry with, and in
                    // that case the position gets no delayed reload.
                    boolean hasBackup = (adConfigs != null && !adConfigs.isEmpty())
                            || (bidConfigs != null && !bidConfigs.isEmpty());
                    if (hasBackup) {
                        scheduleLoad(HighEcpmPositionManager.this, false, positionType, configItem);
                    }
                    long failureCost = System.currentTimeMillis() - failure;
                    if (failureCost > RULE_RECORD_TIME - 3) {
                        System.out.println(failureCost + "");
                    }
                }
            });

            Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPoolId);
            coordinator.setTag(StringDecoder.decode("") + adPoolId);
            coordinator.configure(configItem, requestTime, localLoadTime);
            // The item is removed only after the coordinator has been set up, and the in-flight
            // mark is added after that.
            this.configItems.remove(configItem);
            addLoadingPosition(positionType);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Overwrites the attempt counter with the value chosen when the retry was scheduled.
     */
    private void setCount(String positionType, int count) {
        long start = System.currentTimeMillis();
        positionCounts.put(positionType, count);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Sets the attempt counter back to 0, so the next doScheduleLoad computes attempt 1 and the
     * minimum delay.
     */
    private void resetCount(String positionType) {
        long start = System.currentTimeMillis();
        positionCounts.put(positionType, 0);
        Logger3.d(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Hands the listener a fresh item list, and before that passes the config bean to
     * AdPoolManager. It prefers the cached config while it is fresh, otherwise it asks the
     * network, and on a network failure it falls back to the cached copy if one exists.
     */
    private void fetchConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        long start = System.currentTimeMillis();
        requestTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean configBean = AdPositionCache.loadHighEcpmConfig();
        // Expired covers three cases: no cached bean, no remote success yet in this process, or a
        // last success more than 12 hours ago. Only these cases go to the network.
        if (isConfigExpired(configBean)) {
            AdPositionManager.getInstance(
                    SdkFacade.getAppContext()
            ).requestHighEcpmConfig(new BidCallback() {

                @Override
                public void onSuccess(Object o) {
                    long successStart = System.currentTimeMillis();
                    handleBean((HighEcpmPositionConfigBean) o);
                    long successCost = System.currentTimeMillis() - successStart;
                    if (successCost > RULE_RECORD_TIME - 1) {
                        System.out.println(successCost + "");
                    }
                }

                public void handleBean(HighEcpmPositionConfigBean data) {
                    long loadStart = System.currentTimeMillis();
                    // Only a remote success moves successTime, and that is what later makes the
                    // cached copy count as fresh.
                    setSuccessTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                    setLocalLoadTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                    AdPoolManager.getInstance().updateHighEcpmConfig(data);
                    // The listener gets the item list before the bean is saved to the cache, so
                    // anything the listener does with the cache still sees the previous copy.
                    listener.onSuccess(collectItems(HighEcpmPositionManager.this, data));
                    AdPositionCache.saveHighEcpmConfig(data);
                    long loadCost = System.currentTimeMillis() - loadStart;
                    if (loadCost > RULE_RECORD_TIME - 1) {
                        System.out.println(loadCost + "");
                    }
                }

                @Override
                public void onFail(String message) {
                    long failStart = System.currentTimeMillis();
                    // localLoadTime moves even on failure, but successTime does not, so the next
                    // fetchConfig goes to the network again.
                    setLocalLoadTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                    ErrorInfo info = new ErrorInfo();
                    info.type = StringDecoder.decode("");
                    info.message = message;
                    StatReporter.reportJsonObject(info);
                    // The cached bean is stale but is still used, so a failed refresh still
                    // delivers items. Only when no copy exists at all does the listener get
                    // onFail.
                    if (configBean != null) {
                        AdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                        listener.onSuccess(collectItems(HighEcpmPositionManager.this, configBean));
                    } else {
                        listener.onFail(message);
                    }
                    long failCost = System.currentTimeMillis() - failStart;
                    if (failCost > RULE_RECORD_TIME - 1) {
                        System.out.println(failCost + "");
                    }
                }
            });
        } else {
            // Fresh cached config: no network call, and the same update-then-deliver order as the
            // success path.
            localLoadTime = System.currentTimeMillis();
            AdPoolManager.getInstance().updateHighEcpmConfig(configBean);
            listener.onSuccess(doCollectItems(configBean));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns true when the bean is null or when more than DEFAULT_EXPIRED_TIME ms have passed
     * since successTime. For example, a success 13 hours ago (46,800,000 ms) is expired, and one
     * 11 hours ago is not.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean configBean) {
        long start = System.currentTimeMillis();
        boolean res = ((System.currentTimeMillis() - successTime) > DEFAULT_EXPIRED_TIME || configBean == null);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Reloads one position, using a fetched config that may be cached. Called by loadAd when the
     * delayed retry finds the pool short.
     */
    public void loadPosition(String positionType) {
        long start = System.currentTimeMillis();
        // Does nothing unless AdPreloader reports it is preloading, so the retry chain of a
        // position stops here when preloading is off.
        if (!AdPreloader.getInstance().isPreloading()) {
            Logger3.w(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }
        Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType);
        fetchConfig(new BidCallback() {

            @Override
            public void onSuccess(Object o) {
                long successStart = System.currentTimeMillis();
                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) o);
                long successCost = System.currentTimeMillis() - successStart;
                if (successCost > RULE_RECORD_TIME - 2) {
                    System.out.println(successCost + "");
                }
            }

            @Override
            public void onFail(String message) {
                long failStart = System.currentTimeMillis();
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
                long failCost = System.currentTimeMillis() - failStart;
                if (failCost > RULE_RECORD_TIME - 2) {
                    System.out.println(failCost + "");
                }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long loadStart = System.currentTimeMillis();
                // An empty or null list leaves nothing to match, so the position is not loaded.
                if (data == null || data.isEmpty()) {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                    long loadCost = System.currentTimeMillis() - loadStart;
                    if (loadCost > RULE_RECORD_TIME - 2) {
                        System.out.println(loadCost + "");
                    }
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : data) {
                    // Position types are compared as strings, and the first matching item wins;
                    // later duplicates are ignored.
                    if (positionType.equals(String.valueOf(configItem.getAdPositionType()))) {
                        // Rechecked here because the config fetch may have taken long enough for
                        // other loads to stock the pool.
                        if (!checkCacheSufficient(HighEcpmPositionManager.this, configItem)) {
                            requestAd(HighEcpmPositionManager.this, configItem);
                        } else {
                            Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + configItem.getAdPositionType() + StringDecoder.decode(""));
                        }
                        long loadCost = System.currentTimeMillis() - loadStart;
                        if (loadCost > RULE_RECORD_TIME - 2) {
                            System.out.println(loadCost + "");
                        }
                        return;
                    }
                }
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                long loadCost = System.currentTimeMillis() - loadStart;
                if (loadCost > RULE_RECORD_TIME - 2) {
                    System.out.println(loadCost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * The static bridges below let the anonymous callbacks reach private members through the outer
     * instance passed to them explicitly.
     */
    public static void scheduleLoad(HighEcpmPositionManager manager, boolean resetCount, String positionType,
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        manager.doScheduleLoad(resetCount, positionType, item);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    public static void requestAd(HighEcpmPositionManager manager, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        long start = System.currentTimeMillis();
        manager.doRequestAd(configItem);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    public static void notifyListeners(HighEcpmPositionManager manager, AdResult2 loader, int eventType) {
        long start = System.currentTimeMillis();
        manager.doNotifyListeners(loader, eventType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    public static List collectItems(HighEcpmPositionManager manager, HighEcpmPositionConfigBean data) {
        long start = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> res = manager.doCollectItems(data);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return res;
    }

    public static void releaseLoadingPosition(HighEcpmPositionManager manager, String positionType) {
        long start = System.currentTimeMillis();
        manager.removeLoadingPosition(positionType);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    public static void continueLoading(HighEcpmPositionManager manager) {
        long start = System.currentTimeMillis();
        manager.loadNextConfig();
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
    }

    /**
     * Linear backoff from minDuration to maxDuration (seconds) over stepCount steps, returned in
     * milliseconds.
     */
    public static int computeDelay(int count, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long start = System.currentTimeMillis();
        // At least 1, so a stepCount of 0, 1 or 2 all divide by 1 and avoid division by zero. With
        // stepCount 1, the second attempt already reaches maxDuration.
        int steps = Math.max(1, item.stepCount - 1);
        // Integer division drops the remainder. Example: min 10, max 60, stepCount 4 gives steps 3
        // and increment 50 / 3 = 16.
        int increment = (item.maxDuration - item.minDuration) / steps;
        // Continuing the example: attempt 1 is 10, attempt 2 is 26, attempt 4 is 58, and attempt 5
        // would be 74 but is capped at 60.
        int delaySec = Math.min(item.minDuration + (count - 1) * increment, item.maxDuration);
        Logger3.d(LOG_TAG, StringDecoder.decode("") + item.minDuration + StringDecoder.decode("") + item.maxDuration + StringDecoder.decode("") + item.stepCount + StringDecoder.decode("") + increment + StringDecoder.decode("") + delaySec + StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        // Attempt 5 of the example returns 60 × 1000 = 60000.
        return delaySec * 1000;
    }

    /**
     * Starts a batch run. It raises the loading flag, fetches the config, installs the resulting
     * list as the queue and starts num loads. A num of 0 or less starts none, but the flag stays
     * set until the queue drains.
     */
    public void startLoad(final int num) {
        long start = System.currentTimeMillis();
        Logger3.i(LOG_TAG, StringDecoder.decode(""));
        // Only flips false to true; if a run is already active, the flag stays set and a second
        // fetch and batch are still started.
        loading.compareAndSet(false, true);
        fetchConfig(new BidCallback() {
            @Override
            public void onFail(String message) {
                long failStart = System.currentTimeMillis();
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
                // With no config, no batch will start, so the flag is lowered here; otherwise
                // requestLoad would keep refusing work.
                getLoading(HighEcpmPositionManager.this).compareAndSet(true, false);
                long failCost = System.currentTimeMillis() - failStart;
                if (failCost > RULE_RECORD_TIME - 3) {
                    System.out.println(failCost + "");
                }
            }

            @Override
            public void onSuccess(Object configs) {
                long successStart = System.currentTimeMillis();
                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) configs);
                long successCost = System.currentTimeMillis() - successStart;
                if (successCost > RULE_RECORD_TIME - 3) {
                    System.out.println(successCost + "");
                }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long handleStart = System.currentTimeMillis();
                // The queue must be in place before loadBatch, because refillConfigs reads
                // configItems immediately.
                setConfigItems(HighEcpmPositionManager.this, items);
                loadBatch(HighEcpmPositionManager.this, num);
                long handleCost = System.currentTimeMillis() - handleStart;
                if (handleCost > RULE_RECORD_TIME - 3) {
                    System.out.println(handleCost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Replaces the queue with the given list, which is the new list built by doCollectItems on
     * every fetch path in this class, so later removals do not affect the config bean.
     */
    public static List setConfigItems(HighEcpmPositionManager manager, List list) {
        long start = System.currentTimeMillis();
        manager.configItems = list;
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return list;
    }

    /**
     * Static setters let the anonymous fetch callbacks write the outer instance's private fields
     * and return the value written.
     */
    public static long setLocalLoadTime(HighEcpmPositionManager manager, long time) {
        long start = System.currentTimeMillis();
        manager.localLoadTime = time;
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return time;
    }

    public static long setSuccessTime(HighEcpmPositionManager manager, long time) {
        long start = System.currentTimeMillis();
        manager.successTime = time;
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return time;
    }

    /**
     * Exposes the shared flag to startLoad's callback so it can clear it when the config fetch
     * fails.
     */
    public static AtomicBoolean getLoading(HighEcpmPositionManager manager) {
        long start = System.currentTimeMillis();
        AtomicBoolean res = manager.loading;
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Listeners are kept in insertion order and a listener can be added twice; it is then notified
     * twice per load.
     */
    public void addListener(ResultCallback4<LoaderListItem> listener) {
        long start = System.currentTimeMillis();
        listeners.add(listener);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Removes one occurrence and reports whether the listener was present.
     */
    public boolean removeListener(ResultCallback4<LoaderListItem> listener) {
        long start = System.currentTimeMillis();
        boolean res = listeners.remove(listener);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Called once per successful load from both doRequestAd and loadPoolItem, with the
     * coordinator's result and the item's position type as eventType.
     */
    private void doNotifyListeners(AdResult2 loader, int eventType) {
        long start = System.currentTimeMillis();
        for (ResultCallback4<LoaderListItem> listener : listeners) {
            // Each listener receives its own LoaderListItem wrapping the same result object.
            listener.onResult(new LoaderListItem(loader, 2, eventType));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reloads one position on demand; from is used only in the log. It does nothing while a batch
     * runs or while a retry is pending, and otherwise reloads only when the pool is short.
     */
    public void requestLoad(String positionType, String from) {
        long start = System.currentTimeMillis();
        // A batch run started by startLoad owns loading until it finishes, so single-position
        // requests are dropped instead of queued.
        if (loading.get()) {
            Logger3.w(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }

        // A delayed loadAd for this position is already queued and will recheck the pool itself.
        if (pendingPositions.contains(positionType)) {
            Logger3.w(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return;
        }
        // A null item (stale or missing cached config, or no match) is treated as needing a
        // reload, so reloadPosition can fetch a fresh config.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(positionType);
        if (item == null || !isCacheSufficient(item)) {
            Logger3.d(LOG_TAG, StringDecoder.decode("") + from + StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            // Uses the shared singleton rather than this.
            getInstance().reloadPosition(positionType);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns false only when the stored ad config has an entry whose positionType equals the
     * bean's ad position type and whose ids list contains the given string. Every other case,
     * including a null bean or a missing config, returns true.
     */
    public boolean shouldLoad(String positionType, PositionConfigBean positionConfigBean) {
        long start = System.currentTimeMillis();
        ConfigResult result = AdPositionCache.readAdConfig();
        if (positionConfigBean == null) {
            Logger3.w(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return true;
        }
        // The config is read before the null check on the bean, but it is used only in this
        // branch.
        if (result != null && result.items != null && result.items.size() != 0) {
            // Debug builds log every entry with its ids before the decision; release builds skip
            // building the string.
            if (SdkFacade.isDebug()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                for (ConfigResult.PositionItem item : result.items) {
                    sb.append(StringDecoder.decode("")).append(item.positionType).append(StringDecoder.decode(""));
                    if (item.ids != null) {
                        for (String id : item.ids) {
                            sb.append(id).append(StringDecoder.decode(""));
                        }
                    }
                    sb.append(StringDecoder.decode(""));
                }
                Logger3.d(LOG_TAG, sb.toString());
            }

            int adPosition = positionConfigBean.getAdPositionType();
            for (ConfigResult.PositionItem item : result.items) {
                if (adPosition == item.positionType) {
                    if (item.ids != null && !item.ids.isEmpty()) {
                        // Example: bean position type 3, matching entry with ids [a, b];
                        // positionType a returns false, and c returns true.
                        boolean res = !item.ids.contains(positionType);
                        Logger3.d(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + adPosition + StringDecoder.decode("") + res);
                        long cost = System.currentTimeMillis() - start;
                        if (cost > RULE_RECORD_TIME) {
                            System.out.println(cost + "");
                        }
                        return res;
                    }
                    Logger3.d(LOG_TAG, StringDecoder.decode("") + adPosition + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > RULE_RECORD_TIME + 1) {
                        System.out.println(cost + "");
                    }
                    // A matching entry with a null or empty ids list blocks nothing, so the result
                    // is true.
                    return true;
                }

            }
            Logger3.d(LOG_TAG, StringDecoder.decode("") + adPosition + StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME + 1) {
                System.out.println(cost + "");
            }
            // No entry for this ad position type, so nothing restricts it and the result is true.
            return true;
        } else {
            Logger3.w(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > RULE_RECORD_TIME) {
                System.out.println(cost + "");
            }
            return true;
        }

    }

    /**
     * Same as the network path of fetchConfig, but it always requests, with no freshness check.
     * Success sets successTime, saves the bean and delivers items; failure falls back to the
     * cached bean, or calls onFail if there is none.
     */
    public void refreshConfig(BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        long start = System.currentTimeMillis();
        requestTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean configBean = AdPositionCache.loadHighEcpmConfig();
        AdPositionManager.getInstance(
                SdkFacade.getAppContext()
        ).requestHighEcpmConfig(new BidCallback() {
            @Override
            public void onSuccess(Object o) {
                long successStart = System.currentTimeMillis();
                handleBean((HighEcpmPositionConfigBean) o);
                long successCost = System.currentTimeMillis() - successStart;
                if (successCost > RULE_RECORD_TIME - 1) {
                    System.out.println(successCost + "");
                }
            }

            public void handleBean(HighEcpmPositionConfigBean data) {
                long loadStart = System.currentTimeMillis();
                setSuccessTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                setLocalLoadTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                AdPoolManager.getInstance().updateHighEcpmConfig(data);
                listener.onSuccess(collectItems(HighEcpmPositionManager.this, data));
                AdPositionCache.saveHighEcpmConfig(data);
                long loadCost = System.currentTimeMillis() - loadStart;
                if (loadCost > RULE_RECORD_TIME - 1) {
                    System.out.println(loadCost + "");
                }
            }

            @Override
            public void onFail(String message) {
                long failStart = System.currentTimeMillis();
                setLocalLoadTime(HighEcpmPositionManager.this, System.currentTimeMillis());
                ErrorInfo info = new ErrorInfo();
                info.type = StringDecoder.decode("");
                info.message = message;
                StatReporter.reportJsonObject(info);
                // configBean was read before the request was sent, so on failure the fallback is
                // the copy that was cached at call time.
                if (configBean != null) {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                    listener.onSuccess(collectItems(HighEcpmPositionManager.this, configBean));
                } else {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    listener.onFail(message);
                }
                long failCost = System.currentTimeMillis() - failStart;
                if (failCost > RULE_RECORD_TIME - 1) {
                    System.out.println(failCost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forced reload of one position: always fetches the config from the network, then loads the
     * position if its pool is short. requestLoad reaches it when the cached config cannot show
     * enough stock.
     */
    public void reloadPosition(String positionType) {
        long start = System.currentTimeMillis();
        Logger3.i(LOG_TAG, StringDecoder.decode("") + positionType);
        refreshConfig(new BidCallback() {

            @Override
            public void onSuccess(Object o) {
                long successStart = System.currentTimeMillis();
                handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) o);
                long successCost = System.currentTimeMillis() - successStart;
                if (successCost > RULE_RECORD_TIME - 2) {
                    System.out.println(successCost + "");
                }
            }

            @Override
            public void onFail(String message) {
                long failStart = System.currentTimeMillis();
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
                long failCost = System.currentTimeMillis() - failStart;
                if (failCost > RULE_RECORD_TIME - 2) {
                    System.out.println(failCost + "");
                }
            }

            // Same matching as loadPosition: the first item whose position type as a string equals
            // positionType is used, and the rest of the list is ignored.
            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                long loadStart = System.currentTimeMillis();
                if (data == null || data.isEmpty()) {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                    long loadCost = System.currentTimeMillis() - loadStart;
                    if (loadCost > RULE_RECORD_TIME - 2) {
                        System.out.println(loadCost + "");
                    }
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem : data) {
                    if (positionType.equals(String.valueOf(configItem.getAdPositionType()))) {
                        // The pool is rechecked after the fetch because other loads may have
                        // filled it meanwhile; only a short pool leads to doRequestAd.
                        if (!checkCacheSufficient(HighEcpmPositionManager.this, configItem)) {
                            requestAd(HighEcpmPositionManager.this, configItem);
                        } else {
                            Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                        }
                        long loadCost = System.currentTimeMillis() - loadStart;
                        if (loadCost > RULE_RECORD_TIME - 2) {
                            System.out.println(loadCost + "");
                        }
                        return;
                    }
                }
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                long loadCost = System.currentTimeMillis() - loadStart;
                if (loadCost > RULE_RECORD_TIME - 2) {
                    System.out.println(loadCost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static bridge so the anonymous handlers in loadPosition and reloadPosition can call the
     * private isCacheSufficient on the outer instance.
     */
    public static boolean checkCacheSufficient(HighEcpmPositionManager manager, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        long start = System.currentTimeMillis();
        boolean res = manager.isCacheSufficient(config);
        long cost = System.currentTimeMillis() - start;
        if (cost > RULE_RECORD_TIME + 1) {
            System.out.println(cost + "");
        }
        return res;
    }
}
