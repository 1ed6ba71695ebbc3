/*
 * Implements the in-app purchase functions by sending requests through an ApiService and turning
 * each JSON reply or Volley error into a call on the caller's success or error callback. A
 * purchase first creates an order on the server and decrypts a key from the reply. It then hands
 * that key to an AdApi or an OrderApi service from ServiceLocator, depending on the payment type.
 * User state (a timestamp and a token) is cached both in fields and in an MMKV store. A signature
 * built from a device field, the product id and the app key tags the stored cache, and a changed
 * signature discards it.
 */
package unnamed;

import com.android.volley.Response;
import androidx.core.text.util.AESUtils;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购服务实现类
 * 封装和实现FunctionInnerBuy interface，处理内购相关网络请求和支付流程
 */
public class InnerBuyService implements FunctionInnerBuy {

    /**
     * Wrapper that issues all the network requests in this class; it is built once per instance in
     * the constructor.
     */
    private ApiService apiClient;                                   // API服务引用

    /**
     * Sent with the purchase, payment, goods-list and order-creation requests; it stays null until
     * setUserId is called.
     */
    private String userId;                                          // 用户ID
    /**
     * Timestamp from the last server reply, loaded from the store with a default of 0; any
     * positive value lets getUserStatus answer from the cache without a request.
     */
    private long cacheTime;
    /**
     * Token from the last user-state reply or from a server-accepted verifyToken; a non-empty
     * value makes verifyToken compare locally instead of asking the server.
     */
    private String cachedToken;                                     // 缓存的Token
    /**
     * Set to the local clock time when a user-state reply is cached; getUserStatus treats a
     * positive value that TimeUtils.isWithin accepts against now as still fresh.
     */
    private long expireTime;
    /**
     * Signature read from the store at construction; getUserStatus compares it with a freshly
     * built one to detect a change in device field, product id or app key.
     */
    private String cachedSignature;                                 // 缓存的签名
    /**
     * Context passed to ApiService, to device-info collection for the signature and to the ad
     * loader.
     */
    private Application application;                                // 应用上下文

    // called by ServiceLocator, which makes each service without arguments
    public InnerBuyService() {
        // Delegates to the main constructor with the SDK-wide application context, so the cache is
        // restored exactly as with an explicit context.
        this(SdkFacade.getAppContext());
    }

    /**
     * 构造函数
     * @param application Application对象
     */
    public InnerBuyService(Application application) {
        this.application = application;
        apiClient = new ApiService(application);
        // Restores the cache from the store so that getUserStatus and verifyToken can answer
        // before any network call; an absent token becomes an empty string and an absent cacheTime
        // becomes 0.
        MMKV prefs = KeyValueStore.open(mmkvId);
        cacheTime = prefs.decodeLong(keyCacheTime, 0L);
        expireTime = prefs.decodeLong(keyExpireTime);
        cachedToken = prefs.decodeString(keyToken, "");
        cachedSignature = prefs.decodeString(keySignature);
    }

    @Override
    public void getOrderStatus(String orderNo, final SuccessCallback<OrderStatus> successCallback, final ErrorCallback errorCallback) {
        // Posts the order number and maps the JSON reply onto OrderStatus with fastjson; a null
        // parse result is reported as code -1, and Volley failures are converted with
        // ApiError.from.
        apiClient.postWithKey(orderNo,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    private void handleResponse(JSONObject json) {
                        OrderStatus status = JSON.parseObject(json.toString(), OrderStatus.class);
                        if (status != null) {
                            successCallback.onSuccess(status);
                        } else {
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorCallback.onError(ApiError.from(error));
                    }
                }
        );
    }

    @Override
    public void purchase(PurchaseOption option, SuccessCallback<PurchaseResult> successCallback, ErrorCallback errorCallback) {
        // Uses the top activity from ActivityUtils and fixes the payment type to 1, so this entry
        // point always takes the AdApi branch of startPurchase.
        startPurchase(ActivityUtils.getTopActivity(), 1, option, successCallback, errorCallback);
    }


    @Override
    public void startPurchase(final Activity activity, int paymentType, PurchaseOption option, final SuccessCallback<PurchaseResult> successCallback, final ErrorCallback errorCallback) {
        // 支付类型判断
        if (paymentType != 0 && paymentType != 1 && paymentType != 2) {
            // Only types 0, 1 and 2 are accepted; any other value fails at once with -1 and no
            // order is created.
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            return;
        }
        // Type 0 is treated as type 1: startPurchase(activity, 0, ...) creates the order with type
        // 1 and goes through AdApi.
        if (paymentType == 0) {
            paymentType = 1;
        }
        // Copied into a final local so that the anonymous listeners below can read the normalised
        // type.
        final int finalPaymentType = paymentType;

        // Creates the order on the server; the reply carries the order number, an encrypted key
        // and a timestamp, which the listener reads by name.
        apiClient.postMultipleFields(
                userId,
                option.getGoodsId(),
                option.getPrice(),
                finalPaymentType,
                option.getExtra(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    private void handleResponse(JSONObject json) {
                        if (json == null) {
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                            return;
                        }
                        final String orderNo = json.optString(StringDecoder.decode(""));
                        String encryptedKey = json.optString(StringDecoder.decode(""));
                        long responseTimestamp = json.optLong(StringDecoder.decode(""));
                        // The timestamp is cached and persisted with a fresh signature before
                        // decryption, so it is kept even if the later steps throw.
                        storeCacheTime(responseTimestamp);

                        try {
                            // A decryption failure, or any exception while fetching or starting
                            // the AdApi or OrderApi call, lands in the catch below and is reported
                            // as -1.
                            String key = AESUtils.decrypt(encryptedKey);
                            if (finalPaymentType == 1) {
                                // For type 1 the decrypted key goes to the ad loader, and success
                                // is reported from onStart, returning a PurchaseResult that holds
                                // only the order number.
                                ServiceLocator.get(AdApi.class).loadAd(application, key, new ResultListener() {
                                    @Override
                                    public void onStart() {
                                        AdTraceLogger.logMessage(orderNo);
                                        PurchaseResult result = new PurchaseResult();
                                        result.setOrderNo(orderNo);
                                        successCallback.onSuccess(result);
                                        // Each outcome goes both to the caller and to an analytics
                                        // event, with 200 and an empty message for success or the
                                        // failing code and message.
                                        reportEvent(orderNo, finalPaymentType, 200, "");
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        AdTraceLogger.logStatusCode(errorCode, errorMsg);
                                        errorCallback.onError(new ApiError(errorCode, errorMsg));
                                        reportEvent(orderNo, finalPaymentType, errorCode, errorMsg);
                                    }
                                });
                            } else if (finalPaymentType == 2) {
                                // For type 2 the activity, the key and the order number go to
                                // OrderApi.submitOrder; its onSuccess and onFailure are handled
                                // like the type 1 branch.
                                ServiceLocator.get(OrderApi.class).submitOrder(activity, key, orderNo, new FallbackResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        AdTraceLogger.logMessage(orderNo);
                                        PurchaseResult result = new PurchaseResult();
                                        result.setOrderNo(orderNo);
                                        successCallback.onSuccess(result);
                                        reportEvent(orderNo, finalPaymentType, 200, "");
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        AdTraceLogger.logStatusCode(errorCode, errorMsg);
                                        errorCallback.onError(new ApiError(errorCode, errorMsg));
                                        reportEvent(orderNo, finalPaymentType, errorCode, errorMsg);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            AdTraceLogger.logStatusCode(-1, StringDecoder.decode(""));
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                    }
                },
                error -> {
                    // A transport failure is converted, logged with its code and message, then
                    // passed on; unlike the branches above, no analytics event is sent on this
                    // path.
                    ApiError apiError = ApiError.from(error);
                    AdTraceLogger.logStatusCode(apiError.getCode(), StringDecoder.decode("") + apiError.getMessage());
                    errorCallback.onError(apiError);
                }
        );
    }


    @Override
    public void requestPayment(PurchaseOption option, final SuccessCallback<PurchaseResult> successCallback, final ErrorCallback errorCallback) {
        // Fails early with -1 when a required package is not installed, before any request is
        // sent.
        if (!PackageUtils.isPackageInstalled(application, StringDecoder.decode(""))) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            return;
        }

        // The payment type is fixed at 2. The reply's encrypted token is decrypted and stored
        // through OrderApi.saveOrderToken, and no purchase flow is started here.
        apiClient.postWithType(
                userId,
                option.getGoodsId(),
                2,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    private void handleResponse(JSONObject json) {
                        if (json == null) {
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                            return;
                        }

                        String encryptedToken = json.optString(StringDecoder.decode(""));
                        String orderNo = json.optString(StringDecoder.decode(""));
                        long timestamp = json.optLong(StringDecoder.decode(""));
                        // As in startPurchase, the timestamp is persisted before decryption, so a
                        // bad token still updates cacheTime.
                        storeCacheTime(timestamp);

                        try {
                            String decrypted = AESUtils.decrypt(encryptedToken);
                            ServiceLocator.get(OrderApi.class).saveOrderToken(SdkFacade.getAppContext(), decrypted);
                            PurchaseResult result = new PurchaseResult();
                            result.setOrderNo(orderNo);
                            // Success here means only that the token was decrypted and saved; the
                            // caller receives the order number from the reply.
                            successCallback.onSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                    }
                },
                error -> {
                    errorCallback.onError(ApiError.from(error));
                }
        );
    }

    @Override
    public void getGoodsList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        // Posts the user id. A reply without the expected array is reported as -1, while an empty
        // array still counts as success, because optJSONArray returns null only when the field is
        // absent or not an array.
        apiClient.postWithSingleString(
                userId,
                jsonResponse -> {
                    JSONArray list = jsonResponse.optJSONArray(StringDecoder.decode(""));
                    if (list != null) {
                        successCallback.onSuccess(list);
                    } else {
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                    }
                },
                error -> {
                    errorCallback.onError(ApiError.from(error));
                }
        );
    }

    @Override
    public void verifyToken(final String tokenToCheck, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback) {
        // A null or empty token fails at once; this is the only check in the class that guards
        // against a null errorCallback.
        if (TextUtils.isEmpty(tokenToCheck)) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            return;
        }
        // With a cached token the check is local: an equal token succeeds, any other value fails
        // with code 2, and no request is made.
        if (!TextUtils.isEmpty(cachedToken)) {
            if (cachedToken.equals(tokenToCheck)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
            }
        } else {
            // Without a cached token the server decides. Code 1 accepts, 2 and 3 are passed on
            // with those codes, and any other value becomes code 0; a missing field also gives 0
            // through optInt.
            apiClient.postWithValue(
                    tokenToCheck,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((JSONObject) response);
                        }

                        private void handleResponse(JSONObject json) {
                            int code = json.optInt(StringDecoder.decode(""));
                            switch (code) {
                                case 1: {
                                    // Caching the accepted token in memory and in the store means
                                    // that later calls on this instance skip the server, and a
                                    // different token is then rejected locally.
                                    setCachedToken(tokenToCheck);
                                    KeyValueStore.open(StringDecoder.decode(""))
                                            .encode(StringDecoder.decode(""), tokenToCheck);
                                    successCallback.onSuccess(StringDecoder.decode(""));
                                    return;
                                }
                                case 2: {
                                    errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
                                    return;
                                }
                                case 3: {
                                    errorCallback.onError(new ApiError(3, StringDecoder.decode("")));
                                    return;
                                }
                                default: {
                                    errorCallback.onError(new ApiError(0, StringDecoder.decode("")));
                                    return;
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport failures are reported as code 500 with the Volley message,
                            // rather than through ApiError.from as in the other methods.
                            errorCallback.onError(new ApiError(500, error.getMessage()));
                        }
                    }
            );
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void getAllRecords(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        // Same as getRecords with a null endTime; how null is sent is up to
        // ApiService.postSingleParam.
        getRecords(null, successCallback, errorCallback);
    }

    @Override
    public void getRecords(String endTime, final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        // Reply handling matches getGoodsList: a missing or non-array field gives -1, and an empty
        // array is success.
        apiClient.postSingleParam(
                endTime,
                jsonResponse -> {
                    JSONArray recordList = jsonResponse.optJSONArray(StringDecoder.decode(""));
                    if (recordList != null) {
                        successCallback.onSuccess(recordList);
                    } else {
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                    }
                },
                error -> {
                    errorCallback.onError(ApiError.from(error));
                }
        );
    }

    /**
     * 获取用户状态
     *
     * @param successCallback 成功回调，返回UserStateInfo包含时间戳和Token
     */
    @Override
    public void getUserStatus(final SuccessCallback<UserStateInfo> successCallback) {
        // If a signature was stored and differs from the one built now, the whole store is cleared
        // and the in-memory state reset, so the checks below fall through to a server request.
        if (!TextUtils.isEmpty(cachedSignature) && !getSignature().equals(cachedSignature)) {
            clearCache();
            cacheTime = 0L;
            cachedToken = "";
            expireTime = 0;
        }

        // Any positive cached timestamp is returned at once with the cached token; for example,
        // cacheTime 5 with token "t" returns {5, "t"} without a request.
        if (cacheTime > 0) {
            UserStateInfo info = new UserStateInfo();
            info.setTimestamp(cacheTime);
            info.setToken(cachedToken);
            successCallback.onSuccess(info);
            return;
        }

        // Reached only when cacheTime is 0 or less; a recent expireTime still returns the cached
        // values without a request.
        if (expireTime > 0 && TimeUtils.isWithin(System.currentTimeMillis(), expireTime)) {
            UserStateInfo info = new UserStateInfo();
            info.setTimestamp(cacheTime);
            info.setToken(cachedToken);
            successCallback.onSuccess(info);
            return;
        }

        apiClient.postEmptyBody(
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    private void handleResponse(JSONObject json) {
                        String token = json.optString(StringDecoder.decode(""));
                        long responseTimestamp = json.optLong(StringDecoder.decode(""));
                        // A reply token equal to the decoded marker string is replaced by an empty
                        // string, so neither the caller nor the cache keeps it.
                        if (StringDecoder.decode("").equals(token)) {
                            token = "";
                        }
                        UserStateInfo info = new UserStateInfo();
                        info.setTimestamp(responseTimestamp);
                        info.setToken(token);

                        // The fields are updated first and then persisted with the current
                        // signature, so later calls, and a new instance built from the store, see
                        // the same state.
                        setCacheTime(responseTimestamp);
                        setCachedToken(token);
                        setExpireTime(System.currentTimeMillis());

                        MMKV prefs = KeyValueStore.open(StringDecoder.decode(""));
                        prefs.encode(keyCacheTime, responseTimestamp);
                        prefs.encode(keyToken, token);
                        prefs.encode(keyExpireTime, getExpireTime());
                        prefs.encode(keySignature, getSignature());

                        successCallback.onSuccess(info);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure still reports success, with timestamp 0 and an empty
                        // token, and leaves the cache untouched, so the next call tries the server
                        // again.
                        UserStateInfo defaultInfo = new UserStateInfo();
                        defaultInfo.setTimestamp(0);
                        defaultInfo.setToken("");
                        successCallback.onSuccess(defaultInfo);
                    }
                }
        );
    }

    /**
     * Builds a four-field JSON payload and reports it through SdkFacade; a JSONException only
     * prints its trace, and the event is still sent with the fields already set.
     */
    private void postEvent(String someStr, int someInt, int errorCode, String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), someStr);
            data.put(StringDecoder.decode(""), someInt);
            data.put(StringDecoder.decode(""), errorCode);
            data.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkFacade.reportEventJson(StringDecoder.decode(""), data);
    }

    private String buildSignature() {
        // The signature is a plain concatenation of one device-info field, the product id and the
        // app key, so "d1", "p2" and "k3" give "d1p2k3"; it is rebuilt on each call.
        JSONObject deviceInfo = DeviceInfoUtils2.buildDeviceJson(application);
        String deviceField = deviceInfo.optString(StringDecoder.decode(""));
        String appId = SdkFacade.getProductId();
        String appKey = SdkFacade.getConfig().getAppKey();
        return deviceField + appId + appKey;
    }

    private void storeCacheTime(long t) {
        // Updates the field and persists the timestamp together with the signature current at that
        // moment, which a later constructor loads as cachedSignature.
        cacheTime = t;
        MMKV prefs = KeyValueStore.open(mmkvId);
        prefs.encode(keyCacheTime, t);
        prefs.encode(keySignature, buildSignature());
    }

    private long getExpireTime() {
        return expireTime;
    }

    private void clearCache() {
        MMKV prefs = KeyValueStore.open(mmkvId);
        // Clears the entire store opened with mmkvId, including the token, the timestamps and the
        // signature.
        prefs.clearAll();
    }

    /**
     * Pass-through to postEvent, used by both outcome handlers of each purchase branch.
     */
    private void reportEvent(String orderNo, int someInt, int errorCode, String errorMsg) {
        postEvent(orderNo, someInt, errorCode, errorMsg);
    }

    private void setCacheTime(long v) {
        cacheTime = v;
    }

    private void setCachedToken(String t) {
        cachedToken = t;
    }

    private void setExpireTime(long t) {
        expireTime = t;
    }

    /**
     * Builds a new signature on each call rather than returning cachedSignature, which is what
     * lets getUserStatus detect a change.
     */
    private String getSignature() {
        return buildSignature();
    }

    /**
     * The store id and key names are decoded once, when the class loads; the constructor,
     * storeCacheTime, clearCache and getUserStatus use them.
     */
    private static final String mmkvId = StringDecoder.decode("");  // MMKV存储ID
    private static final String keyCacheTime = StringDecoder.decode("");  // 缓存时间键
    private static final String keyToken = StringDecoder.decode("");  // Token键
    private static final String keyExpireTime = StringDecoder.decode("");  // 过期时间键
    private static final String keySignature = StringDecoder.decode("");  // 签名键
}
