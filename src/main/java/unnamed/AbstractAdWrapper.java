/*
 * Runs server-side bidding and reporting for GDT ads, and builds GDT reward video ads. When the
 * source kind is 5 and the bid type is 1, requestBidding gets a buyer id from the GDT SDK, asks
 * GdtBidder for a bid and moves the answer onto TaskRunner. A usable bid goes to updateBidInfo.
 * Any failure ends bidding, sends an nbr-based token and reports state four. reportBidResult and
 * sendWinNotice fill placeholders in reportUrl and winNoticeUrl and send them through
 * ReportRequest. The Activity is held weakly and looked up again on demand.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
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

    /**
     * Read once from AdConfigManager in the constructor, so this instance keeps that value even if
     * the config changes later; 1 selects server-side bidding throughout this class.
     */
    public final int bidType;

    /**
     * Weak, so this loader does not keep the Activity alive; getActivity rebuilds it when it is
     * unset or has been cleared.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Placeholder tokens replaced in reportUrl; PRICE_PLACEHOLDER is also replaced in
     * winNoticeUrl.
     */
    private static final String PRICE_PLACEHOLDER = StringDecoder.decode("");
    /**
     * Replaced only in winNoticeUrl, by sendWinNotice.
     */
    private static final String POSITION_PLACEHOLDER = StringDecoder.decode("");
    private static final String TOKEN_PLACEHOLDER = StringDecoder.decode("");
    private static final String CODE_PLACEHOLDER = StringDecoder.decode("");

    public AbstractAdWrapper(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem config,
            AdListener2 listener,
            AdContainer2 container,
            String posId
    ) {
        super(context, request, config, listener, container, posId);
        // Must be set before any bidding call, because isBiddingType, requestBidding,
        // reportBidResult and sendWinNotice all test it.
        this.bidType = AdConfigManager.getInstance().getBidType();
        // Resolves the Activity early so activityRef is filled at construction; the return value
        // is not needed here.
        getActivity();
    }

    /**
     * Values passed as the code argument of reportBidResult: STATE_ONE at request start,
     * STATE_FOUR when a bid fails. NO_VALUE is the sentinel that applyPriceFromResult skips.
     */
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
        // Only source kind 5 takes part in server-side bidding; other kinds clear winPrice and
        // price and reset bidding, so values from an earlier round are not reused.
        if (sourceKind != 5) {
            this.winPrice = null;
            this.price = null;
            resetBidding();
            return;
        }

        // Source kind 5 without bid type 1 is cleared the same way.
        if (bidType != 1) {
            this.winPrice = null;
            this.price = null;
            resetBidding();
            return;
        }

        // The bid request cannot be made without a buyer id; an empty option map is passed.
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, Object>());

        // With no buyer id, bidding ends at once with a decoded token, and no report URL is sent.
        if (TextUtils.isEmpty(buyerId)) {
            String nbr = StringDecoder.decode("");
            notifyBidToken(nbr);
            notifyBiddingEnd();
            return;
        }

        // The bid is requested asynchronously; both outcomes are moved onto TaskRunner before any
        // state changes.
        GdtBidder.getInstance()
                .requestBid(getAppId(), slotId, buyerId, codeId,
                        new BidCallback() {
                            @Override
                            public void onFail(String msg) {
                                // A failed request uses code 510, and the message becomes the
                                // error detail.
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

                                // Only the first bid of the first seat is used; any further seats
                                // or bids are ignored.
                                if (!seatBidList.isEmpty()) {
                                    List<GDTS2SBiddingBean.Bid> bids = seatBidList.get(0).getBidList();

                                    if (!bids.isEmpty()) {
                                        GDTS2SBiddingBean.Bid bid = bids.get(0);
                                        String priceStr = String.valueOf(bid.getPrice());

                                        if (priceStr != null) {
                                            try {
                                                // The bid price is divided by 100, e.g. getPrice
                                                // 1234 gives 12.34. On success, return skips the
                                                // failure path below.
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

                                // Default code 512 covers an empty seat list, an empty bid list
                                // and an exception. A non-empty nbr from the response replaces it.
                                String nbr = String.valueOf(512);
                                String errorDetail = StringDecoder.decode("");

                                // Each known nbr adds its own text to errorDetail; an unmatched
                                // nbr keeps the default detail.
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

                                // Reached only when no bid was applied.
                                dispatchBidResult(nbr, errorDetail);
                            }

                            private void dispatchBidResult(String nbr, String errorDetail) {
                                TaskRunner.execute(() -> handleBidResult(nbr, errorDetail));
                            }

                            private void handleBidResult(String nbr, String errorDetail) {
                                // Order: bidding is ended first, then the token built from code,
                                // separator and detail is sent, then state four is reported. The
                                // empty token and price 0 leave both placeholders empty.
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

    /**
     * Static bridges let the anonymous callback reach this instance's notify and update methods.
     */
    public static void reportBidEnd(AbstractAdWrapper wrapper) {
        wrapper.notifyBiddingEnd();
    }

    public static void sendBidToken(AbstractAdWrapper wrapper, String payload) {
        wrapper.notifyBidToken(payload);
    }

    /**
     * Stores token, price and the win and loss notice URLs for this instance.
     */
    public static void applyBidInfo(AbstractAdWrapper wrapper, String token, Double price, String winNotice, String loseNotice) {
        wrapper.updateBidInfo(token, price, winNotice, loseNotice);
    }

    /**
     * Report and win-notice callbacks only log; responses and errors are not inspected and nothing
     * is retried.
     */
    private void onReportSuccess(String response) {
        Logger3.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinNoticeError(VolleyError error) {
        Logger3.debug(logTag, StringDecoder.decode(""));
    }

    private void onReportError(VolleyError error) {
        Logger3.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinNoticeSuccess(String response) {
        Logger3.debug(logTag, StringDecoder.decode(""));
    }

    /**
     * Fills the placeholders of the report URL and sends it; only for server-side bidding.
     */
    public void reportBidResult(String token, int price, int code) {
        // Needs a report URL and a server-side bidding loader; otherwise nothing is sent.
        if (reportUrl != null && sourceKind == 5 && bidType == 1) {
            String priceText;
            // A price of 0 becomes an empty replacement, so the URL carries no price value.
            if (price == 0) {
                priceText = "";
            } else {
                priceText = String.valueOf(price);
            }
            Logger3.debug(logTag + StringDecoder.decode(""), StringDecoder.decode("") + reportUrl
                    + StringDecoder.decode("") + PRICE_PLACEHOLDER + StringDecoder.decode("") + priceText
                    + StringDecoder.decode("") + TOKEN_PLACEHOLDER + StringDecoder.decode("") + token
                    + StringDecoder.decode("") + CODE_PLACEHOLDER + StringDecoder.decode("") + code);
            // String.replace substitutes every occurrence in the order price, token, code. token
            // must be non-null, because String.replace rejects null.
            String url = reportUrl.replace(PRICE_PLACEHOLDER, priceText)
                    .replace(TOKEN_PLACEHOLDER, token)
                    .replace(CODE_PLACEHOLDER, String.valueOf(code));
            Logger3.debug(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + price + StringDecoder.decode("") + url);
            ((ReportRequest) ReportRequest.newBuilder(AppContext.getApplication())
                    .url(url)
                    .success(response -> onReportSuccess(response))
                    .fail(error -> onReportError(error))
                    .build())
                    .send();
        }
    }

    @Override
    public void reportRequestStart() {
        // Passes the winner loader's encoded app id as the token, the ad type in the price slot
        // and state one; the guard in reportBidResult still applies.
        reportBidResult(
                TextCodec.encode(winnerLoader.getConfig().getAppId()),
                getAdType(),
                Codes.STATE_ONE
        );
    }

    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

    public Activity getActivity() {
        // Looks up again when never set or when the Activity was collected. The context's own
        // Activity is preferred, then the top Activity. A null result is stored, so the next call
        // tries again.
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
        // Every instance reports support.
        return true;
    }

    /**
     * For source kind 5 without bidding, priceVal is divided by 100 unless it is NO_VALUE, e.g.
     * 250 gives 2.5. With bidding, the price stored by updateBidInfo is reused if present.
     */
    public void applyPriceFromResult(int priceVal, String fallback) {
        if (sourceKind == 5) {

            if (bidType != 1) {
                if (priceVal != Codes.NO_VALUE) {
                    double p = priceVal / 100.0;
                    setPrice(p);
                }

                return;
            }

            if (price != null) {
                setPrice(price);
            }

            return;
        }

        try {
            // Other sources parse the fallback text; a null or non-numeric value is ignored and
            // the price stays unchanged.
            setPrice(Double.valueOf(fallback));
        } catch (Exception ignored) {
        }
    }

    @Override
    public AdResponse wrapResponse(AdResponse response) {
        // Responses are wrapped so that load callbacks pass through LoaderWrapper.
        return new LoaderWrapper(response);
    }

    @Override
    public AdResult wrapResult(AdResult rawResult) {
        // Results are wrapped in ListenerWrapper before reaching the caller.
        return new ListenerWrapper(rawResult);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Resolved per call from this instance's state.
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    public void cachePlacementId(Map<String, Object> outerMap) {
        if (outerMap != null) {
            // Only a String value under the decoded key is cached as adm; a missing or non-String
            // value is ignored.
            Object rv = outerMap.get(StringDecoder.decode(""));

            if (rv instanceof String) {
                bidCache.cacheAdm((String) rv);
            }
        }
    }

    public String getAppId() {
        return getConfig().getAppId();
    }

    public JSONObject parseResponse(Object ret) throws Throwable {
        Logger3.debug(logTag, StringDecoder.decode(""));
        long mark = System.currentTimeMillis();
        // Calls a no-argument method by its decoded name through reflection; any reflection
        // failure goes to the caller as Throwable.
        JSONObject parsed = (JSONObject) ReflectUtils.reflect(ret).method(
                StringDecoder.decode("")).get();
        long after = System.currentTimeMillis();
        // Logs whether parsing produced an object and how many milliseconds it took.
        Logger3.debug(logTag, StringDecoder.decode("")
                + StringDecoder.decode(parsed != null ? "" : "")
                + StringDecoder.decode("") + (after - mark) + StringDecoder.decode(""));
        return parsed;
    }

    public void notifyError(int errCode, String errMsg) {
        if (adListener != null) {
            // AdCallbackAdapter receives the code and message; any other listener gets only
            // onAdShowFailed, without them. A null listener gets nothing.
            if (adListener instanceof AdCallbackAdapter) {
                AdError2 error = new AdError2(errCode, errMsg);
                ((AdCallbackAdapter) adListener).onError(error);
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    public RewardVideoAD createRewardVideoAd(
            Context ctx, String pid,
            RewardVideoADListener listener, String extras
    ) {

        Boolean sound = null;

        // muteMode 0 leaves sound null, so the SDK default constructors are used; 1 gives false,
        // and any other non-zero value gives true.
        if (muteMode != 0) {
            sound = muteMode == 1 ? false : true;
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
                // With extras but no sound setting, true is passed, because this constructor needs
                // an explicit value.
                ad = new RewardVideoAD(ctx, pid, listener, true, extras);
            }
        }

        // Server-side verification with the user id and media extra is attached to every ad built
        // here.
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getMediaExtra())
                .build());

        return ad;
    }

    @Override
    public void onLoaderReady(AdLoader l) {
        super.onLoaderReady(l);
        // Request and loss reports are sent only for non-bidding loaders with requests enabled,
        // after the superclass has handled the loader.
        if (isRequestEnabled() && !isBiddingType()) {
            // The report type depends on whether the loader's app id equals a decoded constant.
            String type = l.getConfig().getAppId().equals(StringDecoder.decode(""))
                    ? StringDecoder.decode("") : StringDecoder.decode("");

            reportRequest(type, getAdType());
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
        // Stays null when there is no bid result, so the finally block caches nothing.
        JSONObject jsonObject = null;
        try {
            JSONObject ext = (JSONObject) getBidResult();
            if (ext != null) {
                jsonObject = new JSONObject();
                String adId = ext.optString(StringDecoder.decode(""), null);
                jsonObject.put(StringDecoder.decode(""), ext.optString(
                        StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), ext.optString(
                        StringDecoder.decode(""), null));
                String bidInfo = ext.optString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // The nested bid info must be valid JSON. Otherwise a JSONException jumps to the
                // catch, and fields already put are still cached in finally.
                JSONObject jsonObject2 = new JSONObject(bidInfo);
                jsonObject.put(StringDecoder.decode(""), jsonObject2.optString(
                        StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), jsonObject2.optString(
                        StringDecoder.decode(""), null));
                // When the top-level ad id is empty, it is taken from a nested object inside the
                // bid info.
                if (TextUtils.isEmpty(adId)) {
                    JSONObject jsonAd = jsonObject2.optJSONObject(StringDecoder.decode(""));
                    if (jsonAd != null) {
                        adId = jsonAd.optString(StringDecoder.decode(""));
                    }
                }
                jsonObject.put(StringDecoder.decode(""), adId);
            }
            if (AppContext.isDebug()) {
                Logger3.info(logTag, StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger3.error(null, StringDecoder.decode(""));
        } finally {
            if (jsonObject != null) {
                // Runs even after an exception, so partly filled data is cached; keys never put
                // come back as null through optString.
                bidCache.setSlotId(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setBidId(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setPrice(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setExtra(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.cacheLossUrl(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
        try {
            // The plugin version is cached separately from the bid fields; failures are ignored.
            bidCache.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fills the placeholders of the win notice URL and sends it; only for server-side bidding.
     */
    @Override
    public void sendWinNotice() {
        String url = winNoticeUrl;
        // Sent only for server-side bidding loaders that have a win notice URL.
        if (url != null && sourceKind == 5 && bidType == 1) {
            // BigDecimal keeps the text exact: getEcpm 12.34 gives 12.34 × 100 = "1234.00".
            String priced = url.replace(PRICE_PLACEHOLDER,
                    BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100L)).toString());
            int position = bidPosition;
            // Position 0 becomes empty. The filled URL overwrites winNoticeUrl, so a later call
            // finds the placeholders already replaced.
            winNoticeUrl = priced.replace(POSITION_PLACEHOLDER, position == 0 ? "" : String.valueOf(position));
            Logger3.debug(logTag,
                    StringDecoder.decode("") + bidPosition
                    + StringDecoder.decode("") + winNoticeUrl);
            ((ReportRequest) ReportRequest.newBuilder(AppContext.getApplication())
                    .url(winNoticeUrl)
                    .success(response -> onWinNoticeSuccess(response))
                    .fail(error -> onWinNoticeError(error))
                    .build())
                    .send();
        }
    }

    /**
     * No-op here; subclasses can override it, and onLoaderLost calls it.
     */
    public void reportLossEvent() {
    }

    /**
     * No-op here; subclasses can override it, and onLoaderReady calls it with the chosen type.
     */
    public void reportRequest(String requestType, int adType) {
    }

}
