/*
 * Wraps the com.qq.e unified interstitial SDK behind the shared interstitial base class, so the ad
 * can take part in bidding and be shown full screen. reportBidEnd does the load: it needs an
 * Activity, builds an SDK callback listener, creates the UnifiedInterstitialAD, applies muted
 * video options and starts a full-screen load. SDK callbacks feed price, extra info, load state
 * and lifecycle events back to the base class and to the shared adListener. They reach that
 * listener through the static accessors, which all read the same field. Win and loss notices,
 * show2 and destroy act on the one interstitialAd field and skip the SDK while it is still null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 广点通 插屏广告。
 */
public class GdtInterstitialAdapter extends BaseInterstitialAd {

    /**
     * The SDK ad object. It stays null until reportBidEnd gets past its Activity check.
     * sendWinNotice, notifyLoss, show2, destroy and applyVideoOption all check it for null before
     * using it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument straight to the base class. No SDK object is created here, so
     * construction alone never starts a load.
     */
    public GdtInterstitialAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdListener2 adListener, AdContainer2 adSourceKeeper, String adName) {
        super(context, adRequest, positionConfigItem, adListener, adSourceKeeper, adName);
    }

    /**
     * Static accessor that lets the anonymous SDK listeners read the inherited adListener. Like
     * every getListener* accessor below, it returns that same field. The timing lines around the
     * read only print when the elapsed time passes a fixed threshold and do not change the result.
     */
    public static AdListener2 getAdListener(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns the same adListener field; onADExposure uses it for its null check.
     */
    public static AdListener2 getListener(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onADClosed uses it as the guard before calling release and onAdClosed.
     */
    public static AdListener2 getListenerForClose(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onADClicked uses it as its null check before forwarding the click
     * through getListenerForFail, which reads the same field.
     */
    public static AdListener2 getListenerForClick(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Builds a video option that autoplays muted and keeps the detail page muted, then hands it to
     * the SDK ad. It does nothing while interstitialAd is null, which is why reportBidEnd calls it
     * only after constructing the ad.
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true) // 视频是否静音播放
                    .setDetailPageMuted(true) // 沉浸式视频广告的进入详情页是否为静音
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the inherited loadSucceeded flag and returns the same value. onADReceive passes true
     * once price and extra info are stored.
     */
    public static boolean setLoaded(GdtInterstitialAdapter adapter, boolean newValue) {
        long start = System.currentTimeMillis();
        adapter.loadSucceeded = newValue;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return newValue;
    }

    /**
     * Forwards a load-failure message to the base class. onNoAD builds that message from the SDK
     * error code and error message.
     */
    public static void reportError(GdtInterstitialAdapter adapter, String errorMsg) {
        long start = System.currentTimeMillis();
        adapter.onAdLoadFailed(errorMsg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Marks the load as failed in the base class. onNoAD calls this before reportError, the same
     * order the missing-Activity branch of reportBidEnd uses.
     */
    public static void notifyFailure(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        adapter.markLoadFailed();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener; onADClosed calls release on it.
     */
    public static AdListener2 getListenerForClosed(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onADExposure forwards onExposure through it.
     */
    public static AdListener2 getListenerForExposure(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; despite its name, onADClosed uses it to deliver onAdClosed.
     */
    public static AdListener2 getListenerForLoad(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Gives the anonymous listener access to the SDK ad, so onADReceive can read price and extra
     * info and attach the media listener. It returns the field as it is, including null.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        UnifiedInterstitialAD ret = adapter.interstitialAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onADReceive uses it as the null check before onAdLoaded.
     */
    public static AdListener2 getListenerForReceive(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onVideoComplete forwards onComplete through it.
     */
    public static AdListener2 getListenerForVideo(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; despite its name, onADClicked uses it to deliver onAdClicked, not a
     * failure.
     */
    public static AdListener2 getListenerForFail(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    /**
     * Returns adListener; onADReceive calls onAdLoaded through it.
     */
    public static AdListener2 getListenerForLoaded(GdtInterstitialAdapter adapter) {
        long start = System.currentTimeMillis();
        AdListener2 ret = adapter.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956908L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // The base class cleans up first, then the SDK ad is destroyed if one was ever created.
        // Before any load, only the base-class cleanup runs.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        // Always true, whatever the load state. The real outcome is recorded in loadSucceeded and
        // signalled through the load callbacks.
        boolean ret = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Override
    public void sendWinNotice() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            // Video options are reapplied before the win notice is sent. winPrice here is the
            // inherited field, unlike in notifyLoss, where a parameter of the same name shadows
            // it.
            applyVideoOption();
            interstitialAd.sendWinNotification(winPrice);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void notifyLoss(String winAdn, int winPrice) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            // Logs the source name, codeId, winning network and price before the SDK is told of
            // the loss.
            Logger3.info(TAG, StringDecoder.decode("") + getAdSource().getName()
                    + StringDecoder.decode("") + codeId
                    + StringDecoder.decode("") + winAdn
                    + StringDecoder.decode("") + winPrice);
            // Sends the winning price and network from the parameters, not the inherited winPrice
            // field. Nothing is sent if the ad was never created.
            interstitialAd.sendLossNotification(winPrice, 1, winAdn);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean supportsBidding() {
        long start = System.currentTimeMillis();
        // Always true, so this adapter always enters bidding.
        boolean ret = true;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Override
    public void reportBidEnd() {
        long start = System.currentTimeMillis();
        // Without an Activity the SDK ad cannot be built, so the load fails at once:
        // markLoadFailed, then onAdLoadFailed with the logged message. In debug mode a short Toast
        // also names the ad. The method then returns with interstitialAd still null.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decode("");
            Logger3.debug(TAG, errorMsg);
            markLoadFailed();
            onAdLoadFailed(errorMsg);
            if (SdkFacade.getConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + name + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451956907L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Callback bridge from the SDK to this adapter. Each callback reaches the outer instance
        // through GdtInterstitialAdapter.this and the static accessors.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));

                // 设置价格
                updatePrice(GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getECPM(), GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getECPMLevel());
                // 获取扩展信息
                setExtraInfo(GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getExtraInfo());

                // The loaded flag is set only after price and extra info are recorded, so anything
                // reacting to loadSucceeded or onAdLoaded finds them in place. For a received ad,
                // the ECPM and ECPM level go to updatePrice first, then setExtraInfo runs, then
                // loadSucceeded becomes true, and then onAdLoaded fires.
                GdtInterstitialAdapter.setLoaded(GdtInterstitialAdapter.this, true);
                // getListenerForReceive and getListenerForLoaded read the same field, so this null
                // check does cover the onAdLoaded call.
                if (GdtInterstitialAdapter.getListenerForReceive(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getListenerForLoaded(GdtInterstitialAdapter.this).onAdLoaded();
                }

                // 设置视频播放相关的回调，参考VideoOption配置
                GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    // The media listener is attached only after the ad is received. Its video
                    // callbacks mostly just log; only onVideoComplete reaches adListener.
                    @Override
                    public void onVideoInit() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long start = System.currentTimeMillis();
                        // The value the SDK passes with the ready event is appended to the log
                        // line.
                        Logger3.debug(null, StringDecoder.decode("") + l);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        // Video completion is forwarded as onComplete, guarded by a null check on
                        // the same adListener field.
                        if (GdtInterstitialAdapter.getAdListener(GdtInterstitialAdapter.this) != null) {
                            GdtInterstitialAdapter.getListenerForVideo(GdtInterstitialAdapter.this).onComplete();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        long start = System.currentTimeMillis();
                        // A null error leaves just the base message. Otherwise the error's message
                        // and code are appended.
                        Logger3.debug(null, StringDecoder.decode("")
                                + (error != null ? StringDecoder.decode("") + error.getErrorMsg() + StringDecoder.decode("") + error.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long start = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1733451956904L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onADClosed() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));
                // release is called on the listener before onAdClosed, both through the same
                // adListener field. When that field is null, neither call runs.
                if (GdtInterstitialAdapter.getListenerForClose(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getListenerForClosed(GdtInterstitialAdapter.this).release();
                    GdtInterstitialAdapter.getListenerForLoad(GdtInterstitialAdapter.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956906L) {
                    System.out.println(elapsed + "");
                }
            }

            /**
             * 广告异常回调
             *
             * @param error AdError
             */
            @Override
            public void onNoAD(AdError error) {
                long start = System.currentTimeMillis();
                // A failed fill first reports a loss with an empty winner and zero price. It then
                // logs, marks the load failed and passes the error code, a separator and the
                // message to onAdLoadFailed. This is the same failure pair the missing-Activity
                // branch uses.
                reportLoss("", 0, 3);
                Logger3.debug(null, StringDecoder.decode("") + error.getErrorMsg());
                GdtInterstitialAdapter.notifyFailure(GdtInterstitialAdapter.this);
                GdtInterstitialAdapter.reportError(GdtInterstitialAdapter.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));
                // Exposure is forwarded as onExposure only when adListener is set.
                if (GdtInterstitialAdapter.getListener(GdtInterstitialAdapter.this) != null) {
                    // 曝光回调
                    GdtInterstitialAdapter.getListenerForExposure(GdtInterstitialAdapter.this).onExposure();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));
                // A click is forwarded as onAdClicked only when adListener is set.
                if (GdtInterstitialAdapter.getListenerForClick(GdtInterstitialAdapter.this) != null) {
                    // 广告点击回调
                    GdtInterstitialAdapter.getListenerForFail(GdtInterstitialAdapter.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            // Render success and failure are not acted on here. Load success is signalled from
            // onADReceive and failure from onNoAD.
            @Override
            public void onRenderSuccess() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956906L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderFail() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956906L) {
                    System.out.println(elapsed + "");
                }
            }

            // Opening is only logged. Exposure, not opening, is what reaches adListener.
            @Override
            public void onADOpened() {
                long start = System.currentTimeMillis();
                Logger3.debug(null, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }

            // Leaving the application is not reported anywhere.
            @Override
            public void onADLeftApplication() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451956905L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        Activity activity = getActivity();
        // With a null or empty requestId the three-argument constructor is used. Otherwise the
        // five-argument form passes null as its fourth argument and the requestId last.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, codeId, adListener, null, requestId);
        }
        // Options are applied after construction, because applyVideoOption does nothing while
        // interstitialAd is null, and before the load is started.
        applyVideoOption();
        // Starts the full-screen load. Its outcome comes back through onADReceive or onNoAD in the
        // listener above.
        interstitialAd.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void show2(Activity activity) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            // Shows the ad full screen on the given Activity, which may differ from the one used
            // for loading. Before reportBidEnd has created an ad, only the timing lines run.
            interstitialAd.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
    }

    public JSONObject buildAdInfo() throws Throwable {
        long start = System.currentTimeMillis();
        // Hands the current SDK ad to the base class's buildJson; the ad is null if it was never
        // created.
        JSONObject ret = buildJson(interstitialAd);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Override
    public Object getData() throws Throwable {
        long start = System.currentTimeMillis();
        // The data exposed to callers is the JSON from buildAdInfo, and any Throwable it throws
        // propagates unchanged.
        JSONObject ret = buildAdInfo();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451956907L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }
}
