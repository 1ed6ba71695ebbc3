/*
 * Requests a single feed ad for one slot through the TTAdSdk ad manager and keeps it as the
 * outcome of a bid round run by the base class. reportBidEnd builds an AdSlot with buildAdSlot2
 * and hands it to loadFeedAd, whose asynchronous listener either marks the load failed and
 * forwards the error, or stores the first returned ad, wraps it in a FeedAdResult, passes its
 * media extra info to onBidParams and signals the listener. The feedAd field is shared by the load
 * callback, getAdJson and destroy. The static helpers read or write inherited fields for the
 * anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends BaseBiddingAd {

    /**
     * The ad kept from the last successful load; null before any load succeeds and again after
     * destroy.
     */
    private TTFeedAd feedAd;

    /**
     * renderControlEnabled is set after the base constructor has run, so this value wins over
     * anything the base constructor assigned, and buildAdSlot2 will call supportRenderControl.
     */
    public FeedAdLoader(Context context, AdRequest config, PositionConfigBean.PositionConfigItem slot, AdListener2 listener, AdContainer2 container, String slotKey) {
        super(context, config, slot, listener, container, slotKey);
        this.renderControlEnabled = true;
    }

    /**
     * Builds the request: one ad, image size 640x320, deep links allowed, orientation value 1,
     * plus the base class's user id and media extra. configureSlotBuilder can adjust the builder
     * before the render-control and bid flags are added. When adm is non-empty the slot is tied to
     * that bid response through withBid; otherwise it is a plain request. Both reportBidEnd and
     * getBidPayload use this, so a change here affects loading and token requests alike.
     */
    private AdSlot buildAdSlot2() {
        long _st = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);

        configureSlotBuilder(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        AdSlot s = builder.build();
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    /**
     * Only calls markLoadFailed; the load listener uses this for SDK errors and reportNoAd, which
     * does the same, for an empty ad list.
     */
    public static void reportLoadFailure(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        loader.markLoadFailed();
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    public static String getAdPosition(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.positionId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    public static String getPosition(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.positionId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    public static String getCodeId(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.codeId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    public static AdListener2 getAdListener(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return listener;
    }

    public static String getSourceName(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.sourceId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    public static TTFeedAd getFeedAd(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        TTFeedAd ad = loader.feedAd;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return ad;
    }

    public static String getSourceId(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.sourceId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    /**
     * Stores result as the loader's adResult and returns the same object so the call can be used
     * inline.
     */
    public static AdResult setAdContainer(FeedAdLoader loader, AdResult result) {
        long _st = System.currentTimeMillis();
        loader.adResult = result;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return result;
    }

    public static AdListener2 getLoadListener(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return listener;
    }

    public static void reportNoAd(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        loader.markLoadFailed();
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    public static AdListener2 getCallback(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return listener;
    }

    /**
     * Stores ad in feedAd and returns it; this is the only write to the field besides the clearing
     * in destroy.
     */
    public static TTFeedAd setFeedAd(FeedAdLoader loader, TTFeedAd ad) {
        long _st = System.currentTimeMillis();
        loader.feedAd = ad;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return ad;
    }

    /**
     * Passes message to onAdLoadFailed; onError calls this after markLoadFailed has already run.
     */
    public static void notifyError(FeedAdLoader loader, String message) {
        long _st = System.currentTimeMillis();
        loader.onAdLoadFailed(message);
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    public static String getSlotCode(FeedAdLoader loader) {
        long _st = System.currentTimeMillis();
        String s = loader.codeId;
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    /**
     * Starts an asynchronous load and returns before either callback runs, so nothing after the
     * call can depend on the outcome.
     */
    @Override
    public void reportBidEnd() {
        long _st = System.currentTimeMillis();
        createAdNative2().loadFeedAd(buildAdSlot2(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long _st = System.currentTimeMillis();
                // Logs the position, source, code id, error code and message, then marks the
                // failure before onAdLoadFailed receives the code joined to the message.
                Logger3.log(FeedAdLoader.getPosition(FeedAdLoader.this), StringDecoder.decode("")+getSourceName(FeedAdLoader.this)+StringDecoder.decode("")+getSlotCode(FeedAdLoader.this)+StringDecoder.decode("")+code+StringDecoder.decode("")+message);
                reportLoadFailure(FeedAdLoader.this);
                notifyError(FeedAdLoader.this, code+StringDecoder.decode("")+message);
                long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long _st = System.currentTimeMillis();
                Logger3.log(getAdPosition(FeedAdLoader.this), StringDecoder.decode("")+getSourceId(FeedAdLoader.this)+StringDecoder.decode("")+getCodeId(FeedAdLoader.this));
                // A null or empty list only calls markLoadFailed; onAdLoadFailed is not called, so
                // no error message reaches the listener in this case.
                if (ads == null || ads.isEmpty()) {
                    reportNoAd(FeedAdLoader.this);
                    long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
                    return;
                }
                // Only the first ad is used; FeedAdResult is built from the stored field, so the
                // result and feedAd refer to the same ad.
                setFeedAd(FeedAdLoader.this, ads.get(0));
                setAdContainer(FeedAdLoader.this, new FeedAdResult(getFeedAd(FeedAdLoader.this), getLoadListener(FeedAdLoader.this), FeedAdLoader.this));
                // Bid parameters from the ad's media extra info are set before onAdLoaded fires,
                // so they are in place when the listener hears of the load.
                FeedAdLoader.this.onBidParams(ads.get(0).getMediaExtraInfo());

                // getAdListener and getCallback read the same field, so this null check guards the
                // call below.
                if (getAdListener(FeedAdLoader.this) != null) {
                    getCallback(FeedAdLoader.this).onAdLoaded();
                }
                long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
            }
        });
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    @Override
    public void showAd(Activity activity) {
        long _st = System.currentTimeMillis();
        displayFeedAd();
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    @Override
    public void destroy() {
        long _st = System.currentTimeMillis();
        // The base is torn down first, then the held ad is destroyed and the field cleared, so a
        // second destroy skips the ad.
        super.destroy();
        TTNativeAd ad = feedAd;
        if (ad != null) {
            ad.destroy();
            feedAd = null;
        }
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
    }

    /**
     * Converts the held ad with parseBidJson; feedAd is null before a successful load and after
     * destroy.
     */
    public JSONObject getAdJson() throws Throwable {
        long _st = System.currentTimeMillis();
        JSONObject s = parseBidJson(feedAd);
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    @Override
    public String getBidPayload() {
        long _st = System.currentTimeMillis();
        // Requests a bidding token for the same slot a load would use, with the false and 5
        // arguments passed as given.
        String s = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 5);
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long _st = System.currentTimeMillis();
        // Exposes the ad's JSON from getAdJson as the generic ad info.
        JSONObject s = getAdJson();
        long _et = System.currentTimeMillis() - _st; if (_et> 1733451967950L) System.out.println(_et+"");
        return s;
    }

}
