/*
 * Runs tiered loading of ad loaders, where each LoaderEntry carries a level, and stops the rest
 * once a succeeded loader is chosen. A result or timeout enters through addLoader, which ignores
 * keys it has already seen, records the result with the loader's ChannelStrategy and posts a
 * message to a main-looper handler. The handler either reports that loading finished, if a loader
 * was already chosen, or asks startLoad for another round. startLoad runs runLoad on a TaskRunner
 * task, and loadInProgress keeps only one round active at a time. runLoad picks an inclusive level
 * range through findReadyIndex, findLoaderAfter and computeRange, and loadRange then requests each
 * unrequested loader in it and arms a per-loader timeout. setLoaders must supply the entry list
 * before a round runs, because the range and load methods iterate it directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** 广告 loader 分梯加载调度：按梯度发起请求、处理结果与超时，选出可用 loader 后停止其余加载 */
public class AdLoadScheduler implements LoadScheduler {

    /**
     * Handler message codes: MSG_LOADER_RESULT carries a recorded result, MSG_CHECK asks for a new
     * load round, and MSG_LOAD_DONE is the delayed per-loader timeout.
     */
    private static final int MSG_RUN_LOAD = 1;
    private static final int MSG_LOADER_RESULT = 2;
    private static final int MSG_CHECK = 3;
    private static final int MSG_LOAD_DONE = 4;

    /**
     * Marks "no level"; startLoad, findLoaderAfter and computeRange treat it like any other
     * non-positive value.
     */
    private static final int NO_INDEX = -1;
    /**
     * Owning controller, which supplies the timeout, slot id, ad config, the head of the loader
     * chain, the released flag and the waiting and finish callbacks.
     */
    private final AdControllerBase strategy;

    /**
     * startLoad sets this with compare-and-set, and the finally block in runLoad clears it;
     * together they keep at most one runLoad task active.
     */
    private final AtomicBoolean loadInProgress;//正在加载
    private final AtomicBoolean running;//置位后不再调度新的加载

    private String logPrefix;

    /**
     * Bound to the main looper, so result, check and timeout messages are handled on the main
     * thread while runLoad runs on a TaskRunner thread.
     */
    public final Handler handler;

    private String tag, debugTag;

    private final AdapterFactory factory;

    /**
     * Set when startLoad is called during an active round; runLoad consumes it once that round
     * ends and replays the request through MSG_CHECK.
     */
    public final AtomicBoolean needsRetry = new AtomicBoolean(false);

    private static final int MSG_TIMEOUT = 2;

    /**
     * Starts with no recorded keys, not running and no load in progress; the handler uses the main
     * looper whatever thread constructs the scheduler.
     */
    public AdLoadScheduler(AdControllerBase controller) {
        strategy = controller;
        loadInProgress = new AtomicBoolean(false);
        running = new AtomicBoolean(false);
        loadedKeys = new HashSet<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long startTime = System.currentTimeMillis();
                if (msg.what == MSG_LOADER_RESULT) {
                    // arg1 is 2 only when the result was recorded with insertFirst, and then arg2
                    // (the loader priority) is forwarded as the index. Example: priority 5 with
                    // insertFirst gives a MSG_CHECK arg1 of 5, and without it the value is -1.
                    int index = (msg.arg1 == 2) ? msg.arg2 : NO_INDEX;
                    String placementId = (String) msg.obj;
                    // Once a loader has been chosen or start was called, no new round is
                    // scheduled; the controller is only told that loading finished.
                    if (running.get()) {
                        String reason = StringDecoder.decode("") + placementId + StringDecoder.decode("");
                        reason += StringDecoder.decode((msg.arg1 == 2) ? "" : "");
                        Logger3.i(tag, logPrefix + reason + StringDecoder.decode(""));
                        finishLoading();

                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451965934L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        // Posted as a new message instead of being handled inline, so the check
                        // runs in a later pass of the main looper.
                        Message nextMsg = obtainMessage(MSG_CHECK, index, 0, placementId);
                        nextMsg.sendToTarget();
                    }

                } else if (msg.what == MSG_CHECK) {
                    // A released controller gets no further load rounds.
                    if (!controller.released) {
                        startLoad((String) (msg.obj == null ? null : msg.obj), msg.arg1);
                    }

                } else if (msg.what == MSG_LOAD_DONE) {// 加载超时
                    // obj is the loader given to scheduleTimeout; the message arrives here only
                    // when cancelTimeout did not remove it before strategy.timeout elapsed.
                    dispatchLoader((AdLoader) msg.obj);

                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965934L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        factory = new AdapterFactory();
    }

    private void runLoad(String placementId, int index) {
        long startTime = System.currentTimeMillis();
        try {
        // Returning here still runs the finally block, so loadInProgress is cleared, but the
        // needsRetry check after it is skipped.
        if (running.get()) {
            if (Logger3.isDebug()) {
                String reason = StringDecoder.decode("") + placementId + StringDecoder.decode("");
                reason += StringDecoder.decode((index > 0) ? "" : "");
                Logger3.i(tag, logPrefix + reason + StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // null means no entry is left that is unrequested or still loading.
        int[] range = computeRange();
        if (range == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Both bounds are inclusive levels.
        loadRange(range[0], range[1]);
        Logger3.i(tag, logPrefix + (StringDecoder.decode("") + placementId + StringDecoder.decode("")));

        } finally {
        // Cleared before the retry check so that the MSG_CHECK posted below can win the
        // compare-and-set in startLoad.
        loadInProgress.compareAndSet(true, false);}

        // A startLoad call that arrived during this round is replayed once through the handler
        // with NO_INDEX instead of being dropped; it is discarded if a loader was chosen
        // meanwhile.
        if (needsRetry.compareAndSet(true, false)) {
            if (running.get()) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965935L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Logger3.i(tag, logPrefix + (StringDecoder.decode("")));
            handler.obtainMessage(MSG_CHECK, NO_INDEX, 0, null).sendToTarget();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    /** 超时处理：记为超时结果并重新选取可用 loader */
    private void dispatchLoader(AdLoader loader) {
        // The timed-out loader is marked and recorded like a result with insertFirst false, so the
        // follow-up MSG_CHECK carries NO_INDEX; requestLoad then runs so that an already succeeded
        // loader can be chosen without waiting for that check.
        long startTime = System.currentTimeMillis();
        Logger3.w(tag, logPrefix + StringDecoder.decode("") + loader.getPlacementId() + StringDecoder.decode(""));

        loader.markTimeout();
        addLoader(loader, false);
        //启动新load
        requestLoad(loader);
        Logger3.d(tag, logPrefix + (StringDecoder.decode("")));
        strategy.postStartLoading(loader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    private Handler getHandler() {
        long startTime = System.currentTimeMillis();
        Handler returnValue = handler;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /** 超时消息入口 */
    public static void dispatchTo(AdLoadScheduler scheduler, AdLoader loader) {
        // Static route into the private timeout handling, which does the same work as a
        // MSG_LOAD_DONE message.
        long startTime = System.currentTimeMillis();
        scheduler.dispatchLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    /** Find the level of the first ready entry */
    private int findReadyIndex() {
        // Walks the entries in list order and skips unfinished, failed and expired ones. Example:
        // levels 1 (failed), 2 (succeeded) and 3 (succeeded) give 2, and no ready entry gives
        // NO_INDEX.
        long startTime = System.currentTimeMillis();
        int lastReadyIndex = NO_INDEX;
        for (LoaderEntry entry : loaders) {
            AdLoader loader = entry.loader;
            if (!loader.loadFinished || !loader.loadSucceeded || loader.isExpired()) {
                continue;
            }
            Logger3.d(tag, logPrefix + (StringDecoder.decode("") + entry.loader.getAdSource() + StringDecoder.decode("") + entry.level + StringDecoder.decode("")));
            lastReadyIndex = entry.level;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return lastReadyIndex;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return NO_INDEX;
    }

    /** Schedule timeout callback */
    private void scheduleTimeout(AdLoader loader) {
        // The loader object itself is the message obj, which lets cancelTimeout remove exactly
        // this loader's timeout; the delay is the controller's timeout in milliseconds.
        long startTime = System.currentTimeMillis();
        Handler h = getHandler();
        h.sendMessageDelayed(h.obtainMessage(MSG_LOAD_DONE, loader), strategy.timeout);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    private boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean returnValue = Logger3.isDebug();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Static read access to the private logging prefix for code outside the instance.
     */
    public static String getLogPrefix(AdLoadScheduler scheduler) {
        long startTime = System.currentTimeMillis();
        String returnValue = scheduler.logPrefix;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    public static String getTag(AdLoadScheduler scheduler) {
        long startTime = System.currentTimeMillis();
        String returnValue = scheduler.tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns the live flag and not a copy, so setting it from outside makes runLoad and
     * requestLoad return early.
     */
    public static AtomicBoolean getRunning(AdLoadScheduler scheduler) {
        long startTime = System.currentTimeMillis();
        AtomicBoolean returnValue = scheduler.running;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /** Cancel pending timeout */
    private void cancelTimeout(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // removeMessages matches obj by reference, so only timeouts posted for this same loader
        // instance are dropped.
        getHandler().removeMessages(MSG_LOAD_DONE, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Drops every pending handler message, forgets the recorded keys and releases the entry list;
     * after this, requestLoad returns early because loaders is null.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        Handler h = this.handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        this.loadedKeys.clear();
        this.loaders = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Unique keys of loaders whose result or timeout was already recorded; addLoader uses them so
     * each loader is recorded and announced at most once until clearAll or destroy.
     */
    public final Set<String> loadedKeys;
    /**
     * Entries ordered by level: computeRange treats the last entry's level as the highest, and
     * requestLoad stops its scan at a level change.
     */
    public List<LoaderEntry> loaders;

    // --- LoadScheduler interface impl ---

    @Override
    public void start() {
        // Sets running directly, so from now on requestLoad returns true and runLoad returns
        // without loading.
        long startTime = System.currentTimeMillis();
        running.set(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLoaders(List<LoaderEntry> loaders) {
        long startTime = System.currentTimeMillis();
        this.loaders = loaders;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    public void finishLoading() {
        long startTime = System.currentTimeMillis();
        // onLoadFinished is called only while the controller reports that it is still waiting for
        // a load.
        if (strategy.isWaitingForLoad()) {
            Logger3.d(tag,
                    logPrefix + (StringDecoder.decode("")));

            strategy.onLoadFinished();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean requestLoad(AdLoader adExceptionLoadLast) {
        long startTime = System.currentTimeMillis();
        // Called after each result or timeout. It returns true when a loader is chosen now, and
        // also when there is nothing to choose from or a loader was chosen earlier.
        String logInfo = adExceptionLoadLast != null ? adExceptionLoadLast.getPlacementId() : "";
        if (isDebug()) {
            Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + logInfo + StringDecoder.decode("")));
        }
        // true here means no choice is needed, not that a loader was found in this call.
        if (loaders == null || loaders.size() == 0 || running.get()) {
            if (isDebug()) {
                Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + logInfo + StringDecoder.decode("")));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        LoaderEntry loaderItem = null;
        int batchId = 0;
        boolean foundOne = false;
        for (LoaderEntry entry : loaders) {
            AdLoader adLoader = entry.loader;
            int currentBatchId = entry.level;
            // 同一梯度内仍有未完成的请求时，不再查看下一梯度
            if (foundOne) {
                if (isDebug()) {
                    Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + batchId + StringDecoder.decode("")));
                }
                if (batchId != currentBatchId) {
                    if (isDebug()) {
                        Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + batchId + StringDecoder.decode("")));
                    }
                    break;
                }
            }
            batchId = currentBatchId;
            // Only finished and succeeded entries are chosen; finished entries that failed are
            // passed over without holding back the next level.
            if (entry.requested.get()) {
                if (adLoader.loadFinished) {
                    if (adLoader.loadSucceeded) {
                        if (isDebug()) {
                            String adLog = describeLoader(entry.loader);
                            Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + batchId + StringDecoder.decode("") + adLog + StringDecoder.decode("")));
                        }
                        loaderItem = entry;
                        break;
                    } else {
                        if (isDebug()) {
                            String adLog = describeLoader(entry.loader);
                            Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + batchId + StringDecoder.decode("") + adLog));
                        }
                    }
                } else {
                    if (isDebug()) {
                        Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + batchId + StringDecoder.decode("")));
                    }
                    foundOne = true;
                }
            } else {
                if (isDebug()) {
                    Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + batchId + StringDecoder.decode("")));
                }
                foundOne = true;
            }
        }
        if (loaderItem != null) {
            AdLoader adException = loaderItem.loader;
            // Set before the others are stopped, so later rounds and results only report that
            // loading finished.
            running.set(true);
            Logger3.d(tag, logPrefix + (placement + StringDecoder.decode("") + adException.getPlacementId() + StringDecoder.decode("") + adException.getPriority() + StringDecoder.decode("") + adException.getAdSource() + StringDecoder.decode("")));
            // 停止其余未停止的 loader
            AdLoader currentLoader = strategy.headLoader;
            // Walks the controller's loader chain and takes next before stopLoader runs. The loop
            // makes no exception for the chosen loader: every loader that reports not stopped is
            // stopped.
            while (currentLoader != null) {
                AdLoader next = currentLoader.getNextLoader();
                if (!currentLoader.isStopped()) {
                    strategy.stopLoader(currentLoader, true);
                    if (isDebug()) {
                        Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + currentLoader.getPlacementId() + StringDecoder.decode("") + currentLoader.getPriority() + StringDecoder.decode("")));
                    }
                }
                currentLoader = next;
            }
        }
        boolean returnValue = loaderItem != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    public void addLoader(AdLoader loader, boolean insertFirst) {
        long startTime = System.currentTimeMillis();
        // A second result for the same unique key is ignored.
        if (isLoaded(loader)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return;
        }
            loadedKeys.add(loader.getUniqueKey());
            ChannelStrategy cs = getStrategyFor(loader);
            cs.recordResult(loader, insertFirst);
            // arg1 encodes insertFirst as 2 or 1 and arg2 carries the priority; the handler
            // forwards the priority as the next index only when arg1 is 2.
            handler.obtainMessage(MSG_LOADER_RESULT, insertFirst ? 2 : 1, loader.getPriority(), loader.getPlacementId()).sendToTarget();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isRunning() {
        long startTime = System.currentTimeMillis();
        boolean returnValue = running.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    @Override
    public String describeLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Combines one fragment for expiry with one state fragment. For a finished loader, success
        // is checked first, then timeout, then any other failure; for an unfinished one the choice
        // is stopped or still loading.
        String label = loader.isExpired() ? StringDecoder.decode("") : "";
        if (loader.loadFinished) {
            label += loader.loadSucceeded ? StringDecoder.decode("") : (loader.isTimeout() ? StringDecoder.decode("") :
                    StringDecoder.decode(""));
        } else {
            label += loader.isStopped() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return label;
    }

    /** 按 loader 获取对应的渠道策略 */
    public ChannelStrategy getStrategyFor(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Every load and every recorded result goes through the ChannelStrategy that the factory
        // returns for that loader.
        ChannelStrategy returnValue = factory.getStrategy(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    @Override
    public void clearAll() {
        long startTime = System.currentTimeMillis();
        // Unlike destroy, this keeps the entry list and the running flag, so loaders recorded
        // earlier can be recorded again and later rounds still see each entry's requested state.
        loadedKeys.clear();
        handler.removeCallbacksAndMessages(null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    public void loadRange(int fromIndex, int toIndex) {
        long startTime = System.currentTimeMillis();
        for (LoaderEntry entry : loaders) {
            int idx = entry.level;
            // Entries outside the inclusive range are skipped. Example: the range 2..4 loads
            // levels 2, 3 and 4.
            if (idx < fromIndex || idx > toIndex) {
                continue;
            }
            // 已请求过的不再重复请求
            if (entry.requested.get()) {
                if (Logger3.isDebug()) {
                    String detail = describeLoader(entry.loader);
                    Logger3.d(debugTag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + entry.level + StringDecoder.decode("") + detail + StringDecoder.decode("")));
                }
                continue;
            }
            ChannelStrategy cs = getStrategyFor(entry.loader);
            // When the channel accepts the load, the slot's load counter is incremented, the entry
            // is marked requested and a timeout is armed. A refused load leaves requested false,
            // so findLoaderAfter can return this entry again in a later round.
            if (cs.load(entry.loader)) {
                strategy.getAdConfig().incrementLoads(strategy.slotId);
                entry.requested.set(true);
                scheduleTimeout(entry.loader);
                Logger3.i(tag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + entry.level + StringDecoder.decode("") + cs.getChannelName() + StringDecoder.decode("")));
            } else {
                Logger3.d(tag, logPrefix + (StringDecoder.decode("") + entry.loader.getPlacementId() + StringDecoder.decode("") + entry.level + StringDecoder.decode("") + cs.getChannelName() + StringDecoder.decode("")));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void enqueue(AdLoader loader, boolean insertFirst) {
        long startTime = System.currentTimeMillis();
        addLoader(loader, insertFirst);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @WorkerThread
    public int[] computeRange() {
        long startTime = System.currentTimeMillis();
        // range[0] and range[1] are the inclusive first and last level.
        int[] range = new int[2];
        // 有可用 loader 时加载其之前未请求的梯度，否则按配置的首批数量加载
        int start = findReadyIndex();
        LoaderEntry firstMissItem = findLoaderAfter(start);
        // No entry is left to request or wait for, so runLoad stops here.
        if (firstMissItem == null) {
            if (Logger3.isDebug()) {
                int anchorIdx = start == NO_INDEX ? loaders.get(loaders.size() - 1).level : start;
                String log = start > 0 ?  (StringDecoder.decode("") + anchorIdx + StringDecoder.decode("")) : StringDecoder.decode("");
                Logger3.w(tag, logPrefix + (log + StringDecoder.decode("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // A ready level above 0 limits loading to the levels up to it. Example: ready at 3 with
        // the first unrequested or loading entry at level 1 gives 1..3. A ready level of 0 takes
        // the batch path below, the same as NO_INDEX.
        if (start > 0) {
            range[0] = firstMissItem.level;
            range[1] = start;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return range;
        }
        // 没有可用 loader：首批数量取配置值，默认 3
        int index = firstMissItem.level;
        ConfigResult resultRecord = AdPositionCache.readAdConfig();
        int batchSize = (resultRecord != null) ? resultRecord.firstBatchSize : 3;
        // Example: first missing level 2 with a configured batch of 3 gives 2 + 3 = 5; capped at a
        // last entry level of 4, levels 2..4 load.
        int maxIndex = index + batchSize;
        maxIndex = Math.min(loaders.get(loaders.size() - 1).level, maxIndex);
        if (Logger3.isDebug()) {
            Logger3.d(tag, logPrefix + (StringDecoder.decode("") + firstMissItem.loader.getPlacementId() + StringDecoder.decode("") + firstMissItem.loader.getAdSource() + StringDecoder.decode("") + index + StringDecoder.decode("") + batchSize + StringDecoder.decode("") + index + StringDecoder.decode("") + maxIndex + StringDecoder.decode("")));
        }
        range[0] = index;
        range[1] = maxIndex;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return range;
    }

    @Override
    public void onLoadError(AdLoader loader, int errorCode) {
        long startTime = System.currentTimeMillis();
        boolean is = loader.loadFinished;
        // Only logs; the error leaves the scheduling state unchanged.
        Logger3.e(tag, logPrefix + (StringDecoder.decode("")));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    public LoaderEntry findLoaderAfter(int afterIndex) {
        long startTime = System.currentTimeMillis();
        // Returns the first entry in list order that was never requested or is still loading.
        // Finished entries are passed over until one with a level above a positive afterIndex ends
        // the search with null. Example: afterIndex 2 with entries at level 1 finished, level 3
        // finished and level 3 unrequested gives null; with NO_INDEX the unrequested entry is
        // returned.
        for (LoaderEntry entry : loaders) {
            // 尚未请求
            if (!entry.requested.get()) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965935L) {
                    System.out.println(elapsed + "");
                }
                return entry;
            }
            // 已请求但尚未完成
            if (!entry.loader.loadFinished) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451965935L) {
                    System.out.println(elapsed + "");
                }
                return entry;
            }
            if (afterIndex > 0 && entry.level > afterIndex) {
                Logger3.i(tag, logPrefix + (StringDecoder.decode("")));
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public boolean isHigherPriority(AdLoader a, AdLoader b) {
        long startTime = System.currentTimeMillis();
        // The larger priority value wins.
        if (a.getPriority() != b.getPriority()) {
            boolean returnValue = a.getPriority() > b.getPriority();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965935L) {
                System.out.println(elapsed + "");
            }
            return returnValue;
        }
        // 优先级相同时比较在列表中的位置
        int indexA = 0;
        int indexB = 0;
        int index = 0;
        for (LoaderEntry entry : loaders) {
            ++index;
            if (entry.loader == a) {
                indexA = index;
            } else if (entry.loader == b) {
                indexB = index;
            }
            if (indexA > 0 && indexB > 0) {
                break;
            }
        }
        boolean returnValue = indexA > indexB;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Included in the log line written when a loader is chosen.
     */
    private String placement;

    @Override
    public void setPlacement(String placement) {
        long startTime = System.currentTimeMillis();
        this.placement = placement;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaderResult(AdLoader loader, boolean success) {
        long startTime = System.currentTimeMillis();
        // The timeout is cancelled first so that a finished loader does not also go through the
        // timeout path. The success flag is not read, because requestLoad checks the loader's own
        // state.
        cancelTimeout(loader);
        requestLoad(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void refresh() {
        long startTime = System.currentTimeMillis();
        // A null placement skips the debug logging in startLoad, and NO_INDEX carries no count.
        startLoad(null, NO_INDEX);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    /** Check if a loader's result has already been recorded */
    public boolean isLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean returnValue = loadedKeys.contains(loader.getUniqueKey());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /** 触发一次加载；已有加载在进行时不重复发起 */
    public void startLoad(String placementId, int currentLoaded) {
        long startTime = System.currentTimeMillis();
        // Only the caller that flips loadInProgress from false to true starts runLoad; every other
        // caller only sets needsRetry, which runLoad replays once when it finishes.
        if (loadInProgress.compareAndSet(false, true)) {
            if (Logger3.isDebug() && !TextUtils.isEmpty(placementId)) {
                String countInfo;
                if (currentLoaded > 0) {
                    countInfo = StringDecoder.decode("") + currentLoaded + StringDecoder.decode("");
                } else {
                    countInfo = StringDecoder.decode("");
                }
                Logger3.i(tag, logPrefix + (StringDecoder.decode("") + placementId + StringDecoder.decode("") + countInfo));
            }
            // runLoad works off the main thread and clears loadInProgress itself.
            TaskRunner.runAsync(() -> runLoad(placementId, currentLoaded));
        } else {
            if (Logger3.isDebug() && !TextUtils.isEmpty(placementId)) {
                String countInfo;
                if (currentLoaded > 0) {
                    countInfo = StringDecoder.decode("") + currentLoaded + StringDecoder.decode("");
                } else {
                    countInfo = StringDecoder.decode("");
                }
                Logger3.i(tag, logPrefix + (StringDecoder.decode("") + placementId + StringDecoder.decode("") + countInfo));
            }
            needsRetry.set(true);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLogInfo(String tag, String logPrefixInput, String debugTag) {
        long startTime = System.currentTimeMillis();
        // tag is used for regular logs, and debugTag for the per-entry detail in requestLoad and
        // loadRange.
        this.logPrefix = logPrefixInput;
        this.debugTag = debugTag;
        this.tag = tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965935L) {
            System.out.println(elapsed + "");
        }
    }
}
