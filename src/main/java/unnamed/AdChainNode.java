/*
 * Keeps one ad request as a doubly linked queue of AdLoader objects running from headLoader to
 * tailLoader, along with the request settings copied from AdConfig2 when the object is built.
 * Loaders join at the front through addLoader or at the back through appendLoader. They leave
 * through detachLoader or removeLoader, and both of those go through unlinkLoader, which works on
 * whichever chain the loader names as its owner. startLoad starts work only on a root chain (no
 * parent) whose queue passes isChainValid; subclasses supply loadAd, obtainLoader, showAd and the
 * onLoaderStarted/onLoaderFinished hooks. postStartLoading and postLoaderFinished run those hooks
 * later through TaskRunner, and because both check the same resultHandled flag, at most one of the
 * two hooks ever runs for a given loader. computeResults turns per-source values into report data
 * and copies the result map up a parent chain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * <p>广告链</p>
 */
public abstract class AdChainNode {
    /**
     * Written only through setStartTime; nothing else in this class assigns it, so it stays 0
     * until a caller sets it.
     */
    public long startTime;
    public final String name;
    public final String sourceName;
    /**
     * Not final: notifyShown compares it with a loader's source key, and the coordinator calls in
     * isConfigMatched, findLoader, onLoaderRemoved and computeResults all key on it.
     */
    public String slotId;
    public final AdContainer2 requestParams;
    public final AdLoadCoordinator adConfig;
    public AdConfig2.AdStrategy strategy;
    public final String channelName;
    public final Context context;
    /**
     * computeResults writes a report onto every queued loader only when this value is 0.
     */
    public final int priority;
    /**
     * Can be null from the start and is set to null by destroy and releaseAll, so dispatchError
     * checks it before each call.
     */
    @Nullable
    public AdCallbackAdapter listener;
    /**
     * 加载队列的头部
     */
    public AdLoader headLoader;
    /**
     * 加载队列的尾部
     */
    public AdLoader tailLoader;
    /**
     * Comes from the config's fill target count; it is passed into every AdResult.createReport
     * call in computeResults and is otherwise only returned by getLoaderLimit.
     */
    private final int loaderLimit;
    /**
     * Set to true by requestAd and read by isRequested; no other code here resets it.
     */
    public boolean requested;
    /**
     * Parent link between chains: setParent only accepts a chain of exactly this class, startLoad
     * does nothing while it is non-null, and destroy walks up through it.
     */
    public AdChainNode parent;
    public boolean showing;
    public boolean reported;
    /**
     * Set to true by tryRequest when a loader from the cache store or the remote source becomes
     * the whole queue; hasResult reports it.
     */
    public boolean resultReady;
    /**
     * Set by destroy and releaseAll; this class never clears it again.
     */
    public boolean released;
    /**
     * Never assigned in this class; when a subclass sets it, startLoading saves a bid record for
     * each loader it handles.
     */
    public boolean enabled;
    public boolean finished;
    /**
     * Filled by computeResults: null when the input map is empty, otherwise one entry per input
     * key (plus the average entry), and the value may be null.
     */
    public Map<String, AdResult.AdReportData> resultMap;
    public String logTag;
    public final int timeout;
    public int index;
    public List<AdLoader> loaders;
    public boolean debugEnabled;
    /**
     * Trace of queue operations (adds, detaches, replacements). When isChainValid finds a cycle,
     * the whole buffer is sent to StatReporter.
     */
    public StringBuffer traceLog;
    public String placementId;
    public boolean fallbackEnabled;
    public boolean cacheEnabled;
    /**
     * May be null; it is passed unchanged into every report that computeResults builds.
     */
    @Nullable
    public final String bidToken;

    /**
     * Copies each setting from config. sourceName and logTag are read from config.getCoordinator()
     * rather than from config directly, so a null coordinator makes construction fail with a
     * NullPointerException. The boolean state flags start false by Java default; showing and
     * reported are also set explicitly.
     */
    public AdChainNode(AdConfig2 config) {
        this.adConfig = config.getCoordinator();
        this.slotId = config.getPositionId();
        this.priority = config.getPriority();
        this.name = config.getSessionId();
        this.channelName = config.getChannelName();
        this.sourceName = adConfig.getPosId();
        this.listener = config.getListener();
        this.requestParams = config.getAdParams();
        this.context = config.getContext();
        this.loaderLimit = config.getFillAdTargetNum();
        this.strategy = config.getStrategy();
        this.index = config.getIndex();
        this.showing = false;
        this.logTag = adConfig.getTag() + StringDecoder.decode("");
        this.loaders = new ArrayList<>();
        // Read once at construction from AdConfigManager.shouldSkipAd, so later changes there do
        // not reach an existing chain.
        this.debugEnabled = AdConfigManager.getInstance().shouldSkipAd();
        this.traceLog = new StringBuffer();
        this.fallbackEnabled = config.isFallbackEnabled();
        this.cacheEnabled = config.isCacheEnabled();
        this.bidToken = config.getBidToken();
        this.timeout = config.getTimeout();
        this.reported = false;
    }

    /**
     * Runs on the TaskRunner after postLoaderFinished. It shares the resultHandled guard with
     * startLoading, so if startLoading has already handled this loader, onLoaderFinished is
     * skipped for it, and the reverse is also true.
     */
    private void handleLoaderFinished(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader.resultHandled) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        loader.prepareResult();
        // The flag is set before the hook runs. A second post for the same loader, even one made
        // from inside onLoaderFinished, therefore returns early instead of running the hook twice.
        loader.resultHandled = true;
        onLoaderFinished(loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 从链表中摘下加载器；加载器属于其他链时交给那条链处理
     */
    private void unlinkLoader(AdLoader loader, boolean destroy) {
        // The loader's own chain decides where the unlink happens. If this chain owns it, the
        // loader is looked up in this queue and unlinked; if another chain owns it, the call is
        // passed to that chain; if no chain owns it, only a trace entry is written.
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        AdChainNode chain = loader.getChain();
        if (chain == this) {
            // The search starts at the head and follows next links until it reaches the loader or
            // the end; found ends as null when the loader is not in this queue.
            AdLoader found = headLoader;
            if (loader != found) {
                for (; found != null && found != loader; found = found.getNext()) {}
                if (found == headLoader) {
                    found = null;
                }
            }
            if (found != null) {
                // There are three unlink cases. Removing the head moves headLoader forward.
                // Removing the tail moves tailLoader back and cuts the predecessor's forward link.
                // A middle node is bridged by linking its two neighbours to each other.
                if (found == headLoader) {
                    headLoader = found.getNext();
                } else if (found == tailLoader) {
                    tailLoader = found.getPrev();
                    if (found.getPrev() != null) {
                        found.getPrev().setNext(null);
                    }
                } else {
                    if (found.getPrev() != null) {
                        found.getPrev().setNext(found.getNext());
                    }
                    if (found.getNext() != null) {
                        found.getNext().setPrev(found.getPrev());
                    }
                }
                // Clearing both links of the removed loader lets it be pushed into a queue again
                // by addLoader or appendLoader without dragging old neighbours along.
                found.setPrev(null);
                found.setNext(null);
            }
            // Destroy runs whenever this chain is the owner, even when the loader was not found in
            // the queue.
            if (destroy) {
                loader.destroy();
            }
        } else if (chain != null) {
            // Recursion into the owning chain, so a caller can detach a loader without knowing
            // which chain holds it.
            chain.unlinkLoader(loader, destroy);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            traceLog.append(StringDecoder.decode(""));
            traceLog.append(StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * Runs on the TaskRunner after postStartLoading and is guarded by the same resultHandled flag
     * as handleLoaderFinished. Example: if the finished handler already ran for loader L, a later
     * postStartLoading(L) returns at once and saves no bid record.
     */
    private void startLoading(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader.resultHandled) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        loader.prepareResult();
        loader.resultHandled = true;
        onLoaderStarted(loader);
        // The bid record is built from the loader's session label, key, source id and type,
        // position type, ecpm and position id, with the current time as its timestamp.
        if (enabled) {
            BidRecordStore.getInstance()
                    .saveBid(false, loader.getConfigData().getSessionLabel(),
                    loader.getAdKey(), String.valueOf(loader.getSourceId()),
                    loader.getSourceType(), loader.getConfigData().getAdPositionType(),
                    loader.getEcpm(), loader.getConfigData().getPositionId(),
                    false, System.currentTimeMillis());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 添加到加载器队列（头部）
     */
    public void addLoader(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The trace gets the loader's ad key and rank before any change, so failed or skipped adds
        // still show up in the log.
        traceLog.append(StringDecoder.decode(""))
                .append(adLoader.getAdKey()).append(StringDecoder.decode(""))
                .append(adLoader.getRank()).append(StringDecoder.decode(""));
        // Adding the current head again does nothing; this also stops the detach below from
        // cutting the head out of its own queue.
        if (adLoader == this.headLoader) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        traceLog.append(StringDecoder.decode(""));
        // The loader is detached first, without being destroyed, from whichever chain owns it.
        // This keeps a loader from sitting in two queues at once and lets an existing member be
        // moved to the front.
        detachLoader(adLoader, false);
        if (this.headLoader != null) {
            this.headLoader.setPrev(adLoader);
            adLoader.setNext(this.headLoader);
            // If the old head had no successor, it was the only element, so it becomes the tail
            // once the new loader is placed in front of it. Example: queue [A], addLoader(B) gives
            // B.next=A, A.prev=B, tail=A, head=B.
            if (this.headLoader.getNext() == null) {
                this.tailLoader = this.headLoader;
            }
        } else {
            adLoader.setPrev(null);
            adLoader.setNext(null);
            this.tailLoader = adLoader;
        }
        this.headLoader = adLoader;
        adLoader.setChain(this);
        // The index is worked out by walking from the new head, so a loader added at the front
        // always gets index 0.
        adLoader.setIndex(indexOfLoader(adLoader));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    public void startLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only a root chain loads. isChainValid also cuts any cycle it finds, so loadAd never
        // walks a looping queue; it returns false, and nothing loads, if any queued loader is not
        // ready.
        if (parent == null && isChainValid()) {
            Logger3.d(logTag,
                    placementId
                    + StringDecoder.decode(""));
            loadAd();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * The error code and message are chosen separately. The code is 605 whenever the loader
     * carries flag 8 (set by isLoaderBlocked); otherwise it is -500 when there is neither a cache
     * nor an empty loader queue, and 503 in every other case. Example: hasCache=false,
     * loaderEmpty=true, no flag 8 gives 503; hasCache=false, loaderEmpty=false gives -500.
     */
    public AdError2 buildError(AdLoader loader, boolean hasCache, boolean loaderEmpty) {
        long currentTimeMillis = System.currentTimeMillis();
        // The message depends on hasCache first and on flag 8 only when a cache exists; with no
        // cache, one fixed message is used whatever the flag.
        String errorMessage = hasCache
                ? loader.hasFlag(8) ? StringDecoder.decode("")
                : StringDecoder.decode("")
                : StringDecoder.decode("");
        int errorCode = loader.hasFlag(8) ? 605 : !hasCache && !loaderEmpty ? -500 : 503;
        AdError2 adError = new AdError2(errorCode, errorMessage);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return adError;
    }

    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.enabled;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public long getStartTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.startTime;
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1733451965893L) {
            System.out.println(l1 + "");
        }
        return j;
    }

    public void setStartTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        this.startTime = j;
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1733451965893L) {
            System.out.println(l1 + "");
        }
    }

    /**
     * 设置父广告链，必须与当前链同一类型
     */
    public void setParent(AdChainNode adChain) {
        long currentTimeMillis = System.currentTimeMillis();
        // getClass() is compared for exact equality, so a subclass or superclass parent is
        // rejected with IllegalArgumentException; a null argument throws NullPointerException here
        // instead.
        if (adChain.getClass() != getClass()) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            throw e;
        }
        // Once a parent is set, startLoad on this chain does nothing, and destroy on this chain
        // also destroys the parent.
        this.parent = adChain;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 按规则检查加载器，命中时打上标记并返回 true
     */
    public boolean isLoaderBlocked(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String rule = loader.filterConfig.getRule();
        // In debug builds a non-empty AdValidator.overrideRule takes precedence. It is also
        // written back into the loader's filterConfig, so the override stays with the loader after
        // this call.
        if (AppContext.isDebug() && !TextUtils.isEmpty(AdValidator.overrideRule)) {
            loader.filterConfig.setRule(AdValidator.overrideRule);
            rule = AdValidator.overrideRule;
        }
        // An empty or null rule means no check at all, and the loader is reported as not blocked.
        if (!TextUtils.isEmpty(rule)) {
            Logger3.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderName()
                    + StringDecoder.decode("") + loader.getAdKey()
                    + StringDecoder.decode(""));
            if (AdValidator.isBlocked(loader.getAdKey(), rule)) {
                Logger3.e(logTag,
                        StringDecoder.decode("") + loader.getAdKey()
                        + StringDecoder.decode("") + rule
                        + StringDecoder.decode(""));
                // Flag 8 is what buildError looks for to return code 605, so a blocked loader's
                // error carries that code from then on.
                loader.addFlag(8);
                loader.setBlocked(true);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return true;
            }
            Logger3.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + rule + StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return false;
    }

    /**
     * Public entry for unlinking. It traces the loader's key and rank and then leaves the
     * ownership decision to unlinkLoader; destroy is passed through as given.
     */
    public void detachLoader(AdLoader loader, boolean destroy) {
        long currentTimeMillis = System.currentTimeMillis();
        traceLog.append(StringDecoder.decode(""))
                .append(loader.getAdKey()).append(StringDecoder.decode(""))
                .append(loader.getRank()).append(StringDecoder.decode(""));
        unlinkLoader(loader, destroy);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * Only schedules the work; the guard and the onLoaderStarted hook run later on the TaskRunner,
     * not on the caller's thread.
     */
    public void postStartLoading(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskRunner.post(() -> startLoading(loader), false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * True only when the subclass's obtainLoader(false) returns this very instance (an identity
     * check); a null result from obtainLoader makes it false.
     */
    public boolean isBestLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = false;
        AdLoader best = obtainLoader(false);
        if (best != null && best == loader) {
            z = true;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    /**
     * The cascade goes upward only: each parent is destroyed in turn, but loaders in the queue are
     * neither destroyed nor detached here.
     */
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        released = true;
        listener = null;
        AdChainNode chain = parent;
        if (chain != null) {
            chain.destroy();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same as detachLoader with destroy set, so the loader is destroyed when its owning chain is
     * this chain or another chain reached through the delegation.
     */
    public void removeLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        detachLoader(loader, true);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 将加载器添加到队列尾部
     */
    public void appendLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike addLoader, this does not detach the loader first, so it must not already be
        // linked into another queue. When headLoader is non-null, tailLoader is expected to be
        // non-null too.
        traceLog.append(StringDecoder.decode(""))
                .append(loader.getAdKey()).append(StringDecoder.decode(""))
                .append(loader.getRank()).append(StringDecoder.decode(""));
        // If the queue is empty, the loader becomes both head and tail; otherwise it is linked
        // after the current tail.
        if (this.headLoader == null) {
            this.headLoader = loader;
        } else {
            this.tailLoader.setNext(loader);
            loader.setPrev(this.tailLoader);
        }
        this.tailLoader = loader;
        loader.setChain(this);
        // The index is the count of loaders before it. Example: queue [A, B], appendLoader(C)
        // gives C index 2.
        loader.setIndex(indexOfLoader(loader));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    public String getName() {
        long currentTimeMillis = System.currentTimeMillis();
        String str = this.name;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return str;
    }

    /**
     * 所有加载器都已完成且没有成功的
     */
    public boolean allLoadersFailed() {
        // An empty queue gives true. The walk stops with false at the first loader that is not
        // done, or that is done but still has loading set; only when every loader is done with
        // loading false does it return true.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.done) {
                if (loader.loading) {
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1733451965893L) {
                        System.out.println(l + "");
                    }
                    return false;
                }
                loader = loader.getNext();
                continue;
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return false;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return true;
    }

    public AdLoadCoordinator getAdConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadCoordinator adConfigData = this.adConfig;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return adConfigData;
    }

    /**
     * Always returns null in this base class; a subclass has to override it to expose an adapter.
     */
    public AdAdapter getAdapter() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return null;
    }

    public void notifyShown(@Nullable AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The reload runs only when the loader's source key equals this chain's slotId and the
        // loader has not loaded yet (load count 0). slotId must be non-null, because equals is
        // called on it.
        if (adLoader != null && getSlotId().equals(adLoader.getSourceKey())
                && adLoader.getLoadCount() == 0) {
            adLoader.reload();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 加载器在队列中的位置，队列为空时返回 -1
     */
    public int indexOfLoader(AdLoader loader) {
        // Returns -1 only for an empty queue. A loader that is not in a non-empty queue gets the
        // queue length, because the walk runs off the end. Example: for [A, B, C], C gives 2 and
        // an absent X gives 3.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loaderTemp = this.headLoader;
        if (loaderTemp == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return -1;
        }
        int i = 0;
        while (loaderTemp != null && loaderTemp != loader) {
            loaderTemp = loaderTemp.getNext();
            i++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void setHeadLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        traceLog.append(StringDecoder.decode(""));
        // The queue is replaced by this single loader. Earlier members are not unlinked or
        // destroyed here; they simply can no longer be reached from headLoader.
        this.headLoader = loader;
        this.tailLoader = loader;
        // For a loader with no owner, removeLoader only writes a trace entry if the loader still
        // has links, since unlinkLoader acts on a queue only for the loader's own chain. Head and
        // tail are then set again and this chain claims the loader. A loader that already has an
        // owner keeps that owner.
        if (loader.getChain() == null) {
            traceLog.append(StringDecoder.decode(""));
            removeLoader(loader);
            this.headLoader = loader;
            this.tailLoader = loader;
            loader.setChain(this);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * Does nothing in this base class; the observer is not stored.
     */
    public void addObserver(Observer observer) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    public int getLoaderCount() {
        long currentTimeMillis = System.currentTimeMillis();
        // Counts by following next links from the head, so it needs an acyclic queue; empty gives
        // 0.
        AdLoader loader = this.headLoader;
        int i = 0;
        while (loader != null) {
            loader = loader.getNext();
            i++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return i;
    }

    public int getPriority() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = this.priority;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return i;
    }

    /**
     * Leaves the choice to the coordinator's selectBestLoader, with the second option fixed to
     * false.
     */
    public AdLoader pollLoader(boolean allowDestroyed) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader adLoader = pollFromConfig(allowDestroyed, false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return adLoader;
    }

    public AdLoader pollReadyLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same subclass hook as isBestLoader, but called with true.
        AdLoader adLoader = obtainLoader(true);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return adLoader;
    }

    public boolean isConfigMatched() {
        long currentTimeMillis = System.currentTimeMillis();
        // A null coordinator gives false instead of throwing.
        boolean z = getAdConfig() != null && getAdConfig().isSlotReady(slotId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public AdLoader selectLoader(AdLoader loader, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Leaves the choice to AdLoaderSelector, keyed by this chain's session name and
        // coordinator.
        AdLoader pickLoaderDefault = AdLoaderSelector.pickLoaderDefault(this.name, this.adConfig, loader, z);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return pickLoaderDefault;
    }

    /**
     * 上报广告选择失败
     */
    public void reportFailure(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The listener gets the 515 error even when loader is null; only the statistics report
        // needs a loader.
        AdError2 adError = new AdError2();
        adError.setCode(515);
        adError.setMessage(StringDecoder.decode(""));
        dispatchError(adError);
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        AdLoadCoordinator request = this.adConfig;
        // A null coordinator sends a null strategy to the report rather than skipping it.
        StatReporter.reportFullAd(loader.getConfigData(), request != null ? request.getStrategy() : null,
                515, StringDecoder.decode(""));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 队列中第一个尚未完成的加载器
     */
    public AdLoader getFirstReadyLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the first loader in queue order whose done flag is false, or null when the queue
        // is empty or every loader is done.
        AdLoader adLoader = this.headLoader;
        while (true) {
            if (adLoader == null) {
                adLoader = null;
                break;
            } else if (!adLoader.done) {
                break;
            } else {
                adLoader = adLoader.getNext();
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return adLoader;
    }

    public AdLoader[] selectLoaders(AdLoader loader, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Array form of selectLoader; the last selector option is fixed to false.
        AdLoader[] pickLoaders = AdLoaderSelector.pickLoaders(this.name, this.adConfig, loader, z, false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return pickLoaders;
    }

    public boolean isEmpty() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.headLoader == null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public boolean isRequested() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.requested;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public int getLoaderLimit() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = this.loaderLimit;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void postLoaderFinished(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only schedules the work. The finished hook runs later under the resultHandled guard, so
        // posting twice for one loader calls onLoaderFinished at most once.
        TaskRunner.post(() -> handleLoaderFinished(loader), false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 把 last 到 first 之间的加载器写入日志
     */
    public void appendLogRange(AdLoader last, AdLoader first) {
        long currentTimeMillis = System.currentTimeMillis();
        // Logs ad keys from last forward along next links, stopping after first or at the end of
        // the list. isChainValid passes the head and the loader it saw twice, so the log shows the
        // path from the head up to that repeated loader.
        while (last != null) {
            this.traceLog.append(last.getAdKey());
            this.traceLog.append(StringDecoder.decode(""));
            if (last == first) {
                last = null;
            } else {
                last = last.getNext();
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 分发错误信息
     */
    public void dispatchError(AdError2 adError) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no listener, for example after destroy or releaseAll, the error is dropped without
        // any notice.
        AdCallbackAdapter adCallbackHolder = this.listener;
        if (adCallbackHolder == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        adCallbackHolder.onError(adError);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    public void recordEvent(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Hands the loader to the coordinator's cache under the given key; tryRequest uses
        // sourceName as the key when it swaps out a lower-priced loader.
        this.adConfig.cacheLoader(str, adLoader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 计算各来源的最高值和平均值，生成上报数据并传给整条父链
     */
    public void computeResults(Map<String, Double> map, AdChainNode adChain) {
        long currentTimeMillis = System.currentTimeMillis();
        String bestKey = StringDecoder.decode("");
        AdLoadCoordinator.TimedAdFacade facade = new AdLoadCoordinator.TimedAdFacade(adConfig);
        AdResult.AdReportData bestReport;
        Map<String, AdResult.AdReportData> reportMap;
        double average;
        double maxValue;
        // First pass: negative values are skipped. Count, sum and maximum are taken over the rest,
        // and bestKey is the first key whose value is strictly larger than every earlier one, so
        // on a tie the earlier key in iteration order wins.
        if (map.size() > 0) {
            reportMap = new HashMap<>();
            maxValue = 0.0;
            double sum = 0.0;
            int count = 0;
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                double doubleValue = entry.getValue().doubleValue();
                String key = entry.getKey();
                if (doubleValue < 0.0) {
                    continue;
                }
                count++;
                if (maxValue < doubleValue) {
                    bestKey = key;
                    maxValue = doubleValue;
                }
                sum += doubleValue;
            }
            // Dividing only when the sum is positive avoids 0/0 when every value is negative
            // (count 0) and also gives 0 for all-zero input. Example: {a:2.0, b:-1.0, c:4.0} gives
            // count 2, max 4.0, bestKey c, sum 6.0, average 3.0.
            if (sum > 0.0) {
                average = sum / count;
            } else {
                average = 0.0;
            }
            // The caller's map is changed here: the average is stored under a fixed key, so the
            // second pass also builds a report for it.
            map.put(StringDecoder.decode(""), average);
            bestReport = null;
            // Second pass: every entry, including the negative ones and the average entry, gets a
            // report when adChain is non-null; with a null adChain every key maps to null.
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                String key = entry.getKey();
                String displayKey;
                if (StringDecoder.decode("").equals(key)) {
                    displayKey = StringDecoder.decode("");
                } else {
                    displayKey = key;
                }
                AdResult.AdReportData adReportData;
                if (adChain != null) {
                    double doubleValue = entry.getValue().doubleValue();
                    boolean usedMax;
                    // A negative value is replaced by the maximum and marked. In the example, b is
                    // reported with 4.0 and its fallbackKey becomes c.
                    if (doubleValue < 0.0) {
                        usedMax = true;
                        doubleValue = maxValue;
                    } else {
                        usedMax = false;
                    }
                    Logger3.w(logTag,
                            placementId + StringDecoder.decode("")
                            + bidToken + StringDecoder.decode("") + displayKey
                            + StringDecoder.decode("") + doubleValue
                            + StringDecoder.decode(""));
                    adReportData = AdResult.createReport(timeout, bidToken,
                            loaderLimit, doubleValue, key);
                    // bestReport starts as the first report built and is then replaced by the
                    // bestKey's report, even if that report is null; a null here is filled in
                    // after the loop.
                    if (bestReport == null || key.equals(bestKey)) {
                        bestReport = adReportData;
                    }
                    // A null report is logged, and the name of adChain (not this chain) is marked
                    // as requested in AdConfigManager; nothing is sent to the facade for that key.
                    if (adReportData == null) {
                        Logger3.e(logTag,
                                placementId + StringDecoder.decode("")
                                + bidToken + StringDecoder.decode("") + displayKey
                                + StringDecoder.decode("") + doubleValue
                                + StringDecoder.decode(""));
                        AdConfigManager.getInstance().markRequested(adChain.getName());
                    } else {
                        // Every non-null report carries the overall maximum, the average and
                        // bestKey before it is handed to the timed facade.
                        adReportData.maxValue = maxValue;
                        adReportData.average = average;
                        adReportData.bestKey = bestKey;
                        if (usedMax) {
                            adReportData.fallbackKey = bestKey;
                        }
                        Logger3.w(logTag,
                                placementId + StringDecoder.decode("")
                                + bidToken + StringDecoder.decode("") + displayKey
                                + StringDecoder.decode("") + doubleValue
                                + StringDecoder.decode("")
                                + adReportData.describe());
                        facade.loadAd(adReportData);
                    }
                } else {
                    adReportData = null;
                }
                reportMap.put(key, adReportData);
            }
            // For a priority-0 chain, each queued loader gets the report for its source. If there
            // is none, it gets a fresh report built from bidToken, max, average and bestKey.
            if (priority == 0) {
                for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
                    AdResult.AdReportData adReportData = reportMap.get(loader.getSource());
                    if (adReportData == null) {
                        adReportData = AdResult.AdReportData.of(bidToken,
                                maxValue, average, bestKey);
                    }
                    loader.setReport(adReportData, null);
                }
            }
        } else {
            // An empty input map leaves resultMap null; the best report is then built from zeros
            // and the initial bestKey.
            reportMap = null;
            bestReport = null;
            maxValue = 0.0;
            average = 0.0;
        }
        resultMap = reportMap;
        if (bestReport == null) {
            bestReport = AdResult.AdReportData.of(bidToken, maxValue, average, bestKey);
        }
        // The coordinator gets the best report for this chain's slot before the parent chain is
        // updated.
        if (getAdConfig() != null) {
            getAdConfig().applyAdReport(slotId, bestReport);
        }
        // The walk starts at adChain, not at this chain. Each chain on the path gets resultMap,
        // and only the parents reached after a step that are ReportChainNode get bestReport, so
        // adChain itself never receives bestReport here.
        AdChainNode chain = adChain;
        while (chain != null) {
            chain.resultMap = reportMap;
            chain = chain.parent;
            if (chain instanceof ReportChainNode) {
                ((ReportChainNode) chain).bestReport = bestReport;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 按价格等级、次级排名、排名依次比较两个加载器
     */
    public int compareLoaders(AdLoader loader, AdLoader loader1) {
        // The order uses price level first, then secondary rank, then rank, and returns 1 when the
        // first loader is higher at the first differing key. Two non-null loaders that are equal
        // on all three keys still give -1; 0 comes only when both are null, and a non-null loader
        // ranks above null.
        long currentTimeMillis = System.currentTimeMillis();
        int i = -1;
        if (loader != null && loader1 != null) {
            // Example: equal price levels and secondary ranks 3 against 5 give -1; price levels 7
            // against 2 give 1 without looking at the ranks.
            if (loader.getPriceLevel() == loader1.getPriceLevel()) {
                if (loader.getSecondaryRank() == loader1.getSecondaryRank()) {
                    if (loader.getRank() > loader1.getRank()) {
                        i = 1;
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1733451965893L) {
                        System.out.println(l + "");
                    }
                    return i;
                }
                if (loader.getSecondaryRank() > loader1.getSecondaryRank()) {
                    i = 1;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return i;
            }
            if (loader.getPriceLevel() > loader1.getPriceLevel()) {
                i = 1;
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return i;
        }
        if (loader != null && loader1 == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return 1;
        }
        if (loader == null && loader1 != null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return -1;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return 0;
    }

    public String getSlotId() {
        long currentTimeMillis = System.currentTimeMillis();
        String s = slotId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * 检查加载器链；发现环时在重复处断开并上报日志
     */
    public boolean isChainValid() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns false at the first loader whose isLoaderReady is false, before any cycle is
        // looked for. The visited set finds a loader that is reached a second time through next
        // links.
        AdLoader adLoader = this.headLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (adLoader != null) {
            if (!isLoaderReady(adLoader)) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return false;
            }
            if (visited.contains(adLoader)) {
                // When a cycle is found, the path is logged, the repeated loader's prev neighbour
                // has its forward link cleared, and the whole trace is reported with code 1. The
                // walk then ends and the method still returns true.
                this.traceLog.append(StringDecoder.decode(""));
                appendLogRange(this.headLoader, adLoader);
                this.traceLog.append(StringDecoder.decode(""));
                AdLoader prev = adLoader.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                StatReporter.reportCodeAndMessage(1, this.traceLog.toString());
                adLoader = null;
                continue;
            }
            visited.add(adLoader);
            adLoader = adLoader.getNext();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return true;
    }

    public boolean hasResult() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.resultReady;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public boolean isLoaderReady(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Hook used by isChainValid; a subclass can override it to change what counts as ready for
        // startLoad.
        boolean isReady = loader.isReady();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return isReady;
    }

    public AdLoader pollFromConfig(boolean allowDestroyed, boolean extraString) {
        long currentTimeMillis = System.currentTimeMillis();
        // Leaves the choice to the coordinator; pollLoader is this call with the second option set
        // to false.
        AdLoader loaderObtain = adConfig.selectBestLoader(allowDestroyed, extraString);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return loaderObtain;
    }

    /**
     * 获取最优广告加载结果
     */
    public AdLoader findBestLoader(List<AdLoader> list) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = null;
        // A null or empty list, or a list with no loader whose loading flag is set, gives null.
        if (list == null || list.size() == 0) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return null;
        }
        for (AdLoader adLoader : list) {
            if (adLoader.loading) {
                // Keeps the highest loader by price level, then secondary rank, then rank; a later
                // loader replaces the current pick only when it is strictly higher, so the earlier
                // of two equal loaders is kept. Example: A(2,1,5) and B(2,3,0) give B, because its
                // secondary rank 3 beats 1.
                if (loader == null || loader.getPriceLevel() < adLoader.getPriceLevel() || loader.getPriceLevel() == adLoader.getPriceLevel() && (loader.getSecondaryRank() < adLoader.getSecondaryRank() || loader.getSecondaryRank() == adLoader.getSecondaryRank() && loader.getRank() < adLoader.getRank())) {
                    loader = adLoader;
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public void clearLoaders(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1733451965893L) {
                System.out.println(l + "");
            }
            return;
        }
        // Only the head loader is cancelled; the rest of the queue is just dropped by clearing
        // headLoader. addLoader and appendLoader check headLoader, so either one starts a new
        // queue afterwards.
        if (z) {
            loader.cancel();
        }
        this.headLoader = null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * 尝试用缓存中的加载器代替当前请求
     */
    public boolean tryRequest(AdLoader loader) {
        // The order of checks is: a coordinator must exist and be cacheable. A loader is then
        // looked up in the cache store by request tag, position id and state string. If none is
        // found, the remote source is tried, but only when the pool allows this position. Any path
        // that replaces the queue returns true.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadCoordinator request = this.adConfig;
        if (request != null) {
            if (!request.isCacheable()) {
                Logger3.w(this.logTag,
                        this.placementId
                        + StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return false;
            }
            AdLoader findAvailableLoader = AdLoaderPool.getCacheStore()
                    .buildLoader(this.adConfig.getRequestTag(),
                    this.adConfig.getPositionId(), this.adConfig.getStateString(), false);
            if (findAvailableLoader != null) {
                // A cached loader that belongs to this same coordinator is not used; only a loader
                // from a different coordinator can replace the queue.
                if (findAvailableLoader.getCoordinator() != this.adConfig) {
                    Logger3.w(this.logTag,
                            this.placementId
                            + StringDecoder.decode(""));
                    // With no current loader, a freshly created cache loader becomes the whole
                    // queue and resultReady is set.
                    if (loader == null) {
                        AdLoader findLoaderWithKeys = AdLoaderPool.getCacheStore()
                                .createLoader(this.adConfig.getRequestTag(),
                                this.adConfig.getPositionId(),
                                this.adConfig.getStateString());
                        if (findLoaderWithKeys != null) {
                            Logger3.w(this.logTag,
                                    this.placementId
                                    + StringDecoder.decode(""));
                            this.traceLog.append(StringDecoder.decode(""));
                            setHeadLoader(findLoaderWithKeys);
                            this.resultReady = true;
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1733451965893L) {
                                System.out.println(l + "");
                            }
                            return true;
                        }
                    } else if (loader.getPriceLevel() < findAvailableLoader.getPriceLevel()) {
                        Logger3.w(this.logTag,
                                this.placementId
                                + StringDecoder.decode(""));
                        AdLoader findLoaderWithKeys2 = AdLoaderPool.getCacheStore()
                                .createLoader(this.adConfig.getRequestTag(),
                                this.adConfig.getPositionId(),
                                this.adConfig.getStateString());
                        if (findLoaderWithKeys2 != null) {
                            this.traceLog.append(StringDecoder.decode(""));
                            // The current loader is detached without being destroyed, handed to
                            // the coordinator cache under sourceName, and given back to its own
                            // coordinator's config before the new loader takes over. resultReady
                            // is not set on this path.
                            detachLoader(loader, false);
                            recordEvent(this.sourceName, loader);
                            if (loader.getCoordinator() != null) {
                                loader.getCoordinator()
                                        .applyLoaderConfig(loader.getSourceKey(), loader);
                            }
                            this.traceLog.append(StringDecoder.decode(""));
                            setHeadLoader(findLoaderWithKeys2);
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1733451965893L) {
                                System.out.println(l + "");
                            }
                            return true;
                        }
                    }
                } else {
                    Logger3.w(this.logTag,
                            this.placementId
                            + StringDecoder.decode(""));
                }
            } else {
                Logger3.w(this.logTag,
                        this.placementId
                        + StringDecoder.decode(""));
                // Position permission is looked up only when no cached loader exists; when it is
                // denied, the method just logs and returns false.
                boolean shouldLoadAd = AdPoolManager.getInstance()
                        .isPositionAllowed(this.adConfig.getPositionId(),
                        AdPositionCache.getPositionConfig(this.adConfig.getPositionId()));
                // Falls back to the remote source only when there is no current loader; the loader
                // found there becomes the whole queue and resultReady is set.
                if (loader == null && shouldLoadAd) {
                    Logger3.w(this.logTag,
                            this.placementId
                            + StringDecoder.decode(""));
                    AdLoader findLoaderByKey = AdLoaderPool.getRemoteSource()
                            .findLoader(this.adConfig.getStateDescription());
                    if (findLoaderByKey != null) {
                        Logger3.w(this.logTag,
                                this.placementId + StringDecoder.decode("")
                                + findLoaderByKey.getAdKey() + StringDecoder.decode("")
                                + findLoaderByKey.getSourceInfo());
                        this.traceLog.append(StringDecoder.decode(""));
                        setHeadLoader(findLoaderByKey);
                        this.resultReady = true;
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1733451965893L) {
                            System.out.println(l + "");
                        }
                        return true;
                    }
                } else if (!shouldLoadAd) {
                    Logger3.d(this.logTag,
                            StringDecoder.decode("")
                            + this.adConfig.getPositionId()
                            + StringDecoder.decode(""));
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return false;
    }

    public AdChainNode getParent() {
        long currentTimeMillis = System.currentTimeMillis();
        AdChainNode chain = this.parent;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return chain;
    }

    /**
     * 广告加载器链前面的广告加载器是否合法
     */
    public boolean isPrecedingValid(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // If adLoader is the head, the loop body never runs and the result is true; otherwise the
        // head must be non-null.
        AdLoader loader = this.headLoader;
        while (loader != adLoader) {
            // Any preceding loader that is not done makes the result false; so does a done loader
            // that still has loading set and is not marked fallback.
            if (!loader.done) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return false;
            }
            if (loader.loading && !loader.fallback) {
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1733451965893L) {
                    System.out.println(l + "");
                }
                return false;
            }
            loader = loader.getNext();
            // The walk stops, returning true, at the end of the queue or at the first loader
            // ranked above adLoader. Example: head A (rank 1, done, not loading) followed by B
            // (rank 4) and target rank 3 gives true without checking B.
            if (loader == null || loader.getRank() > adLoader.getRank()) {
                break;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return true;
    }

    public AdLoader findLoader(String source, int waitThreshold) {
        long currentTimeMillis = System.currentTimeMillis();
        // The coordinator looks the loader up by source and this chain's slot, using the caller's
        // wait threshold.
        AdLoader loader = adConfig.requestLoader(source, this.slotId, waitThreshold);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return loader;
    }

    public boolean isShowing() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.showing;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public boolean isReported() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = this.reported;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
        return z;
    }

    public void onLoaderRemoved(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds one to the coordinator's load count for this slot; getAdConfig() must be non-null
        // here.
        getAdConfig().incrementLoads(this.slotId);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1733451965893L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same release as destroy, but it does not cascade to the parent chain.
     */
    public void releaseAll() {
        released = true;
        listener = null;
    }

    /**
     * Subclass choice of a loader: isBestLoader calls it with false and pollReadyLoader calls it
     * with true.
     */
    public abstract AdLoader obtainLoader(boolean destroy);

    public abstract boolean isSupported();

    public abstract void showAd(Activity activity, int i);

    public abstract void onNoLoader();

    /**
     * Called by startLoad only on a root chain whose queue has passed isChainValid.
     */
    public abstract void loadAd();

    /**
     * Called on the TaskRunner at most once per loader, and only if onLoaderStarted has not
     * already claimed that loader through resultHandled.
     */
    public abstract void onLoaderFinished(AdLoader loader);

    /**
     * Called on the TaskRunner after postStartLoading, under the same once-per-loader guard; a bid
     * record follows when enabled is set.
     */
    public abstract void onLoaderStarted(AdLoader loader);

    // called by AdLoadCoordinator: the position config of this chain's request has come back (isRequested reads it)
    public void requestAd(com.yao.guang.adcore.ad.data.PositionConfigBean config) {
        requested = true;
    }

    /**
     * Plain storage; nothing else in this class reads it.
     */
    public int bufferSize; // called by AdLoaderFactory

    public void setBufferSize(int bufferSize) { // called by AdLoaderFactory
        this.bufferSize = bufferSize;
    }

    public int getBufferSize() { // called by AdLoaderFactory
        return bufferSize;
    }

    // called by AdLoadController
    public AdCallbackAdapter getListener() {
        return listener;
    }
}
