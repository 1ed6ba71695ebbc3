/*
 * Builds Volley JsonObjectRequest objects from a fluent Builder that collects the URL, body,
 * method, listeners and retry settings for the BaseRequest superclass. newBuilder ties the Builder
 * to the request queue from CacheDirs. build and buildRequest both return a new factory, and its
 * createRequest makes the actual request from the params it is given. Non-null params force POST
 * whatever method was set, and an explicit retry policy overrides the retry count.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The SDK's JSON request: posts its body (or gets, without one) and hands the reply's JSON to the listener. */
public final class JsonRequestFactory extends BaseRequest<JsonRequestFactory, JSONObject> {
    private final int retryCount;
    private final RetryPolicy retryPolicy;

    private JsonRequestFactory(Builder builder) {
        super(builder);
        // body is stored in a field this class inherits, because the Builder keeps its own private
        // copy.
        this.body = builder.body;
        this.retryCount = builder.retryCount;
        this.retryPolicy = builder.retryPolicy;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context, CacheDirs.requestQueue(context));
    }

    @Override
    public Request<?> createRequest(String requestTag, JSONObject params) {
        // Non-null params always mean POST: a method of GET with params still posts, and only null
        // params use the configured method.
        JsonObjectRequest request = new JsonObjectRequest(params != null ? Request.Method.POST : method,
                url, params, successCallback, errorCallback);
        // Without an explicit policy, retries use Volley's default timeout and backoff multiplier
        // with retryCount, which stays 0 unless setRetryCount was called.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    public static class Builder extends BaseRequest.Builder<JsonRequestFactory, JSONObject> {
        private JSONObject body;
        private int retryCount;
        private RetryPolicy retryPolicy;

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public Builder url(String url) {
            super.url(url);
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder listener(Response.Listener<JSONObject> listener) {
            success(listener);
            return this;
        }

        public Builder errorListener(Response.ErrorListener listener) {
            fail(listener);
            return this;
        }

        /** The method of a request without a body (one with a body is posted). */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * This value has no effect once retryPolicy is set, because createRequest prefers the
         * policy.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        @Override
        public JsonRequestFactory buildRequest() {
            return new JsonRequestFactory(this);
        }

        /**
         * Same as buildRequest: each call returns a new factory built from the Builder's current
         * fields.
         */
        @Override
        public JsonRequestFactory build() {
            return buildRequest();
        }
    }
}
