/*
 * Loads and shows a full-screen video ad through the TTAdSdk library as one bidding ad source.
 * getBidPayload and reportBidEnd both build their slot with buildAdSlot5, so the bidding token and
 * the load request share the same code id, size, orientation and extra settings. A successful load
 * stores the ad and its interaction listener in fields, and showAd later reads both of them. A
 * failed load goes to markLoadFailed and onAdLoadFailed instead.
 */
package unnamed;

import android.app.Activity;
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

public class TtRewardVideoAd extends BaseBiddingAd {
    /**
     * Null until onFullScreenVideoAdLoad runs; showAd and getAdInfoJson both read it after that.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and attached again in showAd, so the same callbacks are
     * active when the ad is displayed.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtRewardVideoAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionIdKey,
                           AdListener2 adListener, AdContainer2 adConfig, String proxyAdId) {
        super(context, adRequest, positionIdKey, adListener, adConfig, proxyAdId);
    }

    /**
     * 获取广告源类型。
     *
     * @return {@link AdSourceType} 枚举值，表示广告的具体来源类型。
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 构建广告加载请求
     *
     * @return {@link AdSlot} 一个配置好的广告加载请求对象。
     */
    private AdSlot buildAdSlot5() {
        // Called for both the bidding token and the real load, so any change here affects both
        // requests.
        final AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(codeId)
                // 期望模板渲染的广告view的大小，单位dp。激励视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500, 500)
                // 是否支持深度链接
                .setSupportDeepLink(true)
                // 加载广告时期待返回的广告view的方向
                .setOrientation(TTAdConstant.VERTICAL);

        // Before a bid result arrives adm has no content and the slot is a plain request; once adm
        // is filled, the load carries the bid response with it.
        if(!TextUtils.isEmpty(adm)){
            // 透传竞价返回的广告数据
            builder.withBid(adm);
        }
        // 额外参数
        configureSlotBuilder(builder);

        // Built after configureSlotBuilder, so the base class's extra settings are included in the
        // slot.
        return builder.build();
    }

    /**
     * 加载广告
     */
    @Override
    public void reportBidEnd() {
        // Starts an asynchronous load; success or failure arrives only through the listener below.
        final AdSlot adSlot = buildAdSlot5();
        // 获取TTAdNative对象
        TTAdNative mTTAdNative = createAdNative2();

        // 加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger3.logError(TAG,
                        this.toString()+ StringDecoder.decode("")+ name+ StringDecoder.decode("")+ codeId+ StringDecoder.decode("")+ code+ StringDecoder.decode("")+ message);

                // The load is marked failed before the failure is passed on.
                markLoadFailed();
                // The failure reason joins the numeric code and the message text, both taken from
                // the callback.
                onAdLoadFailed(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger3.logInfo(TAG,
                        this.toString()+ StringDecoder.decode("")+ name+ StringDecoder.decode("")+ codeId);
                // Stored before onBidParams, because the next line reads the media extra info
                // through this field.
                fullScreenVideoAd = ad;
                onBidParams(fullScreenVideoAd.getMediaExtraInfo());
                // 设置下载监听器
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAd.this));

                // Each callback checks adListener for null, so an ad loaded without a listener
                // still runs its own logging and reporting.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Besides notifying the listener, a show report is sent with the
                        // container's params, or with a blank value when there is no container.
                        Logger3.logInfo(TAG,
                                StringDecoder.decode("") + name+ StringDecoder.decode("")+ codeId);
                        if(adListener != null){
                            adListener.onAdShow();
                        }
                        // 上报展示
                        AdEventTracker.getInstance(application).reportShow(adContainer != null ? adContainer.getParams() :"");
                    }
                    // 广告下载栏被点击
                    @Override
                    public void onAdVideoBarClick() {
                        Logger3.logInfo(TAG,
                                StringDecoder.decode(""));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger3.logInfo(TAG,
                                StringDecoder.decode(""));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger3.logInfo(TAG,
                                StringDecoder.decode(""));
                        // Both close callbacks fire, in this order, on a single close.
                        if(adListener != null){
                            adListener.onAdClose();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger3.logInfo(TAG,
                                StringDecoder.decode(""));
                        if(adListener != null){
                            adListener.onComplete();
                        }
                        // The completion report is sent even when adListener is null.
                        AdEventTracker.getInstance(application).reportComplete();
                    }
                };
                // 设置广告互动监听回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the interaction listener is attached, so a caller
                // that shows the ad right away still receives every callback.
                if(adListener != null){
                    adListener.onAdLoaded();
                }

            }

            //视频缓存成功，该回调表示该广告视频已经缓存到本地，业务可以选择该回调来做是否展示该广告
            @Override
            public void onFullScreenVideoCached() {
                // Logs the cache event only; it does not change any state.
                Logger3.logInfo(TAG,
                        this.toString() + StringDecoder.decode(""));
            }


            //视频回调方法
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad or no activity, nothing is shown and nothing is reported.
        if (fullScreenVideoAd != null && activity != null) {
            //设置下载监听器
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));

            //设置广告互动监听回调
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            //在获取到广告后展示
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * 检查广告是否可用
     *
     * @return 始终返回 true。
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getBidPayload() {
        // Requests the token with the same slot used for loading, so the bid and the later load
        // match on code id and settings.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
    }

    /**
     * 获取广告的详细信息以 JSON 格式。
     *
     * @return JSONObject 包含广告相关信息的 JSON 结构。
     * @throws Throwable 如果在处理广告信息时发生错误。
     */
    public JSONObject getAdInfoJson() throws Throwable {
        // Parses whatever ad the last successful load stored in fullScreenVideoAd.
        return parseBidJson(fullScreenVideoAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Returns the same JSON as getAdInfoJson, typed as Object.
        return getAdInfoJson();
    }
}
