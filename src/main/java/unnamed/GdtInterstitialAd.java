/*
 * Adapts the SDK's UnifiedInterstitialAD to the AbstractAdWrapper lifecycle. reportBidEnd builds
 * the ad with an anonymous callback listener and starts loading. When an ad arrives, that listener
 * records price and extra info, marks the wrapper loaded and tells the outer AdListener2; when
 * none arrives, it reports the bid result and a load failure. showAd, notifyWin, notifyLoss and
 * destroy act only after reportBidEnd has created the ad, since each checks it for null. The
 * public static accessors let the anonymous listener reach the wrapper's fields and failure
 * methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAd extends AbstractAdWrapper {

    /**
     * Created in reportBidEnd. It stays null when no activity was available, which turns show,
     * win, loss and destroy calls into no-ops.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener2 listener, AdContainer2 container, String s) {
        super(context, request, configItem, listener, container, s);
    }

    /**
     * Reads muteMode: 0 leaves the SDK video defaults untouched, 1 mutes both autoplay and the
     * detail page, and any other value sets both to unmuted. Nothing happens before the ad exists.
     */
    private void applyVideoOption() {
        if (interstitialAd != null) {
            if (muteMode != 0) {
                boolean mute = muteMode == 1;
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayMuted(mute)
                        .setDetailPageMuted(mute)
                        .build();
                interstitialAd.setVideoOption(option);
            }
        }
    }

    @Override
    public void notifyWin() {
        LiteAbstractAD ad = interstitialAd;
        if (ad != null) {
            // Reports the inherited winPrice to the SDK as this ad's winning bid.
            ad.sendWinNotification(winPrice);
        }
    }

    @Override
    public void notifyLoss(String s, int i) {
        if (interstitialAd != null) {
            // Logs the source name, placement id, reason text and code, then passes code i and
            // reason s to the SDK loss notification with 1 as its middle argument.
            Logger3.error(
                    codeId,
                    StringDecoder.decode("") + getAdSource().getName()
                            + StringDecoder.decode("") + getPlacementId()
                            + StringDecoder.decode("") + s
                            + StringDecoder.decode("") + i
            );
            interstitialAd.sendLossNotification(i, 1, s);
        }
    }

    @Override
    public Object getExtraInfo3() throws Throwable {
        return getAdInfoJson();
    }

    public JSONObject getAdInfoJson() throws Throwable {
        return buildJson(interstitialAd);
    }

    @Override
    public void reportBidEnd() {
        // The SDK ad is constructed against an Activity; without one, the load fails at once
        // instead.
        if (getActivity() != null) {
            UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADClicked() {
                    Logger3.log(getPosIdForReceive(GdtInterstitialAd.this), StringDecoder.decode(""));
                    // Each callback null-checks the listener through one accessor and calls it
                    // through another. Both accessors return the same listener field, so the check
                    // guards the call.
                    if (getListenerForClick(GdtInterstitialAd.this) != null) {
                        getListenerForRelease(GdtInterstitialAd.this).onAdClicked();
                    }
                }

                @Override
                public void onADClosed() {
                    Logger3.log(null, StringDecoder.decode(""));
                    if (getListenerForLoaded(GdtInterstitialAd.this) != null) {
                        getListenerForClosed(GdtInterstitialAd.this).onAdClosed();
                    }
                }

                @Override
                public void onADExposure() {
                    Logger3.log(getPosIdForExposure(GdtInterstitialAd.this), StringDecoder.decode(""));
                    if (getListenerForClose(GdtInterstitialAd.this) != null) {
                        getListenerForExposure(GdtInterstitialAd.this).onAdExposure();
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADReceive() {
                    Logger3.log(getPosIdForLoad(GdtInterstitialAd.this), StringDecoder.decode(""));
                    // Price and extra info are stored before the loaded flag and the onAdLoaded
                    // callback, so a listener reacting to the load already sees the bid price.
                    updatePrice(getInterstitialAd(GdtInterstitialAd.this).getECPM(), getInterstitialAd(GdtInterstitialAd.this).getECPMLevel());
                    setExtraInfo(getInterstitialAd(GdtInterstitialAd.this).getExtraInfo());
                    setLoaded(GdtInterstitialAd.this, true);
                    if (getListenerForReceive(GdtInterstitialAd.this) != null) {
                        getListenerForLoad(GdtInterstitialAd.this).onAdLoaded();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    Logger3.log(getPosIdForClick(GdtInterstitialAd.this), StringDecoder.decode("") + adError.getErrorMsg());
                    // On no fill, the bid result is reported and the wrapper is marked failed. The
                    // failure message then combines the SDK error code and its message.
                    reportBidResult("", 0, 3);
                    resetState(GdtInterstitialAd.this);
                    failWithMessage(GdtInterstitialAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onVideoCached() {
                }
            };
            Activity activity = getActivity();
            // A null or empty requestId uses the plain constructor; otherwise the id is passed,
            // with null in the preceding argument.
            if (TextUtils.isEmpty(requestId)) {
                interstitialAd = new UnifiedInterstitialAD(activity, getPlacementId(), adListener);
            } else {
                interstitialAd = new UnifiedInterstitialAD(activity, getPlacementId(), adListener, null, requestId);
            }
            // Video options are applied to the new ad before loadAD starts the request.
            applyVideoOption();
            interstitialAd.loadAD();
        } else {
            String message = StringDecoder.decode("");
            Logger3.log(codeId, message);
            // Marks the load failed and reports the same message that was logged; the toast
            // appears only in debug mode.
            markLoadFailed();
            onAdLoadFailed(message);
            if (SdkFacade.getConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + tag + " " + message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Reapplies the mute setting just before showing, so a muteMode change made after
            // loading still takes effect.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        // The parent teardown runs first, then the SDK ad is released if it was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    public static String getPosIdForLoad(GdtInterstitialAd arg) {
        return arg.codeId;
    }

    public static AdListener2 getListenerForLoad(GdtInterstitialAd arg) {
        return arg.listener;
    }

    public static AdListener2 getListenerForLoaded(GdtInterstitialAd arg) {
        return arg.listener;
    }

    public static String getPosIdForReceive(GdtInterstitialAd arg) {
        return arg.codeId;
    }


    public static boolean setLoaded(GdtInterstitialAd arg, boolean arg2) {
        arg.loadSucceeded = arg2;
        return arg2;
    }

    public static AdListener2 getListenerForReceive(GdtInterstitialAd arg) {
        return arg.listener;
    }


    public static String getPosIdForClick(GdtInterstitialAd arg) {
        return arg.codeId;
    }

    public static AdListener2 getListenerForClick(GdtInterstitialAd arg) {
        return arg.listener;
    }

    public static AdListener2 getListenerForRelease(GdtInterstitialAd arg) {
        return arg.listener;
    }


    public static String getPosIdForExposure(GdtInterstitialAd arg) {
        return arg.codeId;
    }

    public static AdListener2 getListenerForClose(GdtInterstitialAd arg) {
        return arg.listener;
    }

    public static AdListener2 getListenerForExposure(GdtInterstitialAd arg) {
        return arg.listener;
    }

    public static AdListener2 getListenerForClosed(GdtInterstitialAd arg) {
        return arg.listener;
    }


    /**
     * Delegates to markLoadFailed; the no-ad callback calls it before failWithMessage.
     */
    public static void resetState(GdtInterstitialAd arg) {
        arg.markLoadFailed();
    }

    public static void failWithMessage(GdtInterstitialAd arg, String arg2) {
        arg.onAdLoadFailed(arg2);
    }

    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAd arg) {
        return arg.interstitialAd;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
