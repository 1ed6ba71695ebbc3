/*
 * Runs one ad placement's chain of ad loaders: it picks a winner by bid price or eCPM, weighs it
 * against a loader taken from a separate bid node (currentLoader) or a parent manager's adapter,
 * and reports win, loss, loaded or failed. Loader callbacks (onLoaderStarted, onLoaderFinished,
 * processLoader) go to attemptLoad when biddingMode is set and to loadDirect otherwise. Those
 * handlers either wait, with a timed loadHandler message or a mainHandler timeout, or post a round
 * (runBiddingRound via requestBidNow, runAuctionRound via postPendingRound) through TaskRunner. A
 * round picks the head loader, commits it, sets isLoading and posts a loaded callback to the
 * listener. Observer updates carrying Settings2 can start rounds, install the bid node or set a
 * floor price. setStrategy must be called before destroy, loadAd or attemptLoad, because strategy2
 * is used there without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Abstract chain node that also observes Settings2 events; subclasses supply compareAndReplace,
 * which is called whenever a bidding or server-bidding loader is committed as the result.
 */
public abstract class AdChainWrapper extends AdChainNode implements Observer {
    /**
     * Caps the walks in isChainReady, isQueueReady and findWinningLoader at 25 nodes, so a chain
     * that loops back on itself cannot hang them; when the cap is used up they log an error with a
     * Throwable, but only if debug logging is on. findHighestPriceLoader, findBestAlternative and
     * hasAllLoadersFailed have no cap.
     */
    private static final int MAX_CHAIN_DEPTH = 25;

    /**
     * Message.what used by sendLoadMessage and by the removeMessages call in attemptLoad;
     * loadHandler ignores any other value.
     */
    public static final int STATE_READY = 1;
    public static final int NO_VALUE = -1;

    /**
     * Set to true by setBidConfig. While false, runAuctionRound instead weighs the best loader
     * against the parent manager's loaders, and runBiddingRound needs a floor price to commit
     * anything.
     */
    public boolean bidEnabled;
    /**
     * True when setBidConfig got no config, or a config with no ready loader; tryFallback then
     * hands off to startLoad instead of using currentLoader.
     */
    public boolean fallbackRequested;
    public AdControllerBase bidConfig;
    public boolean allowFallback;
    /**
     * Guards against a second round: both round methods return early while it is set. Each commit
     * sequence sets it, and so does starting a wait on a client-bidding loader. Only
     * resetLoadState clears it.
     */
    public boolean isLoading;
    /**
     * Loader polled from bidConfig in setBidConfig; rounds compare the chain's best eCPM with it
     * and, when it wins, detach it from its own chain and make it this chain's head.
     */
    public AdLoader currentLoader;
    /**
     * Set when a wait timeout has fired. loadDirect then ignores a late pendingLoader result apart
     * from keeping it in loaders, and runAuctionRound skips its chain-valid check.
     */
    public boolean pendingShow;
    public AdChainNode parentManager;
    /**
     * Used without a null check in destroy, loadAd and attemptLoad, so setStrategy must have run
     * first.
     */
    private AdLoadLifecycle strategy2;

    /**
     * Lets initChain report losses and shrink the chain just once; the shown code only ever sets
     * it to true.
     */
    private boolean hasStarted = false;

    /**
     * Set when the chosen head is a client-bidding bid ad. It makes runAuctionRound report the win
     * and maybe wait for that loader to load, and it changes the gating in onNoLoader;
     * switchLoader clears it.
     */
    private boolean shouldReport;
    /**
     * Set by resetLoadState after a timeout, so the next runAuctionRound skips choosing from the
     * chain and goes straight to the fallback or bid-node path.
     */
    private boolean loadSkipped;
    /**
     * Holds wait timeouts and the strategy runnable posted by destroy; the
     * removeCallbacksAndMessages(null) calls in the load handlers clear everything queued on it,
     * not only the timeout for the current loader.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the timed STATE_READY message posted by sendLoadMessage; when it arrives, the
     * loader's wait for a bid result has run out.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg2) {
            long startTime = System.currentTimeMillis();
            int messageState = msg2.what;
            if (messageState == STATE_READY) {
                AdLoader readyLoader = (AdLoader) msg2.obj;
                // Flipping the entry from false to true lets isQueueReady treat this
                // client-bidding loader as done and lets attemptLoad send its later success down
                // the late-result path.
                getLoaderStates(AdChainWrapper.this).put(readyLoader, true);
                Logger3.log(AdChainWrapper.this.logTag,
                        AdChainWrapper.this.placementId + StringDecoder.decode("") +
                                readyLoader.getSourceType() + StringDecoder.decode("") +
                                readyLoader.getPositionId() + StringDecoder.decode(""),
                        AdChainWrapper.this.debugEnabled);
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1733451965886L)
                System.out.println(executionTime + "");
        }
    };
    /**
     * Client-bidding winner that runAuctionRound waits on after reporting its win; loadDirect
     * matches incoming callbacks against it, and onLoaderTimeout removes it.
     */
    private AdLoader pendingLoader;
    /**
     * Client-bidding loader that lost to currentLoader but passed the bid limit; loadDirect
     * records it if it loads before onLoaderStarted2 gives up on it.
     */
    private AdLoader delayedLoader;
    /**
     * Per-loader wait state for client bids: false while attemptLoad waits for the result, true
     * once the timed message has fired; attemptLoad removes the entry once the result has been
     * handled.
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();
    /**
     * Negative means no floor. handlePriceEvent sets it, and runBiddingRound with bidding off
     * needs a winner whose eCPM is at least this value.
     */
    private double floorPrice = -1.0;
    public boolean forceReload = false;
    /**
     * Chooses the bidding path (attemptLoad, runBiddingRound, updateBiddingState) over the direct
     * path (loadDirect, runAuctionRound) everywhere a choice is made.
     */
    public boolean biddingMode;

    public AdChainWrapper(AdConfig2 config) {
        super(config);
    }

    /**
     * Returns the wrapper's own map rather than a copy, so the handler's put changes the state
     * that isQueueReady and attemptLoad read.
     */
    public static Map getLoaderStates(AdChainWrapper wrapper) {
        long startTime = System.currentTimeMillis();
        Map loaderStates = wrapper.loaderStates;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        if (executionTime > 1733451965888L) {
            System.out.println(executionTime + "");
        }
        return loaderStates;
    }

    /**
     * Posted by runAuctionRound after a commit. When both adConfig and a ready loader exist it
     * appends five log entries about that loader, then notifies the listener even if no loader is
     * ready.
     */
    private void reportLoadedAd() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = pollReadyLoader();
        if (adConfig != null && loader != null) {
            adConfig.appendLog(StringDecoder.decode("") + loader.getSourceType());
            adConfig.appendLog(StringDecoder.decode("") + loader.getAdStyle());
            adConfig.appendLog(StringDecoder.decode("") + loader.getSourceInfo());
            adConfig.appendLog(StringDecoder.decode("") + adConfig.isPaused());
            adConfig.appendLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String name = loader != null ? loader.getPositionId() : "";
        Logger3.log(logTag, placementId + StringDecoder.decode("") + name +
                StringDecoder.decode(""), debugEnabled);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        if (executionTime > 1733451965888L)
            System.out.println(executionTime + "");
    }

    /**
     * Posted by loadDirect after a waited-for loader succeeds. It calls pollReadyLoader once for
     * the adConfig log lines and again for the listener message, and skips both parts when
     * adConfig or listener is null.
     */
    private void notifyLoadedIfNeeded() {
        long startTime = System.currentTimeMillis();
        if (adConfig != null) {
            AdLoader loader = pollReadyLoader();
            if (loader != null) {
                adConfig.appendLog(StringDecoder.decode("") + loader.getSourceType());
                adConfig.appendLog(StringDecoder.decode("") + loader.getAdStyle());
                adConfig.appendLog(StringDecoder.decode("") + loader.getSourceInfo());
                adConfig.appendLog(StringDecoder.decode("") + adConfig.isPaused());
                adConfig.appendLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }
        if (listener != null) {
            AdLoader loader = pollReadyLoader();
            String name = loader != null ? loader.getPositionId() : "";
            Logger3.log(logTag, placementId + StringDecoder.decode("") + name +
                    StringDecoder.decode(""), debugEnabled);
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        if (executionTime > 1733451965888L)
            System.out.println(executionTime + "");
    }

    /**
     * Runs on TaskRunner, posted from update, and passes the event's score through as the new
     * floor price.
     */
    private void handlePriceEvent(Settings2 settings) {
        long startTime = System.currentTimeMillis();
        setFloorPrice(settings.score);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        if (executionTime > 1733451965888L)
            System.out.println(executionTime + "");
    }

    // Timeout for a delayed client-bidding loader: give up waiting and restart the round.
    private void onLoaderStarted2(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Setting pendingShow first means a late result from the abandoned loader is ignored, and
        // the next runAuctionRound passes its chain-valid check.
        pendingShow = true;
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        resetLoadState(loader);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        if (executionTime > 1733451965888L)
            System.out.println(executionTime + "");
    }

    // True when every loader of the chain has finished without success.
    private boolean isChainReady() {
        long startTime = System.currentTimeMillis();
        AdLoader currentLoaderCandidate = headLoader;
        int depth = MAX_CHAIN_DEPTH;

        while (currentLoaderCandidate != null && depth > 0) {
            if (!currentLoaderCandidate.loadFinished) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L)
                    System.out.println(time + "");
                return false;
            }
            if (currentLoaderCandidate.loadSucceeded) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L)
                    System.out.println(time + "");
                return false;
            }
            depth--;
            currentLoaderCandidate = currentLoaderCandidate.getNext();
        }
        // With exactly 25 loaders that all finished and failed, depth also ends at 0 and the error
        // is logged even though the chain had no more nodes; this method still returns true.
        if (depth == 0 && Logger3.isDebugEnabled()) {
            Logger3.error(logTag, placementId + StringDecoder.decode(""), new Throwable());
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
        return true;
    }

    /**
     * Always stores the floor, so a later runBiddingRound can use it, but commits only when no
     * round is running, fallback is off and every loader in the queue has reported. Price 3.0 with
     * a winner at eCPM 5.0 commits that winner; eCPM 2.0 only logs; price -1 never commits.
     */
    private void setFloorPrice(double price) {
        long startTime = System.currentTimeMillis();
        floorPrice = price;
        if (isLoading) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + price +
                    StringDecoder.decode(""));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return;
        } else if (allowFallback) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + price + StringDecoder.decode(""));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return;
        } else if (!isQueueReady()) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + price +
                    StringDecoder.decode(""));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return;
        } else {
            // findWinningLoader returns only loaders that have finished successfully and carry a
            // bid price, so an unloaded client bid cannot be committed here.
            AdLoader bestLoader = findWinningLoader();
            if (bestLoader != null) {
                if (bestLoader.getEcpm() >= price && price >= 0.0) {
                    Logger3.debug(logTag, placementId + StringDecoder.decode("") + price
                            + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode(""));
                    setHeadLoader(bestLoader);
                    logLoaderState();
                } else {
                    Logger3.debug(logTag, placementId + StringDecoder.decode("") + price
                            + StringDecoder.decode("") +
                            bestLoader.getEcpm() + StringDecoder.decode(""));
                }
            } else {
                Logger3.debug(logTag, placementId + StringDecoder.decode("") + price +
                        StringDecoder.decode(""));
            }
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
        }
    }

    /**
     * Direct-mode round. It chooses the best usable chain loader, weighs it against the parent
     * manager's loaders or the bid node's currentLoader, picks the head, and then either waits for
     * a client-bidding winner to load or commits and posts reportLoadedAd.
     */
    private void runAuctionRound() {
        long startTime = System.currentTimeMillis();
        // A round is already running: if the ready loader is the bid node's loader there is
        // nothing to do; otherwise currentLoader is recorded in its own chain and that chain's
        // coordinator caches the strategy.
        if (isLoading) {
            if (currentLoader != null) {
                AdLoader loadedLoader = pollReadyLoader();
                if (loadedLoader != null && loadedLoader == currentLoader) {
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 1733451965888L) {
                        System.out.println(time + "");
                    }
                    return;
                }
                if (currentLoader.getChain() != null) {
                    currentLoader.getChain().recordEvent(sourceName, currentLoader);
                    if (currentLoader.getCoordinator() != null) {
                        currentLoader.getCoordinator().cacheStrategy(sourceName);
                    }
                }
            }
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }
        // With no fallback and no timeout pending, an invalid chain means results are still
        // outstanding, so the round waits for the next loader callback.
        if (!allowFallback && !pendingShow && !isChainValid()) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }
        Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        AdLoader loader;
        // After a timeout reset the chain is skipped on purpose; a null loader sends the round to
        // tryFallback below.
        if (loadSkipped) {
            loader = null;
        } else {
            loader = findHighestPriceLoader();
        }
        if (loader == null) {
            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        } else {
            Logger3.verbose(logTag, placementId + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm());
        }
        AdLoader loaderToQuery;
        // Non-zero when the best loader beats a loader of the parent chain.
        int outbid;
        // Without a bid node the best loader must beat the parent adapter's firstLoader, or
        // nextLoader when firstLoader lost but has not loaded. For example, best 4.0 against
        // firstLoader 5.0 that is not loaded and nextLoader 3.0 gives outbid 1 with loaderToQuery
        // set to nextLoader.
        if (!bidEnabled) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            if (loader != null) {
                AdChainNode parentNode = parentManager;
                if (parentNode != null) {
                    AdAdapter adapter = parentNode.getAdapter();
                    AdLoader primaryLoader = adapter.firstLoader;
                    loaderToQuery = adapter.nextLoader;
                    double realEcpm = loader.getRealEcpm();
                    if (primaryLoader != null) {
                        double primaryEcpm = primaryLoader.getRealEcpm();
                        Logger3.verbose(logTag, placementId + StringDecoder.decode("")
                                + primaryLoader.getPositionId() + StringDecoder.decode("") + primaryEcpm);
                        if (!(realEcpm >= primaryEcpm)) {
                            // A firstLoader that already loaded and has the higher eCPM ends the
                            // comparison at once: outbid 0, and the round returns below.
                            if (!primaryLoader.loadSucceeded) {
                                if (loaderToQuery == null) {
                                    Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
                                    primaryLoader = null;
                                    outbid = 1;
                                } else {
                                    double secondaryEcpm = loaderToQuery.getRealEcpm();
                                    Logger3.verbose(logTag, placementId + StringDecoder.decode("")
                                            + loaderToQuery.getPositionId() + StringDecoder.decode("")
                                            + secondaryEcpm);
                                    if (realEcpm >= secondaryEcpm) {
                                        Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
                                        primaryLoader = loaderToQuery;
                                        outbid = 1;
                                    } else {
                                        primaryLoader = null;
                                        outbid = 0;
                                    }
                                }
                            } else {
                                primaryLoader = null;
                                outbid = 0;
                            }
                        } else {
                            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
                            outbid = 1;
                        }
                        loaderToQuery = primaryLoader;
                    } else if (loaderToQuery != null) {
                        double secondaryEcpm = loaderToQuery.getRealEcpm();
                        Logger3.verbose(logTag, placementId + StringDecoder.decode("")
                                + loaderToQuery.getPositionId() + StringDecoder.decode("") + secondaryEcpm);
                        if (realEcpm >= secondaryEcpm) {
                            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
                            outbid = 1;
                        } else {
                            loaderToQuery = null;
                            outbid = 0;
                        }
                    } else {
                        loaderToQuery = null;
                        outbid = 0;
                    }
                } else {
                    loaderToQuery = null;
                    outbid = 0;
                }
            } else {
                loaderToQuery = null;
                outbid = 0;
            }
            // Losing to the parent, or having nothing to compare, ends the round without a result,
            // so the parent's loaders stay in front.
            if (outbid == 0) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L) {
                    System.out.println(time + "");
                }
                return;
            }
        } else {
            // With a bid node, outbid stays 0, so the comparison with currentLoader below decides.
            outbid = 0;
            loaderToQuery = null;
        }

        if (loader != null) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            // compareWithBid starts true only when bidding is off. With bidding on, a loader at or
            // above the bid limit, or with no limit set, turns it on; a loader below the limit
            // loses to everything through switchLoader.
            boolean compareWithBid = !adConfig.isBiddingEnabled();
            boolean biddingEnabled = adConfig.isBiddingEnabled();
            Double bidLimit = adConfig.getBidLimitEcpm();
            if (biddingEnabled) {
                if (bidLimit != null && loader.getEcpm() < bidLimit) {
                    Logger3.warn(logTag, placementId + StringDecoder.decode("")
                            + loader.sourceDesc + StringDecoder.decode("")
                            + adConfig.getBidLimitEcpm()
                            + StringDecoder.decode(""));
                    // If tryFallback returns false, currentLoader has become the head and
                    // compareWithBid is still false, so the round goes on to initChain with the
                    // bid node's loader.
                    switchLoader(loader, loader, false);
                    if (tryFallback()) {
                        long time = System.currentTimeMillis() - startTime;
                        if (time > 1733451965888L) {
                            System.out.println(time + "");
                        }
                        return;
                    }
                } else {
                    Logger3.log(logTag, placementId + StringDecoder.decode("")
                            + adConfig.getBidLimitEcpm(), debugEnabled);
                    compareWithBid = true;
                }
            }
            if (compareWithBid) {
                // When bidEnabled is false this point needs outbid 1, so the branch runs only with
                // a bid node and fallbackRequested false, which is the case where setBidConfig
                // left a non-null currentLoader.
                if (outbid == 0 && (!bidEnabled || !fallbackRequested)) {
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getEcpm()
                            + StringDecoder.decode("") + currentLoader.getEcpm(), debugEnabled);
                    // Ties go to the chain. The second loader is the best other chain candidate if
                    // it beats currentLoader, otherwise currentLoader itself: chain 6.0, other
                    // 5.0, current 4.0 gives 5.0; with other 3.0 it gives currentLoader.
                    if (loader.getEcpm() >= currentLoader.getEcpm()) {
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                        AdLoader nextLoader = findBestAlternative(loader);
                        AdLoader nextLoader2 = currentLoader;
                        loader.setSecondLoader(nextLoader == null || !(nextLoader.getEcpm()
                                > currentLoader.getEcpm()) ? nextLoader2 : nextLoader);
                        if (loader.isBiddingAd() && loader.isClientBidding()) {
                            shouldReport = true;
                        }
                        setHeadLoader(loader);
                    } else {
                        // currentLoader wins. A chain loader whose real eCPM still meets the bid
                        // limit is detached and, if it is a client bid still loading, watched
                        // through delayedLoader with an onLoaderStarted2 timeout; if it is already
                        // loaded, it is recorded and started.
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                        resultReady = true;
                        if (adConfig.isBiddingEnabled()
                                && adConfig.getBidLimitEcpm() != null
                                && loader.getRealEcpm() >= adConfig.getBidLimitEcpm()) {
                            Logger3.log(logTag, placementId + StringDecoder.decode("")
                                    + adConfig.getBidLimitEcpm(), debugEnabled);
                            traceLog.append(StringDecoder.decode(""));
                            detachLoader(loader, false);
                            loader.setSecondLoader(null);
                            if (loader.isClientBidding()) {
                                if (!loader.loadSucceeded) {
                                    isLoading = true;
                                    delayedLoader = loader;
                                    AdLoader timeoutLoader = loader;
                                    mainHandler.postDelayed(() -> onLoaderStarted2(timeoutLoader), timeout);
                                    ((PriceBasedAdLoader) loader).notifyBiddingEnd();
                                }
                            } else if (loader.loadSucceeded) {
                                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                                recordEvent(sourceName, loader);
                                postStartLoading(loader);
                            }
                        }
                        // The bid node's loader is taken out of its own chain before becoming this
                        // chain's head.
                        AdLoader bidLoader = currentLoader;
                        if (bidLoader != null) {
                            AdChainNode parentNode = bidLoader.getChain();
                            if (parentNode != null) {
                                traceLog.append(StringDecoder.decode(""));
                                parentNode.detachLoader(currentLoader, false);
                            }
                        }
                        setHeadLoader(currentLoader);
                    }
                } else {
                    if (outbid != 0) {
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    }
                    if (bidEnabled && fallbackRequested) {
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    }

                    // Uses loaderToQuery, the parent loader this one outbid, as the second loader
                    // only if it has loaded and beats the best other chain candidate: 5.0 against
                    // 4.0 picks loaderToQuery; a missing or unloaded loaderToQuery picks the chain
                    // candidate.
                    AdLoader nextLoader = findBestAlternative(loader);
                    loader.setSecondLoader(loaderToQuery == null || !loaderToQuery.loadFinished
                            || !loaderToQuery.loadSucceeded || nextLoader != null
                            && !(loaderToQuery.getEcpm() > nextLoader.getEcpm())
                            ? nextLoader : loaderToQuery);
                    if (loader.isBiddingAd() && loader.isClientBidding()) {
                        shouldReport = true;
                    }
                    setHeadLoader(loader);
                }
            }
        } else if (tryFallback()) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }

        // The first round to reach this point reports losses and shrinks the chain to its best
        // loader.
        initChain();
        if (shouldReport) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            AdLoader bestLoader = getBestLoader();
            if (bestLoader == null) {
                if (!resultReady) {
                    Logger3.warn(logTag, placementId + StringDecoder.decode(""));
                }
            } else {
                bestLoader.reportWin();
            }
            // A client-bidding winner that has not loaded yet is waited on: its win goes out now,
            // and either loadDirect finishes the commit when it loads or onLoaderTimeout gives up
            // after the timeout.
            if (bestLoader instanceof PriceBasedAdLoader && bestLoader.isBiddingAd() && bestLoader.isClientBidding()
                    && !bestLoader.loadSucceeded) {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                pendingLoader = bestLoader;
                isLoading = true;
                mainHandler.postDelayed(() -> onLoaderTimeout(), timeout);
                ((PriceBasedAdLoader) pendingLoader).notifyBiddingEnd();
                pendingLoader.getStatRecord().setWaitStartTime(SystemClock.uptimeMillis());
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L) {
                    System.out.println(time + "");
                }
                return;
            }
        }
        // Commit sequence: let the subclass compare a bidding result with the bid node's loader,
        // report the win, refresh the slot request, ask for the ad and post the loaded callback.
        // logLoaderState runs the same steps.
        AdLoader resultLoader = pollReadyLoader();
        if (resultLoader != null) {
            if (resultLoader.isBiddingAd() || resultLoader.isServerBidding()) {
                compareAndReplace(resultLoader, currentLoader);
            }
            resultLoader.reportWin();
        }
        onNoLoader();
        String suffix = "";
        if (resultLoader != null) {
            suffix = StringDecoder.decode("") + resultLoader.getIndex() + StringDecoder.decode("")
                    + resultLoader.getPositionId() + StringDecoder.decode("")
                    + resultLoader.getEcpm() + StringDecoder.decode("");
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + suffix, debugEnabled);
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);

        tryRequest(resultLoader);
        AdLoader loader2 = pollReadyLoader();
        String log = "";

        if (loader2 != null) {
            log = StringDecoder.decode("") + loader2.getIndex() + StringDecoder.decode("")
                    + loader2.getPositionId() + StringDecoder.decode("")
                    + loader2.getEcpm() + StringDecoder.decode("");
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + log, debugEnabled);
        TaskRunner.post(() -> reportLoadedAd());
        // Marks the round as done so later rounds only cache the strategy until resetLoadState
        // clears this flag.
        isLoading = true;
        AdLoadCoordinator request = adConfig;
        if (request != null) {
            request.cacheStrategy(sourceName);
        }

        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1733451965888L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Returns false as soon as one loader could still produce a result: a client bid with a price,
     * a successful loader, or an unfinished one. An empty chain, or one where every loader
     * finished and failed, returns true and makes loadDirect restart the load.
     */
    private boolean hasAllLoadersFailed() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isBiddingAd() && loader.isClientBidding() && loader.hasBidPrice()) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L) {
                    System.out.println(time + "");
                }
                return false;
            }
            if (loader.loadFinished) {
                if (loader.loadSucceeded) {
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 1733451965888L) {
                        System.out.println(time + "");
                    }
                    return false;
                }
                loader = loader.getNext();
                continue;
            }
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return false;
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L) {
            System.out.println(time + "");
        }
        return true;
    }

    /**
     * Runs only once, and only when a head exists and getBestLoader returns a loader, which also
     * needs resultReady. Client-bidding bid ads are told they lost whatever their load state;
     * other bidding ads only if they loaded. The chain is then cleared down to the winner.
     */
    private void initChain() {
        long startTime = System.currentTimeMillis();
        if (hasStarted) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }
        Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        if (headLoader == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }
        AdLoader bestLoader = getBestLoader();
        if (bestLoader == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L) {
                System.out.println(time + "");
            }
            return;
        }
        for (AdLoader other = headLoader; other != null; other = other.getNext()) {
            if (other != bestLoader && other.isBiddingAd()) {
                if (other.isClientBidding()) {
                    other.reportLoss(bestLoader);
                } else if (other.loadFinished && other.loadSucceeded) {
                    other.reportLoss(bestLoader);
                }
            }
        }
        clearLoaders(false);
        setHeadLoader(bestLoader);
        Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        hasStarted = true;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L) {
            System.out.println(time + "");
        }
    }

    /**
     * Copies the bid node's log buffer into traceLog between two marker strings; with no node or
     * no buffer nothing is appended.
     */
    private void appendConfigLog(AdControllerBase bidConfig) {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = null;
        if (bidConfig != null) {
            sb = bidConfig.getLogBuffer();
        }
        if (sb != null) {
            traceLog.append(StringDecoder.decode(""));
            traceLog.append(sb);
            traceLog.append(StringDecoder.decode(""));
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Commit sequence shared by setFloorPrice and runBiddingRound; it matches the end of
     * runAuctionRound but posts reportLoadedAdLater, which also calls notifyShown.
     */
    private void logLoaderState() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = pollReadyLoader();
        if (loader != null) {
            if (loader.isBiddingAd() || loader.isServerBidding()) {
                compareAndReplace(loader, currentLoader);
            }
            loader.reportWin();
        }
        StringBuilder sb = new StringBuilder();
        String log = "";
        if (loader != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(loader.getIndex());
            sb.append(StringDecoder.decode(""));
            sb.append(loader.getPositionId());
            sb.append(StringDecoder.decode(""));
            sb.append(loader.getEcpm());
            sb.append(StringDecoder.decode(""));
            log = sb.toString();
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + log, debugEnabled);
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        onNoLoader();
        tryRequest(loader);
        AdLoader loader2 = pollReadyLoader();
        String log2 = "";
        if (loader2 != null) {
            sb.setLength(0);
            sb.append(StringDecoder.decode(""));
            sb.append(loader2.getIndex());
            sb.append(StringDecoder.decode(""));
            sb.append(loader2.getPositionId());
            sb.append(StringDecoder.decode(""));
            sb.append(loader2.getEcpm());
            sb.append(StringDecoder.decode(""));
            log2 = sb.toString();
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + log2, debugEnabled);
        TaskRunner.post(() -> reportLoadedAdLater());
        isLoading = true;
        AdLoadCoordinator request = adConfig;
        if (request != null) {
            request.cacheStrategy(sourceName);
        }
        AdLoader loader3 = pollReadyLoader();
        String log3 = loader3 != null ? loader3.getPositionId() : "";
        Logger3.log(logTag, placementId + StringDecoder.decode("") + log3 + StringDecoder.decode(""), debugEnabled);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * Message.obtain binds the message to loadHandler, with the loader as obj; attemptLoad removes
     * it by that same what and obj when the result arrives before the timeout.
     */
    private void sendLoadMessage(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Message msg = Message.obtain(loadHandler, STATE_READY, loader);
        loadHandler.sendMessageDelayed(msg, timeout);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Drops the abandoned loader, clears isLoading and resultReady so a new round can run, sets
     * loadSkipped so that round ignores the chain, and then schedules the round for the current
     * mode.
     */
    private void resetLoadState(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader != null) {
            traceLog.append(StringDecoder.decode(""));
            removeLoader(loader);
        }
        isLoading = false;
        resultReady = false;
        loadSkipped = true;

        if (biddingMode)
            requestBidNow();
        else
            postPendingRound();
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Bidding-mode slot refresh. It requests the slot when the queue has fully reported (or
     * fallback is on) and when there is no parent, or there is a bid node flag with no config, or
     * the config is enabled or valid. For example, no parentManager and a ready queue is enough.
     */
    private void updateBiddingState() {
        long startTime = System.currentTimeMillis();
        Logger3.debug(logTag, placementId + StringDecoder.decode(""));
        boolean ready = !allowFallback && !isQueueReady() ? false : true;
        boolean manager = parentManager == null;
        // Reads as bidEnabled true with bidConfig still null.
        boolean slot = !bidEnabled || bidConfig != null ? false : true;
        boolean fallback = bidConfig != null && (bidConfig.isChainValid() || bidConfig.enabled);
        boolean loader = manager || slot || fallback;
        Logger3.debug(logTag, placementId + StringDecoder.decode("") + ready + StringDecoder.decode("") + loader);
        if (ready && loader) {
            getAdConfig().requestSlot(slotId);
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    private void setLoaderActive(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.setHandled(true);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * Same logging as reportLoadedAd, but it calls notifyShown with the ready loader, which may be
     * null, before onAdLoaded.
     */
    private void reportLoadedAdLater() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = pollReadyLoader();

        if (adConfig != null && loader != null) {
            adConfig.appendLog(StringDecoder.decode("") + loader.getSourceType());
            adConfig.appendLog(StringDecoder.decode("") + loader.getAdStyle());
            adConfig.appendLog(StringDecoder.decode("") + loader.getSourceInfo());
            adConfig.appendLog(StringDecoder.decode("") + adConfig.isPaused());
            adConfig.appendLog(StringDecoder.decode("") + loader.getPositionId());
        }
        String name = loader != null ? loader.getPositionId() : "";
        Logger3.log(logTag, placementId + StringDecoder.decode("") + name + StringDecoder.decode(""), debugEnabled);
        notifyShown(loader);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Returns the usable loader with the highest bid price; a loader with no bid price is never
     * chosen, and on equal prices the earlier loader wins. For prices 3.0, null, 5.0 and 5.0 it
     * returns the third loader. This pick can be a client bid that has not loaded yet.
     */
    private AdLoader findHighestPriceLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader bestLoader = null;
        if (loader == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return null;
        }
        for (; loader != null; loader = loader.getNext()) {
            if (isLoaderUsable(loader)) {
                // bestLoader is only ever set to a loader with a non-null price, so unboxing
                // bestLoader.bidPrice cannot hit null here.
                if (bestLoader != null || loader.bidPrice == null) {
                    Double price = loader.bidPrice;
                    if (price == null || !(price > bestLoader.bidPrice)) {
                        continue;
                    }
                }
                bestLoader = loader;
            }
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
        return bestLoader;
    }

    /**
     * Returns true only when fallbackRequested handed control to startLoad. Otherwise the result
     * is marked ready and currentLoader, even if null, becomes the head after being detached from
     * its own chain.
     */
    private boolean tryFallback() {
        long startTime = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        if (fallbackRequested) {
            startLoad();
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965887L)
                System.out.println(time + "");
            return true;
        }
        Logger3.log(logTag, placementId + StringDecoder.decode("") + fallbackEnabled, debugEnabled);
        resultReady = true;
        AdLoader loader = currentLoader;
        if (loader != null) {
            AdChainNode parentNode = loader.getChain();
            if (parentNode != null) {
                traceLog.append(StringDecoder.decode(""));
                parentNode.detachLoader(currentLoader, false);
            }
        }
        setHeadLoader(currentLoader);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
        return false;
    }

    /**
     * Walks from the given loader onward, not from the head, telling bidding loaders they lost
     * (client bids always, others only if loaded). It then clears the chain, sets resultReady to
     * the given flag and makes the bid node's loader the head, if one exists.
     */
    private void switchLoader(AdLoader loader, AdLoader bestLoader, boolean ready) {
        long startTime = System.currentTimeMillis();
        for (AdLoader other = loader; other != null; other = other.getNext()) {
            if (other.isBiddingAd()) {
                if (!other.isClientBidding()) {
                    if (other.loadFinished && other.loadSucceeded) {
                        other.reportLoss(bestLoader);
                    }
                } else {
                    other.reportLoss(bestLoader);
                }
            }
        }
        clearLoaders(false);
        resultReady = ready;
        shouldReport = false;
        AdLoader loader2 = currentLoader;
        if (loader2 != null) {
            AdChainNode parentNode = loader2.getChain();
            if (parentNode != null) {
                traceLog.append(StringDecoder.decode(""));
                parentNode.detachLoader(currentLoader, false);
            }
            setHeadLoader(currentLoader);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * Posted by startLoad when no loader is ready; it appends a log line to adConfig when present
     * and passes a failure message to the listener.
     */
    private void reportAdFailed() {
        long startTime = System.currentTimeMillis();
        AdLoadCoordinator request = adConfig;
        if (request != null) {
            request.appendLog(StringDecoder.decode(""));
        }
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Timeout posted by runAuctionRound for pendingLoader; setting pendingShow makes a late
     * callback from that loader be ignored by loadDirect.
     */
    private void onLoaderTimeout() {
        long startTime = System.currentTimeMillis();
        pendingShow = true;
        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        resetLoadState(pendingLoader);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Best candidate other than the given loader, ranked by bid price. Client bids count by price
     * even before loading; other loaders count only once loaded with a price. Ties keep the
     * earlier loader, so with alternatives priced 4.0 and 4.0 the first is returned.
     */
    private AdLoader findBestAlternative(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLoader loader2 = headLoader;
        AdLoader bestLoader = null;
        if (loader2 == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return null;
        }
        for (; loader2 != null; loader2 = loader2.getNext()) {
            if (loader2 != loader) {
                if (loader2.isBiddingAd() && loader2.isClientBidding()) {
                    if (bestLoader == null && loader2.bidPrice != null) {
                        bestLoader = loader2;
                        continue;
                    }
                    Double price = loader2.bidPrice;
                    // bestLoader is non-null here: a null bestLoader with a non-null price was
                    // taken just above, and a null price skips the comparison.
                    if (price != null && price > bestLoader.bidPrice) {
                        bestLoader = loader2;
                        continue;
                    }
                }
                if (loader2.loadFinished && loader2.loadSucceeded) {
                    if (bestLoader != null || loader2.bidPrice == null) {
                        Double price2 = loader2.bidPrice;
                        if (price2 != null && price2 > bestLoader.bidPrice) {
                            bestLoader = loader2;
                        }
                    } else {
                        bestLoader = loader2;
                    }
                }
            }
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
        return bestLoader;
    }

    /**
     * Posted by startLoad when a loader is ready; unlike the other loaded callbacks it writes no
     * adConfig log lines.
     */
    private void notifyAdReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode(""), debugEnabled);
        AdListener2 adListener = listener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Installing a bid node, even a null one, turns bidEnabled on; a null config leaves
     * currentLoader unchanged and requests fallback. A round is scheduled unless the chain is
     * still waiting and fallback is off.
     */
    private void setBidConfig(AdControllerBase bidConfig) {
        long startTime = System.currentTimeMillis();
        this.bidConfig = bidConfig;
        bidEnabled = true;
        if (bidConfig == null) {
            fallbackRequested = true;
        } else {
            currentLoader = bidConfig.pollReadyLoader();
            fallbackRequested = currentLoader == null;
        }
        if (!isChainValid() && !allowFallback) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        } else if (biddingMode) {
            requestBidNow();
        } else {
            postPendingRound();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    /**
     * Bidding-mode round: it compares the chain's best loaded loader with the floor price, or with
     * the bid node's loader, picks the head and then commits through logLoaderState.
     */
    private void runBiddingRound() {
        long startTime = System.currentTimeMillis();
        if (isLoading) {
            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
            if (getAdConfig() != null)
                getAdConfig().cacheStrategy(sourceName);
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return;
        }
        if (!allowFallback && !isChainValid()) {
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return;
        }
        Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        // containerLoader can be an unloaded client bid with a price, while winningLoader must
        // have loaded; the bid node compares against the first, and heads are chosen from the
        // second.
        AdLoader containerLoader = findHighestPriceLoader();
        AdLoader winningLoader = findWinningLoader();

        if (winningLoader == null) {
            Logger3.verbose(logTag, placementId + StringDecoder.decode(""));
        } else {
            Logger3.verbose(logTag, placementId + StringDecoder.decode("") + winningLoader.getPositionId()
                    + StringDecoder.decode("") + winningLoader.getEcpm());
        }
        int floorReached;
        int bidBeatsLoader;
        // With no bid node only the floor decides: floor 2.0 and winner eCPM 2.5 commits the
        // winner, while a negative floor or a lower eCPM returns and waits.
        if (!bidEnabled) {
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            double newPrice;
            if (floorPrice >= 0.0 && winningLoader != null
                    && (newPrice = winningLoader.getEcpm()) >= floorPrice) {
                Logger3.verbose(logTag, placementId + StringDecoder.decode("") + newPrice
                        + StringDecoder.decode("")
                        + floorPrice + StringDecoder.decode(""));
                floorReached = 1;
            } else {
                floorReached = 0;
            }
            if (floorReached == 0) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L)
                    System.out.println(time + "");
                return;
            }
            bidBeatsLoader = 0;
        } else {
            int hasContainer;
            if (containerLoader != null) {
                hasContainer = 1;
            } else {
                hasContainer = 0;
            }
            // The bid node's loader wins only by a strictly higher real eCPM than the top chain
            // price: real 6.0 against 5.0 wins, an equal value does not. Without a container the
            // round goes on to the comparison below.
            if (hasContainer != 0 && !fallbackRequested
                    && currentLoader.getRealEcpm() > containerLoader.getEcpm()) {
                bidBeatsLoader = 1;
            } else {
                bidBeatsLoader = 0;
            }
            if (bidBeatsLoader != 0) {
                Logger3.log(logTag, placementId + StringDecoder.decode("")
                        + currentLoader.getRealEcpm()
                        + StringDecoder.decode("")
                        + containerLoader.getEcpm() + StringDecoder.decode(""), debugEnabled);
            } else if (hasContainer == 0) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            }
            floorReached = 0;
        }
        if (bidBeatsLoader != 0) {
            Logger3.log(logTag, placementId + StringDecoder.decode("")
                    + currentLoader.getRealEcpm()
                    + StringDecoder.decode("")
                    + containerLoader.getEcpm() + StringDecoder.decode(""), debugEnabled);
            resultReady = true;
            AdChainNode fallbackPromise = currentLoader.getChain();
            if (fallbackPromise != null) {
                traceLog.append(StringDecoder.decode(""));
                fallbackPromise.detachLoader(currentLoader, false);
            }
            setHeadLoader(currentLoader);
        } else if (floorReached != 0) {
            if (winningLoader.isBiddingAd() && winningLoader.isClientBidding()) {
                shouldReport = true;
            }
            setHeadLoader(winningLoader);
        } else {
            // Nothing beat the other side yet, so commit only when every loader has reported or
            // fallback is on; otherwise wait for more callbacks.
            if (!isQueueReady() && !allowFallback) {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L)
                    System.out.println(time + "");
                return;
            }
            // This branch runs only with a bid node, because with bidEnabled false the round
            // returned unless the floor was reached. Ties on eCPM go to the chain's winner, as in
            // runAuctionRound.
            if (winningLoader != null) {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                if (bidEnabled && fallbackRequested) {
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    if (winningLoader.isBiddingAd() && winningLoader.isClientBidding()) {
                        shouldReport = true;
                    }
                    setHeadLoader(winningLoader);
                } else {
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + winningLoader.getEcpm()
                            + StringDecoder.decode("") + currentLoader.getEcpm(), debugEnabled);
                    if (winningLoader.getEcpm() >= currentLoader.getEcpm()) {
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                        if (winningLoader.isBiddingAd() && winningLoader.isClientBidding()) {
                            shouldReport = true;
                        }
                        setHeadLoader(winningLoader);
                    } else {
                        Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                        resultReady = true;
                        AdLoader bidLoader = currentLoader;
                        if (bidLoader != null) {
                            AdChainNode fallbackPromise = bidLoader.getChain();
                            if (fallbackPromise != null) {
                                traceLog.append(StringDecoder.decode(""));
                                fallbackPromise.detachLoader(currentLoader, false);
                            }
                        }
                        setHeadLoader(currentLoader);
                    }
                }
            } else if (tryFallback()) {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965888L)
                    System.out.println(time + "");
                return;
            }
        }
        // resultReady stays true only if a loaded winner exists, and a client-bidding price-based
        // best loader is remembered as pendingLoader so loadDirect can match its callbacks.
        if (shouldReport) {
            resultReady = findWinningLoader() != null;
            AdLoader loader = getBestLoader();
            if (loader instanceof PriceBasedAdLoader && loader.isBiddingAd() && loader.isClientBidding()) {
                pendingLoader = loader;
            }
        }
        logLoaderState();
        long time1 = System.currentTimeMillis() - startTime;
        if (time1 > 1733451965888L)
            System.out.println(time1 + "");
    }

    @Override
    public void update(Observable o, Object arg) {
        long startTime = System.currentTimeMillis();
        if (!(arg instanceof Settings2)) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965888L)
                System.out.println(time2 + "");
            return;
        }
        final Settings2 settings = (Settings2) arg;
        String eventName = settings.label;
        // Schedules a round for the current mode and refreshes the slot request at once.
        if (StringDecoder.decode("").equals(eventName)) {
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            if (biddingMode) {
                requestBidNow();
            } else {
                postPendingRound();
            }
            onNoLoader();
        } else if (StringDecoder.decode("").equals(eventName)) {
            // The session info is cast to AdControllerBase without a check; its log is copied to
            // traceLog before setBidConfig schedules a round.
            appendConfigLog((AdControllerBase) settings.sessionInfo);
            setBidConfig((AdControllerBase) settings.sessionInfo);
        } else if (StringDecoder.decode("").equals(eventName)) {
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + settings.score);
            // The floor is applied on TaskRunner rather than on the observer's thread, through
            // handlePriceEvent.
            TaskRunner.post(() -> handlePriceEvent(settings));
        } else if (StringDecoder.decode("").equals(eventName)) {
            // Schedules a round only, without the onNoLoader call made by the first label.
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            if (biddingMode) {
                requestBidNow();
            } else {
                postPendingRound();
            }
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1733451965888L)
            System.out.println(time2 + "");
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        loaders.clear();
        if (!strategy2.canRun()) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965887L)
                System.out.println(time + "");
            return;
        }
        AdLoader loader = headLoader;
        Logger3.verbose(logTag, placementId + StringDecoder.decode("") + StringDecoder.decode(biddingMode ? "" : ""));
        while (loader != null) {
            String stateName = StringDecoder.decode(loader.isServerBidding() ? ""
                    : loader.isClientBidding() ? "" : loader.isBiddingAd() ? "" : "");
            Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getLevel()
                    + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                    + loader.getSourceType() + StringDecoder.decode("") + stateName
                    + StringDecoder.decode(""), debugEnabled);
            loader.destroy();
            getAdConfig().releaseSlot(slotId);
            loader = loader.getNext();
        }
        mainHandler.postDelayed(strategy2.getRunnable(), timeout);
        new AdLoadCoordinator.TimedAdFacade(adConfig).cancelLoad();
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1733451965887L)
            System.out.println(time2 + "");
    }

    @Override
    public AdLoader obtainLoader(boolean allowFetch) {
        long startTime = System.currentTimeMillis();
        if (!resultReady) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965887L)
                System.out.println(time2 + "");
            return null;
        }
        if (headLoader != null) {
            AdLoader result = headLoader.getNextNode();
            long time3 = System.currentTimeMillis() - startTime;
            if (time3 > 1733451965887L)
                System.out.println(time3 + "");
            return result;
        } else if (allowFetch) {
            AdLoader newLoader = pollLoader(false);
            if (newLoader != null) {
                Logger3.log(logTag, placementId + StringDecoder.decode("") + newLoader.getPositionId(), debugEnabled);
                setHeadLoader(newLoader);
                AdLoader currentLoaded = pollReadyLoader();
                long time4 = System.currentTimeMillis() - startTime;
                if (time4 > 1733451965887L)
                    System.out.println(time4 + "");
                return currentLoaded;
            }
            long time5 = System.currentTimeMillis() - startTime;
            if (time5 > 1733451965887L)
                System.out.println(time5 + "");
            return null;
        } else {
            long time6 = System.currentTimeMillis() - startTime;
            if (time6 > 1733451965887L)
                System.out.println(time6 + "");
            return null;
        }
    }

    /**
     * True when each node, up to 25, has finished or is a client bid whose wait has run out; an
     * empty chain is ready. Loader A finished plus client bid B still at false gives false, and
     * after loadHandler marks B true it gives true.
     */
    public boolean isQueueReady() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int depth = MAX_CHAIN_DEPTH;
        while (loader != null && depth > 0) {
            boolean isLoaded = loader.isClientBidding() && Boolean.TRUE.equals(loaderStates.get(loader));
            if (loader.loadFinished || isLoaded) {
                depth--;
                loader = loader.getNext();
            } else {
                long time = System.currentTimeMillis() - startTime;
                if (time > 1733451965887L)
                    System.out.println(time + "");
                return false;
            }
        }
        if (depth == 0 && Logger3.isDebugEnabled())
            Logger3.error(logTag, placementId + StringDecoder.decode(""), new Throwable());
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
        return true;
    }

    /**
     * Runs the direct-mode round on TaskRunner instead of inline, so the caller's own state
     * changes finish before the round reads them.
     */
    public void postPendingRound() {
        long startTime = System.currentTimeMillis();
        TaskRunner.post(() -> runAuctionRound(), false);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    public AdChainNode getParentManager() {
        long startTime = System.currentTimeMillis();
        AdChainNode parentManager2 = parentManager;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
        return parentManager2;
    }

    /**
     * Direct-mode handling of one loader callback; nothing happens once the node is released.
     */
    public void loadDirect(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (released) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965887L)
                System.out.println(time2 + "");
            return;
        }
        AdLoader timeoutLoader = pendingLoader;
        // Callback from the loader that runAuctionRound is waiting on.
        if (timeoutLoader != null && loader == timeoutLoader) {
            if (pendingShow) {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                if (loader.isBiddingAd() && loader.isClientBidding() && loader.loadSucceeded) {
                    loaders.add(loader);
                }
                long time3 = System.currentTimeMillis() - startTime;
                if (time3 > 1733451965887L)
                    System.out.println(time3 + "");
                return;
            }
            // The wait is over, so all mainHandler timeouts are dropped. Success runs the commit
            // steps directly; failure resets and schedules a new round, then falls through to the
            // checks below.
            if (loader.isBiddingAd() && loader.isClientBidding()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceeded) {
                    postStartLoading(loader);
                    compareAndReplace(loader, currentLoader);
                    AdLoader adLoader = pollReadyLoader();
                    String str2 = "";
                    if (adLoader != null) {
                        str2 = StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + adLoader.getEcpm() + StringDecoder.decode("");
                    }
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + str2, debugEnabled);
                    Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                    tryRequest(adLoader);
                    AdLoader adLoader2 = pollReadyLoader();
                    String str3 = "";
                    if (adLoader2 != null) {
                        str3 = StringDecoder.decode("") + adLoader2.getIndex() + StringDecoder.decode("")
                                + adLoader2.getPositionId() + StringDecoder.decode("")
                                + adLoader2.getEcpm() + StringDecoder.decode("");
                    }
                    Logger3.log(logTag, placementId + StringDecoder.decode("") + str3, debugEnabled);
                    TaskRunner.post(() -> notifyLoadedIfNeeded());
                    isLoading = true;
                    AdLoadCoordinator request = adConfig;
                    if (request != null) {
                        request.cacheStrategy(sourceName);
                    }
                    long time7 = System.currentTimeMillis() - startTime;
                    if (time7 > 1733451965887L)
                        System.out.println(time7 + "");
                    return;
                }
                Logger3.verbose(logTag, placementId + StringDecoder.decode("") + pendingLoader.getPositionId());
                Logger3.log(logTag, placementId + StringDecoder.decode("") + pendingLoader.getPositionId(), debugEnabled);
                resetLoadState(pendingLoader);
            }
        }
        AdLoader waitingLoader = delayedLoader;
        // Result of the loser that was kept after currentLoader won. Success drops the timeouts
        // and records it; failure only logs, leaving onLoaderTimeout-style cleanup to the pending
        // onLoaderStarted2 timeout.
        if (waitingLoader != null && loader == waitingLoader) {
            if (loader.loadSucceeded) {
                mainHandler.removeCallbacksAndMessages(null);
                recordEvent(sourceName, loader);
                delayedLoader = null;
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            } else {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            }
            long time4 = System.currentTimeMillis() - startTime;
            if (time4 > 1733451965887L)
                System.out.println(time4 + "");
            return;
        }
        // In fallback mode results are only measured: an unfinished client bid with a price gets
        // its end times stamped and its stat record sent, and the slot is refreshed only with a
        // bid node.
        if (allowFallback) {
            if (loader.isClientBidding() && loader.hasBidPrice() && !loader.loadFinished) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStatRecord().setLoadEndTime(uptimeMillis);
                if (loader.isClientBidding()) {
                    loader.getStatRecord().setBidEndTime(uptimeMillis);
                }
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                StatReporter.reportAdAsync(loader.getStatRecord(), 500, StringDecoder.decode(""));
            } else {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            }
            if (bidEnabled) {
                onNoLoader();
            }
            long time5 = System.currentTimeMillis() - startTime;
            if (time5 > 1733451965887L)
                System.out.println(time5 + "");
            return;
        }
        // A usable loader makes the highest-priced usable loader the head; a round is posted once
        // the chain is valid, and otherwise the method waits for more callbacks.
        if (isLoaderUsable(loader)) {
            if (loader.loadSucceeded) {
                postStartLoading(loader);
            }
            AdLoader currentLoaded2 = findHighestPriceLoader();
            if (currentLoaded2 != null) {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                traceLog.append(StringDecoder.decode(""));
                detachLoader(currentLoaded2, false);
                setHeadLoader(currentLoaded2);
            }
            if (isChainValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (currentLoaded2 != null) {
                    resultReady = true;
                    Logger3.log(logTag, placementId + currentLoaded2.getPositionId() + StringDecoder.decode("")
                            + currentLoaded2.getSourceType(), debugEnabled);
                }
                postPendingRound();
            } else {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            }
            long time6 = System.currentTimeMillis() - startTime;
            if (time6 > 1733451965887L)
                System.out.println(time6 + "");
            return;
        }
        // The loader itself is not usable, but the chain is valid and some other loader is, so a
        // round can still run.
        if (isChainValid() && isBidEnabledFlag()) {
            mainHandler.removeCallbacksAndMessages(null);
            resultReady = true;
            postPendingRound();
            long time7 = System.currentTimeMillis() - startTime;
            if (time7 > 1733451965887L)
                System.out.println(time7 + "");
            return;
        }
        // Every loader finished without success, so the chain is cleared and the load starts again
        // through loadAd.
        if (hasAllLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            clearLoaders(true);
            loadAd();
        }
        long time8 = System.currentTimeMillis() - startTime;
        if (time8 > 1733451965887L)
            System.out.println(time8 + "");
    }

    /**
     * Runs the bidding-mode round on TaskRunner instead of inline, in the same way as
     * postPendingRound.
     */
    public void requestBidNow() {
        long startTime = System.currentTimeMillis();
        TaskRunner.post(() -> runBiddingRound(), false);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    @Override
    public void releaseAll() {
        long startTime = System.currentTimeMillis();
        super.releaseAll();
        if (parentManager != null) {
            parentManager.releaseAll();
        }
        mainHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        strategy2.release();
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * Null until a result is ready or while there is no head; otherwise the best loaded loader
     * with a bid price, which may still be null.
     */
    public AdLoader getBestLoader() {
        long startTime = System.currentTimeMillis();
        if (!resultReady) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965887L)
                System.out.println(time2 + "");
            return null;
        }
        if (headLoader != null) {
            AdLoader bestDraw = findWinningLoader();
            long time3 = System.currentTimeMillis() - startTime;
            if (time3 > 1733451965887L)
                System.out.println(time3 + "");
            return bestDraw;
        }
        long time4 = System.currentTimeMillis() - startTime;
        if (time4 > 1733451965887L)
            System.out.println(time4 + "");
        return null;
    }

    /**
     * Bidding-mode handling of one loader callback; nothing happens once the node is released.
     */
    public void attemptLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (released) {
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965887L)
                System.out.println(time2 + "");
            return;
        }
        Boolean loaderValid = loaderStates.get(loader);

        // A loaded result is handled as late and moved out of the chain in two cases: a client bid
        // whose wait already ran out (entry true), or a bidding or server-bidding loader while
        // fallback is on.
        if (loader.loadSucceeded) {
            boolean shouldAttemptLoad;
            if (loader.isClientBidding() && Boolean.TRUE.equals(loaderValid)) {
                loaderStates.remove(loader);
                shouldAttemptLoad = true;
            } else if (!loader.isBiddingAd() && !loader.isServerBidding() || !allowFallback) {
                shouldAttemptLoad = false;
            } else {
                shouldAttemptLoad = true;
            }
            if (shouldAttemptLoad) {
                Logger3.warn(logTag, logTag + StringDecoder.decode("") + loader.getPositionId());
                traceLog.append(StringDecoder.decode(""));
                removeLoader(loader);
                recordEvent(sourceName, loader);
                if (isLoading) {
                    AdLoadCoordinator request = adConfig;
                    if (request != null) {
                        request.cacheStrategy(sourceName);
                    }
                }
                long time3 = System.currentTimeMillis() - startTime;
                if (time3 > 1733451965887L)
                    System.out.println(time3 + "");
                return;
            }
        }

        // Fallback mode only measures: a client bid with a price that was never put on a wait gets
        // its end times stamped and its stat record sent, and the slot is refreshed.
        if (allowFallback) {
            if (loader.isClientBidding() && loader.hasBidPrice() && !loaderStates.containsKey(loader)) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getStatRecord().setLoadEndTime(uptimeMillis);
                if (loader.isClientBidding()) {
                    loader.getStatRecord().setBidEndTime(uptimeMillis);
                }
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                StatReporter.reportAdAsync(loader.getStatRecord(), 500, StringDecoder.decode(""));
            } else {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            }
            onNoLoader();
            long time4 = System.currentTimeMillis() - startTime;
            if (time4 > 1733451965887L)
                System.out.println(time4 + "");
            return;
        }

        if (adConfig.isBiddingEnabled() && loader.isBiddingAd()) {
            Double ecpm = adConfig.getBidLimitEcpm();
            double ecpm1 = loader.getEcpm();
            // Below the bidding threshold: mark the loader as finished and filtered.
            if (ecpm != null && ecpm1 < ecpm) {
                // The loader is not removed; it falls through as a failed, filtered loader, so
                // isLoaderUsable rejects it and only the queue checks below act on it.
                loader.loadFinished = true;
                loader.loadSucceeded = false;
                loader.filteredOut = true;
                Logger3.warn(logTag, StringDecoder.decode("") + getSlotId()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode("") + ecpm1
                        + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode(""));
                loader.reportError(515, StringDecoder.decode(""));
            }
        }

        // A valid chain cancels every pending mainHandler timeout and lets the strategy prepare
        // the next load.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            strategy2.prepareLoad();
        }
        // The first callback from an unloaded client bid starts a wait: the entry is set to false
        // and a timed message is posted. A second callback finds the entry and goes on to the code
        // below.
        if (!loaderStates.containsKey(loader) && loader instanceof PriceBasedAdLoader && loader.isBiddingAd()
                && loader.isClientBidding() && !loader.loadSucceeded && !loader.filteredOut) {
            loaderStates.put(loader, false);
            sendLoadMessage(loader);
            Logger3.debug(logTag, placementId + StringDecoder.decode("") + loader.getIndex()
                    + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
            ((PriceBasedAdLoader) loader).notifyBiddingEnd();
            loader.getStatRecord().setWaitStartTime(SystemClock.uptimeMillis());
            long time4 = System.currentTimeMillis() - startTime;
            if (time4 > 1733451965887L)
                System.out.println(time4 + "");
            return;
        }

        Logger3.debug(logTag, placementId + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        // The result is being handled now, so the pending timed message and the wait entry are
        // dropped; otherwise the handler could later mark the loader as expired.
        loadHandler.removeMessages(STATE_READY, loader);
        loaderStates.remove(loader);
        // A loaded loader is moved to the end of the chain and recorded; the best loaded loader
        // becomes the head only when no round has committed yet, and a round is requested once
        // every loader has reported.
        if (isLoaderUsable(loader)) {
            if (loader.loadSucceeded) {
                postStartLoading(loader);
                traceLog.append(StringDecoder.decode(""));
                detachLoader(loader, false);
                recordEvent(sourceName, loader);
                traceLog.append(StringDecoder.decode(""));
                addLoader(loader);
            }
            AdLoader bestLoader2 = findWinningLoader();
            if (bestLoader2 != null) {
                bestLoader2.setChain(this);
                Logger3.log(logTag, placementId + StringDecoder.decode("") + bestLoader2.getPositionId()
                        + StringDecoder.decode("") + bestLoader2.getEcpm(), debugEnabled);
                if (!isLoading) {
                    traceLog.append(StringDecoder.decode(""));
                    detachLoader(bestLoader2, false);
                    setHeadLoader(bestLoader2);
                }
            }
            if (isQueueReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader2 != null) {
                    resultReady = true;
                    Logger3.log(logTag, placementId + bestLoader2.getPositionId() + StringDecoder.decode("")
                            + bestLoader2.getSourceType() + StringDecoder.decode("")
                            + bestLoader2.getChain(), debugEnabled);
                }
                requestBidNow();
            } else {
                Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            }
            long time5 = System.currentTimeMillis() - startTime;
            if (time5 > 1733451965888L)
                System.out.println(time5 + "");
            return;
        }
        // For a loader that is not usable: run a round if every loader has reported and one has
        // loaded; if every loader failed, stop waiting and cancel the strategy's load.
        if (isQueueReady() && findWinningLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            resultReady = true;
            requestBidNow();
            long time6 = System.currentTimeMillis() - startTime;
            if (time6 > 1733451965888L)
                System.out.println(time6 + "");
            return;
        } else if (isChainReady()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            strategy2.cancelLoad();
        }
        long time7 = System.currentTimeMillis() - startTime;
        if (time7 > 1733451965888L)
            System.out.println(time7 + "");
    }

    /**
     * In fallback mode the eCPM is zeroed before onLoadComplete, and the status is set only after
     * the callback has been routed. The loader is marked handled before routing, unlike
     * onLoaderFinished, which does it afterwards.
     */
    public void processLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (allowFallback) {
            loader.setEcpmValue(0.0d);
        }
        loader.onLoadComplete();

        setLoaderActive(loader);
        if (biddingMode) {
            attemptLoad(loader);
        } else {
            loadDirect(loader);
        }
        if (allowFallback) {
            loader.setStatus(2);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * Commits with no chosen loader, which is the path tryFallback takes. It asks for whatever is
     * ready, posts a ready or failed callback, and sets isLoading so later rounds stop.
     */
    public void startLoad() {
        long startTime = System.currentTimeMillis();
        onNoLoader();
        tryRequest(null);
        AdLoader initialLoader = pollReadyLoader();
        if (initialLoader != null) {
            showing = true;
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            TaskRunner.post(() -> notifyAdReady(initialLoader));
        } else {
            Logger3.log(logTag, placementId + StringDecoder.decode("") + fallbackEnabled, debugEnabled);
            Logger3.log(logTag, placementId + StringDecoder.decode(""), debugEnabled);
            TaskRunner.post(() -> reportAdFailed());
        }
        isLoading = true;
        AdLoadCoordinator request = adConfig;
        if (request != null) {
            request.cacheStrategy(sourceName);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    @Override
    public void onNoLoader() {
        long startTime = System.currentTimeMillis();
        if (biddingMode) {
            updateBiddingState();
            long time2 = System.currentTimeMillis() - startTime;
            if (time2 > 1733451965888L)
                System.out.println(time2 + "");
            return;
        }
        AdChainNode bidNode = bidConfig;
        if (bidNode != null) {
            if (!bidEnabled) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
                long time3 = System.currentTimeMillis() - startTime;
                if (time3 > 1733451965888L)
                    System.out.println(time3 + "");
                return;
            }
            if (!bidNode.enabled && !bidNode.isChainValid()) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
                long time4 = System.currentTimeMillis() - startTime;
                if (time4 > 1733451965888L)
                    System.out.println(time4 + "");
                return;
            }
        } else if (!bidEnabled && !allowFallback) {
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            long time5 = System.currentTimeMillis() - startTime;
            if (time5 > 1733451965888L)
                System.out.println(time5 + "");
            return;
        }
        // While a client bid winner is pending, the slot is requested at once if a result is
        // already loaded; otherwise it waits until a timeout reset has set loadSkipped.
        if (shouldReport) {
            if (isLoading && pollReadyLoader() != null) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
                getAdConfig().requestSlot(slotId);
                long time6 = System.currentTimeMillis() - startTime;
                if (time6 > 1733451965888L)
                    System.out.println(time6 + "");
                return;
            }
            if (!loadSkipped) {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""));
                long time7 = System.currentTimeMillis() - startTime;
                if (time7 > 1733451965888L)
                    System.out.println(time7 + "");
                return;
            }
        }
        if (!allowFallback && !isChainValid()) {
            Logger3.debug(logTag, placementId + StringDecoder.decode(""));
            long time8 = System.currentTimeMillis() - startTime;
            if (time8 > 1733451965888L)
                System.out.println(time8 + "");
            return;
        }
        Logger3.debug(logTag, placementId + StringDecoder.decode(""));
        getAdConfig().requestSlot(slotId);
        long time9 = System.currentTimeMillis() - startTime;
        if (time9 > 1733451965888L)
            System.out.println(time9 + "");
    }

    @Override
    public void onLoaderStarted(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger3.log(logTag, placementId + StringDecoder.decode("") + loader.getLevel()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode(""), debugEnabled);
        traceLog.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode(""))
                .append(loader.getSourceInfo()).append(StringDecoder.decode(""));
        if (biddingMode) {
            attemptLoad(loader);
        } else {
            loadDirect(loader);
        }
        if (!allowFallback || bidEnabled) {
            onNoLoader();
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    public void setParentManager(AdChainNode parentNode) {
        long startTime = System.currentTimeMillis();
        parentManager = parentNode;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
    }

    public void setStrategy(AdLoadLifecycle lifecycle) {
        long startTime = System.currentTimeMillis();
        strategy2 = lifecycle;
        // Records whether the strategy is one of the two types checked here; any other strategy
        // leaves reported false.
        reported = lifecycle instanceof AdLoadController || lifecycle instanceof WaterfallStrategy;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onLoaderFinished(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger3.log(logTag, String.format(StringDecoder.decode(""), placementId, Integer.valueOf(loader.getLevel()),
                loader.bidPrice, loader.getPositionId(), loader.getSourceType()), debugEnabled);
        traceLog.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode(""))
                .append(loader.getSourceInfo()).append(StringDecoder.decode(""));
        if (biddingMode) {
            attemptLoad(loader);
        } else {
            loadDirect(loader);
        }
        if (!allowFallback || bidEnabled) {
            onNoLoader();
        }
        setLoaderActive(loader);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965887L)
            System.out.println(time + "");
    }

    /**
     * True when at least one usable loader carries a bid price, which includes a client bid that
     * has not loaded yet.
     */
    public boolean isBidEnabledFlag() {
        long startTime = System.currentTimeMillis();
        boolean hasReadyLoader = findHighestPriceLoader() != null;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1733451965888L)
            System.out.println(time + "");
        return hasReadyLoader;
    }

    /**
     * A client bid with a price that has not been filtered counts as usable before it loads; any
     * other loader must have finished successfully. A client bid without a price still needs a
     * successful load.
     */
    public boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader.isBiddingAd() && loader.isClientBidding() && loader.hasBidPrice() && !loader.filteredOut) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965887L)
                System.out.println(time + "");
            return true;
        }
        boolean ready = loader.loadFinished && loader.loadSucceeded;

        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1733451965887L)
            System.out.println(time2 + "");
        return ready;
    }

    /**
     * Same price ranking as findHighestPriceLoader, but only over loaders that finished
     * successfully and only over the first 25 nodes; loaded loaders with no bid price are never
     * returned.
     */
    public AdLoader findWinningLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader bestLoader = null;
        if (loader == null) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1733451965888L)
                System.out.println(time + "");
            return null;
        }
        int remainingDepth;
        for (remainingDepth = MAX_CHAIN_DEPTH; loader != null && remainingDepth > 0;
                remainingDepth--, loader = loader.getNext()) {
            if (isLoaderUsable(loader) && loader.loadFinished && loader.loadSucceeded) {
                if (bestLoader != null || loader.bidPrice == null) {
                    Double price = loader.bidPrice;
                    if (price == null || !(price > bestLoader.bidPrice)) {
                        continue;
                    }
                }
                bestLoader = loader;
            }
        }
        if (remainingDepth == 0 && Logger3.isDebugEnabled()) {
            Logger3.error(logTag, placementId + StringDecoder.decode(""), new Throwable());
        }
        long time2 = System.currentTimeMillis() - startTime;
        if (time2 > 1733451965888L)
            System.out.println(time2 + "");
        return bestLoader;
    }

    /**
     * Called with a committed bidding or server-bidding loader and the bid node's loader, which
     * may be null; loadDirect also calls it for every waited-for client bid that succeeds.
     */
    public abstract void compareAndReplace(AdLoader loader, AdLoader bidLoader);
}
