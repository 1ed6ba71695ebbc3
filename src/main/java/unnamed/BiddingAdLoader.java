/*
 * Serves as the shared base for ad loaders that take part in price bidding with the ad SDK's
 * splash, native, express, reward-video, interstitial and full-screen objects. A subclass supplies
 * the loaded SDK object through getAdObject, and can supply a bid object through loadBidObject.
 * When the auction settles, onBiddingSuccess or onBiddingFail builds a parameter map (price in
 * cents, platform code, time in seconds, bidding kind) and passes it to that object. The private
 * price field is set only by parsePrice and read by getPriceString, so the loss map's price state
 * depends on whether parsePrice has run. A block of alias fields and one-line methods maps the
 * names the subclasses use onto the base loader's own members.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public abstract class BiddingAdLoader extends AdLoader {

    public BiddingAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener2 adListener, AdContainer2 adContainer, String adid) {
        super(context, request, config, adListener, adContainer, adid);
    }

    // What the Baidu loaders read and call under their own names: the placement id (codeId), the log tag (TAG), the
    // listener (adListener); a failed load's message, then its end, which hands the failure on (onLoadFailed); the bid
    // price (setPrice); the reward's extra info (getMediaExtra).
    protected final String slotId = codeId, adPlaceId = codeId, mAppId = codeId, appId = codeId, adPosId = codeId,
            appSid = codeId, key = TAG, tag = TAG, logTag = TAG, errorMessage = TAG;
    /**
     * Like the string aliases above, these are copied once by field initialisers, which run after
     * the base constructor returns, so a later change to adListener or context is not seen here.
     */
    protected final AdListener2 listener2 = adListener, adCallback = adListener;
    protected final Context adContext = context;
    protected String bidLabel;
    private String failMessage;
    // the loaded native ad's holder, under each native loader's name, and its show state
    protected AdContainer ad, adHolder;
    protected FullScreenAd adPresenter, adResult;
    protected int adStatus;

    /**
     * Each setter overwrites the single pending failure message; the int overload joins code and
     * text with a space, so (404, "no fill") gives "404 no fill".
     */
    public void dispatchFailure(int code, String message) { failMessage = code + " " + message; }
    public void dispatchFailure(String message) { failMessage = message; }
    public void handleError(String message) { failMessage = message; }
    public void recordError(String message) { failMessage = message; }
    public void setFailMessage(String message) { failMessage = message; }
    public void reportError(String message) { failMessage = message; }
    public void reportLoadError(String message) { failMessage = message; }
    /**
     * Each finisher passes the last stored message to onLoadFailed, so a setter must run first or
     * the message passed is null; the message is not cleared afterwards.
     */
    public void releaseAd() { onLoadFailed(failMessage); }
    public void handleFailure() { onLoadFailed(failMessage); }
    public void destroyAd() { onLoadFailed(failMessage); }
    public void onLoadFailed() { onLoadFailed(failMessage); }
    public void finishLoad() { onLoadFailed(failMessage); }
    public void notifyLoadFailed() { onLoadFailed(failMessage); }
    public void handleLoadFailure() { onLoadFailed(failMessage); }
    public void loadNext() { onLoadFailed(failMessage); }
    /**
     * All six forward the bid to setPrice unchanged, accepting either a boxed or a primitive
     * value.
     */
    public void reportEcpm(Double ecpm) { setPrice(ecpm); }
    public void sendEcpm(Double ecpm) { setPrice(ecpm); }
    public void reportEcpmInternal(double ecpm) { setPrice(ecpm); }
    public void setEcpm(Double ecpm) { setPrice(ecpm); }
    public void applyEcpm(double ecpm) { setPrice(ecpm); }
    public void setEcpmPrice(double ecpm) { setPrice(ecpm); }
    // the loader base's show step that ends a native loader's showAd, under each loader's name
    public void showFallback(android.app.Activity activity) { super.showAd(activity); }
    /**
     * Only showFallback forwards a real activity; this one and the three below call the base show
     * step with a null activity.
     */
    public void notifyShown() { super.showAd(null); }
    public void showNative() { super.showAd(null); }
    public void showAdInternal() { super.showAd(null); }
    public void notifyAdFailed() { super.showAd(null); }
    /**
     * The reward flag is ignored; both cases return getMediaExtra.
     */
    protected String buildExtraInfo(boolean reward) { return getMediaExtra(); }

    /** 无价 */
    private static final double NO_PRICE = -1d;

    /** 默认无出价 */
    private static final double MIN_PRICE = Double.MIN_VALUE;

    /** 解析失败 */
    private static final double PARSE_ERROR_PRICE = -2d;

    /**
     * Stays MIN_PRICE until parsePrice runs, and getPriceString checks that value as its own case.
     */
    private double price = MIN_PRICE;

    /**
     * 拉取广告对象
     * @return 广告对象
     */
    public abstract @Nullable Object getAdObject();

    /**
     * 广告平台类型编码，未匹配时返回10
     */
    private int getPlatformCode(@Nullable AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // Compares the loader's source name against six fixed names in turn; the first equal one
        // picks the code, and a null loader or an unmatched name falls through to 10. A null name
        // matches nothing, because equals is called on the fixed string.
        if (adLoader != null) {
            String source = adLoader.getAdSource().getName();
            if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 1;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 2;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 3;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 4;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 5;
            } else if (StringDecoder.decode("").equals(source)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1733451967698L) {
                    System.out.println(elapsed + "");
                }
                return 9;
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return 10;
    }

    /**
     * 构建竞价成功时传给SDK的参数
     * @param successLoader 胜出的广告信息
     * @return SDK需要的参数map
     */
    public LinkedHashMap<String, Object> buildSuccessParams(@Nullable AdLoader successLoader) {
        long start = System.currentTimeMillis();
        // LinkedHashMap keeps insertion order, so the SDK receives price, platform, time, then
        // bidding kind in that order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 当前广告出价
        params.put(StringDecoder.decode(""), computeCentPrice(successLoader));
        // 广告平台类型
        params.put(StringDecoder.decode(""), getPlatformCode(successLoader));
        // 当前时间（秒）
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        // Bidding kind is 3 when the given loader's isBidding is true, 1 when it is false, and 4
        // when no loader is given.
        if (successLoader != null) {
            params.put(StringDecoder.decode(""), successLoader.isBidding() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    /**
     * 竞价广告请求参数
     * @return SDK需要的参数
     */
    public RequestParameters.Builder buildRequestParams() {
        long start = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // buildParams may return null; then the builder goes back with no custom extensions and
        // nothing is cached.
        ArrayMap<String, String> params = BidRecordStore.getInstance().buildParams(bidType, isBidSuccess());
        Logger3.d(TAG, StringDecoder.decode("") + bidType + StringDecoder.decode("") + isBidSuccess() + StringDecoder.decode("") + bidLabel + StringDecoder.decode("") + (params != null ? params.toString() : ""));
        if (params != null) {
            // Four entries of the stored bid record are copied into the request's custom
            // extensions, each under its own key; ArrayMap.get yields null for a missing entry,
            // and that null is passed as is.
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            builder.addCustExt(StringDecoder.decode(""), params.get(StringDecoder.decode("")));
            // The whole map's string form is kept in bidCache for the request that follows.
            bidCache.cacheParamsJson(params.toString());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * 构建竞价失败时传给SDK的参数
     * @param failLoader 应价广告信息
     * @return SDK需要的参数map
     */
    public LinkedHashMap<String, Object> buildFailParams(@Nullable AdLoader failLoader) {
        long start = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The first entry is the textual price state from getPriceString, not a number.
        params.put(StringDecoder.decode(""), getPriceString());
        if (failLoader != null) {
            // The other loader's price becomes integer cents, e.g. 4.56 gives 456. BigDecimal
            // keeps 0.29 at 29, where 0.29 * 100 in double arithmetic is 28.999999999999996 and
            // would truncate to 28. intValue drops any fraction of a cent, so 4.567 gives 456.
            params.put(StringDecoder.decode(""), BigDecimal.valueOf(failLoader.getPrice()).multiply(BigDecimal.valueOf(100d)).intValue());
        }
        // 广告平台类型
        params.put(StringDecoder.decode(""), getPlatformCode(failLoader));
        // 当前时间（秒）
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (failLoader != null) {
            params.put(StringDecoder.decode(""), failLoader.isBidding() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }

        // These two entries are fixed at 2 on every loss report.
        params.put(StringDecoder.decode(""), 2);
        params.put(StringDecoder.decode(""), 2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    /**
     * Reports the loader as available without checking any loaded ad.
     */
    @Override
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * 当前是否竞胜成功
     * @return true 竞胜成功
     */
    public final boolean isBidSuccess() {
        long start = System.currentTimeMillis();
        // Base status 5 is the only value this class treats as a won bid.
        boolean status = getStatus() == 5;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return status;
    }

    /**
     * 功能：记录广告对象总出价信息
     * @param priceString 出价信息(单位：分)
     * @return 记录结果
     */
    public final double parsePrice(@Nullable String priceString) {
        long start = System.currentTimeMillis();
        // Null or empty input stores and returns NO_PRICE (-1), so getPriceString takes its first
        // branch.
        if (priceString == null || priceString.isEmpty()) {
            price = NO_PRICE;

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451967698L) {
                System.out.println(elapsed + "");
            }
            return NO_PRICE;
        }

        try {
            // The input is in cents, so "250" becomes 2.5.
            price = Double.parseDouble(priceString);
            // 分转元
            price /= 100d;
        } catch (Exception e) {
            // Any parse failure, e.g. "abc", stores and returns PARSE_ERROR_PRICE (-2).
            price = PARSE_ERROR_PRICE;
        }

        double result = price;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 通知广告错误
     * @param code 错误码
     * @param message 错误描述
     */
    public void notifyError(int code, String message) {
        long start = System.currentTimeMillis();
        // With no listener the error is dropped. A RewardCallback receives code and message
        // wrapped in an AdError2, while any other listener receives only the message.
        if (listener != null) {
            if (listener instanceof RewardCallback) {
                ((RewardCallback)listener).onError(new AdError2(code, message));
            } else {
                listener.onAdFailed(message);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
    }

    public int computeCentPrice(@Nullable AdLoader failLoader) {
        long start = System.currentTimeMillis();
        // A negative value from getPrice is raised to 0 before conversion, so the price sent is
        // never below 0 cents.
        double bidPrice = Math.max(getPrice(), 0);

        int priceCent;
        if (failLoader != null) {
            // 取当前出价与对方价格+1中的较小值，换算为分
            double failLoaderPrice = BigDecimal.valueOf(failLoader.getPrice()).add(BigDecimal.valueOf(1d)).doubleValue();
            // Worked case: own 3.2 against another loader at 2.5 gives 2.5 + 1 = 3.5, min(3.2,
            // 3.5) = 3.2, so 320 cents; own 5.0 against the same loader gives 350. Converting
            // through BigDecimal avoids double rounding, and intValue truncates.
            priceCent = BigDecimal.valueOf(Math.min(bidPrice, failLoaderPrice)).multiply(BigDecimal.valueOf(100d)).intValue();
            Logger3.i(TAG, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + bidLabel + StringDecoder.decode("") + priceCent + StringDecoder.decode("") + failLoader.getPrice());
        } else {
            // With no other loader only the own price counts, e.g. 1.99 gives 199.
            priceCent = BigDecimal.valueOf(bidPrice).multiply(BigDecimal.valueOf(100d)).intValue();
            Logger3.i(TAG, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + bidLabel + StringDecoder.decode("") + priceCent + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return priceCent;
    }

    /**
     * 输出对象每个字段信息
     * @param object 目标对象
     * @return 输出信息
     */
    public String dumpObject(Object object) {
        long start = System.currentTimeMillis();
        // The object must not be null, since getClass is called on it directly.
        Class<?> cls = object.getClass();
        StringBuilder param = new StringBuilder();
        // A system property is looked up once and appended after the class header and after each
        // field as the separator.
        String propertyValue = System.getProperty(StringDecoder.decode(""));
        param.append(cls.getName());
        param.append(StringDecoder.decode(""));
        param.append(propertyValue);

        // Only fields declared on the object's own class are listed; inherited fields are not.
        Field[] fields = cls.getDeclaredFields();
        for (Field field: fields) {
            // setAccessible lets private fields be read; if reading still throws
            // IllegalAccessException, the field prints as null.
            field.setAccessible(true);
            param.append("  ");
            param.append(field.getName());
            param.append(StringDecoder.decode(""));

            Object value = null;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {}
            param.append(value);
            param.append(propertyValue);
        }

        param.append(StringDecoder.decode(""));

        String result = param.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 广告出价失败
     * @param successLoader 胜出的广告
     */
    @Override
    public void onBiddingFail(AdLoader successLoader) {
        long start = System.currentTimeMillis();
        // The base step runs before the ad object is checked, so it happens even when no SDK
        // object is loaded.
        super.onBiddingFail(successLoader);

        Object adObj = getAdObject();

        if (adObj == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451967698L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        LinkedHashMap<String, Object> failParams = buildFailParams(successLoader);
        Logger3.i(TAG, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + bidLabel + StringDecoder.decode("") + failParams.toString());
        String price;
        // One entry of the map is read out and passed as the price string next to the whole map;
        // if that entry is absent, an empty string is sent.
        if (failParams.get(StringDecoder.decode("")) != null) {
            price = String.valueOf(failParams.get(StringDecoder.decode("")));
        } else {
            price = "";
        }
        // Each SDK ad type has its own biddingFail. An object of any other type is only logged as
        // an error and no loss is reported to it.
        if (adObj instanceof SplashAd) {
            ((SplashAd) adObj).biddingFail(price, failParams);
        } else if (adObj instanceof NativeResponse) {
            ((NativeResponse) adObj).biddingFail(price, failParams);
        } else if (adObj instanceof ExpressResponse) {
            ((ExpressResponse) adObj).biddingFail(price, failParams);
        } else if (adObj instanceof RewardVideoAd) {
            ((RewardVideoAd) adObj).biddingFail(price, failParams);
        } else if (adObj instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObj).biddingFail(price, failParams);
        } else if (adObj instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObj).biddingFail(price, failParams);
        } else {
            Logger3.e(TAG, StringDecoder.decode("") + adObj);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 通过反射从竞价对象读取字段，并缓存到BidCache
     */
    @Override
    public void reportBidFields() {
        long start = System.currentTimeMillis();
        String appId = null;
        String slotId = null;
        String adId = null;
        String type = null;
        String bidId = null;
        Object bidObj = null;

        try {
            // Any Throwable from loadBidObject is logged and handled the same as a null result.
            bidObj = loadBidObject();
        } catch (Throwable e) {
            Logger3.i(TAG, StringDecoder.decode(""));
        }

        if (bidObj != null) {
            ReflectUtils ru = ReflectUtils.reflect(bidObj);
            Object appIdObj = ru.field(StringDecoder.decode("")).get();
            Object slotIdObj = ru.field(StringDecoder.decode("")).get();
            Object adIdObj = ru.field(StringDecoder.decode("")).get();
            Object typeObj = ru.field(StringDecoder.decode("")).get();
            Object bidIdObj = ru.field(StringDecoder.decode("")).get();
            // The price field is read only for the log line below and is not cached.
            Object price = ru.field(StringDecoder.decode("")).get();
            // A field value that is not a String, null included, is stored as null.
            appId = appIdObj instanceof String ?  (String) appIdObj  : null;
            slotId = slotIdObj instanceof String ?  (String) slotIdObj  : null;
            adId = adIdObj instanceof String ?  (String) adIdObj  : null;
            type = typeObj instanceof String ?  (String) typeObj  : null;
            bidId = bidIdObj instanceof String ?  (String) bidIdObj  : null;

            Logger3.i(TAG, StringDecoder.decode("") + appId +
                    StringDecoder.decode("") + slotId + StringDecoder.decode("") + adId + StringDecoder.decode("") + type + StringDecoder.decode("") + bidId + StringDecoder.decode("") + price);
        }

        // The cache is written even when no bid object was obtained, so its earlier values are
        // replaced with null.
        bidCache.setAdId(adId);
        bidCache.setBidId(bidId);
        bidCache.setAdType(type);
        bidCache.setSlotId(slotId);
        bidCache.setAppId(appId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null, so reportBidFields writes only nulls to the cache unless a subclass returns an
     * object.
     */
    public Object loadBidObject() throws Throwable {
        long start = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public final String getPriceString() {
        long start = System.currentTimeMillis();
        String priceString;
        // Exact comparison works because price is private and is assigned these constants
        // directly. NO_PRICE means empty input, and MIN_PRICE means parsePrice never ran, with the
        // text then chosen by win status. Any other value, PARSE_ERROR_PRICE included, takes the
        // last branch.
        if (price == NO_PRICE) {
            priceString = StringDecoder.decode("");
        } else if (price == MIN_PRICE) {
            priceString = isBidSuccess() ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            priceString = StringDecoder.decode("");
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
        return priceString;
    }

    @Override
    public void onBiddingSuccess(AdLoader successLoader) {
        long start = System.currentTimeMillis();
        // As with a loss, the base step runs first, and nothing is sent to the SDK when
        // getAdObject returns null.
        super.onBiddingSuccess(successLoader);

        Object adObj = getAdObject();

        if (adObj == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1733451967698L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The map comes from buildSuccessParams, so its price is the own bid capped at the given
        // loader's price plus 1, in cents.
        LinkedHashMap<String, Object> failParams = buildSuccessParams(successLoader);
        Logger3.i(TAG, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + bidLabel + StringDecoder.decode("") + failParams.toString());
        String price;
        if (failParams.get(StringDecoder.decode("")) != null) {
            price = String.valueOf(failParams.get(StringDecoder.decode("")));
        } else {
            price = "";
        }
        // Same dispatch as for a loss but calling biddingSuccess; an object of any other type is
        // only logged.
        if (adObj instanceof SplashAd) {
            ((SplashAd) adObj).biddingSuccess(price, failParams);
        } else if (adObj instanceof NativeResponse) {
            ((NativeResponse) adObj).biddingSuccess(price, failParams);
        } else if (adObj instanceof ExpressResponse) {
            ((ExpressResponse) adObj).biddingSuccess(price, failParams);
        } else if (adObj instanceof RewardVideoAd) {
            ((RewardVideoAd) adObj).biddingSuccess(price, failParams);
        } else if (adObj instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) adObj).biddingSuccess(price, failParams);
        } else if (adObj instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) adObj).biddingSuccess(price, failParams);
        } else {
            Logger3.e(TAG, StringDecoder.decode("") + adObj);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1733451967698L) {
            System.out.println(elapsed + "");
        }
    }
}
