/*
 * Adapts the com.qq.e SDK's UnifiedInterstitialAD to the BaseInterstitialAd contract. reportBidEnd
 * does the actual load: it builds the SDK ad on the current activity, applies muteMode and starts
 * a full-screen load. The SDK then reports back through an anonymous listener, which records price
 * and extra info, sets loadSucceeded and forwards load, exposure, click, close and video-complete
 * events to the shared adListener. showAd, sendWinNotice, sendLossNotice and destroy touch the SDK
 * ad only when the ad field is non-null, so calling them before reportBidEnd leaves the SDK alone.
 * The static helpers at the end let the listeners read adListener and ad, and change load state,
 * on the outer instance at callback time.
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
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Keeps one SDK ad in ad and relies on the base class for context, codeId, requestId, muteMode,
 * maxPrice, logTag and adListener, none of which this class assigns.
 */
public class TencentInterstitialAd extends BaseInterstitialAd {
    /**
     * Null until reportBidEnd gets past its activity check; each later successful pass overwrites
     * it, and the listeners read it through getAd when they run, so they see whatever object the
     * field holds at that moment.
     */
    private UnifiedInterstitialAD ad;

    /**
     * Only forwards to the base constructor; no SDK object is made here, so nothing ad-related
     * happens until reportBidEnd runs.
     */
    public TencentInterstitialAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer2 adContainer, String adSourceId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adSourceId);
    }

    /**
     * Applies muteMode to the SDK ad and is a no-op while ad is null, which is why reportBidEnd
     * calls it only after constructing the ad.
     */
    private void applyVideoOption() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.ad != null) {
            int i = this.muteMode;
            // 0 keeps the SDK's default video option; 1 mutes, anything else plays with sound
            if (i != 0) {
                // Autoplay and the detail page take the same flag, so muteMode 1 mutes both, while
                // muteMode 2 gives setAutoPlayMuted(false) and setDetailPageMuted(false).
                boolean z = i == 1;
                this.ad.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(z).setDetailPageMuted(z).build());
            }
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956912L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Base cleanup runs first, then the SDK ad is destroyed if reportBidEnd ever built one; with
     * no ad only the base cleanup happens.
     */
    @Override // unnamed.BaseInterstitialAd
    public void destroy() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.ad;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Returns true without consulting ad or loadSucceeded; load state is recorded separately, by
     * setLoaded from onADReceive.
     */
    @Override // unnamed.BaseInterstitialAd
    public boolean isReady() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 2 + 1733451956910L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Reports a won bid to the SDK using the base class's maxPrice; nothing is sent when no ad was
     * built.
     */
    @Override // unnamed.BaseInterstitialAd
    public void sendWinNotice() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        LiteAbstractAD liteAbstractAD = this.ad;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.maxPrice);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 2 + 1733451956910L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Logs a warning naming the ad source, codeId, the reason string and the int argument, then
     * forwards the loss to the SDK; both steps are skipped when ad is null.
     */
    @Override // unnamed.BaseInterstitialAd
    public void sendLossNotice(String str, int i) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (this.ad != null) {
            Logger3.logWarn(this.logTag, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + this.codeId + StringDecoder.decode("") + str + StringDecoder.decode("") + i);
            // The int argument goes first and str last, with a fixed literal 1 between them, so
            // swapping the parameters of this method would change what the SDK receives.
            this.ad.sendLossNotification(i, 1, str);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Returns true in every case, like isReady, regardless of whether a load has happened.
     */
    @Override // unnamed.BaseInterstitialAd
    public boolean isValid() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return true;
    }

    /**
     * Returns a fixed constant that does not depend on ad or load state.
     */
    @Override // unnamed.BaseInterstitialAd
    public AdSourceType getAdSourceType() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adSourceType;
    }

    /**
     * Despite its name, this is the load step: with no activity it fails at once; otherwise it
     * builds one listener, creates the SDK ad, applies muteMode and starts a full-screen load
     * whose outcome arrives later through that listener.
     */
    @Override // unnamed.BaseInterstitialAd
    public void reportBidEnd() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // The SDK ad is constructed on an Activity, so without one the load cannot start;
        // markLoadFailed runs before onAdLoadFailed, the same order onNoAD uses through notifyNoAd
        // and notifyFailure.
        if (getActivity() == null) {
            String string = StringDecoder.decode("");
            Logger3.logDebug(this.logTag, string);
            markLoadFailed();
            onAdLoadFailed(string);
            // The toast appears only in debug mode, uses duration 0 (Toast.LENGTH_SHORT) and shows
            // name followed by the same message passed to onAdLoadFailed.
            if (SdkFacade.getConfig().isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.decode("") + this.name + " " + string, 0).show();
            }
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 33 + 1733451956879L) {
                System.out.println(jCurrentTimeMillis2 + "");
                return;
            }
            // Returning here leaves the ad field as it was, so on a first call it stays null and
            // the null checks in showAd, sendWinNotice and destroy make them do nothing.
            return;
        }
        // A new listener is made for each load; its callbacks reach the outer instance only
        // through the static helpers at the end of the class, which read adListener or ad when
        // called.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADClicked() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                // getClickListener and getClickTarget both return adListener, so the check guards
                // the very object the next line calls.
                if (TencentInterstitialAd.getClickListener(TencentInterstitialAd.this) != null) {
                    TencentInterstitialAd.getClickTarget(TencentInterstitialAd.this).onAdClicked();
                }
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADClosed() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                // onAdClosing is sent before onAdClosed, both to adListener, and only when
                // adListener is non-null.
                if (TencentInterstitialAd.getCloseListener(TencentInterstitialAd.this) != null) {
                    TencentInterstitialAd.getClosedListener(TencentInterstitialAd.this).onAdClosing();
                    TencentInterstitialAd.getCloseTarget(TencentInterstitialAd.this).onAdClosed();
                }
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADExposure() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                // Exposure is forwarded only through this callback; onADOpened below just logs.
                if (TencentInterstitialAd.getExposureListener(TencentInterstitialAd.this) != null) {
                    TencentInterstitialAd.getExposureTarget(TencentInterstitialAd.this).onExposure();
                }
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            // Leaving the application triggers no state change and no forwarded event.
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADLeftApplication() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADOpened() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            // Price and extra info are copied from the SDK ad before loadSucceeded is set and
            // onAdLoaded fires, so code reacting to the load already sees the updated price.
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onADReceive() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                TencentInterstitialAd tencentInterstitialAd = TencentInterstitialAd.this;
                // getECPM and getECPMLevel are read through getAd, so they come from whichever ad
                // the field holds when this callback runs, and both go to the base updatePrice.
                tencentInterstitialAd.updatePrice(TencentInterstitialAd.getAd(tencentInterstitialAd).getECPM(), TencentInterstitialAd.getAd(TencentInterstitialAd.this).getECPMLevel());
                TencentInterstitialAd tencentInterstitialAd2 = TencentInterstitialAd.this;
                tencentInterstitialAd2.setExtraInfo(TencentInterstitialAd.getAd(tencentInterstitialAd2).getExtraInfo());
                // The return value of setLoaded is ignored; only the field write matters here.
                TencentInterstitialAd.setLoaded(TencentInterstitialAd.this, true);
                // Same null-guard pattern as the click path: getLoadListener and getLoadTarget
                // return the same adListener.
                if (TencentInterstitialAd.getLoadListener(TencentInterstitialAd.this) != null) {
                    TencentInterstitialAd.getLoadTarget(TencentInterstitialAd.this).onAdLoaded();
                }
                // The media listener is attached only after a successful receive, and each receive
                // attaches a fresh one to the current ad.
                TencentInterstitialAd.getAd(TencentInterstitialAd.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoComplete() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        // Video completion is the only media event that reaches adListener; every
                        // other media callback below only logs.
                        if (TencentInterstitialAd.getCallback(TencentInterstitialAd.this) != null) {
                            TencentInterstitialAd.getVideoCompleteListener(TencentInterstitialAd.this).onVideoFinish();
                        }
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoError(AdError adError) {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        // When adError is null only the base text is logged; otherwise the SDK's
                        // error message and code are appended in that order.
                        Logger3.logDebug(null, StringDecoder.decode("") + (adError == null ? "" : StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode()));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoInit() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoLoading() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPageClose() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPageOpen() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoPause() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoReady(long j) {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        // Appends the long value the SDK passes with the ready event to the log
                        // line.
                        Logger3.logDebug(null, StringDecoder.decode("") + j);
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }

                    @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
                    public void onVideoStart() {
                        long jCurrentTimeMillis5 = System.currentTimeMillis();
                        Logger3.logDebug(null, StringDecoder.decode(""));
                        long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis5;
                        if (jCurrentTimeMillis6 > 31 + 1733451956879L) {
                            System.out.println(jCurrentTimeMillis6 + "");
                        }
                    }
                });
                long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis6 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis6 + "");
                }
            }

            // Runs the base reportLoss with fixed arguments first, then marks the load failed and
            // reports the failure text, so loadSucceeded is never set on this path.
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onNoAD(AdError adError) {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                TencentInterstitialAd.this.reportLoss("", 0, 3);
                Logger3.logDebug(null, StringDecoder.decode("") + adError.getErrorMsg());
                TencentInterstitialAd.notifyNoAd(TencentInterstitialAd.this);
                // The failure text puts the error code before the message, joined by a decoded
                // separator.
                TencentInterstitialAd.notifyFailure(TencentInterstitialAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            // Render results are ignored; load success is decided by onADReceive alone.
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onRenderFail() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onRenderSuccess() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }

            // Cached video only produces a debug log; no state changes.
            @Override // com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
            public void onVideoCached() {
                long jCurrentTimeMillis3 = System.currentTimeMillis();
                Logger3.logDebug(null, StringDecoder.decode(""));
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis3;
                if (jCurrentTimeMillis4 > 1733451956911L) {
                    System.out.println(jCurrentTimeMillis4 + "");
                }
            }
        };
        Activity activity2 = getActivity();
        // TextUtils.isEmpty treats null and "" alike, so either picks the three-argument
        // constructor; a non-empty requestId goes in as the last argument of the five-argument
        // form, with null before it.
        if (TextUtils.isEmpty(this.requestId)) {
            this.ad = new UnifiedInterstitialAD(activity2, this.codeId, unifiedInterstitialADListener);
        } else {
            this.ad = new UnifiedInterstitialAD(activity2, this.codeId, unifiedInterstitialADListener, null, this.requestId);
        }
        // Must follow construction, because applyVideoOption does nothing while ad is null, and
        // precede loadFullScreenAD so the options are set before the load begins.
        applyVideoOption();
        // Returns without a result; the outcome comes later through onADReceive or onNoAD on the
        // listener built above.
        this.ad.loadFullScreenAD();
        long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis3 > 2 + 1733451956910L) {
            System.out.println(jCurrentTimeMillis3 + "");
        }
    }

    /**
     * Shows on the Activity passed in, which need not be the one the ad was built on; does nothing
     * when ad is null and does not consult loadSucceeded.
     */
    @Override // unnamed.BaseInterstitialAd
    public void showAd(Activity activity) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.ad;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 2 + 1733451956910L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Delegates to the buildJson overload that takes the SDK ad, passing the current field, which
     * is null before reportBidEnd has built one; any Throwable from it propagates to the caller.
     */
    public JSONObject buildJson() throws Throwable {
        long jCurrentTimeMillis = System.currentTimeMillis();
        JSONObject json = buildJson(this.ad);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return json;
    }

    /**
     * Returns the JSONObject from buildJson as a plain Object, propagating anything buildJson
     * throws.
     */
    @Override // unnamed.BaseInterstitialAd
    public Object getResultData() throws Throwable {
        long jCurrentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObjectBuildJson = buildJson();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return jSONObjectBuildJson;
    }

    /**
     * Serves as the null check in onVideoComplete; like every get...Listener, get...Target and
     * getCallback helper here, it returns the instance's adListener.
     */
    public static AdListener2 getCallback(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Serves as the null check in onADExposure before getExposureTarget is called.
     */
    public static AdListener2 getExposureListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Serves as the null check in onADClosed before the closing and closed events are sent.
     */
    public static AdListener2 getCloseListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Serves as the null check in onADClicked before getClickTarget is called.
     */
    public static AdListener2 getClickListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Writes loadSucceeded and hands back the value given; onADReceive is the only caller in this
     * class and passes true.
     */
    public static boolean setLoaded(TencentInterstitialAd tencentInterstitialAd, boolean z) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAd.loadSucceeded = z;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return z;
    }

    /**
     * Called from onNoAD with the combined code-and-message text, which it passes to
     * onAdLoadFailed.
     */
    public static void notifyFailure(TencentInterstitialAd tencentInterstitialAd, String str) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAd.onAdLoadFailed(str);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Called from onNoAD before notifyFailure, matching the markLoadFailed-then-onAdLoadFailed
     * order of the no-activity path in reportBidEnd.
     */
    public static void notifyNoAd(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        tencentInterstitialAd.markLoadFailed();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Supplies the adListener that receives onAdClosing in onADClosed.
     */
    public static AdListener2 getClosedListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Supplies the adListener that receives onExposure in onADExposure.
     */
    public static AdListener2 getExposureTarget(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Supplies the adListener that receives onAdClosed, after onAdClosing has already been sent.
     */
    public static AdListener2 getCloseTarget(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Returns the ad field as it is at call time, or null before reportBidEnd has set it;
     * onADReceive uses it for price, extra info and the media listener.
     */
    public static UnifiedInterstitialAD getAd(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = tencentInterstitialAd.ad;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return unifiedInterstitialAD;
    }

    /**
     * Serves as the null check in onADReceive before onAdLoaded is sent.
     */
    public static AdListener2 getLoadListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Supplies the adListener that receives onVideoFinish from the media listener's
     * onVideoComplete.
     */
    public static AdListener2 getVideoCompleteListener(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Supplies the adListener that receives onAdClicked in onADClicked.
     */
    public static AdListener2 getClickTarget(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }

    /**
     * Supplies the adListener that receives onAdLoaded, after price, extra info and loadSucceeded
     * have been set.
     */
    public static AdListener2 getLoadTarget(TencentInterstitialAd tencentInterstitialAd) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        AdListener2 adListener2 = tencentInterstitialAd.adListener;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1733451956913L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return adListener2;
    }
}
