/*
 * Wraps a Baidu RewardVideoAd so it runs inside the program's BiddingAdLoader flow, reported as a
 * full-video ad source. loadAd builds the SDK ad with an anonymous listener, configures it and
 * starts loading. From then on, SDK callbacks log against positionId and forward events to the
 * shared listener2. On a won bid they report eCPM, and on any failure they dispatch the reason and
 * reload. showAd, getAdObject and loadBidObject all act on the rewardVideoAd field that loadAd
 * sets, so loadAd must run first. The anonymous listener reaches instance state through the public
 * static helpers at the end of the class, and each helper reads one field or makes one call on the
 * instance it is given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Bidding loader for one Baidu reward-video placement. Its ad place id, position id, listener and
 * failure and reload handling all come from BiddingAdLoader through the constructor.
 */
public class FullVideoRewardAd extends BiddingAdLoader {
    /**
     * Set only in loadAd, and replaced by a fresh SDK instance on each call. It stays null until
     * the first load, so reading it earlier yields null or a NullPointerException.
     */
    private RewardVideoAd rewardVideoAd;

    public FullVideoRewardAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener2 listener, AdContainer2 container, String tag) {
        super(context, request, config, listener, container, tag);
    }

    /**
     * Adds no rule of its own: availability is decided entirely by BiddingAdLoader.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        boolean isAvailable = super.isAvailable();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return isAvailable;
    }

    /**
     * Creates the SDK ad, applies all settings, then calls load(). Results arrive later and
     * asynchronously through the listener below, never through a return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Each loadAd call discards the previous SDK instance and its listener. Callbacks from an
        // older instance still resolve FullVideoRewardAd.this, so they act on the current fields.
        this.rewardVideoAd = new RewardVideoAd(this.context, this.adPlaceId, new RewardVideoAd.RewardVideoAdListener() {
            // Logs the show and, if a listener is attached, forwards onAdShow. The null check and
            // the call read the same listener2 field through two different helpers.
            @Override
            public void onAdShow() {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnShow(FullVideoRewardAd.this), StringDecoder.decode(""));
                if (FullVideoRewardAd.getListenerForShow(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getShowListener(FullVideoRewardAd.this).onAdShow();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // Forwards the close as onAdClosed when listener2 is non-null.
            @Override
            public void onAdClose(float playProgress) {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnClose(FullVideoRewardAd.this), StringDecoder.decode(""));
                if (FullVideoRewardAd.getListenerForClose(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getClosedListener(FullVideoRewardAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // The failure is dispatched with the SDK's own reason before reload is called.
            // Listeners therefore see the failure before any new load attempt starts.
            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                Logger3.error(FullVideoRewardAd.getPositionIdOnFailed(FullVideoRewardAd.this), StringDecoder.decode("") + reason);
                FullVideoRewardAd.dispatchAdFailure(FullVideoRewardAd.this, reason);
                FullVideoRewardAd.retryAfterAdFailure(FullVideoRewardAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // Only logs. The listener's onAdLoaded is held back until onVideoDownloadSuccess, so
            // callers are told "loaded" only once the video itself has downloaded.
            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnLoaded(FullVideoRewardAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdSkip(float playProgress) {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnSkip(FullVideoRewardAd.this), StringDecoder.decode(""));
                if (FullVideoRewardAd.getListenerForSkip(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getSkipListener(FullVideoRewardAd.this).onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // The real loaded signal for this loader. The eCPM report happens first, and only then
            // are listeners notified.
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnDownloadSuccess(FullVideoRewardAd.this), StringDecoder.decode(""));
                // eCPM is reported only when isBidSuccess() is true, so a lost bid notifies the
                // listener without a price.
                if (FullVideoRewardAd.this.isBidSuccess()) {
                    // Price path: getECPMLevel() from the SDK ad is passed to the base parsePrice,
                    // the result is boxed into a Double, and that Double goes to sendEcpm via
                    // reportEcpm.
                    FullVideoRewardAd.reportEcpm(FullVideoRewardAd.this, Double.valueOf(FullVideoRewardAd.this.parsePrice(FullVideoRewardAd.getRewardVideoAd(FullVideoRewardAd.this).getECPMLevel())));
                }
                if (FullVideoRewardAd.getListenerForLoaded(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getLoadedListener(FullVideoRewardAd.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // Follows the same dispatch-then-reload order as onAdFailed. Here, though, the reason
            // is a fixed decoded string, because this callback gives no reason of its own.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                Logger3.error(FullVideoRewardAd.getPositionIdOnDownloadFailed(FullVideoRewardAd.this), StringDecoder.decode(""));
                FullVideoRewardAd.dispatchDownloadFailure(FullVideoRewardAd.this, StringDecoder.decode(""));
                FullVideoRewardAd.reloadAfterDownloadFailure(FullVideoRewardAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // The null check uses getListenerForComplete2 and the call uses
            // getListenerForComplete. Both return listener2, so they always agree.
            @Override
            public void playCompletion() {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnComplete(FullVideoRewardAd.this), StringDecoder.decode(""));
                if (FullVideoRewardAd.getListenerForComplete2(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getListenerForComplete(FullVideoRewardAd.this).onAdComplete();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            // Forwards clicks as onAdClicked when listener2 is non-null.
            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                Logger3.info(FullVideoRewardAd.getPositionIdOnClick(FullVideoRewardAd.this), StringDecoder.decode(""));
                if (FullVideoRewardAd.getListenerForClick(FullVideoRewardAd.this) != null) {
                    FullVideoRewardAd.getClickListener(FullVideoRewardAd.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451967683L) {
                    System.out.println(elapsed + "");
                }
            }
        }, false);
        // The app sid comes from the global SdkFacade config, not from the per-placement config
        // passed to the constructor.
        this.rewardVideoAd.setAppSid(SdkFacade.getConfig().getAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        // buildRequestParams() returns a builder, and build() is called here so the SDK receives
        // the finished parameters.
        this.rewardVideoAd.setRequestParameters(buildRequestParams().build());
        // Must stay after every setter above, so the request goes out with the app sid, user id,
        // extra info and parameters already applied.
        this.rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always returns the fixed type FULL_VIDEO, whatever the placement config says.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Precondition: loadAd must have run. Otherwise rewardVideoAd is null and show() throws a
     * NullPointerException. The Activity argument is not passed on, so the SDK shows through the
     * instance it was built with.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        this.rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the raw SDK object, typed as Object, or null before the first loadAd.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        RewardVideoAd ad = this.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Reads from the current rewardVideoAd, so it depends on loadAd having run. Any exception from
     * the reflective lookup propagates to the caller through the declared Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field nested two levels deep inside the SDK ad object by reflection
        Object bidObj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return bidObj;
    }

    /**
     * Called from onAdFailed after the failure has already been dispatched. It only triggers the
     * base-class reload.
     */
    public static void retryAfterAdFailure(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        ad.reload();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called from onVideoDownloadFailed. Its body is the same as retryAfterAdFailure, but it is
     * kept as a separate entry point for the download path.
     */
    public static void reloadAfterDownloadFailure(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        ad.reload();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Gives the listener the current SDK instance for the eCPM lookup, so it reads whichever
     * instance loadAd created last.
     */
    public static RewardVideoAd getRewardVideoAd(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        RewardVideoAd rewardVideoAd2 = ad.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return rewardVideoAd2;
    }

    /**
     * Each positionId helper returns the same base-class field. The only difference between them
     * is which callback uses them as the log tag.
     */
    public static String getPositionIdOnDownloadSuccess(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getPositionIdOnClick(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Each listener helper returns listener2 at the moment of the call. A listener swapped between
     * the null check and the call is therefore what gets invoked.
     */
    public static AdListener2 getListenerForSkip(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    /**
     * Forwards the failure reason to the base dispatchFailure unchanged, including the fixed
     * download-failure message.
     */
    public static void dispatchDownloadFailure(FullVideoRewardAd ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.dispatchFailure(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getListenerForShow(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getListenerForClose(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static String getPositionIdOnSkip(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener2 getListenerForLoaded(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static String getPositionIdOnLoaded(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getPositionIdOnShow(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getPositionIdOnComplete(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener2 getListenerForClick(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    /**
     * Hands the parsed price straight to sendEcpm. It is called only from onVideoDownloadSuccess
     * after a won bid.
     */
    public static void reportEcpm(FullVideoRewardAd ad, Double ecpm) {
        long startTime = System.currentTimeMillis();
        ad.sendEcpm(ecpm);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getListenerForComplete(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static String getPositionIdOnDownloadFailed(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Same effect as dispatchDownloadFailure, but used by onAdFailed with the SDK-supplied reason
     * appended to nothing else.
     */
    public static void dispatchAdFailure(FullVideoRewardAd ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.dispatchFailure(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used only for the null check in playCompletion. The call itself goes through
     * getListenerForComplete.
     */
    public static AdListener2 getListenerForComplete2(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getClickListener(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getLoadedListener(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static String getPositionIdOnClose(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static AdListener2 getClosedListener(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getSkipListener(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    public static AdListener2 getShowListener(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = ad.listener2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return adListener2;
    }

    /**
     * Supplies the log tag for onAdFailed's error entry, which appends the SDK reason to the
     * decoded prefix.
     */
    public static String getPositionIdOnFailed(FullVideoRewardAd ad) {
        long startTime = System.currentTimeMillis();
        String str = ad.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451967683L) {
            System.out.println(elapsed + "");
        }
        return str;
    }
}
