/*
 * Builds and sends a Volley request. A subclass Builder collects the queue, method, url and
 * callbacks, and build or buildRequest makes the concrete request. send or execute then passes the
 * url and body to createRequest and adds the result to the queue. The constructor copies the
 * builder's values once, so later builder changes do not reach a built request. body, retryPolicy
 * and retryCount are not taken from the builder; they start as null, null and 0.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * The SDK side's Volley request: a builder collects the url and the callbacks, {@link #send()} makes the
 * subclass's Volley request ({@link #createRequest}) and puts it on the shared queue.
 *
 * @param <Self> the concrete request
 * @param <T>    what the success callback receives
 */
public abstract class BaseRequest<Self extends BaseRequest<Self, T>, T> {
    protected final RequestQueue requestQueue;
    protected final int method;
    protected final String url;
    protected JSONObject body;
    protected final Response.Listener<T> successCallback;
    protected final Response.ErrorListener errorCallback;
    protected RetryPolicy retryPolicy;
    protected int retryCount;

    protected BaseRequest(Builder<Self, T> builder) {
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.url = builder.baseUrl;
        this.successCallback = builder.successCallback;
        this.errorCallback = builder.errorCallback;
    }

    /** The Volley request for this call; requestTag names it in the log. */
    public abstract Request<?> createRequest(String requestTag, JSONObject params);

    public void send() {
        // The url goes in as requestTag and the body, null unless set, as params; whatever
        // createRequest returns goes on the queue unchecked.
        requestQueue.add(createRequest(url, body));
    }

    public void execute() {
        send();
    }

    public abstract static class Builder<Self extends BaseRequest<Self, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        /**
         * Defaults to GET unless setMethod is called; the value is a Volley Request.Method
         * constant.
         */
        protected int method = Request.Method.GET;
        protected String baseUrl;
        protected Response.Listener<T> successCallback;
        protected Response.ErrorListener errorCallback;
        protected JSONObject params;

        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<Self, T> url(String url) {
            this.baseUrl = url;
            return this;
        }

        /**
         * setPayload sets the url, exactly as url() does.
         */
        public Builder<Self, T> setPayload(String url) {
            return url(url);
        }

        public Builder<Self, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<Self, T> success(Response.Listener<T> listener) {
            this.successCallback = listener;
            return this;
        }

        /**
         * onSuccess and onError forward to success and fail; a second call replaces the earlier
         * callback.
         */
        public Builder<Self, T> onSuccess(Response.Listener<T> listener) {
            return success(listener);
        }

        public Builder<Self, T> fail(Response.ErrorListener listener) {
            this.errorCallback = listener;
            return this;
        }

        public Builder<Self, T> onError(Response.ErrorListener listener) {
            return fail(listener);
        }

        /**
         * Subclasses supply both build methods; neither one calls the other here.
         */
        public abstract BaseRequest<Self, T> buildRequest();

        public abstract BaseRequest<Self, T> build();
    }
}
