/*
 * Wraps a full-screen video ad from the ad SDK in the BaseBiddingAd contract. reportBidEnd builds
 * an AdSlot, adding the bid string adm when it is non-empty, and starts an asynchronous load. On
 * success the callback stores the ad, passes its media extra info to onBidParams, attaches
 * download and interaction listeners, and signals onAdLoaded. On error it releases the adapter and
 * reports onLoadFailed. showAd later re-attaches the same listeners and shows the stored ad in an
 * Activity; until a load succeeds, fullScreenVideoAd is null and showAd does nothing. The static
 * accessors let the anonymous callbacks read and write the adapter's inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdapter2 extends BaseBiddingAd {

    /**
     * Holds the loaded SDK ad. It stays null until onFullScreenVideoAdLoad runs, and it is read by
     * requestAdJson, showAd and getFullScreenVideoAd.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the load callback right after fullScreenVideoAd is set. It is kept here so showAd
     * can attach the same forwarding listener again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter2(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 adCallback,
            AdContainer2 adInfo,
            String adm) {
        // Every argument goes unchanged to BaseBiddingAd. adm is the bid response string that
        // buildAdSlot4 later reads to decide whether to call withBid.
        super(context, adRequest, positionConfigItem, adCallback, adInfo, adm);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The result does not depend on any state, so this adapter reports FULL_VIDEO whether or
        // not an ad has loaded.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Delegates to requestAdJson, so the bid JSON comes from the stored ad. This static-free
        // overload is different from the static getAdInfo(adapter), which returns adContainer
        // instead.
        JSONObject object = requestAdJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    public JSONObject requestAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Passes fullScreenVideoAd as it stands to the inherited parseBidJson. Before a successful
        // load, that argument is null.
        JSONObject object = parseBidJson(fullScreenVideoAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    @Override
    public void reportBidEnd() {
        long startTime = System.currentTimeMillis();
        // Each call builds a fresh slot from the current codeId and adm, then starts a new load.
        // The method returns before any result arrives, and results come only through the listener
        // below.
        AdSlot adSlot = buildAdSlot4();
        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // 广告请求失败回调
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                // Inside this anonymous listener, an unqualified toString() is the listener's own
                // Object.toString(), not the adapter's. The log line joins that value with the
                // position name, codeId, the error code and the message.
                Logger3.error(getAdTag(FullScreenVideoAdapter2.this),
                        toString() + StringDecoder.decode("")
                        + getAdPosition(FullScreenVideoAdapter2.this) + StringDecoder.decode("")
                        + getCodeId(FullScreenVideoAdapter2.this) + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + msg);
                // The adapter is released before failure is reported, so a caller reacting to
                // onLoadFailed sees it already released.
                releaseAd(FullScreenVideoAdapter2.this);
                // The failure message joins the numeric code and the SDK message, for example code
                // 20001 with msg "no fill".
                notifyLoadFailed(FullScreenVideoAdapter2.this, code + StringDecoder.decode("") + msg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967943L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                // 广告请求成功回调
                Logger3.info(getAdTagForError(FullScreenVideoAdapter2.this),
                        toString() + StringDecoder.decode("")
                        + getAdPositionForLoad(FullScreenVideoAdapter2.this) + StringDecoder.decode("")
                        + getAdTagForLoaded(FullScreenVideoAdapter2.this));
                // The ad must be stored first, because the next lines and any later showAd or
                // requestAdJson read it from the field.
                fullScreenVideoAd = ad;
                // The ad's media extra info goes to the inherited onBidParams, which takes bidding
                // details from the loaded ad.
                onBidParams(fullScreenVideoAd.getMediaExtraInfo());
                // 广告下载监听
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // 广告交互监听
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        // 广告关闭回调
                        Logger3.info(getAdTagForClose(FullScreenVideoAdapter2.this),
                                StringDecoder.decode(""));
                        // The null check reads adListener, and the two calls below read the same
                        // field again through different accessors. When a listener is present,
                        // onAdClosing always fires before onAdClosed.
                        if (getAdCallback(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackForReport(FullScreenVideoAdapter2.this).onAdClosing();
                            getAdCallbackForVideoAd(FullScreenVideoAdapter2.this).onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451967943L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        // 广告可见回调
                        Logger3.info(getAdTagForShowStart(FullScreenVideoAdapter2.this),
                                StringDecoder.decode("")
                                + getAdPositionForShow(FullScreenVideoAdapter2.this) + StringDecoder.decode("")
                                + getAdTagForShow(FullScreenVideoAdapter2.this));
                        // onAdShow is forwarded only when adListener is set. Show tracking below
                        // runs either way.
                        if (getAdCallbackForAdded(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackForDone(FullScreenVideoAdapter2.this).onAdShow();
                        }
                        // The tracker gets the adContainer's params. When no adContainer exists,
                        // it gets an empty string instead, so track never receives a null from
                        // this branch.
                        AdEventTracker.create(getApplication(FullScreenVideoAdapter2.this))
                                .track(getAdInfo(FullScreenVideoAdapter2.this) != null
                                        ? getAdInfoForShow(FullScreenVideoAdapter2.this).getParams() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451967943L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        // 广告视频点击回调
                        Logger3.info(getAdTagForClick(FullScreenVideoAdapter2.this),
                                StringDecoder.decode(""));
                        // A click on the video bar becomes onAdClicked on adListener, if one is
                        // set.
                        if (getAdCallbackForReportHelper(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackForClick(FullScreenVideoAdapter2.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451967943L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        // 广告跳过回调
                        Logger3.info(getAdTagForSkip(FullScreenVideoAdapter2.this),
                                StringDecoder.decode(""));
                        // A user skip is forwarded as onSkippedVideo, with the same null guard on
                        // adListener.
                        if (getAdCallbackForBar(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackForVideo(FullScreenVideoAdapter2.this).onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451967943L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        // 广告播放完毕回调
                        Logger3.info(getAdTagForVideo(FullScreenVideoAdapter2.this),
                                StringDecoder.decode(""));
                        // Completion is forwarded only when adListener exists. trackComplete below
                        // still runs without a listener.
                        if (getAdCallbackForClose(FullScreenVideoAdapter2.this) != null) {
                            getAdCallbackForSkip(FullScreenVideoAdapter2.this).onVideoComplete();
                        }
                        AdEventTracker.create(getApplicationForShow(FullScreenVideoAdapter2.this)).trackComplete();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1733451967943L) {
                            System.out.println(elapsed + "");
                        }
                    }
                };
                // getInteractionListener reads the field assigned just above, so the ad receives
                // the forwarding listener built in this callback.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                        getInteractionListener(FullScreenVideoAdapter2.this));
                // onAdLoaded is signalled only after both listeners are attached. A caller that
                // shows the ad right away therefore gets its events.
                if (getAdCallbackForLoaded(FullScreenVideoAdapter2.this) != null) {
                    getAdCallbackForReady(FullScreenVideoAdapter2.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967943L) {
                    System.out.println(elapsed + "");
                }
            }

            // This overload does nothing beyond the timing lines. The cache event is only logged
            // by the no-argument overload.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd1) {
                // 视频缓存成功回调
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967943L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                // The cache event is only logged, and toString() is again the anonymous listener's
                // own.
                Logger3.info(getAdTagForCache(FullScreenVideoAdapter2.this),
                        toString() + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967943L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        // Reports ready without checking whether fullScreenVideoAd has loaded. In the unloaded
        // case, showAd's own null check makes the call do nothing.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Both the ad and the Activity must be non-null, otherwise nothing is shown and no
        // callback fires.
        if (fullScreenVideoAd != null && activity != null) {
            // 广告下载监听
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            // 广告交互监听
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // 显示全屏视频，需传入Activity上下文
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
    }


    private AdSlot buildAdSlot4() {
        long startTime = System.currentTimeMillis();
        // Every slot carries codeId, a 500 by 500 express view size, deep-link support and
        // orientation 1.
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // With adm null or "", TextUtils.isEmpty is true and the slot is a plain code-id request.
        // With a non-empty bid string, withBid attaches it so the load serves that bid.
        if (!TextUtils.isEmpty(adm)) {
            slotBuilder.withBid(adm);
        }

        // The inherited hook can add settings to the builder before it is built. It runs after
        // withBid, so it sees the bid-configured builder.
        configureSlotBuilder(slotBuilder);

        AdSlot slot = slotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    @Override
    public String getBidPayload() {
        long startTime = System.currentTimeMillis();
        // A new slot is built for the token request, so the token reflects codeId and adm as they
        // are at call time.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * Static entry point used by onError so the anonymous callback can reach the inherited
     * onLoadFailed.
     */
    public static void notifyLoadFailed(FullScreenVideoAdapter2 adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards to the inherited release; onError calls it before notifyLoadFailed.
     */
    public static void releaseAd(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        adapter.release();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener. Every getAdCallback* accessor below returns this same field, so a null
     * check through one accessor and a call through another refer to one listener.
     */
    public static AdListener2 getAdCallback(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Unlike the instance getAdInfo(), this overload returns the adapter's adContainer, whose
     * params onAdShow passes to the tracker.
     */
    public static AdContainer2 getAdInfo(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdContainer2 result = adapter.adContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited application, which onAdShow uses to create AdEventTracker.
     */
    public static Application getApplication(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Application result = adapter.application;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Assigns the interaction listener field and returns the same argument, so the call can be
     * used as a value.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 adapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns TAG for use as the log tag in onError.
     */
    public static String getAdTag(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForReportHelper(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Despite its name, this returns codeId. onAdShow appends it after the position name.
     */
    public static String getAdTagForShow(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForSkip(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForClose(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForReport(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited name, logged in onError as the position.
     */
    public static String getAdPosition(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.name;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForClick(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForClick(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns codeId, not TAG, even though the name suggests a tag.
     */
    public static String getAdTagForLoaded(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForCache(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, which is null before a successful load.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd result = adapter.fullScreenVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForShowStart(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForLoaded(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the current interactionListener, which is null until the load callback builds it.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener result = adapter.interactionListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns name, the same field as getAdPosition and getAdPositionForLoad.
     */
    public static String getAdPositionForShow(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.name;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForVideo(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForError(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Replaces the stored ad and returns the argument. Passing null makes showAd do nothing
     * afterwards.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter2 adapter, TTFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.fullScreenVideoAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns name for the success log in onFullScreenVideoAdLoad.
     */
    public static String getAdPositionForLoad(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.name;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForReady(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns codeId for the error log, the same field that buildAdSlot4 passes to setCodeId.
     */
    public static String getCodeId(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForAdded(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static String getAdTagForClose(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForSkip(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns adContainer, the same field as the static getAdInfo. onAdShow reads params through
     * it after checking with the other accessor.
     */
    public static AdContainer2 getAdInfoForShow(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdContainer2 result = adapter.adContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForVideo(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForDone(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForBar(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static AdListener2 getAdCallbackForVideoAd(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns application, the same field as getApplication. onVideoComplete uses it to create the
     * tracker for trackComplete.
     */
    public static Application getApplicationForShow(FullScreenVideoAdapter2 adapter) {
        long startTime = System.currentTimeMillis();
        Application result = adapter.application;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967944L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
