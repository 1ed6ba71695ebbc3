/*
 * Decides which ad loader in a queue gets shown and shows it, falling back to replacement loaders,
 * then the parent queue, then an error callback. dispatchShow takes the queue's ready loader or
 * picks a fresh one, rejects it on load error or when AdLoadRecord.canShow returns true, and swaps
 * in another candidate when it can. Otherwise the selection or mediation step picks a winner, and
 * a new instance built by that winner's newInstance is shown. Along the way it updates the queue's
 * loaders list, resultReady flag, traceLog and show counts. showAd routes into dispatchShow, and
 * isSupported walks the same queue and parent chain to answer whether a show can go ahead.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Responsible for showing an ad in sequence
 */
public class AdShowCoordinator extends AdControllerBase {

    /**
     * The base constructor runs first, so name, priority and the config are already set when
     * placementId is built from them.
     */
    public AdShowCoordinator(AdConfig2 config) {
        super(config);

        // placementId joins the queue name, the config's session id and the priority with decoded
        // separators, and prefixes every log line below.
        placementId = StringDecoder.decode("") + name + StringDecoder.decode("")
                + config.getSessionId() + StringDecoder.decode("") + priority + StringDecoder.decode("");
    }

    /**
     * Static so any AdControllerBase queue can be driven through it; each path ends in a show, a
     * forward to a parent or another showAd call, or an onError on the queue's listener.
     */
    public static void dispatchShow(AdControllerBase loaderQueue, Activity activity, int videoDuration) {

        long time = System.currentTimeMillis();
        Logger3.d(loaderQueue.logTag,
                loaderQueue.placementId + StringDecoder.decode(""));

        // The true argument is passed through to obtainLoader; a null result means the queue has
        // nothing ready, which triggers the fresh pick below.
        AdLoader readyLoader = loaderQueue.obtainLoader(true);

        // This candidate is chosen from the whole loaders list before any removal, and is used
        // only if the ready loader has to be rejected.
        AdLoader loadingLoader = pickBestLoader(loaderQueue.loaders);

        // The show count goes up whenever the queue holds any loader, before it is known whether
        // anything will actually be shown.
        if (loaderQueue.loaders.size() > 0) {
            //record number of exposures
            loaderQueue.getAdConfig().incrementShows(loaderQueue.sourceName);
        }

        //no ready ad, pick again
        if (readyLoader == null) {
            // Only the first picked loader is used; an empty array leaves readyLoader null, so
            // control falls to the parent or error branch.
            AdLoader[] pickerResult = AdLoaderSelector.pickLoaders(loaderQueue.name, loaderQueue.adConfig, null, true, false);
            if (pickerResult.length > 0) {
                readyLoader = pickerResult[0];
            }

            if (readyLoader != null) {
                // Marks the queue as having a result, and the picked loader joins the queue so
                // later removal and swap calls can find it.
                loaderQueue.resultReady = true;
                //add the picked ad to the queue
                loaderQueue.addLoader(readyLoader);

            } else {
                Logger3.d(loaderQueue.logTag,
                        loaderQueue.placementId + StringDecoder.decode(""));
            }
        }


        /////////////////////////////////// handling ready ads
        if (readyLoader != null) {

            // Links the loader back to this queue before it is checked or replaced.
            readyLoader.setChain(loaderQueue);

            Logger3.d(loaderQueue.logTag,
                    loaderQueue.placementId + StringDecoder.decode(""));

            ////////// ad loaded error and exceeds the limit processing
            //error
            boolean loadError = readyLoader.hasLoadError();
            //beyond limit
            boolean loadOverflow = AdLoadRecord.canShow(readyLoader);

            // A loader with no error and no limit hit is still treated as a load error when the
            // cache manager allows its position and the queue reports it as blocked; priority 0 is
            // passed as the flag to isAdAllowed.
            if (!loadError && !loadOverflow
                    && AdCacheManager3.isAdAllowed(readyLoader.getPositionId(), readyLoader.getAdPosType(), readyLoader.getPriority() == 0)
                    && loaderQueue.isLoaderBlocked(readyLoader)) {

                loadError = true;
            }
            ////////////

            if (loadError || loadOverflow) {
                // Both flags go into the error, so the message reflects whichever cause set them.
                AdError2 adError2 = loaderQueue.buildError(readyLoader, loadError, loadOverflow);
                Logger3.d(loaderQueue.logTag,
                        loaderQueue.placementId + adError2.getMessage() +
                                StringDecoder.decode("") + readyLoader.getSummary());


                /////////////////////////////////// process failed ads
                if (loadingLoader != null) {
                    // The best alternative leaves the queue list here and is added back at the
                    // front of the retry below, after the ready loader is detached.
                    loaderQueue.loaders.remove(loadingLoader);

                    Logger3.log(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode("") + loadingLoader.getSummary(),
                            loaderQueue.debugEnabled);

                } else {
                    //no other advertisement
                    loaderQueue.removeLoader(readyLoader);
                    // With no alternative in the list, the ready loader is removed first and a
                    // replacement is polled from config with the same bidding mode.
                    loadingLoader = loaderQueue.pollFromConfig(readyLoader.isBidding(), true);
                    // If the poll returns the very loader that just failed, it is dropped so the
                    // failed ad is not retried.
                    if (loadingLoader != null && loadingLoader == readyLoader) {
                        loadingLoader = null;
                    }

                    if (loadingLoader != null) {
                        Logger3.log(loaderQueue.logTag,
                                loaderQueue.placementId + StringDecoder.decode("") + loadingLoader.getSummary(),
                                loaderQueue.debugEnabled);
                    }
                }
                ///////////////////////////

                if (loadingLoader != null) {
                    Logger3.d(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode("") + loadingLoader.getSummary());

                    loaderQueue.traceLog.append(StringDecoder.decode(""));

                    // The failed loader is detached and the replacement added before showAd is
                    // called again on the queue, so the retry runs with the replacement in place.
                    loaderQueue.detachLoader(readyLoader, false);
                    loaderQueue.addLoader(loadingLoader);
                    loaderQueue.showAd(activity, videoDuration);

                } else {
                    Logger3.d(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode(""));

                    //record failed information
                    String failInfo = adError2.getCode() + StringDecoder.decode("") + adError2.getMessage();
                    // The error code and message are joined into one string and recorded against
                    // the config before the listener is told.
                    readyLoader.recordShowFailure(loaderQueue.getAdConfig(), failInfo);

                    //no further advertisements, report failures directly
                    AdCallbackAdapter listener = loaderQueue.listener;
                    if (listener != null) {
                        listener.onError(adError2);
                    }
                }

                time = System.currentTimeMillis() - time;
                if (time > 1733451965920L) {
                    System.out.println(time + "");
                }

                // The failure path ends here; the show step further down is skipped.
                return;
            }


            /////////////////////////////////
            Logger3.i(loaderQueue.logTag,
                    loaderQueue.placementId + StringDecoder.decode("") + readyLoader.getSummary());

            // Whether the ready loader sits in the loader cache decides how selectLoader and
            // selectLoaders weigh it against others.
            boolean inCacheQueue = AdLoaderCache.isCached(readyLoader);
            // Outside debug mode one competitor is asked for; in debug mode selectLoaders returns
            // a pair, best competitor and cache loader.
            if (!loaderQueue.debugEnabled) {
                //replace the highest price and report the status of the ads loaded last time
                AdLoader bestLoader = loaderQueue.selectLoader(readyLoader, inCacheQueue);
                if (bestLoader != null) {

                    loaderQueue.traceLog.append(StringDecoder.decode(""));

                    // The ready loader is swapped out for the better one, and if it is not
                    // reusable it counts as consumed: an event is recorded and the show count goes
                    // up.
                    loaderQueue.removeLoader(readyLoader);
                    loaderQueue.addLoader(bestLoader);

                    //record if it needs to be consumed this time
                    if (!readyLoader.isReusable()) {
                        loaderQueue.recordEvent(loaderQueue.sourceName, readyLoader);
                        //record number of exposures
                        loaderQueue.getAdConfig().incrementShows(loaderQueue.sourceName);
                    }

                    Logger3.i(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode("") + bestLoader.getEcpm()
                                    + StringDecoder.decode("") + readyLoader.getEcpm()
                                    + StringDecoder.decode(""));

                    // From here on the better loader is the one that flows into the show step.
                    readyLoader = bestLoader;

                } else if (AdLoaderCache.isCacheValid(readyLoader)) {
                    // A valid cached loader with no better competitor is reported with status 1
                    // and is either consumed or just reported, then the call fails with -500
                    // instead of showing.
                    StringDecoder.decode("");
                    //report if there are no other ads to show
                    Logger3.v(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode(""));

                    StatReporter.reportAdStatus(readyLoader.getReportInfo(), 1);

                    if (!readyLoader.isReusable()) {
                        loaderQueue.traceLog.append(StringDecoder.decode(""));
                        loaderQueue.removeLoader(readyLoader);

                        loaderQueue.recordEvent(loaderQueue.sourceName, readyLoader);
                        //record number of exposures
                        loaderQueue.getAdConfig().incrementShows(loaderQueue.sourceName);
                    } else {
                        Logger3.i(loaderQueue.logTag,
                                loaderQueue.placementId + StringDecoder.decode(""));

                        //just report the status
                        readyLoader.reportShow();
                    }

                    // resultReady is cleared before the error so the queue no longer claims a
                    // ready result.
                    loaderQueue.resultReady = false;
                    AdCallbackAdapter listener = loaderQueue.listener;
                    if (listener != null) {
                        listener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }

                    time = System.currentTimeMillis() - time;
                    if (time > 1733451965920L) {
                        System.out.println(time + "");
                    }

                    return;

                } else {
                    // No better loader and no valid cache: the ready loader itself goes on to the
                    // show step.
                    Logger3.i(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode(""));
                }

            } else {
                //debug mode
                AdLoader[] pickerResult = loaderQueue.selectLoaders(readyLoader, inCacheQueue);
                AdLoader bestLoader = pickerResult[0];
                AdLoader cacheLoader = pickerResult[1];

                //replace highest price
                if (bestLoader != null) {
                    // A reusable loader is reported as shown before it is replaced, because the
                    // consuming branch below skips reusable loaders.
                    if (readyLoader.isReusable()) {
                        //come here to report, only exposures in the order
                        readyLoader.reportShow();
                    }

                    loaderQueue.traceLog.append(StringDecoder.decode(""));

                    loaderQueue.removeLoader(readyLoader);
                    loaderQueue.addLoader(bestLoader);

                    //record if it needs to be consumed this time
                    if (!readyLoader.isReusable()) {
                        loaderQueue.recordEvent(loaderQueue.sourceName, readyLoader);
                        //record number of exposures
                        loaderQueue.getAdConfig().incrementShows(loaderQueue.sourceName);
                    }

                    // The replaced loader's earlier load is reported with status 1 only when its
                    // cache entry is still valid.
                    if (AdLoaderCache.isCacheValid(readyLoader)) {
                        //report the status of the advertisement loaded last time
                        StatReporter.reportAdStatus(readyLoader.getReportInfo(), 1);
                    }

                    Logger3.i(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode("") + bestLoader.getEcpm()
                                    + StringDecoder.decode("") + readyLoader.getEcpm()
                                    + StringDecoder.decode(""));

                } else if (AdLoaderCache.isCacheValid(readyLoader)) {
                    // Same outcome as the non-debug branch: report, consume or reportShow, clear
                    // resultReady, then fail with -500 without showing.
                    StringDecoder.decode("");
                    //report before
                    Logger3.v(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode(""));

                    StatReporter.reportAdStatus(readyLoader.getReportInfo(), 1);

                    if (!readyLoader.isReusable()) {
                        loaderQueue.traceLog.append(StringDecoder.decode(""));
                        loaderQueue.removeLoader(readyLoader);

                        loaderQueue.recordEvent(loaderQueue.sourceName, readyLoader);
                        //record number of exposures
                        loaderQueue.getAdConfig().incrementShows(loaderQueue.sourceName);
                    } else {
                        Logger3.i(loaderQueue.logTag,
                                loaderQueue.placementId + StringDecoder.decode(""));

                        //just report the status
                        readyLoader.reportShow();
                    }

                    loaderQueue.resultReady = false;
                    AdCallbackAdapter listener = loaderQueue.listener;
                    if (listener != null) {
                        listener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }

                    time = System.currentTimeMillis() - time;
                    if (time > 1733451965920L) {
                        System.out.println(time + "");
                    }

                    return;

                } else {
                    Logger3.i(loaderQueue.logTag,
                            loaderQueue.placementId + StringDecoder.decode(""));
                    // With no competitor the ready loader competes with itself, so mediation below
                    // sees it as both winner and ready loader.
                    bestLoader = readyLoader;
                }

                //update the sorting by the class and price this time
                if (loaderQueue.getAdConfig() != null && !loaderQueue.getAdConfig().isBidAboveLimit(null, bestLoader)) {
                    //update the status of the winning ad
                    AdMediator.mediate(bestLoader, readyLoader, cacheLoader);
                }

                // Mediation runs only when the config exists and the winner is not above the bid
                // limit; either way the winner becomes the loader that is shown.
                readyLoader = bestLoader;
            }


            //avoid excessive consumption due to a certain slot
            if (loaderQueue.getAdConfig() != null && !loaderQueue.getAdConfig().isBidAboveLimit(null, readyLoader)) {

                //request a new ad
                AdLoader targetLoader = readyLoader.newInstance(loaderQueue.context,
                        loaderQueue.getAdConfig(), loaderQueue.requestParams,
                        loaderQueue.slotId, loaderQueue.listener);

                // The shown ad comes from a fresh instance of the winner, built from the queue's
                // context, config, request params, slot id and listener, not from the winner
                // object itself; the config is checked for null first, and a winner above the bid
                // limit goes to reportFailure instead.
                targetLoader.setChain(loaderQueue);

                targetLoader.show(activity, videoDuration);

            } else {
                //there are too many ads recently, do not allow further display
                loaderQueue.reportFailure(readyLoader);
            }


            /////////////////////////////////// there are no ads to show
        } else if (loaderQueue.parent != null) {
            // With no loader at any stage, the show request moves up to the parent queue, which
            // runs its own selection.
            Logger3.d(loaderQueue.logTag,
                    loaderQueue.placementId + StringDecoder.decode(""));

            //continue to forward to the next level
            loaderQueue.parent.showAd(activity, videoDuration);

        } else {
            Logger3.d(loaderQueue.logTag,
                    loaderQueue.placementId + StringDecoder.decode(""));

            // This is the root of the chain with nothing to show, so the listener gets an error.
            loaderQueue.resultReady = false;

            int errorCode;
            String errorMsg;
            // 509 means the slot is ready but no ad filled it; 500 covers a slot that is not
            // ready.
            if (loaderQueue.getAdConfig().isSlotReady(loaderQueue.slotId)) {
                /////////////// no ads to fill
                errorCode = 509;
                errorMsg = StringDecoder.decode("");
            } else {
                errorCode = 500;
                errorMsg = StringDecoder.decode("");
            }

            AdCallbackAdapter listener = loaderQueue.listener;
            if (listener != null) {
                listener.onError(new AdError2(errorCode, errorMsg));
            }
        }

        time = System.currentTimeMillis() - time;
        if (time > 1733451965920L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the loader with the highest eCPM, breaking ties by higher priority and then higher
     * weight; an empty list gives null.
     */
    private static AdLoader pickBestLoader(List<AdLoader> loaders) {

        long time = System.currentTimeMillis();

        AdLoader maxLoader = null;
        for (AdLoader adLoader : loaders) {
            // Strict comparisons keep the earlier loader on a full tie: eCPM 10, priority 2,
            // weight 5 against eCPM 10, priority 2, weight 5 keeps the first, while priority 3 in
            // the second would replace it.
            if (maxLoader == null ||
                    (maxLoader.getEcpm() == adLoader.getEcpm() ? (
                            maxLoader.getPriority() == adLoader.getPriority() ?
                                    (maxLoader.getWeight() < adLoader.getWeight()) : (maxLoader.getPriority() < adLoader.getPriority())) : (maxLoader.getEcpm() < adLoader.getEcpm()))) {

                maxLoader = adLoader;
            }
        }

        time = System.currentTimeMillis() - time;
        if (time > 1733451965920L) {
            System.out.println(time + "");
        }


        return maxLoader;
    }

    /**
     * Reports whether a show could go ahead, swapping in polled loaders as needed and deferring to
     * the parent when this queue has none.
     */
    @Override
    public boolean isSupported() {

        long time = System.currentTimeMillis();

        AdLoader loader = getNextLoader(true);

        if (loader != null) {
            // Java's && binds tighter than ||, so this is true either for a loader that is not
            // reusable, not loading and not bidding, or for one with no load error for which
            // AdLoadRecord.canShow returns false.
            if (!loader.isReusable() && !loader.isLoading() && !loader.isBidding()
                    || !loader.hasLoadError() && !AdLoadRecord.canShow(loader)) {

                time = System.currentTimeMillis() - time;
                if (time > 1733451965919L) {
                    System.out.println(time + "");
                }

                return true;
            }

            //find possible ads directly
            AdLoader adLoader = pollLoader(loader.isBidding());
            // The failing loader is replaced by a polled loader of the same bidding mode and the
            // whole check repeats on it; when nothing can be polled the answer is false.
            if (adLoader != null) {

                Logger3.log(logTag,
                        placementId + StringDecoder.decode("") + adLoader.getSummary(), debugEnabled);

                traceLog.append(StringDecoder.decode(""));

                removeLoader(loader);
                addLoader(adLoader);

                boolean supported = isSupported();

                time = System.currentTimeMillis() - time;
                if (time > 1733451965919L) {
                    System.out.println(time + "");
                }

                return supported;
            } else {

                time = System.currentTimeMillis() - time;
                if (time > 1733451965919L) {
                    System.out.println(time + "");
                }

                return false;
            }

        } else if (parent != null) {
            // With no loader here, the parent queue's answer is returned as is.
            boolean supported = parent.isSupported();

            time = System.currentTimeMillis() - time;
            if (time > 1733451965919L) {
                System.out.println(time + "");
            }

            return supported;

        } else {
            time = System.currentTimeMillis() - time;
            if (time > 1733451965919L) {
                System.out.println(time + "");
            }

            return false;
        }
    }

    /**
     * Every show request on this coordinator goes through the same static dispatch used for other
     * queues.
     */
    @Override
    public void showAd(Activity activity, int videoDuration) {
        long time = System.currentTimeMillis();

        dispatchShow(this, activity, videoDuration);

        time = System.currentTimeMillis() - time;
        if (time > 1733451965920L) {
            System.out.println(time + "");
        }
    }
}
