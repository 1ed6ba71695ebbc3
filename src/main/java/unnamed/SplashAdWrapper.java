/*
 * Adapts a com.qq.e SDK splash ad to the base ad class, with bidding support. reportBidEnd builds
 * the SDK ad with a listener and fetches it without showing it. That listener records price and
 * extra info on load, then forwards present, click, tick, dismiss and failure events to
 * adListener. show later puts the fetched ad into the container view, but only when that view is
 * attached and the activity is still running. Win and loss notices are skipped until reportBidEnd
 * has created splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdWrapper extends BaseInterstitialAd {

    private SplashAD splashAd;
    /**
     * Set only by onADLoaded; onNoAD checks it to choose between reporting a post-load error and a
     * load failure.
     */
    private boolean adLoaded;
    /**
     * Makes onTick fire at most once for this wrapper; nothing resets it.
     */
    private boolean tickHandled;

    public SplashAdWrapper(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdListener2 listener, AdContainer2 container, String position) {
        super(context, request, configItem, listener, container, position);
    }

    @Override
    public boolean isReady() {
        // Reports ready without checking adLoaded.
        return true;
    }

    @Override
    public void sendWinNotice() {
        if (splashAd != null) {
            // Sends the inherited winPrice field, not a value passed in.
            splashAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void sendLossNotice(String winAdn, int winPrice) {
        if (splashAd != null) {
            Logger3.info(tag, StringDecoder.decode("") + getAdContainer().getContainerView() + StringDecoder.decode("") + priority +
                    StringDecoder.decode("") + winAdn + StringDecoder.decode("") + winPrice);
            splashAd.sendLossNotification(winPrice, 1, winAdn);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public Object getAdJson() throws Throwable {
        return buildAdJson();
    }

    public JSONObject buildAdJson() throws Throwable {
        return buildJson(splashAd);
    }

    @Override
    public void reportBidEnd() {
        // 创建开屏广告
        SplashADListener splashAdListener = new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // Price is updated from the SDK's eCPM and level before adLoaded is set and before
                // the listener hears onAdLoaded.
                updatePrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                setExtraInfo(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                Logger3.debug(tag, StringDecoder.decode(""));
            }

            @Override
            public void onADPresent() {
                Logger3.debug(tag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdPresent();
                }
            }

            @Override
            public void onADClicked() {
                Logger3.debug(tag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Notify the listener once when less than 900 ms remain
                if (millisUntilFinished <= 900 && adListener != null && !tickHandled) {
                    Logger3.debug(tag, StringDecoder.decode("") + millisUntilFinished);
                    adListener.onTick();
                    tickHandled = true;
                }
            }

            @Override
            public void onADDismissed() {
                Logger3.debug(tag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                int errorCode;
                String errorMsg;
                // A null error falls back to code 500 with an empty message.
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                } else {
                    errorCode = 500;
                    errorMsg = "";
                }
                Logger3.error(tag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                // loading is cleared in both branches.
                loading = false;
                if (adLoaded) {
                    reportError(errorCode, errorMsg);
                    dispatchError(errorCode + StringDecoder.decode("") + errorMsg);
                } else {
                    // Before any successful load, a loss is reported with no winner and zero
                    // price, and then the load is marked failed.
                    reportLoss("", 0, 3);
                    onAdLoadFailed(errorCode + StringDecoder.decode("") + errorMsg);
                    markLoadFailed();
                }
            }
        };

        // 1. 创建广告实例
        boolean useToken = !TextUtils.isEmpty(requestId);
        // A non-empty requestId selects the constructor that also takes it; otherwise the
        // four-argument one is used.
        if (useToken) {
            splashAd = new SplashAD(context, getPlacementId(), splashAdListener, 5000, requestId);
        } else {
            splashAd = new SplashAD(context, getPlacementId(), splashAdListener, 5000);
        }

        //2. 拉取广告不展示
        splashAd.fetchAdOnly();
    }

    private void showInActivity(Activity activity) {
        boolean viewReady = adContainer != null && adContainer.getContainerView() != null;
        boolean activityReady = activity != null && !activity.isFinishing();
        // Showing requires a non-null container view attached to a window, plus a non-null
        // activity that is not finishing.
        boolean attached = viewReady && adContainer.getContainerView().isAttachedToWindow() && activityReady;
        Logger3.debug(tag, StringDecoder.decode("") + attached);
        if (attached) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            // Otherwise nothing is shown, and an error with code -500 is both reported and
            // dispatched.
            Logger3.error(null, StringDecoder.decode(""));
            reportError(-500, StringDecoder.decode(""));
            dispatchError(StringDecoder.decode(""));
        }
    }

    @Override
    public void show(Activity activity) {
        showInActivity(activity);
    }
}
