/*
 * Wraps the Baidu express (template) feed ad in the shared BiddingAdLoader contract. loadAd asks
 * BaiduNativeManager for ads, keeps the first response, reports its price when the bid has
 * succeeded, then attaches interaction callbacks and renders it. Callbacks reach the response,
 * listener and tag only through the static accessors at the bottom, which take the instance
 * explicitly. showAd later adds the rendered view to the container, so it relies on loadAd having
 * stored an available response. Every failure path hands a message to handleError first and then
 * calls handleFailure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * One instance wraps one load: expressResponse is overwritten on each successful load, and showAd,
 * getAdObject and loadBidObject all read whatever response was stored last.
 */
public class BaiduFeedAd3 extends BiddingAdLoader {

    /**
     * Built once in the constructor from the app id the base class holds; every loadAd call reuses
     * it.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Null until onNativeLoad receives a non-empty list; showAd and getAdObject must tolerate it
     * being null.
     */
    private ExpressResponse expressResponse;

    /**
     * Style type compared against getStyleType() in showAd to choose a narrower layout width.
     */
    private static final int STYLE_TYPE_FEED = 41;

    public BaiduFeedAd3(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 adListener2,
            AdContainer2 container,
            String advertiserId) {
        // The base constructor runs first, so mAppId is already set when the manager is created on
        // the next line.
        super(context, adRequest, positionConfigItem, adListener2, container, advertiserId);
        // mAppId comes from the base class; if it is wrong the manager is bound to the wrong Baidu
        // app.
        nativeManager = new BaiduNativeManager(context, mAppId);
    }

    /**
     * Availability is decided entirely by the base loader; this override adds no condition of its
     * own.
     */
    @Override
    public boolean isAvailable() {
        long beginTime = System.currentTimeMillis();
        boolean result = super.isAvailable();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return result;
    }

    /**
     * Starts an asynchronous request; the method returns before any result, and the outcome
     * arrives only through the listener callbacks below.
     */
    @Override
    public void loadAd() {
        long beginTime = System.currentTimeMillis();
        // Request parameters are assembled by the base class builder, so targeting options are not
        // chosen in this class.
        RequestParameters requestParameters = buildRequestParams().build();
        // The app sid is taken from the global SDK config at each load rather than at
        // construction, so a config change takes effect on the next request.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            // No ad for this request: the code and message are joined into one string, logged,
            // recorded through handleError, and then handleFailure ends the load.
            @Override
            public void onNoAd(int code, String msg) {
                long beginTime = System.currentTimeMillis();
                final String errMsg = code + StringDecoder.decode("") + msg;
                Logger3.debug(getTagOnNoAdCallback(BaiduFeedAd3.this), StringDecoder.decode("") + errMsg);
                recordNoAdError(BaiduFeedAd3.this, errMsg);
                notifyNoAd(BaiduFeedAd3.this);
                long costTIme = System.currentTimeMillis() - beginTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

            // SDK-level load failure; it follows the same record-then-notify order as onNoAd and
            // differs only in the accessors it goes through.
            @Override
            public void onNativeFail(int code, String msg) {
                long beginTime = System.currentTimeMillis();
                final String errMsg = code + StringDecoder.decode("") + msg;
                Logger3.debug(getTagOnFail(BaiduFeedAd3.this), StringDecoder.decode("") + errMsg);
                recordLoadError(BaiduFeedAd3.this, errMsg);
                notifyLoadFailed(BaiduFeedAd3.this);
                long costTIme = System.currentTimeMillis() - beginTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

            // Success path: only the first response of the list is used, and any further entries
            // are ignored.
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long localStartTime = System.currentTimeMillis();
                Logger3.info(getTagOnNativeLoad(BaiduFeedAd3.this), StringDecoder.decode(""));
                // A null or empty list is treated as no fill and falls through to the
                // record-and-notify steps after this block.
                if (list != null && list.size() != 0) {
                    // The response must be stored before the next lines, because every later step
                    // reads it back through getExpressResponseForRender; reading it before this
                    // assignment would give null.
                    setExpressResponse(BaiduFeedAd3.this, list.get(0));
                    // The price is reported only when the base class says the bid succeeded, so
                    // losing or non-bidding loads never call sendEcpm.
                    if (isBidSuccess()) {
                        // getECPMLevel returns the price as text; parsePrice converts it to a
                        // double, which is boxed to Double when passed to reportEcpm.
                        double ecpm = parsePrice(getExpressResponseForRender(BaiduFeedAd3.this).getECPMLevel());
                        reportEcpm(BaiduFeedAd3.this, ecpm);
                    }

                    // The interaction listener is attached before render() so that the render
                    // success or failure callbacks below are delivered to it.
                    getExpressResponseForRender(BaiduFeedAd3.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdUnionClick() {
                            long beginTime = System.currentTimeMillis();
                            Logger3.debug(getTagOnUnionClick(BaiduFeedAd3.this),
                                    StringDecoder.decode(""));
                            long costTIme = System.currentTimeMillis() - beginTime;
                            if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                        }

                        // A user click on the ad: logged, then forwarded to the listener's
                        // onAdClicked when a listener is present.
                        @Override
                        public void onAdClick() {
                            long beginTime = System.currentTimeMillis();
                            Logger3.debug(getTagOnClick(BaiduFeedAd3.this),
                                    StringDecoder.decode(""));
                            // Both accessors read the same listener field, so the null check
                            // guards the call on the next line.
                            if (getListenerOnClick(BaiduFeedAd3.this) != null) {
                                getListenerOnVideo(BaiduFeedAd3.this).onAdClicked();
                            }
                            long costTIme = System.currentTimeMillis() - beginTime;
                            if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                        }

                        // Exposure is forwarded to the listener only when one is set; the checking
                        // accessor and the calling accessor return the same field.
                        @Override
                        public void onAdExposed() {
                            long beginTime = System.currentTimeMillis();
                            Logger3.debug(getTagOnExposure(BaiduFeedAd3.this), StringDecoder.decode(""));
                            if (getListenerOnFail(BaiduFeedAd3.this) != null) {
                                getListenerOnExposure(BaiduFeedAd3.this).onExposed();
                            }
                            long costTIme = System.currentTimeMillis() - beginTime;
                            if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                        }

                        // Render success is what produces onAdLoaded here, not onNativeLoad, so
                        // the caller hears of a load only once the view is ready; the two floats
                        // are only logged.
                        @Override
                        public void onAdRenderSuccess(View view, float v, float v1) {
                            long beginTime = System.currentTimeMillis();
                            Logger3.debug(getTagOnRender(BaiduFeedAd3.this), StringDecoder.decode("") + v + StringDecoder.decode("") + v1);
                            // Null check on the same listener field that getListenerOnLoad returns
                            // on the next line.
                            if (getListenerOnExpose(BaiduFeedAd3.this) != null) {
                                getListenerOnLoad(BaiduFeedAd3.this).onAdLoaded();
                            }
                            long costTIme = System.currentTimeMillis() - beginTime;
                            if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                        }

                        // A render failure after a successful load: it records the message and
                        // calls handleFailure, so the stored response stays set but the load is
                        // reported as failed.
                        @Override
                        public void onAdRenderFail(View view, String msg, int code) {
                            long beginTime = System.currentTimeMillis();
                            final String errMsg = code + StringDecoder.decode("") + msg;
                            Logger3.debug(getTagOnRenderFail(BaiduFeedAd3.this), StringDecoder.decode("") + errMsg);
                            recordRenderError(BaiduFeedAd3.this, errMsg);
                            notifyAdUnavailable(BaiduFeedAd3.this);
                            long costTIme = System.currentTimeMillis() - beginTime;
                            if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                        }
                    });
                    // Rendering is started only after the response is stored and the listener
                    // attached; its result comes back through onAdRenderSuccess or onAdRenderFail.
                    getExpressResponseForRender(BaiduFeedAd3.this).render();

                    long costTIme = System.currentTimeMillis() - localStartTime;
                    if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
                    // Returning here keeps the no-fill steps below from running after a usable
                    // response.
                    return;
                }
                // Reached only when the list was null or empty; handleError is given a fixed
                // message and handleFailure is then called.
                recordNoFill(BaiduFeedAd3.this, StringDecoder.decode(""));
                notifyNoFill(BaiduFeedAd3.this);
                long costTIme = System.currentTimeMillis() - localStartTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

            // Landing-page close, video download success and download failure are only logged;
            // none of them changes state or calls the listener.
            @Override
            public void onLpClosed() {
                long beginTime = System.currentTimeMillis();
                Logger3.info(getTagOnLpClosed(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long costTIme = System.currentTimeMillis() - beginTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long beginTime = System.currentTimeMillis();
                Logger3.info(getTagOnVideoSuccess(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long costTIme = System.currentTimeMillis() - beginTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

            @Override
            public void onVideoDownloadFailed() {
                long beginTime = System.currentTimeMillis();
                Logger3.info(getTagOnVideoFail(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long costTIme = System.currentTimeMillis() - beginTime;
                if (costTIme > 1733451967692L) { System.out.println(costTIme + ""); }
            }

        });
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * Always reports the FEED source type, whatever style the response has.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long beginTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return type;
    }

    /**
     * Adds the rendered express view to the container; call it only after onAdRenderSuccess,
     * because the view is taken from the stored response.
     */
    @Override
    public void showAd(Activity activity) {
        long beginTime = System.currentTimeMillis();
        // Both a missing response and one the SDK marks unavailable lead to the same
        // notifyError(-100) below.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View videoView = expressResponse.getExpressAdView();
            // Either a missing container view or a missing ad view is reported as an error rather
            // than silently skipped. Example for the style-41 branch: a 1080 px screen gives 1080
            // * 3 / 4 = 810 px wide; the multiplication comes first, so a 1081 px screen gives
            // 3243 / 4 = 810 in integer division.
            if (container.getContainerView() != null && videoView != null) {
                // Style 41 ads take three quarters of the screen width, others fill the parent
                ViewGroup.LayoutParams vlpFeed = expressResponse.getStyleType() == STYLE_TYPE_FEED
                        ? new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The activity is bound before the view is added, so interactions on the shown
                // view have an activity to work with.
                expressResponse.bindInteractionActivity(activity);
                container.getContainerView().addView(videoView, vlpFeed);
            } else {
                // Container or view missing: same error code as the unavailable-response branch,
                // so callers cannot tell the two apart by code.
                notifyError(-100, StringDecoder.decode(""));
            }
        } else {
            // Response absent or no longer available; nothing is added to the container.
            notifyError(-100, StringDecoder.decode(""));
        }
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * Returns the stored response as an untyped object, null before any successful load.
     */
    @Override
    public Object getAdObject() {
        long beginTime = System.currentTimeMillis();
        ExpressResponse accessObjOuterSource = expressResponse;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Reads one field of the stored response by name through ReflectUtils and returns its value;
     * it depends on loadAd having stored a response, and any reflection failure leaves through the
     * declared Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long beginTime = System.currentTimeMillis();
        Object bidObject = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return bidObject;
    }

    /**
     * Static accessors and forwarders like this one let the anonymous callbacks reach instance
     * members through an explicit instance argument; the listener getters all return the same
     * listener field.
     */
    public static AdListener2 getListenerOnFail(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Used after a render failure; like the other notify forwarders it calls handleFailure.
     */
    public static void notifyAdUnavailable(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleFailure();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * The tag getters all return the same tag field; only the callback that uses them differs.
     */
    public static String getTagOnVideoSuccess(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Used on the empty-list path, after recordNoFill has passed the message to handleError.
     */
    public static void notifyNoFill(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleFailure();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * Forwards the render-failure message to handleError; it must run before notifyAdUnavailable
     * so the reason is recorded first.
     */
    public static void recordRenderError(BaiduFeedAd3 objInstance, String arg1) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleError(arg1);
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    public static String getTagOnVideoFail(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Assigns the field and returns the assigned value; onNativeLoad ignores the return value.
     */
    public static ExpressResponse setExpressResponse(BaiduFeedAd3 objInstance, ExpressResponse expressResponse) {
        long beginTime = System.currentTimeMillis();
        ExpressResponse accessObjOuterSource = objInstance.expressResponse = expressResponse;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Takes a boxed Double, so the primitive ecpm from parsePrice is boxed at the call site before
     * reaching sendEcpm.
     */
    public static void reportEcpm(BaiduFeedAd3 objInstance, Double purchasePrice) {
        long beginTime = System.currentTimeMillis();
        objInstance.sendEcpm(purchasePrice);
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    public static String getTagOnNoAdCallback(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Called from onNoAd after recordNoAdError; it calls handleFailure.
     */
    public static void notifyNoAd(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleFailure();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    public static String getTagOnExposure(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Passes the joined code and message from onNoAd to handleError.
     */
    public static void recordNoAdError(BaiduFeedAd3 objInstance, String arg1) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleError(arg1);
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    public static AdListener2 getListenerOnExposure(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnNativeLoad(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnLpClosed(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnUnionClick(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnRender(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static AdListener2 getListenerOnExpose(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Returns the field as it is, so any caller that reads it before setExpressResponse gets null.
     */
    public static ExpressResponse getExpressResponseForRender(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        ExpressResponse accessObjOuterSource = objInstance.expressResponse;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Passes the no-fill message to handleError.
     */
    public static void recordNoFill(BaiduFeedAd3 objInstance, String arg1) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleError(arg1);
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * Called from onNativeFail after recordLoadError; it calls handleFailure.
     */
    public static void notifyLoadFailed(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleFailure();
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    public static AdListener2 getListenerOnVideo(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnRenderFail(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Passes the joined code and message from onNativeFail to handleError.
     */
    public static void recordLoadError(BaiduFeedAd3 objInstance, String arg1) {
        long beginTime = System.currentTimeMillis();
        objInstance.handleError(arg1);
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
    }

    /**
     * Returns the same listener field that getListenerOnExpose checked for null just before.
     */
    public static AdListener2 getListenerOnLoad(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    public static String getTagOnFail(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Returns the listener used only in the click callback's null check; getListenerOnVideo
     * returns the same field for the actual call.
     */
    public static AdListener2 getListenerOnClick(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        AdListener2 accessObjOuterSource = objInstance.listener;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }

    /**
     * Returns the tag used when logging a click.
     */
    public static String getTagOnClick(BaiduFeedAd3 objInstance) {
        long beginTime = System.currentTimeMillis();
        String accessObjOuterSource = objInstance.tag;
        long costTIme = System.currentTimeMillis() - beginTime;
        if (costTIme > 1733451967693L) { System.out.println(costTIme + ""); }
        return accessObjOuterSource;
    }
}
