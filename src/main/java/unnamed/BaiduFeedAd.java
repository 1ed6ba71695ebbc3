/*
 * Loads one native feed ad through the SDK's BaiduNativeManager and fits it into the
 * BiddingAdLoader lifecycle. loadAd sends an asynchronous request, and the anonymous
 * FeedAdListener handles the result. On success it stores the first NativeResponse, records its
 * eCPM when bidding succeeded, wraps the response in a FeedAdHolder and signals onAdLoaded; on
 * failure it sets a failure message and calls onLoadFailed. showAd later renders that holder and
 * attaches a close listener. The listener reaches the loader's fields only through the static
 * helpers at the end, and most methods time themselves and print the elapsed time when it passes a
 * fixed bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Feed加载器
 *
 * @desc: Feed加载器
 */
public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * Created once per loader in the constructor and reused by every loadAd call, so each request
     * shares the same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * First response of the latest successful load. It is null until onNativeLoad stores one and
     * is replaced on each later success; getAdObject, loadBidObject and the FeedAdHolder all read
     * it.
     */
    private NativeResponse nativeResponse;

    /**
     * The manager is built from the inherited mAppId rather than directly from the appId
     * parameter, which only goes to super here.
     */
    public BaiduFeedAd(
        Context context,
        AdRequest adRequest,
        PositionConfigBean.PositionConfigItem config,
        AdListener2 adListener,
        AdContainer2 ad,
        String appId
               ) {
        super(context, adRequest, config, adListener, ad, appId);
        nativeManager = new BaiduNativeManager(context, mAppId);
    }

    /**
     * Defers entirely to the superclass check; the timing around it never changes the returned
     * value.
     */
    @Override
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        boolean available = super.isAvailable();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) {
            System.out.println(elapsed + "");
        }
        return available;
    }

    /**
     * Starts an asynchronous feed request and returns at once. The outcome arrives later in
     * exactly one path of the listener below, so callers learn of success through
     * adListener.onAdLoaded and of failure through onLoadFailed.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        RequestParameters requestParameters = buildRequestParams()
                .build();
        // The app sid is read again from the global SdkFacade config on every load, so a changed
        // config takes effect on the next request.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(final List<NativeResponse> list) {
                long start = System.currentTimeMillis();
                Logger3.info(fetchPositionId(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null or empty list counts as a failed load: the failure message is set and
                // onLoadFailed is called, while nativeResponse and ad keep whatever an earlier
                // load left in them.
                if (list == null || list.size() == 0) {
                    notifyLoadFailed(BaiduFeedAd.this, StringDecoder.decode(""));
                    finishLoadEmpty(BaiduFeedAd.this);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1733451967686L) System.out.println(elapsed + "");
                    return;
                }
                // Only the first response is used. A list of three responses yields list.get(0)
                // and the other two are dropped.
                setNativeResponse(BaiduFeedAd.this, list.get(0));
                //获取eCPM
                if (isBidSuccess()) {
                    // eCPM is recorded only when the bid succeeded; the SDK's eCPM level goes
                    // through parsePrice and is then passed to setEcpm as a boxed Double.
                    final double ecpm = parsePrice(getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                    reportEcpm(BaiduFeedAd.this, ecpm);
                }
                // The holder is built after nativeResponse is stored, because it reads the
                // response back through getNativeResponse; reversing these steps would wrap a
                // stale or null response.
                setAd(BaiduFeedAd.this, new FeedAdHolder(getContext(BaiduFeedAd.this), getNativeResponse(BaiduFeedAd.this), readAdListener(BaiduFeedAd.this)));
                // fetchAdListener and getAdListenerForLoad read the same adListener field, so this
                // null check does guard the call that follows.
                if (fetchAdListener(BaiduFeedAd.this) != null) {
                    getAdListenerForLoad(BaiduFeedAd.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }

            @Override
            public void onNoAd(int i, String s) {
                long start = System.currentTimeMillis();
                // The message is the numeric error code, a decoded separator, then the SDK's text,
                // and the same string is logged and stored as the failure message.
                String message = i + StringDecoder.decode("") + s;
                Logger3.error(getPositionId(BaiduFeedAd.this), StringDecoder.decode("") + message);
                // A no-ad answer follows the same failure path as an empty list: store the message
                // first, then call onLoadFailed.
                notifyNoAd(BaiduFeedAd.this, message);
                finishNoAd(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }

            // Video download success is only logged and does not affect the load state.
            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                Logger3.info(copyPositionId(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }

            // A landing-page close is forwarded to adListener as onAdClosed, and only when a
            // listener is set.
            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                Logger3.info(readPositionId(BaiduFeedAd.this), StringDecoder.decode(""));
                //通知广告关闭
                if (getAdListener(BaiduFeedAd.this) != null) {
                    peekAdListener(BaiduFeedAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }

            // SDK failure is handled like onNoAd, through a different pair of helpers that also
            // set the message and call onLoadFailed.
            @Override
            public void onNativeFail(int i, String s) {
                long start = System.currentTimeMillis();
                String message = i + StringDecoder.decode("") + s;
                Logger3.error(lookPositionId(BaiduFeedAd.this), StringDecoder.decode("") + message);
                setFailReason(BaiduFeedAd.this, message);
                finishNativeFail(BaiduFeedAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }

            // Video download failure is only logged as an error and does not fail the load.
            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                Logger3.error(peekPositionId(BaiduFeedAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967686L) System.out.println(elapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    /**
     * Always reports FEED as the source type.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return type;
    }

    /**
     * Rendering happens only when ad is a FeedAdHolder, as set by a successful load. Another
     * container type is not rendered but still gets the close listener, and a null ad skips both
     * steps.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        AdContainer container = ad;
        if (container != null) {
            //常规渲染广告处理
            if (container instanceof FeedAdHolder) {
                ((FeedAdHolder) container).showAd(activity);
            }
            //添加广告回调
            ad.setCloseListener(new AdCallbackAdapter(adListener, null) {
                // Adds nothing beyond timing; the close handling itself comes from
                // AdCallbackAdapter wrapping adListener.
                @Override
                public void onAdClosed() {
                    long start = System.currentTimeMillis();
                    super.onAdClosed();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1733451967686L) System.out.println(elapsed + "");
                }
            });
        }
        adStatus = 2;
        notifyAdFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    /**
     * Returns the raw NativeResponse, which is null before any successful load.
     */
    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return response;
    }

    /**
     * Reads a field of nativeResponse by reflection, with the field name produced by
     * StringDecoder; any reflection failure propagates to the caller as the declared Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long start = System.currentTimeMillis();
        Object bidObject = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(""))
                .get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return bidObject;
    }

    /**
     * Each static helper from here on takes the loader and reads or writes one field or calls one
     * method. Several are duplicates: six position id getters all return positionId and four
     * listener getters all return adListener, so changing how a field is accessed means checking
     * every copy.
     */
    public static AdListener2 getAdListener(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        AdListener2 listener = feedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return listener;
    }

    public static String getPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return positionId;
    }

    /**
     * finishNativeFail, finishNoAd and finishLoadEmpty all just call onLoadFailed; the listener
     * uses one for each failure case.
     */
    public static void finishNativeFail(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        feedAd.onLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    public static AdListener2 fetchAdListener(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        AdListener2 listener = feedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return listener;
    }

    public static Context getContext(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        Context context = feedAd.context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return context;
    }

    public static String readPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return positionId;
    }

    /**
     * notifyLoadFailed, notifyNoAd and setFailReason all only set the failure message; each caller
     * then follows with a finish helper, so the message is set before onLoadFailed runs.
     */
    public static void notifyLoadFailed(final BaiduFeedAd feedAd, final String message) {
        long start = System.currentTimeMillis();
        feedAd.setFailMessage(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    /**
     * Stores the new container and returns it unchanged, so the call can also be used as an
     * expression.
     */
    public static AdContainer setAd(final BaiduFeedAd feedAd, final AdContainer value) {
        long start = System.currentTimeMillis();
        feedAd.ad = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return value;
    }

    public static void finishNoAd(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        feedAd.onLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
    }

    /**
     * Receives the eCPM parsed in onNativeLoad and hands it to setEcpm.
     */
    public static void reportEcpm(final BaiduFeedAd feedAd, final Double value) {
        long start = System.currentTimeMillis();
        feedAd.setEcpm(value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    public static String fetchPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return positionId;
    }

    public static AdListener2 peekAdListener(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        AdListener2 listener = feedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return listener;
    }

    public static AdListener2 getAdListenerForLoad(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        AdListener2 listener = feedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return listener;
    }

    public static void notifyNoAd(final BaiduFeedAd feedAd, final String message) {
        long start = System.currentTimeMillis();
        feedAd.setFailMessage(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
    }

    /**
     * Stores the response that FeedAdHolder creation, getAdObject and loadBidObject read later,
     * and returns it unchanged.
     */
    public static NativeResponse setNativeResponse(
        final BaiduFeedAd feedAd, final NativeResponse value) {
        long start = System.currentTimeMillis();
        feedAd.nativeResponse = value;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return value;
    }

    public static String peekPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return positionId;
    }

    public static String lookPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return positionId;
    }

    public static NativeResponse getNativeResponse(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        NativeResponse response = feedAd.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return response;
    }

    public static String copyPositionId(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        String positionId = feedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967687L) System.out.println(elapsed + "");
        return positionId;
    }

    public static void setFailReason(final BaiduFeedAd feedAd, final String message) {
        long start = System.currentTimeMillis();
        feedAd.setFailMessage(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }

    public static AdListener2 readAdListener(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        AdListener2 listener = feedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
        return listener;
    }

    public static void finishLoadEmpty(final BaiduFeedAd feedAd) {
        long start = System.currentTimeMillis();
        feedAd.onLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967686L) System.out.println(elapsed + "");
    }
}
