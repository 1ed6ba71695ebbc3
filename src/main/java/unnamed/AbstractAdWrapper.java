package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base for GDT ad loaders: server-side bidding, bid reports and reward video creation.
 */
public abstract class AbstractAdWrapper extends BaseAdLoader3 {

    public final int bidType;

    public WeakReference<Activity> activityRef;

    private static final String PRICE_PLACEHOLDER = StringDecoder.decode("");
    private static final String POSITION_PLACEHOLDER = StringDecoder.decode("");
    private static final String TOKEN_PLACEHOLDER = StringDecoder.decode("");
    private static final String CODE_PLACEHOLDER = StringDecoder.decode("");

    public AbstractAdWrapper(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem config,
            AdListener2 listener,
            AdContainer container,
            String posId
    ) {
        super(context, request, config, listener, container, posId);
        this.bidType = AppConfig.getInstance().getBidType();
        getActivity();
    }

    public interface Codes {

        int STATE_ONE = 1;

        int STATE_TWO = 2;

        int STATE_THREE = 3;

        int STATE_FOUR = 4;

        int STATE_FIVE = 5;

        int NO_VALUE = -1;

    }

    @Override
    public boolean isBiddingType() {
        return bidType == 1;
    }

    @Override
    public void requestBidding() {
        if (sourceKind != 5) {
            this.winPrice = null;
            this.price = null;
            clearBidState();
            return;
        }

        if (bidType != 1) {
            this.winPrice = null;
            this.price = null;
            clearBidState();
            return;
        }

        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, Object>());

        if (TextUtils.isEmpty(buyerId)) {
            String nbr = StringDecoder.decode("");
            notifyBidToken(nbr);
            finishBid();
            return;
        }

        BiddingManager.getInstance()
                .requestBid(getAppId(), slotId, buyerId, posId,
                        new BiddingCallback() {
                            @Override
                            public void onFail(String msg) {
                                dispatchBidResult(String.valueOf(510), msg);
                            }

                            @Override
                            public void onSuccess(Object bidInfo) {
                                dispatchBidResponse((GDTS2SBiddingBean.Resp) bidInfo);
                            }

                            public void dispatchBidResponse(GDTS2SBiddingBean.Resp response) {
                                TaskRunner.execute(() -> handleBidResponse(response));
                            }

                            private void handleBidResponse(GDTS2SBiddingBean.Resp response) {
                                String token = response.getToken();
                                List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();

                                if (!seatBidList.isEmpty()) {
                                    List<GDTS2SBiddingBean.Bid> bids = seatBidList.get(0).getBidList();

                                    if (!bids.isEmpty()) {
                                        GDTS2SBiddingBean.Bid bid = bids.get(0);
                                        String priceStr = String.valueOf(bid.getPrice());

                                        if (priceStr != null) {
                                            try {
                                                double price = bid.getPrice() / 100.0;
                                                applyBidInfo(AbstractAdWrapper.this, token, price,
                                                        bid.getNurl(), bid.getLurl());
                                                return;
                                            } catch (Exception ignored) {
                                                // reported below as a failed bid
                                            }
                                        }
                                    }
                                }

                                String nbr = String.valueOf(512);
                                String errorDetail = StringDecoder.decode("");

                                if (!TextUtils.isEmpty(response.getNbr())) {
                                    nbr = response.getNbr();

                                    if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    } else if (StringDecoder.decode("").equals(nbr)) {
                                        errorDetail += StringDecoder.decode("");
                                    }
                                }

                                dispatchBidResult(nbr, errorDetail);
                            }

                            private void dispatchBidResult(String nbr, String errorDetail) {
                                TaskRunner.execute(() -> handleBidResult(nbr, errorDetail));
                            }

                            private void handleBidResult(String nbr, String errorDetail) {
                                reportBidEnd(AbstractAdWrapper.this);

                                sendBidToken(
                                        AbstractAdWrapper.this,
                                        nbr + StringDecoder.decode("") + errorDetail
                                );

                                AbstractAdWrapper.this.reportBidResult(
                                        "",
                                        0,
                                        Codes.STATE_FOUR
                                );
                            }

                        });
    }

    public static void reportBidEnd(AbstractAdWrapper wrapper) {
        wrapper.finishBid();
    }

    public static void sendBidToken(AbstractAdWrapper wrapper, String payload) {
        wrapper.notifyBidToken(payload);
    }

    public static void applyBidInfo(AbstractAdWrapper wrapper, String token, Double price, String winNotice, String loseNotice) {
        wrapper.updateBidInfo(token, price, winNotice, loseNotice);
    }

    private void onReportSuccess(String response) {
        Logger.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinNoticeError(VolleyError error) {
        Logger.debug(logTag, StringDecoder.decode(""));
    }

    private void onReportError(VolleyError error) {
        Logger.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinNoticeSuccess(String response) {
        Logger.debug(logTag, StringDecoder.decode(""));
    }

    /**
     * Fills the placeholders of the report URL and sends it; only for server-side bidding.
     */
    public void reportBidResult(String token, int price, int code) {
        if (reportUrl != null && sourceKind == 5 && bidType == 1) {
            String priceText;
            if (price == 0) {
                priceText = "";
            } else {
                priceText = String.valueOf(price);
            }
            Logger.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + reportUrl
                    + StringDecoder.decode("") + PRICE_PLACEHOLDER + StringDecoder.decode("") + priceText
                    + StringDecoder.decode("") + TOKEN_PLACEHOLDER + StringDecoder.decode("") + token
                    + StringDecoder.decode("") + CODE_PLACEHOLDER + StringDecoder.decode("") + code);
            reportUrl = reportUrl.replace(PRICE_PLACEHOLDER, priceText)
                    .replace(TOKEN_PLACEHOLDER, token)
                    .replace(CODE_PLACEHOLDER, String.valueOf(code));
            Logger.debug(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + price + StringDecoder.decode("") + reportUrl);
            ((HttpRequest) HttpRequest.builder(AppContext.getApplication())
                    .url(reportUrl)
                    .success(response -> onReportSuccess(response))
                    .fail(error -> onReportError(error))
                    .build())
                    .send();
        }
    }

    @Override
    public void reportRequestStart() {
        reportBidResult(
                TextCodec.encode(winnerLoader.getConfig().getAppId()),
                adType,
                Codes.STATE_ONE
        );
    }

    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

    public Activity getActivity() {
        if (activityRef == null || activityRef.get() == null) {
            Activity act = ActivityUtils.getActivityByContext(context);

            if (act == null) {
                act = ActivityUtils.getTopActivity();
            }

            activityRef = new WeakReference<>(act);
        }

        return activityRef.get();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    public void applyPriceFromResult(int priceVal, String fallback) {
        if (sourceKind == 5) {

            if (bidType != 1) {
                if (priceVal != Codes.NO_VALUE) {
                    double p = priceVal / 100.0;
                    savePrice(p);
                }

                return;
            }

            if (price != null) {
                savePrice(price);
            }

            return;
        }

        try {
            savePrice(Double.valueOf(fallback));
        } catch (Exception ignored) {
        }
    }

    @Override
    public AdResponse wrapResponse(AdResponse response) {
        return new LoaderWrapper(response);
    }

    @Override
    public AdResult wrapResult(AdResult rawResult) {
        return new ListenerWrapper(rawResult);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    public void cachePlacementId(Map<String, Object> outerMap) {
        if (outerMap != null) {
            Object rv = outerMap.get(StringDecoder.decode(""));

            if (rv instanceof String) {
                BidCache.put((String) rv);
            }
        }
    }

    public String getAppId() {
        return ((GdtConfig) getConfig()).fetchAppId();
    }

    public JSONObject parseResponse(Object ret) throws Throwable {
        Logger.debug(logTag, StringDecoder.decode(""));
        long mark = System.currentTimeMillis();
        JSONObject parsed = (JSONObject) JsonParser.parse(
                StringDecoder.decode(""), ret
        );
        long after = System.currentTimeMillis();
        Logger.debug(logTag, StringDecoder.decode("")
                + StringDecoder.decode(parsed != null ? "" : "")
                + StringDecoder.decode("") + (after - mark) + StringDecoder.decode(""));
        return parsed;
    }

    public void notifyError(int errCode, String errMsg) {
        if (adListener != null) {
            if (adListener instanceof AdCallbackHolder) {
                AdError2 error = new AdError2(errCode, errMsg);
                ((AdCallbackHolder) adListener).dispatchError(error);
            } else {
                adListener.notifyFailed();
            }
        }
    }

    public RewardVideoAD createRewardVideoAd(
            Context ctx, String pid,
            RewardVideoADListener listener, String extras
    ) {

        Boolean sound = null;

        if (soundOption != 0) {
            sound = soundOption == 1 ? false : true;
        }

        RewardVideoAD ad;

        if (TextUtils.isEmpty(extras)) {
            if (sound == null) {
                ad = new RewardVideoAD(ctx, pid, listener);
            } else {
                ad = new RewardVideoAD(ctx, pid, listener, sound);
            }
        } else {
            if (sound != null) {
                ad = new RewardVideoAD(ctx, pid, listener, sound, extras);
            } else {
                ad = new RewardVideoAD(ctx, pid, listener, true, extras);
            }
        }

        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build());

        return ad;
    }

    @Override
    public void onLoaderReady(AdLoader l) {
        super.onLoaderReady(l);
        if (isRequestEnabled() && !isBiddingType()) {
            String type = l.getConfig().getAppId().equals(StringDecoder.decode(""))
                    ? StringDecoder.decode("") : StringDecoder.decode("");

            reportRequest(type, adType);
        }
    }

    @Override
    public void onLoaderLost(AdLoader l) {
        super.onLoaderLost(l);
        if (isRequestEnabled() && !isBiddingType()) {
            reportLossEvent();
        }
    }

    @Override
    public void reportAndCacheBid() {
        JSONObject jsonObject = null;
        try {
            JSONObject ext = (JSONObject) getRawResponse();
            if (ext != null) {
                jsonObject = new JSONObject();
                String adId = ext.optString(StringDecoder.decode(""), null);
                jsonObject.put(StringDecoder.decode(""), ext.optString(
                        StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), ext.optString(
                        StringDecoder.decode(""), null));
                String bidInfo = ext.optString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                JSONObject jsonObject2 = new JSONObject(bidInfo);
                jsonObject.put(StringDecoder.decode(""), jsonObject2.optString(
                        StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), jsonObject2.optString(
                        StringDecoder.decode(""), null));
                if (TextUtils.isEmpty(adId)) {
                    JSONObject jsonAd = jsonObject2.optJSONObject(StringDecoder.decode(""));
                    if (jsonAd != null) {
                        adId = jsonAd.optString(StringDecoder.decode(""));
                    }
                }
                jsonObject.put(StringDecoder.decode(""), adId);
            }
            if (AppContext.isDebug()) {
                Logger.info(logTag, StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(null, StringDecoder.decode(""));
        } finally {
            if (jsonObject != null) {
                BidCache.setAdId(jsonObject.optString(StringDecoder.decode(""), null));
                BidCache.setBidToken(jsonObject.optString(StringDecoder.decode(""), null));
                BidCache.setPriceText(jsonObject.optString(StringDecoder.decode(""), null));
                BidCache.setWinUrl(jsonObject.optString(StringDecoder.decode(""), null));
                BidCache.setLoseUrl(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
        try {
            BidCache.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fills the placeholders of the win notice URL and sends it; only for server-side bidding.
     */
    @Override
    public void sendWinNotice() {
        String url = winNoticeUrl;
        if (url != null && sourceKind == 5 && bidType == 1) {
            String priced = url.replace(PRICE_PLACEHOLDER,
                    BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100L)).toString());
            int position = bidPosition;
            winNoticeUrl = priced.replace(POSITION_PLACEHOLDER, position == 0 ? "" : String.valueOf(position));
            Logger.debug(logTag,
                    StringDecoder.decode("") + bidPosition
                    + StringDecoder.decode("") + winNoticeUrl);
            ((HttpRequest) HttpRequest.builder(AppContext.getApplication())
                    .url(winNoticeUrl)
                    .success(response -> onWinNoticeSuccess(response))
                    .fail(error -> onWinNoticeError(error))
                    .build())
                    .send();
        }
    }

    public abstract void reportLossEvent();

    public abstract void reportRequest(String requestType, int adType);

}
