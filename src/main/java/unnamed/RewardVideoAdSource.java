/*
 * Wraps the SDK's RewardVideoAd as a reward-video source for the bidding loader. loadAd builds the
 * SDK ad with an anonymous listener, configures it and starts loading, and the listener turns each
 * SDK event into a call on the shared adCallback. A successful load reports an eCPM price only
 * when the bid has already succeeded. A load or video-download failure records the error and
 * destroys the ad. The single rewardVideoAd field is shared by every method, so showAd,
 * getAdObject and loadBidObject rely on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoAdSource extends BiddingAdLoader {

    /**
     * Assigned only in loadAd and null until then; read by the listener, showAd, getAdObject and
     * loadBidObject.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adCallback, AdContainer2 adContainer, String sourceId) {
        super(context, adRequest, positionConfigItem, adCallback, adContainer, sourceId);
    }

    @Override
    public void loadAd() {
        long now = System.currentTimeMillis();
        {
            // The listener methods run on SDK callbacks after load() is issued, and they read
            // rewardVideoAd through the enclosing instance, so they see the object assigned here.
            rewardVideoAd = new RewardVideoAd(context, slotId, new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        // Each forwarding callback checks adCallback for null, so an event that
                        // arrives with no callback set is only logged.
                        if (adCallback != null) {
                            adCallback.onShow();
                        }
                    }
                    // Elapsed time of the block above is computed and printed only when it exceeds
                    // the fixed threshold; the same pattern wraps every method in this class.
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdClose(float v) {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            // release is called before onAdClosed, so the callback is released
                            // before it is told about the close.
                            adCallback.release();
                            adCallback.onAdClosed();
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdClick() {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onAdClicked();
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewarded) {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode("") + rewarded);
                        if (adCallback != null) {
                            // A true verification yields onReward. A false one is reported as an
                            // error with code -500 and a decoded message, which needs adCallback
                            // to also implement RewardCallback for the cast to succeed.
                            if (rewarded) {
                                Logger3.debug(positionId, StringDecoder.decode(""));
                                adCallback.onReward();
                            } else {
                                ((RewardCallback) adCallback).onError(new AdError2(-500, StringDecoder.decode("")));
                            }
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.error(positionId, StringDecoder.decode("") + reason);
                        // On a load failure, adCallback is not called directly: the reason goes to
                        // recordError and then destroyAd is called.
                        recordError(reason);
                        destroyAd();
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdSkip(float progress) {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onSkippedVideo();
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    long now1 = System.currentTimeMillis();
                    {
                        // Download success is only logged and notifies no callback; loaded state
                        // reaches adCallback through onAdLoaded.
                        Logger3.debug(positionId, StringDecoder.decode(""));
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.error(positionId, StringDecoder.decode(""));
                        // Handled like onAdFailed, except that a fixed decoded message replaces
                        // the SDK's reason string.
                        recordError(StringDecoder.decode(""));
                        destroyAd();
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdLoaded() {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        // The SDK's ECPM level is parsed into a price and reported only when the
                        // bid succeeded; adCallback.onAdLoaded is called in both cases.
                        if (isBidSuccess()) {
                            double price = parsePrice(rewardVideoAd.getECPMLevel());
                            reportEcpmInternal(price);
                        }
                        if (adCallback != null) {
                            adCallback.onAdLoaded();
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void playCompletion() {
                    long now1 = System.currentTimeMillis();
                    {
                        Logger3.debug(positionId, StringDecoder.decode(""));
                        if (adCallback != null) {
                            adCallback.onPlayCompleted();
                        }
                    }
                    long now2 = System.currentTimeMillis();
                    long cost = now2 - now1;
                    if (cost > 1733451967695L) {
                        System.out.println(cost + "");
                    }
                }
            }, false);
            // The app id comes from the global SDK config, and download-confirm policy 3 is passed
            // as given. User id, extra info built with true, and request parameters come from the
            // loader's helpers. load() is called last, once all of them are set.
            rewardVideoAd.setAppSid(SdkFacade.getConfig().getAppSid());
            rewardVideoAd.setDownloadAppConfirmPolicy(3);
            rewardVideoAd.setUserId(getUserId());
            rewardVideoAd.setExtraInfo(buildExtraInfo(true));
            rewardVideoAd.setRequestParameters(buildRequestParams().build());
            rewardVideoAd.load();
        }
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public boolean canPreload() {
        long now = System.currentTimeMillis();
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long now = System.currentTimeMillis();
        // Fixed as REWARD_VIDEO whether or not an ad has been loaded.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long now = System.currentTimeMillis();
        {
            rewardVideoAd.show();
        }
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public Object getAdObject() {
        long now = System.currentTimeMillis();
        RewardVideoAd ad = rewardVideoAd;
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        long now = System.currentTimeMillis();
        // reads an internal object of the SDK ad through two reflected fields
        Object baiduRoasterObj = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();
        Object result = ReflectUtils.reflect(baiduRoasterObj).field(StringDecoder.decode("")).get();
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        long now = System.currentTimeMillis();
        boolean available = super.isAvailable();
        long now2 = System.currentTimeMillis();
        long cost = now2 - now;
        if (cost > 1733451967695L) {
            System.out.println(cost + "");
        }
        return available;
    }
}
