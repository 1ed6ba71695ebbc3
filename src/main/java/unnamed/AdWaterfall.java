/*
 * Shows ads as a waterfall over a queue of ad loaders held by the parent chain wrapper. showAd
 * takes the loader from pollReadyLoader, or picks one from the config when none is queued. From
 * there it either moves to a next waterfall loader through selectLoader or selectLoaders and shows
 * a new instance of it, or, when the current loader is already loaded or cached, swaps in another
 * loader and calls itself again. isSupported and compareAndReplace change the same queue, traceLog
 * and event records, so what one call leaves queued shapes the next. Each method times itself and
 * prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

/**
 * Ad waterfall scheduler.
 */
public class AdWaterfall extends AdChainWrapper {

    /**
     * Construct scheduler.
     *
     * @param config ad config
     */
    public AdWaterfall(AdConfig2 config) {
        // placementId joins name, the config position id and priority into the prefix of every log
        // line here; it reads these inherited fields only after the parent constructor has run.
        super(config);
        placementId = StringDecoder.decode("") +
                name +
                StringDecoder.decode("") +
                config.getPositionId() +
                StringDecoder.decode("") +
                priority +
                StringDecoder.decode("");
    }

    /**
     * Scans the shared queue in order, dropping loaders that are ready or showable from cache and
     * returning the first loader that is neither. For example, with queue [A ready, B not ready,
     * C], A is removed, B is returned and C is left untouched.
     */
    private AdLoader pollValidLoader() {
        long beginTime = System.currentTimeMillis();

        // A null or empty queue yields null without touching anything.
        if (loaders == null || loaders.size() == 0) {
            long endTime = System.currentTimeMillis();
            if ((endTime - beginTime) > 1733451965914L) {
                System.out.println((endTime - beginTime) + "");
            }
            return null;
        } else {
            Iterator<AdLoader> iterator = loaders.iterator();
            AdLoader l;
            try {
                while (iterator.hasNext()) {
                    l = iterator.next();
                    if (l.isReady() || AdLoadRecord.canShow(l)) {
                        // Removing through the iterator changes the shared queue in place, so each
                        // call can shrink it for later polls.
                        iterator.remove();
                    } else {
                        long endTime = System.currentTimeMillis();
                        if ((endTime - beginTime) > 1733451965914L) {
                            System.out.println((endTime - beginTime) + "");
                        }
                        return l;
                    }
                }
            } catch (Exception e) {
                long endTime = System.currentTimeMillis();
                if ((endTime - beginTime) > 1733451965914L) {
                    System.out.println((endTime - beginTime) + "");
                }
                // Any exception stops the scan with null; entries already removed stay removed.
                return null;
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - beginTime) > 1733451965914L) {
            System.out.println((endTime - beginTime) + "");
        }
        // Reached only when every queued loader was ready or showable and so was removed.
        return null;
    }

    @Override
    public boolean isSupported() {
        long beginTime = System.currentTimeMillis();
        // Returns false when no ready loader is queued, and true for a live loader.
        AdLoader l = pollReadyLoader();
        if (l == null) {
            long endTime = System.currentTimeMillis();
            if ((endTime - beginTime) > 1733451965914L) {
                System.out.println((endTime - beginTime) + "");
            }
            return false;
        } else if (l.isDestroyed() || l.isTimeout() || l.isFallback()) {
            // 이미 destroy된 loader가 cache에 있다면
            if (l.isReady() || AdLoadRecord.canShow(l)) {
                // A destroyed, timed-out or fallback loader that is still ready or showable is
                // replaced by one polled with the same fallback flag. The check then runs again on
                // the updated queue, so it repeats while the head stays stale and ready.
                AdLoader loader = pollLoader(l.isFallback());
                if (loader == null) {
                    long endTime = System.currentTimeMillis();
                    if ((endTime - beginTime) > 1733451965914L) {
                        System.out.println((endTime - beginTime) + "");
                    }
                    return false;
                }
                Logger3.debug(logTag, placementId + StringDecoder.decode("") +
                        loader.getName(), debugEnabled);
                traceLog.append(StringDecoder.decode(""));
                // Removing the stale loader before adding the replacement keeps it from staying
                // queued next to its successor.
                removeLoader(l);
                addLoader(loader);
                boolean res = isSupported();
                long endTime = System.currentTimeMillis();
                if ((endTime - beginTime) > 1733451965914L) {
                    System.out.println((endTime - beginTime) + "");
                }
                return res;
            } else {
                // A stale loader that is neither ready nor showable still counts as supported.
                long endTime = System.currentTimeMillis();
                if ((endTime - beginTime) > 1733451965914L) {
                    System.out.println((endTime - beginTime) + "");
                }
                return true;
            }
        } else {
            long endTime = System.currentTimeMillis();
            if ((endTime - beginTime) > 1733451965914L) {
                System.out.println((endTime - beginTime) + "");
            }
            return true;
        }
    }

    @Override
    public void showAd(Activity activity, int positionId) {
        long beginTime = System.currentTimeMillis();
        Logger3.debug(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        // An empty queue falls back to the first loader the selector picks from the config. Any
        // others it returns are ignored.
        AdLoader l = pollReadyLoader();
        AdLoader loader = null;
        if (l == null) {
            AdLoader[] loaders = AdLoaderSelector.pickLoaders(
                    name, adConfig, null, true, false);
            if (loaders.length > 0) {
                l = loaders[0];
            }
            if (l != null) {
                resultReady = true;
                addLoader(l);
            } else {
                Logger3.warn(logTag, placementId + StringDecoder.decode(""));
            }
        }
        // Runs even when a loader was found, and may drop ready or showable loaders from the
        // queue. Its result is the alternative weighed in the branches below.
        loader = pollValidLoader();
        AdLoader curr = l;
        if (curr == null) {
            Logger3.debug(logTag, placementId + StringDecoder.decode(""), debugEnabled);

            resultReady = false;
            int errorCode;
            String msg;
            // The error code depends on the slot state: 509 when the config reports the slot
            // ready, otherwise 500.
            if (getAdConfig().isSlotReady(slotId)) {
                errorCode = 509;
                msg = StringDecoder.decode("");
            } else {
                errorCode = 500;
                msg = StringDecoder.decode("");
            }
            // show에서 에러 발생 시 에러 처리 콜백 실행
            dispatchError(new AdError2(errorCode, msg));
            long endTime = System.currentTimeMillis();
            if ((endTime - beginTime) > 1733451965914L) {
                System.out.println((endTime - beginTime) + "");
            }
            return;
        }
        // Links the loader back to this waterfall; compareAndReplace later reads that link through
        // getChain.
        curr.setChain(this);

        Logger3.debug(logTag, placementId + StringDecoder.decode(""), debugEnabled);
        boolean isLoaded = curr.isReady();
        boolean isCacheValid = AdLoadRecord.canShow(curr);
        // The blocked check runs only when the loader is neither loaded nor cached and the cache
        // manager allows the ad. The third argument is true when the loader type is 0. A blocked
        // loader is treated as loaded, so it takes the loaded-or-cached branch.
        if (!isLoaded && !isCacheValid && AdCacheManager3.isAdAllowed(
                curr.getPositionId(), curr.getAdPosType(),
                (curr.getType() == 0))) {
            if (isLoaderBlocked(curr)) {
                isLoaded = true;
            }
        }
        // A loader that is neither loaded nor cached advances the waterfall to a next loader.
        if (!isLoaded && !isCacheValid) {
            Logger3.info(logTag, placementId + StringDecoder
                    .decode("") + curr.getName());
            AdLoader next = null;
            boolean cacheable = AdLoaderCache.isCached(curr);
            if (!debugEnabled) {
                // Outside debug mode, a negative comparison makes the polled alternative replace
                // the current loader before the next step is chosen.
                if (compareLoaders(curr, loader) < 0) {
                    // cache loader 우선시 loader 교체
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(curr);
                    addLoader(loader);
                    curr = loader;
                }
                // 현재 loader로부터 다음 wf를 찾는다.
                next = selectLoader(curr, cacheable);

                // When a next loader exists it takes the current one's place in the queue. Shows
                // are counted only if the current loader is not destroyed.
                if (next != null) {
                    traceLog.append(StringDecoder.decode(""));
                    // 현재 loader에 다음 wf를 지정한다.
                    removeLoader(curr);
                    addLoader(next);
                    if (!curr.isDestroyed()) {
                        recordEvent(sourceName, curr);
                        getAdConfig().incrementShows(sourceName);
                    }
                    Logger3.info(logTag, placementId +
                            StringDecoder.decode("") +
                            next.getLoaderTag() + StringDecoder
                            .decode("") + curr.getLoaderTag() +
                            StringDecoder.decode(""));
                } else {
                    // With no next loader and a valid cache, the show ends here: status 1 is
                    // reported, a destroyed loader is released, and the listener gets error -500.
                    if (AdLoaderCache.isCacheValid(curr)) {
                        StringDecoder.decode("");
                        Logger3.error(logTag, placementId + StringDecoder
                                .decode(""));
                        // no waterfall
                        resultReady = false;
                        StatReporter.reportAdStatus(curr.getReportInfo(), 1);
                        if (!curr.isDestroyed()) {
                            recordEvent(sourceName, curr);
                            getAdConfig().incrementShows(sourceName);
                        } else {
                            Logger3.info(logTag, placementId + StringDecoder.decode(""));
                            curr.release();
                        }
                        if (listener != null) {
                            listener.onError(
                                    new AdError2(-500, StringDecoder.decode("")));
                        }

                        long endTime = System.currentTimeMillis();
                        if ((endTime - beginTime) > 1733451965914L) {
                            System.out.println((endTime - beginTime) + "");
                        }
                        return;
                    }
                    Logger3.info(logTag,
                            placementId + StringDecoder.decode(""));
                    // Otherwise the current loader itself becomes the next step and is
                    // instantiated again below.
                    next = curr;
                }
            } else {
                // The debug path gets a pair from selectLoaders: index 0 is the next loader and
                // index 1 a backup passed on to mediation.
                AdLoader result[] = selectLoaders(curr, cacheable);
                next = result[0];
                AdLoader backup = result[1];
                if (next != null) {
                    // A destroyed current loader is released before the swap, and the later
                    // not-destroyed check then skips counting it.
                    if (curr.isDestroyed()) {
                        curr.release();
                    }
                    traceLog.append(StringDecoder.decode(""));
                    removeLoader(curr);
                    addLoader(next);
                    if (!curr.isDestroyed()) {
                        recordEvent(sourceName, curr);
                        getAdConfig().incrementShows(sourceName);
                    }

                    // Status 1 is reported only when the current loader's cache is valid.
                    if (AdLoaderCache.isCacheValid(curr)) {
                        StatReporter.reportAdStatus(curr.getReportInfo(), 1);
                    }

                    Logger3.info(logTag, placementId + StringDecoder
                            .decode("") + next.getLoaderTag() +
                            StringDecoder.decode("") +
                            curr.getLoaderTag() + StringDecoder
                            .decode(""));
                } else {
                    if (AdLoaderCache.isCacheValid(curr)) {
                        StringDecoder.decode("");
                        Logger3.error(logTag, placementId + StringDecoder
                                .decode(""));
                        // no waterfall
                        resultReady = false;
                        StatReporter.reportAdStatus(curr.getReportInfo(), 1);
                        if (!curr.isDestroyed()) {
                            recordEvent(sourceName, curr);
                            getAdConfig().incrementShows(sourceName);
                        } else {
                            Logger3.info(logTag, placementId + StringDecoder.decode(""));
                            curr.release();
                        }
                        if (listener != null) {
                            listener.onError(
                                    new AdError2(-500, StringDecoder.decode("")));
                        }

                        long endTime = System.currentTimeMillis();
                        if ((endTime - beginTime) > 1733451965914L) {
                            System.out.println((endTime - beginTime) + "");
                        }
                        return;
                    }
                    Logger3.info(logTag,
                            placementId + StringDecoder.decode(""));
                    next = curr;
                }
                // Mediation runs only when the config exists and the bid is not above its limit,
                // the same condition that allows the show below.
                if (adConfig != null && !adConfig.isBidAboveLimit(null, next)) {
                    // mediation을 위해 다음 wf 정보를 전달
                    AdMediator.mediate(next, curr, backup);
                }
            }
            // A missing config or a bid above the limit reports a failure for next and shows
            // nothing.
            if (adConfig == null || adConfig.isBidAboveLimit(null, next)) {
                reportFailure(next);
            } else {
                // 다음 wf
                AdLoader wf = next.newInstance(
                        context, getAdConfig(), requestParams, slotId, listener);
                // A fresh instance is shown rather than next itself, and it is linked to this
                // waterfall like the current loader.
                wf.setChain(this);
                wf.show(activity, positionId);
            }
        } else {
            // In this branch the loader was loaded, cached or blocked, so it is not shown
            // directly; the error built from those flags explains why.
            AdError2 error = buildError(curr, isLoaded, isCacheValid);
            Logger3.debug(logTag, placementId + error.getMessage() + StringDecoder.decode("")
                    + curr.getName(), debugEnabled);
            if (loader != null) {
                Logger3.debug(logTag, placementId + StringDecoder.decode("")
                        + loader.getName(), debugEnabled);
            } else {
                // Without a polled alternative, the current loader leaves the queue and the config
                // is asked for a candidate. A candidate that is the current loader itself counts
                // as none.
                removeLoader(curr);
                AdLoader alternative = null;
                AdLoader candidate = pollFromConfig(curr.isFallback(), true);
                if (candidate != curr) {
                    alternative = candidate;
                }
                if (alternative != null) {
                    Logger3.debug(logTag, placementId + StringDecoder.decode("")
                            + alternative.getName(), debugEnabled);
                }
                loader = alternative;
            }
            // When an alternative exists it replaces the current loader and showAd runs again on
            // the new queue. Otherwise the failure is recorded on the loader as code and message,
            // and error 503 is dispatched.
            if (loader != null) {
                traceLog.append(StringDecoder.decode(""));
                detachLoader(curr, false);
                addLoader(loader);
                showAd(activity, positionId);
            } else {
                Logger3.debug(logTag, placementId + StringDecoder.decode(""), debugEnabled);
                String s = error.getCode() + StringDecoder.decode("") + error.getMessage();
                curr.recordShowFailure(getAdConfig(), s);
                dispatchError(new AdError2(503, error.getMessage()));
            }
            long endTime = System.currentTimeMillis();
            if ((endTime - beginTime) > 1733451965913L) {
                System.out.println((endTime - beginTime) + "");
            }
            return;
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - beginTime) > 1733451965914L) {
            System.out.println((endTime - beginTime) + "");
        }
    }

    @Override
    public void compareAndReplace(AdLoader trigger, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The replacement loader is taken out of the chain it belongs to, and counted as an event
        // here if it is still live.
        if (loader != null) {
            // 기존에 전달 받은 wf가 있는 경우 교체 후 wf 전달
            if (loader.getChain() != null) {
                traceLog.append(StringDecoder.decode(""));
                loader.getChain().removeLoader(loader);
            }
            if (!loader.isDestroyed()) {
                this.recordEvent(this.sourceName, loader);
            }
        }
        // A live trigger is removed and added back, so it stays queued once after the replacement,
        // with its event recorded.
        if (!trigger.isDestroyed()) {
            traceLog.append(StringDecoder.decode(""));
            this.removeLoader(trigger);
            this.recordEvent(this.sourceName, trigger);
            this.addLoader(trigger);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451965913L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
