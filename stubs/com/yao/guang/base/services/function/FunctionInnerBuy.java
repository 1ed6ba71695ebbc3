// Stand-in for the in-house SDK's in-app-purchase service interface (com.yao.guang.base.services.function.FunctionInnerBuy),
// not served. Only the contract and its value types: the project's own InnerBuyService implements it against the backend.
package com.yao.guang.base.services.function;

import android.app.Activity;
import com.android.volley.VolleyError;
import org.json.JSONArray;

public interface FunctionInnerBuy {

    interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    interface ErrorCallback {
        void onError(ApiError error);
    }

    class ApiError {
        private final int code;
        private final String message;

        public ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public static ApiError from(VolleyError error) {
            int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
            return new ApiError(code, error == null ? null : error.getMessage());
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /** what to buy */
    class PurchaseOption {
        public String goodsId;
        public int price;
        public String extra;
        public int count;

        public String getGoodsId() {
            return goodsId;
        }

        public int getPrice() {
            return price;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** purchase parameters the app fills (goods id and count) */
    class BuyParams extends PurchaseOption {
    }

    class PurchaseResult {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    class OrderStatus {
        public String orderNo;
        public int status;
    }

    class UserStateInfo {
        private long timestamp;
        private String token;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    void getOrderStatus(String orderNo, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback);

    void purchase(PurchaseOption option, SuccessCallback<PurchaseResult> successCallback, ErrorCallback errorCallback);

    void startPurchase(Activity activity, int paymentType, PurchaseOption option, SuccessCallback<PurchaseResult> successCallback, ErrorCallback errorCallback);

    void requestPayment(PurchaseOption option, SuccessCallback<PurchaseResult> successCallback, ErrorCallback errorCallback);

    void getGoodsList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void verifyToken(String token, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    String getUserId();

    void setUserId(String userId);

    void getAllRecords(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void getRecords(String endTime, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void getUserStatus(SuccessCallback<UserStateInfo> successCallback);
}
