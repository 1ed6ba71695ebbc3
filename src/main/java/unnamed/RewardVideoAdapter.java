/*
 * Adapts a rewarded-video ad object from an ad SDK to the AbstractAdWrapper contract. reportBidEnd
 * builds a listener, creates the ad object with it and starts loading. The listener's first
 * onADLoad stores price and extra info, sets loadSucceeded and tells adListener. showAd then plays
 * the ad at most once, guarded by showStarted and the SDK's hasShown. The adLoaded flag, shared
 * with onError, decides whether an error counts as a load failure or a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter extends AbstractAdWrapper {

    /**
     * Assigned only in reportBidEnd and null until then, so sendWinNotice, reportLoss and showAd
     * do nothing before that call.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by the first onADLoad so later load callbacks are ignored; onError reads it to choose
     * the show-failure or load-failure path.
     */
    private boolean adLoaded = false;
    /**
     * Set before showAD is called, so a second showAd call returns early even before the SDK's
     * hasShown turns true.
     */
    private boolean showStarted = false;
    private String positionKey;
    private ArrayList<String> trackingKeys;

    public RewardVideoAdapter(Context context, AdRequest adRequest,
                              PositionConfigBean.PositionConfigItem positionConfig, AdListener2 adListener, AdContainer2 container, String unitId) {
        super(context, adRequest, positionConfig, adListener, container, unitId);
        // Appends this instance's hashCode to the position type, so two adapters for the same
        // position normally get different keys for checkFrequency and recordShow.
        positionKey = StringDecoder.decode("") + positionConfig.getAdPositionType() + hashCode();
        trackingKeys = new ArrayList<>();
        // These four keys are passed unchanged with the single recordShow call in showAd.
        trackingKeys.add(StringDecoder.decode(""));
        trackingKeys.add(StringDecoder.decode(""));
        trackingKeys.add(StringDecoder.decode(""));
        trackingKeys.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void sendWinNotice() {
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(winPrice);
        }
    }

    @Override
    public void reportLoss(String reason, int winnerArg) {
        if (rewardVideoAD == null) {
            return;
        }
        Logger3.log(logTag, StringDecoder.decode("") + getAdContainer().getContainerId() + StringDecoder.decode("") + codeId
                + StringDecoder.decode("") + reason + StringDecoder.decode("") + winnerArg);
        // Sends winnerArg, a fixed 1 and the reason to the SDK object; no notice goes out if the
        // ad object was never created.
        rewardVideoAD.sendLossNotification(winnerArg, 1, reason);
    }

    @Override
    public boolean allowLoad() {
        return true;
    }

    @Override
    public boolean allowShow() {

        return true;
    }

    @Override
    public Object getReportResult() throws Throwable {
        return toJsonObject();
    }

    public JSONObject toJsonObject() throws Throwable {
        // buildJson gets the SDK object as it stands, which is still null if reportBidEnd has not
        // run.
        return buildJson(rewardVideoAD);
    }

    @Override
    public boolean isAdShown() {
        // Counts as shown once showAd has begun here, or whenever the SDK object itself reports a
        // show.
        return showStarted || (rewardVideoAD != null && rewardVideoAD.hasShown());
    }

    @Override
    public void reportBidEnd() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + getAdUnitId()
                        + StringDecoder.decode("") + codeId);

                // Ignore repeated load callbacks
                if (adLoaded) {
                    return;
                }

                adLoaded = true;
                // Price and price level come from the SDK object only after it reports a load.
                updatePrice(rewardVideoAD.getECPM(),
                        rewardVideoAD.getECPMLevel());
                setExtraInfo(rewardVideoAD.getExtraInfo());

                // Inherited flag marking a successful load, set before the listener is told.
                loadSucceeded = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onADShow() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + getAdUnitId()
                        + StringDecoder.decode("") + codeId);

                // The frequency check result becomes the container's valid flag, and the limit
                // check on the container's count becomes its active flag.
                boolean frequencyLimit = AdManager.getInstance().checkFrequency(positionKey);
                adContainer.setValidFlag(frequencyLimit);

                boolean otherLimit = AdManager.getInstance().checkLimit(StringDecoder.decode(""), adContainer.getCount4());
                adContainer.setActiveFlag(otherLimit);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + getAdUnitId()
                        + StringDecoder.decode("") + codeId);

            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));

                // The value read from the reward map is only logged; the listener's onReward gets
                // no arguments.
                Object transId = map.get(StringDecoder.decode(""));
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + transId);


                if (adListener != null) {
                    adListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                Logger3.log(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    // The container takes the current session id from AdManager right before the
                    // click callback, and only when a listener exists.
                    adContainer.setSessionId(AdManager.getInstance().getSessionId());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                Logger3.log(logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));

                if (adListener != null) {
                    // The reward-finish callback runs before the close callback, with the session
                    // id refreshed between the two.
                    adListener.onRewardFinish();

                    adContainer.setSessionId(AdManager.getInstance().getSessionId());
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                int code = 500;
                String msg = "";
                // With a null adError only the log line below runs and no failure is reported.
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                Logger3.log(logTag, RewardVideoAdapter.this.toString()
                        + StringDecoder.decode("") + getAdUnitId()
                        + StringDecoder.decode("") + codeId
                        + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));

                // An error after loading is a show failure, otherwise a load failure
                if (adError != null) {
                    if (adLoaded) {
                        // A show failure runs the frequency check, records the code and message
                        // with the coordinator, then passes them to notifyError.
                        AdManager.getInstance().checkFrequency(positionKey);
                        recordShowFailure(getCoordinator(), adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        notifyError(code, msg);

                    } else {
                        // A load failure reports a bid result with status 3 before the load-failed
                        // callback and the failure mark.
                        reportBidResult("", 0, 3);
                        onAdLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        markLoadFailed();
                    }
                }
            }
        };


        // The listener must exist first because it is handed to createRewardVideoAd with codeId
        // and requestId; loadAD then starts the load that the callbacks above react to.
        rewardVideoAD = createRewardVideoAd(context, codeId,
                rewardVideoADListener, requestId);

        rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {

        // A repeated call only logs a warning.
        if (showStarted) {
            Logger3.warn(null, StringDecoder.decode(""));
            return;
        }

        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                showStarted = true;

                // The show is recorded under positionKey before showAD runs; if the SDK already
                // reports a show, neither happens.
                AdManager.getInstance().recordShow(positionKey, trackingKeys);
                rewardVideoAD.showAD();


            } else {
                Logger3.warn(null, StringDecoder.decode(""));
            }
        }
    }
}
