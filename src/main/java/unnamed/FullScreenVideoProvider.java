/*
 * Wraps one TTAdSdk full-screen video ad as a bidding ad and turns SDK events into calls on the
 * inherited AdListener2. reportBidEnd starts an asynchronous load whose success callback stores
 * the ad, hands its media extra info to onBidParams, builds and registers an interaction listener,
 * and then reports onAdLoaded; the failure callback marks the load failed and reports the error.
 * showAd can only display something after that success callback has stored the ad. The static
 * accessors let the anonymous listeners read inherited fields, and several of them return the same
 * field. Every method also wraps its body in a timing check that prints only when the elapsed
 * milliseconds exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

// Full-screen video ad loaded and shown through TTAdSdk.
public class FullScreenVideoProvider extends BaseBiddingAd {

    /**
     * The loaded SDK ad. It is null until onFullScreenVideoAdLoad assigns it, and null again after
     * release. showAd and buildReportJson both read it, so their behaviour depends on whether a
     * load has finished.
     */
    private TTFullScreenVideoAd ad;

    /**
     * Built anew inside each successful load callback, replacing any earlier instance. showAd
     * registers it on the ad again before showing. release leaves this field set.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoProvider(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener2 listener,
            AdContainer2 container,
            String adSlotId
    ) {
        // Everything is passed up unchanged; this class adds no state of its own at construction,
        // so ad and interactionListener start out null.
        super(context, request, configItem, listener, container, adSlotId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Timing pattern repeated in every method: two clock reads around the body, and a print
        // only if the difference exceeds the constant. For example, start 1000 and end 1003 give
        // 3, which is far below the constant, so nothing prints. The check never changes the
        // return value.
        long startTime = System.currentTimeMillis();
        // The same type is reported on every call, whether or not an ad has loaded.
        AdSourceType type = AdSourceType.INTERACTION;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return type;
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // The parent's release runs first, then the SDK ad reference is dropped. After this,
        // showAd does nothing and buildReportJson passes null to parseBidJson.
        super.release();
        if (ad != null) {
            ad = null;
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to buildReportJson, so anything thrown while parsing propagates to the caller
        // through the declared Throwable.
        JSONObject object = buildReportJson();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return object;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        // Returns false on every call; the value is not derived from whether ad is set.
        return false;
    }

    @Override
    public String getBidPayload() {
        long startTime = System.currentTimeMillis();
        // The token is requested for the same slot that buildAdSlot also supplies to the load in
        // reportBidEnd. The boolean and integer arguments are passed to the SDK as fixed literals.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return biddingToken;
    }

    public JSONObject buildReportJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads the current ad, which is null before a load succeeds and after release.
        JSONObject object = parseBidJson(ad);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return object;
    }

    @Override
    public void reportBidEnd() {
        long startTime = System.currentTimeMillis();
        // Starts the load and returns at once, so the timing here covers only dispatching the
        // request. Every result arrives later through one of the callbacks below.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The log text joins toString(), name, codeId, the error code and the message with
                // decoded separators. Inside this anonymous class, toString() resolves to the
                // listener object itself, not to the provider.
                Logger3.logError(getLogTag(FullScreenVideoProvider.this), toString() + StringDecoder.decode("")
                        + getLoadTag(FullScreenVideoProvider.this) + StringDecoder.decode("")
                        + getErrorDetail(FullScreenVideoProvider.this) + StringDecoder.decode("")
                        + code + StringDecoder.decode("")
                        + message);
                // The provider is marked failed before the failure is reported, so code reacting
                // to onAdLoadFailed already sees the failed state.
                resetState(FullScreenVideoProvider.this);
                // The failure text is the numeric code followed by a decoded separator and then
                // the SDK message, concatenated as a String.
                onAdFailed(FullScreenVideoProvider.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1733451967945L) {
                    System.out.println(executionTime);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                Logger3.log(getErrorTag(FullScreenVideoProvider.this), toString() + StringDecoder.decode("")
                        + getLoadSuccessTag(FullScreenVideoProvider.this) + StringDecoder.decode("")
                        + getCloseTag(FullScreenVideoProvider.this));
                // The ad must be stored before the following lines, which read it through the
                // field rather than the parameter.
                ad = ttFullScreenVideoAd;
                // The SDK's media extra info feeds the bidding parameters handled by the parent
                // class.
                onBidParams(ad.getMediaExtraInfo());
                // Attaches a download listener bound to this provider. showAd attaches a fresh one
                // again before each show.
                ad.setDownloadListener(new AdDownloadListener(FullScreenVideoProvider.this));
                // A new listener instance is created for every successful load, and each one
                // forwards SDK playback events to adListener.
                interactionListener =
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                long startTime = System.currentTimeMillis();
                                Logger3.log(getShowTag(FullScreenVideoProvider.this), StringDecoder.decode("")
                                        + getShowInfo(FullScreenVideoProvider.this) + StringDecoder.decode("")
                                        + getAdSlotId2(FullScreenVideoProvider.this));
                                // The null check and the call use different accessors, but both
                                // return adListener, so this amounts to guarding adListener
                                // against null.
                                if (getSkipCallback2(FullScreenVideoProvider.this) != null) {
                                    getLoadedCallback2(FullScreenVideoProvider.this).onAdShowed();
                                }
                                // The tracker is keyed by getAdSlotId, which returns the
                                // application. Show parameters come from the container when one is
                                // set, and an empty string is used otherwise.
                                AdEventTracker.getInstance(getAdSlotId(FullScreenVideoProvider.this))
                                        .trackShow(getRewardStats2(FullScreenVideoProvider.this) != null
                                        ? getStats2(FullScreenVideoProvider.this).getParams() : "");
                                long endTime = System.currentTimeMillis();
                                long executionTime = endTime - startTime;
                                // Same timing pattern as elsewhere, here with a different
                                // constant.
                                if (executionTime > 1733451967944L) {
                                    System.out.println(executionTime);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                long startTime = System.currentTimeMillis();
                                Logger3.log(getCompleteTag(FullScreenVideoProvider.this), StringDecoder.decode(""));
                                // Again both accessors return adListener, so onVideoFinish is
                                // skipped when no listener is set.
                                if (getCloseCallback2(FullScreenVideoProvider.this) != null) {
                                    getVideoCompleteCallback2(FullScreenVideoProvider.this).onVideoFinish();
                                }
                                // Video-finish tracking runs even when adListener is null, because
                                // it sits outside the guard.
                                AdEventTracker.getInstance(getApplication(FullScreenVideoProvider.this)).trackVideoFinish();
                                long endTime = System.currentTimeMillis();
                                long executionTime = endTime - startTime;
                                if (executionTime > 1733451967944L) {
                                    System.out.println(executionTime);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                long startTime = System.currentTimeMillis();
                                // Skip events are logged under TAG. The listener receives
                                // onSkippedVideo only when adListener is non-null.
                                Logger3.log(getSkipTag(FullScreenVideoProvider.this), StringDecoder.decode(""));
                                if (getAdCallback(FullScreenVideoProvider.this) != null) {
                                    getBarClickCallback2(FullScreenVideoProvider.this).onSkippedVideo();
                                }
                                long endTime = System.currentTimeMillis();
                                long executionTime = endTime - startTime;
                                if (executionTime > 1733451967944L) {
                                    System.out.println(executionTime);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                long startTime = System.currentTimeMillis();
                                Logger3.log(getBarClickTag(FullScreenVideoProvider.this), StringDecoder.decode(""));
                                // A bar click is reported to the listener as a plain onAdClicked.
                                if (getShowCallback2(FullScreenVideoProvider.this) != null) {
                                    getClickCallback2(FullScreenVideoProvider.this).onAdClicked();
                                }
                                long endTime = System.currentTimeMillis();
                                long executionTime = endTime - startTime;
                                if (executionTime > 1733451967944L) {
                                    System.out.println(executionTime);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                long startTime = System.currentTimeMillis();
                                Logger3.log(getAdTag(FullScreenVideoProvider.this), StringDecoder.decode(""));
                                // Closing is reported in two steps on the same listener,
                                // onAdClosing followed by onAdClosed, and the order is fixed here.
                                if (getAdLoadCallback(FullScreenVideoProvider.this) != null) {
                                    getLoadCallback2(FullScreenVideoProvider.this).onAdClosing();
                                    getErrorCallback(FullScreenVideoProvider.this).onAdClosed();
                                }
                                long endTime = System.currentTimeMillis();
                                long executionTime = endTime - startTime;
                                if (executionTime > 1733451967944L) {
                                    System.out.println(executionTime);
                                }
                            }
                        };
                // The listener is registered before onAdLoaded fires, so a caller that shows the
                // ad immediately from that callback still receives the playback events.
                ad.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is the last step of a successful load. Nothing is reported when
                // adListener is null, although the ad stays stored.
                if (getErrorCallback2(FullScreenVideoProvider.this) != null) {
                    getAdLoadedCallback(FullScreenVideoProvider.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1733451967945L) {
                    System.out.println(executionTime);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                // The cache event is only logged. No listener is notified and no state changes.
                Logger3.log(getCachedTag(FullScreenVideoProvider.this),
                        toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1733451967945L) {
                    System.out.println(executionTime);
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // This overload does nothing beyond the timing check; the ad it receives is not
                // stored.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1733451967945L) {
                    System.out.println(executionTime);
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // If no ad has loaded, release has run, or the activity is null, the call returns without
        // showing anything and without notifying the listener.
        if (ad != null && activity != null) {
            // Listeners are attached again just before showing. The interaction listener is the
            // one built by the most recent successful load.
            ad.setDownloadListener(new AdDownloadListener(this));
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene constant and null as the third argument.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
    }

    /**
     * Static bridge so the anonymous load listener can call markLoadFailed on the provider.
     */
    public static void resetState(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        provider.markLoadFailed();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
    }

    /**
     * Static bridge that forwards the error text to onAdLoadFailed.
     */
    public static void onAdFailed(FullScreenVideoProvider provider, String errorMsg) {
        long startTime = System.currentTimeMillis();
        provider.onAdLoadFailed(errorMsg);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
    }

    /**
     * Static accessors from here on return one provider field each, without side effects. Several
     * names map to the same field. Name, codeId, TAG, adListener, container and application are
     * each reachable under more than one name, so the names say nothing about which field is
     * returned.
     */
    public static String getLogTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    /**
     * Returns adListener. getErrorCallback2, getCloseCallback2, getSkipCallback2,
     * getClickCallback2, getAdCallback, getVideoCompleteCallback2, getLoadedCallback2,
     * getErrorCallback, getAdLoadedCallback, getAdLoadCallback, getShowCallback2 and
     * getBarClickCallback2 return the same field.
     */
    public static AdListener2 getLoadCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    /**
     * Returns the name field. getLoadSuccessTag and getShowInfo return the same field.
     */
    public static String getLoadTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.name;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    /**
     * Returns codeId. getErrorDetail and getAdSlotId2 return the same value.
     */
    public static String getCloseTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.codeId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static AdListener2 getErrorCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    /**
     * Returns TAG. getLogTag, getCachedTag, getSkipTag, getAdTag, getCompleteTag, getBarClickTag
     * and getShowTag return the same field.
     */
    public static String getErrorTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static String getErrorDetail(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String detail = provider.codeId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return detail;
    }

    public static String getLoadSuccessTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.name;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static String getCachedTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    /**
     * Assigns the interaction listener and returns its argument, so the call can be used as an
     * expression. The assignment replaces whatever the last load built.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoProvider provider, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long startTime = System.currentTimeMillis();
        provider.interactionListener = fullScreenVideoAdInteractionListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Assigns the SDK ad and returns the argument. Passing null has the same effect on showAd as
     * release, minus the parent's release work.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoProvider provider, TTFullScreenVideoAd ttFullScreenVideoAd) {
        long startTime = System.currentTimeMillis();
        provider.ad = ttFullScreenVideoAd;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return ttFullScreenVideoAd;
    }

    /**
     * Despite its name, it returns the application field. The show tracker in onAdShow is keyed by
     * this value.
     */
    public static Application getAdSlotId(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        Application application = provider.application;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return application;
    }

    public static AdListener2 getCloseCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getSkipCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    /**
     * Returns the container. onAdShow uses it only as a null check before reading parameters
     * through getStats2, which returns the same container.
     */
    public static AdContainer2 getRewardStats2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdContainer2 container2 = provider.container;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return container2;
    }

    public static String getSkipTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static AdListener2 getClickCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdContainer2 getStats2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdContainer2 container2 = provider.container;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return container2;
    }

    public static String getAdTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static AdListener2 getAdCallback(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getVideoCompleteCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getLoadedCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static String getCompleteTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static AdListener2 getErrorCallback(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getAdLoadedCallback(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static String getAdSlotId2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String adSlotId = provider.codeId;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return adSlotId;
    }

    /**
     * Returns the application field. onVideoComplete uses it to key the tracker, the same value
     * getAdSlotId returns.
     */
    public static Application getApplication(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        Application application = provider.application;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return application;
    }

    public static String getBarClickTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    public static String getShowInfo(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String showInfo = provider.name;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return showInfo;
    }

    /**
     * Returns the current SDK ad, which may be null before load or after release.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd ad = provider.ad;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return ad;
    }

    public static AdListener2 getAdLoadCallback(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getShowCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static AdListener2 getBarClickCallback2(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener2 = provider.adListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

    public static String getShowTag(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        String tag = provider.TAG;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return tag;
    }

    /**
     * Returns the interaction listener, which is null until the first successful load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoProvider provider) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener2 = provider.interactionListener;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1733451967945L) {
            System.out.println(executionTime);
        }
        return listener2;
    }

}
