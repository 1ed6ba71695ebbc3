/*
 * Loads a single native unified ad through the com.qq.e SDK and exposes it through the
 * interstitial lifecycle of BaseInterstitialAd. reportBidEnd starts the request, and its listener
 * stores the first returned ad in nativeAd, records its price and extra info, wraps it in an
 * AdInfo2 held as fullScreenAd, marks the load as succeeded and calls onAdLoaded. Bidding, resume,
 * show, destroy and the app-info styling act on that stored ad and skip it while it is null. The
 * static accessors let the anonymous listener reach this instance's fields and inherited methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.pack.view.style.NativeAdStyle29;

import java.util.List;

import org.json.JSONObject;

public class NativeAdLoader extends BaseInterstitialAd {
    /**
     * The ad returned by the SDK, null until onADLoaded gets a non-empty list; the lifecycle and
     * bidding methods check it for null, while buildExtraInfo passes it to buildJson as it is.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Wrapper built from the loaded ad, its ids and the listener; showAd attaches a close listener
     * only when this is set.
     */
    private AdContainer fullScreenAd;

    public NativeAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdListener2 listener, AdContainer2 container, String codeId) {
        super(context, request, positionConfig, listener, container, codeId);
    }

    @Override
    public void onResume() {
        // As in the other methods apart from the constructor, the body runs inside try and the
        // finally block measures elapsed milliseconds, printing them only above a fixed threshold;
        // the result or any thrown exception is unaffected.
        long start = System.currentTimeMillis();
        try {
            // The parent resumes first, then the SDK ad if one has been loaded.
            super.onResume();
            NativeUnifiedADData nativeUnifiedADData = this.nativeAd;
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.resume();
            }
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    /**
     * Builds the result JSON from the stored ad through the inherited buildJson; getResultData
     * returns exactly this, and the ad may still be null at this point.
     */
    public JSONObject buildExtraInfo() throws Throwable {
        long start = System.currentTimeMillis();
        try {
            return buildJson(this.nativeAd);
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        try {
            // Reports ready even before any ad has loaded; the loaded state is kept separately in
            // loadSucceeded.
            return true;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956923L) System.out.println(dur + "");
        }
    }

    @Override
    public BaseNativeAdView decorateView(BaseNativeAdView adResponseStyle) {
        long start = System.currentTimeMillis();
        try {
            // Only a NativeAdStyle29 view receives the app details before the parent decorates it;
            // other styles go straight to the parent.
            if (adResponseStyle instanceof NativeAdStyle29) {
                applyAppInfo((NativeAdStyle29) adResponseStyle);
            }
            return super.decorateView(adResponseStyle);
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        long start = System.currentTimeMillis();
        try {
            // Bidding support is declared unconditionally.
            return true;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956923L) System.out.println(dur + "");
        }
    }

    @Override
    public void notifyLoss(String winPlatformId, int winPrice) {
        long start = System.currentTimeMillis();
        try {
            NativeUnifiedADData nativeUnifiedADData = this.nativeAd;
            if (nativeUnifiedADData != null) {
                // Logs the position id, code id, winning platform id and winning price, then
                // forwards the loss to the SDK with the winning price, a fixed reason value of 1
                // and the winner's id; nothing is sent while no ad is loaded.
                Logger3.logInfo(this.codeId, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + this.codeId + StringDecoder.decode("") + winPlatformId + StringDecoder.decode("") + winPrice);
                this.nativeAd.sendLossNotification(winPrice, 1, winPlatformId);
            }
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956923L) System.out.println(dur + "");
        }
    }

    @Override
    public void reportWin() {
        long start = System.currentTimeMillis();
        try {
            IBidding iBidding = this.nativeAd;
            if (iBidding != null) {
                // Sends the inherited maxPrice as the winning price; skipped when no ad has
                // loaded.
                iBidding.sendWinNotification(this.maxPrice);
            }
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956923L) System.out.println(dur + "");
        }
    }

    public void applyAppInfo(NativeAdStyle29 adResTextPic) {
        long start = System.currentTimeMillis();
        try {
            // The four app details are copied only when both the ad and its app-info object exist,
            // otherwise the view is left unchanged; each setter line fetches getAppMiitInfo again.
            if (!(this.nativeAd == null || this.nativeAd.getAppMiitInfo() == null)) {
                adResTextPic.setVersionName(this.nativeAd.getAppMiitInfo().getVersionName());
                adResTextPic.setAuthorName(this.nativeAd.getAppMiitInfo().getAuthorName());
                adResTextPic.setPrivacyAgreement(this.nativeAd.getAppMiitInfo().getPrivacyAgreement());
                adResTextPic.setPermissionsUrl(this.nativeAd.getAppMiitInfo().getPermissionsUrl());
            }
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    @Override
    public void reportBidEnd() {
        long start = System.currentTimeMillis();
        try {
            // Performs the actual ad request. The listener handles three outcomes: a non-empty
            // list loads the first ad, a null or empty list only marks the load failed, and onNoAD
            // also reports a loss, logs, and passes the error to onAdLoadFailed.
            NativeADUnifiedListener nativeAdUnifiedListener = new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    long start = System.currentTimeMillis();
                    try {
                        // A null or empty result marks the load failed without calling reportLoss
                        // or onAdLoadFailed, unlike onNoAD below.
                        if (list == null || list.isEmpty()) {
                            resetState(NativeAdLoader.this);
                            return;
                        }
                        // The ad is stored first because every following step reads it back
                        // through getNativeAd; when several ads arrive only the first is used.
                        setNativeAd(NativeAdLoader.this, list.get(0));
                        // Passes the ad's eCPM value and eCPM level to the inherited updatePrice.
                        updatePrice(getNativeAd(NativeAdLoader.this).getECPM(), getNativeAd(NativeAdLoader.this).getECPMLevel());
                        setExtraInfo(getNativeAd(NativeAdLoader.this).getExtraInfo());
                        setFullScreenAd(NativeAdLoader.this, new AdInfo2(getNativeAd(NativeAdLoader.this), getPlacementId(NativeAdLoader.this), NativeAdLoader.this.getConfig().getPositionId(), getUnitId(NativeAdLoader.this), getAdCallback(NativeAdLoader.this)));
                        // The loaded flag is set only after price, extra info and wrapper are in
                        // place, and before the listener is told.
                        setLoaded(NativeAdLoader.this, true);
                        // getLoadCallback and getAdListener both read adListener, so this is a
                        // null check on the same listener that is then called.
                        if (getLoadCallback(NativeAdLoader.this) != null) {
                            getAdListener(NativeAdLoader.this).onAdLoaded();
                        }
                    } finally {
                        long dur = System.currentTimeMillis() - start;
                        if (dur > 1733451956922L) System.out.println(dur + "");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    long start = System.currentTimeMillis();
                    try {
                        // Reports a loss with an empty winner, price 0 and code 3, logs the SDK
                        // error code and message, marks the load failed, then forwards code and
                        // message, joined by a StringDecoder result, to onAdLoadFailed.
                        reportLoss("", 0, 3);
                        Logger3.logError(getCodeId(NativeAdLoader.this), StringDecoder.decode("") + adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        cleanup(NativeAdLoader.this);
                        reportError(NativeAdLoader.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    } finally {
                        long dur = System.currentTimeMillis() - start;
                        if (dur > 1733451956922L) System.out.println(dur + "");
                    }
                }
            };
            // The four-argument constructor is used only when an extra parameter is set
            (!TextUtils.isEmpty(this.requestId) ? new NativeUnifiedAD(this.context, this.codeId, nativeAdUnifiedListener, this.requestId) : new NativeUnifiedAD(this.context, this.codeId, nativeAdUnifiedListener)).loadData(1);
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956923L) System.out.println(dur + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        try {
            // The close listener wraps adListener in an AdCallbackAdapter whose onAdClose only
            // delegates to the adapter; reportShow runs whether or not the wrapper exists.
            if (this.fullScreenAd != null) {
                this.fullScreenAd.setCloseListener(new AdCallbackAdapter(this.adListener, null) {
                    @Override
                    public void onAdClose() {
                        long start = System.currentTimeMillis();
                        try {
                            super.onAdClose();
                        } finally {
                            long dur = System.currentTimeMillis() - start;
                            if (dur > 1733451956923L) System.out.println(dur + "");
                        }
                    }
                });
            }
            reportShow();
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        try {
            // The parent is destroyed before the SDK ad.
            super.destroy();
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    /**
     * These static accessors give the anonymous listener in reportBidEnd access to this instance;
     * getCodeId and getUnitId both return codeId, and getAdCallback, getAdListener and
     * getLoadCallback all return the same adListener.
     */
    public static String getCodeId(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.codeId;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    /**
     * cleanup and resetState both only call markLoadFailed; onNoAD uses cleanup and the
     * empty-result path uses resetState.
     */
    public static void cleanup(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.markLoadFailed();
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static void resetState(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.markLoadFailed();
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    /**
     * Each setter returns the value it stores, like an assignment expression.
     */
    public static AdContainer setFullScreenAd(NativeAdLoader nativeAdLoader, AdContainer value) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.fullScreenAd = value;
            return value;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static boolean setLoaded(NativeAdLoader nativeAdLoader, boolean value) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.loadSucceeded = value;
            return value;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static AdListener2 getAdCallback(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.adListener;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static AdListener2 getAdListener(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.adListener;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static NativeUnifiedADData getNativeAd(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.nativeAd;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static NativeUnifiedADData setNativeAd(NativeAdLoader nativeAdLoader, NativeUnifiedADData value) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.nativeAd = value;
            return value;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static String getPlacementId(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.getPlacementId();
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static String getUnitId(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.codeId;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    public static AdListener2 getLoadCallback(NativeAdLoader nativeAdLoader) {
        long start = System.currentTimeMillis();
        try {
            return nativeAdLoader.adListener;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    /**
     * Forwards an error message to the inherited onAdLoadFailed.
     */
    public static void reportError(NativeAdLoader nativeAdLoader, String message) {
        long start = System.currentTimeMillis();
        try {
            nativeAdLoader.onAdLoadFailed(message);
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }

    @Override
    public Object getResultData() throws Throwable {
        long start = System.currentTimeMillis();
        try {
            return buildExtraInfo();
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451956924L) System.out.println(dur + "");
        }
    }
}
