/*
 * Runs a server-side bidding round for an ad loader built on the TTAdSdk and reports the auction
 * result afterwards. startBidding sends the subclass's bid payload through BidRequestManager. The
 * callback posts the response to TaskRunner, and handleBidResponse then either forwards the markup
 * and price to updateBidInfo or fails the load through handleBidFailure. The markup kept in adm is
 * attached later by buildAdSlot, so a slot built before a successful bid carries no bid. After the
 * auction, reportWinnerBid, reportLoserBid and reportWinUrls parse JSON arrays of notice URLs and
 * send one ReportRequest per URL, while saveBidInfo and onBidParams copy bid details into the
 * shared bidCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the bid payload. Every other step of the bid, slot building and notice
 * reporting is shared here on top of PriceBasedAdLoader.
 */
public abstract class BaseBiddingAd extends PriceBasedAdLoader {
    /**
     * When true, buildAdSlot calls supportRenderControl on the slot builder; nothing in this class
     * sets it.
     */
    public boolean renderControlEnabled;
    /**
     * Ad markup from the latest bid response. handleBidResponse writes it before checking the
     * status, so a failed response still overwrites it. A non-empty value makes buildAdSlot call
     * withBid.
     */
    public String adm;
    public BaseBiddingAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem adPosItem, AdListener2 adListener, AdContainer2 adContainer, String sceneId){
        super(context, request, adPosItem, adListener, adContainer, sceneId);
    }

    /**
     * Called twice by startBidding, once to test and once to send; a null or empty result fails
     * the bid with code 504 and sends no request.
     */
    public abstract String getBidPayload();

    /**
     * Static entry used by the bid callback. It only queues the failure through loadBidAdAsync, so
     * handleBidFailure runs later on TaskRunner rather than inside this call.
     */
    public static void reportBidError(BaseBiddingAd adInstance, String code, String message) {
        long startTime = System.currentTimeMillis();
        adInstance.loadBidAdAsync(code, message);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Hands the markup, parsed price and the JSON-encoded win and loss URL lists to the instance's
     * updateBidInfo, in the order handleBidResponse built them.
     */
    public static void reportBidSuccess(BaseBiddingAd adInstance, String admData, Double price, String winNoticeUrl, String lossNoticeUrl) {
        long startTime = System.currentTimeMillis();
        adInstance.updateBidInfo(admData, price, winNoticeUrl, lossNoticeUrl);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Success callback for each loss notice sent by reportLoserBid; it only logs, and the response
     * body is not read.
     */
    private void onRequestSuccess(String response) {
        long startTime = System.currentTimeMillis();
        String logTag = TAG + StringDecoder.decode("");
        String logContent = StringDecoder.decode("");
        Logger3.log(logTag, logContent);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Error callback for the requests sent by reportWinUrls; it only logs, and the error object is
     * not inspected.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        String logTag = TAG + StringDecoder.decode("");
        String logMessage = StringDecoder.decode("");
        Logger3.log(logTag, logMessage);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    // Reads the price from the extra data, trying each known layout in turn
    private void updatePriceFromExtra(JSONObject json) {
        // The layouts are tried in a fixed order, and the first non-empty price wins. A price in
        // the first layout is kept even when the top-level field also holds one.
        long startTime = System.currentTimeMillis();
        // First layout: a string field that itself holds JSON with the price inside. A
        // JSONException or an empty price falls through to the next layout instead of returning.
        if (json.has(StringDecoder.decode(""))) {
            try {
                String content = json.optString(StringDecoder.decode(""));
                String price = new JSONObject(content).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(price)) {
                    bidCache.setPrice(price);
                    if (System.currentTimeMillis() - startTime > 1733451967929L) {
                        System.out.println(System.currentTimeMillis() - startTime + "");
                    }
                    return;
                }
            } catch (JSONException e) {
                // fall through to the next layout
            }
        }
        // Second layout: an object field whose string member holds JSON with a nested object
        // carrying the price. A null at either level skips ahead.
        if (json.has(StringDecoder.decode(""))) {
            try {
                JSONObject outer = json.optJSONObject(StringDecoder.decode(""));
                if (outer != null) {
                    String content = outer.optString(StringDecoder.decode(""));
                    JSONObject nested = new JSONObject(content).optJSONObject(StringDecoder.decode(""));
                    if (nested != null) {
                        String price = nested.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(price)) {
                            bidCache.setPrice(price);
                            if (System.currentTimeMillis() - startTime > 1733451967929L) {
                                System.out.println(System.currentTimeMillis() - startTime + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // fall through to the next layout
            }
        }
        // Last layout reads the price straight from the top level. An empty value leaves bidCache
        // untouched, so an earlier price survives.
        try {
            String price = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(price)) {
                bidCache.setPrice(price);
            }
        } catch (Exception e) {
            // no usable price
        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Once loadFinished is set, any later failure is dropped, so a load is not failed twice.
     * Otherwise it stops loading, reports the code and message joined by a separator, then sends
     * loss notices. For example, code 510 gives a message that starts with "510".
     */
    private void handleBidFailure(String code, String message) {
        long startTime = System.currentTimeMillis();
        if (loadFinished) {
            if (System.currentTimeMillis() - startTime > 1733451967929L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        stopLoading();
        onLoadFailed(code + StringDecoder.decode("") + message);
        reportLoserBid();
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Returns right after queueing, so callers never see handleBidFailure run inside their own
     * call.
     */
    private void loadBidAdAsync(String code, String message) {
        long startTime = System.currentTimeMillis();
        TaskRunner.post(() -> handleBidFailure(code, message));
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Error callback for loss notices in reportLoserBid; it only logs.
     */
    private void onRequestFailure(VolleyError error) {
        long startTime = System.currentTimeMillis();
        String logTag = TAG + StringDecoder.decode("");
        String logContent = StringDecoder.decode("");
        Logger3.log(logTag, logContent);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Error callback for win notices in reportWinnerBid; it only logs.
     */
    private void logBidRequestFailure(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoder.decode(""));
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Success callback for the requests sent by reportWinUrls; the body is ignored and only a
     * fixed line is logged.
     */
    private void logLossNotice(String responseBody) {
        long startTime = System.currentTimeMillis();
        String logTag = TAG + StringDecoder.decode("");
        String logContent = StringDecoder.decode("");
        Logger3.log(logTag, logContent);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Success callback for win notices in reportWinnerBid; it only logs.
     */
    private void logWinNotice(String responseBody) {
        long startTime = System.currentTimeMillis();
        String logContent = StringDecoder.decode("");
        Logger3.log(TAG, logContent);
        if (System.currentTimeMillis() - startTime > 1733451967930L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public boolean isReady() {
        // Always reports ready, whatever the bid or load state.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return true;
    }

    /**
     * Only when the ad switch in AdConfigManager is on does it copy primeRit and adLoadSeq into
     * the builder. Either way it logs codeId. buildAdSlot calls it after the base fields are set
     * and before the bid and splash sizing.
     */
    public void configureSlotBuilder(AdSlot.Builder builder) {
        long startTime = System.currentTimeMillis();
        if (AdConfigManager.getInstance().isAdSwitchOn()) {
            Logger3.warn(TAG, StringDecoder.decode("") + codeId + StringDecoder.decode("") + primeRit + StringDecoder.decode("") + adLoadSeq);
            builder.setPrimeRit(primeRit)
                    .setAdloadSeq(adLoadSeq);
        } else {
            Logger3.warn(TAG, StringDecoder.decode("") + codeId + StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Requests one ad sized to the app screen, in pixels for images and in dp for express views.
     * For example, a 1080x2340 px screen at density 3 gives 1080x2340 for images and 360x780 for
     * express views.
     */
    public AdSlot buildAdSlot() {
        long buildStart = System.currentTimeMillis();
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);

        // Runs before withBid and the splash resize, so those later steps override any size or bid
        // this hook sets.
        configureSlotBuilder(slotBuilder);

        if (renderControlEnabled) {
            slotBuilder.supportRenderControl();
        }
        // Before a successful bid, adm is null or empty, so the slot goes out as a plain request
        // without bid markup.
        if(!TextUtils.isEmpty(adm)){
            slotBuilder.withBid(adm);
        }
        // For splash ads, the container's measured size replaces the screen size when both sides
        // are positive. For example, a 1080x1920 container gives 360x640 dp at density 3. A
        // container not yet laid out, reporting 0 for either side, falls back to the screen size,
        // and a null container view keeps the sizes set above.
        if (getAdSourceType() == AdSourceType.SPLASH && adContainer != null) {
            ViewGroup containerView = adContainer.getContainerView();
            if(containerView != null) {
                int viewWidth = containerView.getWidth();
                int viewHeight = containerView.getHeight();
                if (viewWidth > 0 && viewHeight > 0) {
                    slotBuilder.setImageAcceptedSize(viewWidth, viewHeight);
                    slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(viewWidth), SizeUtils.px2dp(viewHeight));
                } else {
                    slotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                    slotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }
        AdSlot adSlot = slotBuilder.build();
        if (System.currentTimeMillis() - buildStart > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - buildStart + "");
        }
        return adSlot;
    }

    @Override
    public void reportLoserBid() {
        // Sends loss notices only when sceneId is non-null and canBid allows bidding; otherwise it
        // does nothing.
        long startTime = System.currentTimeMillis();
        if(sceneId != null && canBid()){
            String bidSourceEnum;
            // The winning loader's source name is matched against five decoded names to pick a
            // label. An unknown name, or no winner at all, leaves the label empty.
            if(winnerLoader != null){
                String sourceName = winnerLoader.getLoaderConfig().getSourceName();
                if (sourceName.equals(StringDecoder.decode(""))) {
                    bidSourceEnum = StringDecoder.decode("");
                } else if (sourceName.equals(StringDecoder.decode(""))) {
                    bidSourceEnum = StringDecoder.decode("");
                } else if (sourceName.equals(StringDecoder.decode(""))) {
                    bidSourceEnum = StringDecoder.decode("");
                } else if (sourceName.equals(StringDecoder.decode(""))) {
                    bidSourceEnum = StringDecoder.decode("");
                } else if (sourceName.equals(StringDecoder.decode(""))) {
                    bidSourceEnum = StringDecoder.decode("");
                } else {
                    bidSourceEnum = "";
                }
            } else {
                bidSourceEnum = "";
            }
            // sceneId is read as a JSON array of URL templates; a null result sends nothing.
            List<String> lossUrls = JSON.parseArray(sceneId, String.class);
            if(lossUrls != null){
                for (String url : lossUrls) {
                    // Each template gets three substitutions in order: a fixed decoded value,
                    // winPrice as text, then the winner label. Each resulting URL is logged and
                    // sent once.
                    String reportUrl = url.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), String.valueOf(winPrice))
                            .replace(StringDecoder.decode(""), bidSourceEnum);
                    String logTag = TAG + StringDecoder.decode("");
                    String logContent = StringDecoder.decode("") + winPrice + StringDecoder.decode("") + bidSourceEnum + StringDecoder.decode("") + reportUrl;
                    Logger3.log(logTag, logContent);
                    ReportRequest build = (ReportRequest) ReportRequest.newBuilder(AppContextHolder.INSTANCE.getContext()).url(reportUrl)
                            .onSuccess(response -> {
                                onRequestSuccess(response);
                            }).onError(response -> {
                                onRequestFailure(response);
                            }).build();
                    build.execute();
                }
            }
        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void startBidding() {
        // When canBid is false, no request is made and skipBidding takes over.
        long startTime = System.currentTimeMillis();
        if(canBid()){
            if(TextUtils.isEmpty(getBidPayload())){
                // With no payload, the load fails with code 504 through the same deferred path a
                // failed response uses.
                String bidSlotCode = String.valueOf(504);
                String bidSlotMessage = StringDecoder.decode("");
                loadBidAdAsync(bidSlotCode, bidSlotMessage);
            } else {
                BidRequestManager bidManager = BidRequestManager.getInstance();
                String bidPayload = getBidPayload();
                int bidTimeout = timeoutMs;
                BidCallback callbackWrapper = new BidCallback() {
                    // Runs on TaskRunner. It stores adm first, then succeeds only when the status
                    // matches the decoded success value and adm is non-empty. Any other result
                    // goes to reportBidError with the response description, or a default text when
                    // that is empty.
                    private void handleBidResponse(CSJS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        String responseStatus = String.valueOf(response.getStatusCode());
                        if (TextUtils.isEmpty(responseStatus)) {
                            // An empty status text is replaced by 512, so reportBidError always
                            // receives a code.
                            responseStatus = String.valueOf(512);
                        }
                        BaseBiddingAd.this.adm = response.getAdm();
                        if (StringDecoder.decode("").equals(responseStatus) && !TextUtils.isEmpty(BaseBiddingAd.this.adm)) {
                            try {
                                // The price goes through String.valueOf before parsing. A null or
                                // non-numeric price throws here, is caught, and turns the result
                                // into a 512 error. For example, a price of 12.5 is passed on as
                                // 12.5, while a null price fails with 512.
                                double price = Double.parseDouble(String.valueOf(response.getPrice()));
                                // Both notice lists are serialized to JSON text. reportWinnerBid
                                // and reportLoserBid later read such text back with
                                // JSON.parseArray.
                                String winNoticeUrls = JSON.toJSONString(response.getWinNoticeUrlList_2());
                                String lossNoticeUrls = JSON.toJSONString(response.getLossNoticeUrlList_2());
                                BaseBiddingAd.reportBidSuccess(BaseBiddingAd.this, BaseBiddingAd.this.adm, price, winNoticeUrls, lossNoticeUrls);
                                if (System.currentTimeMillis() - startTime > 1733451967928L) {
                                    System.out.println(System.currentTimeMillis() - startTime + "");
                                }
                                return;
                            } catch (Exception e) {
                                responseStatus = String.valueOf(512);
                            }
                        }
                        String bidErrorMessage = response.getDesc();
                        BaseBiddingAd.reportBidError(BaseBiddingAd.this, responseStatus,
                                TextUtils.isEmpty(bidErrorMessage) ? StringDecoder.decode("") : bidErrorMessage);
                        if (System.currentTimeMillis() - startTime > 1733451967928L) {
                            System.out.println(System.currentTimeMillis() - startTime + "");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        long startTime = System.currentTimeMillis();
                        // A transport failure always reports code 510; an empty message is
                        // replaced by a decoded default.
                        String errorMsg = TextUtils.isEmpty(message) ? StringDecoder.decode("") : message;
                        BaseBiddingAd.reportBidError(BaseBiddingAd.this, String.valueOf(510), errorMsg);
                        if (System.currentTimeMillis() - startTime > 1733451967928L) {
                            System.out.println(System.currentTimeMillis() - startTime + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        long startTime = System.currentTimeMillis();
                        // The untyped response is cast to the bidding response type and handed
                        // off, so parsing happens on TaskRunner rather than on the manager's
                        // callback thread.
                        postBidResponse((CSJS2SBiddingBean.Resp) response);
                        if (System.currentTimeMillis() - startTime > 1733451967928L) {
                            System.out.println(System.currentTimeMillis() - startTime + "");
                        }
                    }

                    public void postBidResponse(CSJS2SBiddingBean.Resp response) {
                        long startTime = System.currentTimeMillis();
                        // Returns right after posting, before handleBidResponse has run.
                        TaskRunner.post(() -> handleBidResponse(response));
                        if (System.currentTimeMillis() - startTime > 1733451967928L) {
                            System.out.println(System.currentTimeMillis() - startTime + "");
                        }
                    }
                };
                // The timeout is taken from timeoutMs when the callback is built, so later changes
                // to it do not affect this request.
                bidManager.request(bidPayload, bidType, codeId, bidTimeout, callbackWrapper);
            }

        }else{
            skipBidding();
        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public void onBidParams(Map<String, Object> bidParams) {
        // A null map is ignored. Both entries are logged whatever their type, but only String
        // values are cached as markup and loss URL, so a null or non-string entry leaves the cache
        // unchanged.
        long start = System.currentTimeMillis();
        if (bidParams != null) {
            Object extra = bidParams.get(StringDecoder.decode(""));
            Object lossNotice = bidParams.get(StringDecoder.decode(""));
            String logTag = TAG + StringDecoder.decode("");
            String adContent = StringDecoder.decode("") + extra;
            Logger3.log(logTag, adContent);
            String logTag2 = TAG + StringDecoder.decode("");
            String lossNoticeLog = StringDecoder.decode("") + lossNotice;
            Logger3.log(logTag2, lossNoticeLog);
            if (extra instanceof String) {
                bidCache.cacheAdm((String) extra);
            }
            if (lossNotice instanceof String) {
                bidCache.cacheLossUrl((String) lossNotice);
            }

        }
        if (System.currentTimeMillis() - start > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    public TTAdNative createAdNative2() {
        // Each call creates a fresh TTAdNative from the SDK's ad manager, bound to this loader's
        // context.
        long startTime = System.currentTimeMillis();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return adNative;
    }

    @Override
    public boolean isAdSupported() {
        // Always reports the ad as supported.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return true;
    }

    public Object getBidContext() {
        // Returns null here. saveBidInfo reads it only when non-null, so with this version the
        // class name is never recorded.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() - start > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return null;
    }

    @Override
    public void reportWinUrls() {
        // The superclass step runs first. Then sceneId is read as an array of URL templates, each
        // with one placeholder replaced by a fixed decoded value. Unlike reportLoserBid, this step
        // does not check canBid or whether sceneId is null.
        long startTime = System.currentTimeMillis();
        super.reportWinUrls();
        List<String> winUrls = JSON.parseArray(sceneId, String.class);
        if(winUrls != null){
            for (String urlTemplate : winUrls) {
                String reportUrl = urlTemplate.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                String logTag = TAG + StringDecoder.decode("");
                String logContent = StringDecoder.decode("") + reportUrl;
                Logger3.log(logTag, logContent);
                ReportRequest build = (ReportRequest) ReportRequest.newBuilder(AppContextHolder.INSTANCE.getContext()).url(reportUrl)
                        .onSuccess(responseBody -> {
                            logLossNotice(responseBody);
                        }).onError(this::onRequestError).build();
                build.execute();
            }
        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public JSONObject parseBidJson(Object bidResult) throws Throwable {
        // Calls a method named by a decoded string on bidResult through reflection, timing only
        // that call. It logs whether a result came back and how many milliseconds it took. A
        // result that is not a JSONObject throws on the cast, and reflection failures propagate to
        // the caller.
        long start = System.currentTimeMillis();
        String logTag = TAG;

        long start1 = System.currentTimeMillis();
        Object resultObj = ReflectUtils.reflect(bidResult).method(StringDecoder.decode("")).get();
        long end1 = System.currentTimeMillis();
        JSONObject result = resultObj != null ? (JSONObject) resultObj : null;

        String successStatus = StringDecoder.decode(resultObj != null ? "" : "");
        String contentSuffix = StringDecoder.decode("");
        String logContent = contentSuffix + successStatus + StringDecoder.decode("") + (end1 - start1) + StringDecoder.decode("");

        Logger3.log(logTag, logContent);

        if (System.currentTimeMillis() - start > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
        return result;
    }

    @Override
    public void saveBidInfo() {
        // Reads the bid result as JSON and parses one of its string fields as a second JSON
        // object. Two fields from the outer object are added to that inner object, and five of its
        // fields are copied into bidCache.
        long startTime = System.currentTimeMillis();
        JSONObject bidJson = null;
        JSONObject bidInfoJson = null;
        try{
            bidJson = (JSONObject) getBidResult();
            // Only an outer object containing the key is parsed. A missing key leaves bidInfoJson
            // null, so the finally block copies nothing.
            if (bidJson != null && bidJson.has(StringDecoder.decode(""))) {
                bidInfoJson = new JSONObject(bidJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                bidInfoJson.put(StringDecoder.decode(""), bidJson.optString(StringDecoder.decode(""), null));
                bidInfoJson.put(StringDecoder.decode(""), bidJson.optString(StringDecoder.decode(""), null));
            }
        }catch (Throwable e){
            Logger3.error(null, StringDecoder.decode(""));
            if(getBidContext() != null){
                bidCache.setClassName(getBidContext().getClass().getName());
            }
        }finally {
            // Because bidInfoJson is assigned before the two puts, a failure in a put still leaves
            // a partly filled object that is copied here. Missing fields become null.
            if(bidInfoJson != null) {
                bidCache.setBidId(bidInfoJson.optString(StringDecoder.decode(""), null));
                bidCache.setPrice(bidInfoJson.optString(StringDecoder.decode(""), null));
                bidCache.setSlotId(bidInfoJson.optString(StringDecoder.decode(""), null));
                bidCache.setSourceName(bidInfoJson.optString(StringDecoder.decode(""), null));
                bidCache.setExtra(bidInfoJson.optString(StringDecoder.decode(""), null));
            }
            if(bidJson != null && TextUtils.isEmpty(bidCache.getBidId())){
                BidCache cache = bidCache;
                cache.setPrice(cache.getPrice());
            }
        }
        // The plugin version is recorded separately, and its failure is ignored so that it cannot
        // undo the bid fields already saved.
        try{
            String pluginVersion = TTAdSdk.getAdManager().getPluginVersion();
            bidCache.setPluginVersion(pluginVersion);
        }catch (Throwable ignore){}
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void notifyBiddingEnd() {
        // Logs the source name and bid state before the superclass ends the round, so the log
        // reflects the state at that point.
        long start = System.currentTimeMillis();
        String logTag = TAG;
        String stateLabel = StringDecoder.decode("");
        String sourceName = getAdSourceName();
        String stateSeparator = StringDecoder.decode("");
        String bidState = getBidState();
        String stateSuffix = StringDecoder.decode("");

        Logger3.log(logTag, stateLabel + sourceName + stateSeparator + bidState + stateSuffix);
        super.notifyBiddingEnd();
        if (System.currentTimeMillis() - start > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - start + "");
        }
    }

    @Override
    public void reportWinnerBid() {
        long startTime = System.currentTimeMillis();
        // Win notices need a non-null slotId and canBid. slotId holds a JSON array of URLs that
        // are sent as they are, with no placeholder replacement, unlike the loss path.
        if(slotId != null && canBid()){
            List<String> winUrls = JSON.parseArray(slotId, String.class);
            if(winUrls != null){
                for (String winUrl : winUrls) {
                    String logTag = TAG;
                    String logContent = StringDecoder.decode("") + winUrl;
                    Logger3.log(logTag, logContent);
                    ReportRequest build = (ReportRequest) ReportRequest.newBuilder(AppContextHolder.INSTANCE.getContext()).url(winUrl)
                            .onSuccess(responseBody -> {
                                logWinNotice(responseBody);
                            }).onError(this::logBidRequestFailure).build();
                    build.execute();
                }
            }

        }
        if (System.currentTimeMillis() - startTime > 1733451967929L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }
}
