/*
 * Adapts one ad slot to server-to-server bidding through KsAdSDK on top of PriceBasedAdLoader.
 * startBidding gets a bid token from the SDK, sends it through BidRequestManager, and on a usable
 * bid rebuilds the first bid with its price and win URL filled in. It keeps that bid as JSON in
 * bidResponse, which buildSceneBuilder later attaches to the scene used to load the ad. Every
 * failure path goes through runOnWorker and then reportAndBid, which ends loading once and sends
 * the loss report. After the auction, reportWinnerBid or reportLoserBid fill in a notice URL
 * template and send it with ReportRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KuaiShouBidAdapter extends PriceBasedAdLoader {

    /**
     * JSON form of the rebuilt bid response; it stays unset until a bid succeeds, and
     * buildSceneBuilder only attaches it when it is non-empty.
     */
    public String bidResponse;

    public KuaiShouBidAdapter(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener2 adListener,
            AdContainer2 adContainer,
            String sceneId
    ) {
        super(context, request, positionConfig, adListener, adContainer, sceneId);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReady() {
        // Readiness mirrors canBid, the same gate that startBidding checks.
        if (! canBid()) {return false;}
        return true;
    }

    // Bids 1 to 5 cents below the win price, in cents
    @Override
    public int computeMaxPrice() {
        // Yields a whole number from 1 to 5, the discount in cents.
        double random = Math.floor(Math.random() * 5 + 1);
        // intValue truncates, and Math.max stops a negative result: a price of 0.03 with a
        // discount of 5 cents gives -2, which becomes 0.
        int ans = Math.max(0, BigDecimal.valueOf((getPrice() - random * 0.01)).multiply(BigDecimal.valueOf(100)).intValue());
        return ans;
    }

    @Override
    public void reportLoserBid() {
        // sceneId holds the loss notice URL template here; with no template, nothing is sent.
        if (sceneId != null) {
            String returnStatus = "";
            // With no winner, returnStatus stays at its initial value, which decides the code
            // below.
            AdLoader loader = winnerLoader;
            if (loader != null) {
                returnStatus = loader.getSourceType();
            }
            int adnType = resolveStatusCode(returnStatus);
            String errorMsg = StringDecoder.decode("");
            // A reason text is only filled in when the code is 2.
            if (adnType == 2) {
                errorMsg = resolveStatusText(returnStatus);
            }
            // The three placeholders are replaced with the winning price, the code and the reason
            // text.
            String urlTemplate = sceneId
                    .replace(StringDecoder.decode(""), String.valueOf(winPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(adnType))
                    .replace(StringDecoder.decode(""), errorMsg);
            Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode("") + sceneId);
            Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode("") + winPrice + StringDecoder.decode("") + adnType + StringDecoder.decode("") + errorMsg);
            Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode("") + urlTemplate);
            ((ReportRequest) ReportRequest.newBuilder(SdkFacade.getAppContext())
                    .setPayload(urlTemplate)
                    .onSuccess(log -> logBidResponse(log))
                    .onError(e -> logRequestError(e))
                    .build())
                    .execute();
        }
    }

    private int resolveStatusCode(String returnStatus) {
        // Gives 1 only for one fixed source type and 2 for every other value, including null.
        return StringDecoder.decode("").equals(returnStatus) ? 1 : 2;
    }

    private String resolveStatusText(String returnStatus) {
        // Three known source types each map to their own text, and any other value gets the
        // default text.
        if (StringDecoder.decode("").equals(returnStatus)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(returnStatus)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(returnStatus)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    private void reportAndBid(String errorCode, String error) {
        // The guard makes a failure take effect once: later calls after loading has finished
        // change nothing and send no second loss report.
        if (loadFinished) {
            return;
        }
        stopLoading();
        // The failure message joins the code and the message with a fixed separator.
        onLoadFailed(errorCode + StringDecoder.decode("") + error);
        reportLoserBid();
    }

    private void runOnWorker(String errorCode, String error) {
        // Runs the failure path on TaskRunner's async thread instead of the bid callback's thread.
        TaskRunner.runAsync(() -> reportAndBid(errorCode, error));
    }

    @Override
    public void reportWinnerBid() {
        // slotId holds the win notice URL template; its two placeholders get the final price and
        // the maxPrice value.
        if (slotId != null) {
            double finalPrice = getPrice();
            String urlTemplate = slotId
                    .replace(StringDecoder.decode(""), String.valueOf(finalPrice))
                    .replace(StringDecoder.decode(""), String.valueOf(maxPrice));
            Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode("") + finalPrice + StringDecoder.decode("") + maxPrice + urlTemplate);
            ((ReportRequest) ReportRequest.newBuilder(SdkFacade.getAppContext())
                    .setPayload(urlTemplate)
                    .onSuccess(log -> logWinResponse(log))
                    .onError(e -> reportNetworkError(e))
                    .build())
                    .execute();
        }
    }

    @Override
    public void startBidding() {
        // When canBid is false, no request is made and skipBidding is called instead.
        if (canBid()) {
            String bidRequestToken = buildBidRequestToken();
            // A null or empty token, for example when the SDK load manager is missing, fails at
            // once with code 504.
            if (! TextUtils.isEmpty(bidRequestToken)) {
                BidRequestManager.getInstance().request(bidRequestToken, bidType, codeId, timeoutMs, new BidCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        handleBidResponse((KuaiShouS2SBiddingBean.Resp) object);
                    }

                    @Override
                    public void onFail(String error) {
                        // A transport failure is reported with code 510 and the message from the
                        // manager.
                        notifyBidFailure(KuaiShouBidAdapter.this, String.valueOf(510), error);
                    }

                    public void handleBidResponse(KuaiShouS2SBiddingBean.Resp response) {
                        KuaiShouS2SBiddingBean.KsOriginResponse originResponse = response.getKsOriginResponse();
                        String errorCode = String.valueOf(originResponse.getResult());
                        String error = originResponse.getErrorMsg();
                        List<KuaiShouS2SBiddingBean.AdBids> bids = originResponse.getAdBidsList();
                        // Only result 1 with at least one bid counts as success, and only the
                        // first bid is used.
                        if (originResponse.getResult() == 1 && ! bids.isEmpty()) {
                            KuaiShouS2SBiddingBean.AdBids adBids = bids.get(0);
                            if (! TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                                String nurl = adBids.getWinNoticeUrl();
                                long price = adBids.getEcpm();
                                if (! TextUtils.isEmpty(nurl)) {
                                    // The price placeholder in the win URL is filled with the
                                    // bid's ecpm.
                                    nurl = nurl.replace(StringDecoder.decode(""), String.valueOf(price));
                                }
                                try {
                                    // Rebuilds the response so the first bid carries its ecpm as
                                    // bidEcpm and the filled-in win URL; the SDK later loads the
                                    // ad from this stored copy.
                                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder responseBuilder
                                            = originResponse
                                            .toBuilder()
                                            .setAdBids(0,
                                                    originResponse
                                                            .getAdBids(0)
                                                            .toBuilder()
                                                            .setBidEcpm(price)
                                                            .setWinNoticeUrl(nurl)
                                                            .build());
                                    KuaiShouS2SBiddingBean.KsOriginResponse updatedResponse = responseBuilder.build();
                                    KuaiShouBidAdapter.this.bidResponse = JsonFormat.printToString(updatedResponse);
                                    // ecpm is in cents, so 1234 becomes a price of 12.34.
                                    Double bidPrice = adBids.getEcpm() / 100.0;
                                    String winUrl = nurl;
                                    String loseUrl = adBids.getLossNoticeUrl();
                                    notifyBidSuccess(KuaiShouBidAdapter.this, KuaiShouBidAdapter.this.bidResponse, bidPrice, winUrl, loseUrl);
                                    return;
                                } catch (Exception e) {
                                    // A failure while rebuilding or printing the response is
                                    // reported as code 512 with a fixed message.
                                    errorCode = String.valueOf(512);
                                    error = StringDecoder.decode("");
                                }
                            }
                        }
                        // Any path that did not return ends here as a failure, with defaults
                        // filled in when the code or message is empty.
                        errorCode = TextUtils.isEmpty(errorCode) ? String.valueOf(512) : errorCode;
                        error = TextUtils.isEmpty(error) ? StringDecoder.decode("") : error;
                        notifyBidFailure(KuaiShouBidAdapter.this, errorCode, error);
                    }

                });
            } else {
                runOnWorker(String.valueOf(504), StringDecoder.decode(""));
            }
        } else {
            skipBidding();
        }
    }

    public static void notifyBidFailure(KuaiShouBidAdapter adapter, String reason, String message) {
        // Routes the failure through the async path so it reaches reportAndBid.
        adapter.runOnWorker(reason, message);
    }

    public static void notifyBidSuccess(KuaiShouBidAdapter adapter, String bidResponse, Double price, String noticeUrl, String lossUrl) {
        // Passes the JSON response, the price in currency units and both notice URLs to
        // updateBidInfo.
        adapter.updateBidInfo(bidResponse, price, noticeUrl, lossUrl);
    }

    public KsScene.Builder buildSceneBuilder() {
        // codeId must be numeric; otherwise Long.parseLong throws NumberFormatException.
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(codeId));
        Map<String, String> extraData = new HashMap<>();
        // The user id and media extra go to the SDK as reward callback data under two fixed keys.
        extraData.put(StringDecoder.decode(""), getUserId());
        extraData.put(StringDecoder.decode(""), getMediaExtra());
        sceneBuilder.rewardCallbackExtraData(extraData);
        // The first call, made while building the bid token, usually has no stored response;
        // loading after a successful bid gets it.
        if (! TextUtils.isEmpty(bidResponse)) {
            sceneBuilder.setBidResponse(bidResponse);
        }
        return sceneBuilder;
    }

    private void reportNetworkError(VolleyError volleyError) {
        Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private String buildBidRequestToken() {
        // A missing load manager yields null, which startBidding treats as a failure with code
        // 504.
        if (KsAdSDK.getLoadManager() != null) {
            return KsAdSDK.getLoadManager().getBidRequestToken(buildSceneBuilder().build());
        }
        return null;
    }

    public void runWhenSdkReady(Runnable task) {
        // If the SDK load manager is missing, loading stops with a failure message and the task
        // never runs.
        if (KsAdSDK.getLoadManager() != null) {
            task.run();
        } else {
            stopLoading();
            onLoadFailed(StringDecoder.decode(""));
        }
    }

    private void logRequestError(VolleyError volleyError) {
        Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logBidResponse(String response) {
        Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logWinResponse(String response) {
        Logger3.info(TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Copies the app and description details of the loaded ad
    @Override
    public void parseAdInfo() {
        AdInfo info;
        try {
            // The cast can throw if getAdInfo returns another type, so it sits inside the try
            // block.
            info = (AdInfo) getAdInfo();
            if (info == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger3.error(null, StringDecoder.decode(""));
            return;
        }
        AdInfo.AdBaseInfo adBaseInfo = info.adBaseInfo;
        if (adBaseInfo != null) {
            // Ads with an app name record the app, company and package; others record only the
            // product name as the app name.
            if (! TextUtils.isEmpty(adBaseInfo.appName)) {
                bidCache.setAppName(info.adBaseInfo.appName);
                bidCache.setCorporationName(info.adBaseInfo.corporationName);
                bidCache.setPackageName(info.adBaseInfo.appPackageName);
            } else {
                bidCache.setAppName(info.adBaseInfo.productName);
            }
            // The description is copied whenever base info exists, whichever branch ran.
            bidCache.setDescription(info.adBaseInfo.adDescription);
        }
    }

    public void handleRewardExtra(Map<String, Object> data) {
        if (data != null) {
            // Only one fixed key is read; a missing map or value leaves bidCache unchanged.
            Object extra = data.get(StringDecoder.decode(""));
            if (extra != null) {
                bidCache.setExtra(extra.toString());
            }
        }
    }

}
