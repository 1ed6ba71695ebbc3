/*
 * Builds Volley JSON requests that, on success, hand a result to two listeners: first a cache
 * listener gets the body this object last built, then the caller's listener gets the server
 * response. Builder puts the URL, method, body, retry settings and error listener into a
 * RequestBuilder helper, and the base sender is constructed from that helper; the two success
 * listeners stay on the Builder itself. buildBody keeps the built body in cachedResponse.
 * createRequest wraps everything in an ApiRequest whose callbacks go through onSuccess and
 * onError, which log the request and then call the inherited listener fields. Each method also
 * times itself and prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The inherited successListener field is replaced in the constructor, so every success reported
 * through onSuccess reaches both listeners held here.
 */
public final class JsonCacheRequest extends JsonRequestSender {
    /**
     * Caller's listener from Builder.setListener; it receives the raw server response, after the
     * cache listener has run.
     */
    private final Response.Listener<JSONObject> successListener2;
    /**
     * Despite its name, this holds the cache listener from Builder.setCacheListener, and
     * getErrorListener returns it; it is called before successListener2.
     */
    private final Response.Listener<JSONObject> errorListener2;
    /**
     * Body from the last buildBody call. It is null until buildBody has run, and in that case the
     * cache listener receives null.
     */
    private JSONObject cachedResponse;

    public JsonCacheRequest(Builder builder) {
        // The base sender is set up from the helper, so URL, method, body, retries and error
        // listener all come from what the Builder put into it.
        super(Builder.getHelper(builder));
        successListener2 = Builder.getListener(builder);
        errorListener2 = Builder.getCacheListener(builder);
        // Passes the sent parameters to the cache listener first, then the response to the caller's listener.
        successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long start = System.currentTimeMillis();
                // Each listener is null-checked on its own, so either one may be left unset on the
                // Builder.
                if (getErrorListener(JsonCacheRequest.this) != null)
                    getErrorListener(JsonCacheRequest.this).onResponse(getCachedResponse(JsonCacheRequest.this));
                if (getSuccessListener(JsonCacheRequest.this) != null)
                    getSuccessListener(JsonCacheRequest.this).onResponse(response);
                long delta = System.currentTimeMillis() - start;
                // The elapsed time is printed only when it exceeds this fixed threshold; the same
                // pattern recurs in every method of this file.
                if (delta > 1733451972263L) {
                    System.out.println("" + delta);
                }
            }
        };
    }

    /**
     * Returns the caller's listener (successListener2). The anonymous wrapper reads it through
     * this static call on each response, not a copy taken at construction.
     */
    public static Response.Listener getSuccessListener(final JsonCacheRequest g) {
        long current = System.currentTimeMillis();
        final Response.Listener buffer = g.successListener2;
        long now = System.currentTimeMillis();
        long delta = now-current;
        if(delta> 1733451972264L){
            System.out.println("" + delta);
        }
        return buffer;
    }

    /**
     * Returns the body stored by buildBody, or null if buildBody has not run yet.
     */
    public static JSONObject getCachedResponse(final JsonCacheRequest g) {
        long time = System.currentTimeMillis();
        final JSONObject temp = g.cachedResponse;
        long received = System.currentTimeMillis();
        long elapsed = received-time;
        if(elapsed> 1733451972264L){
            System.out.println("" + elapsed);
        }
        return temp;
    }

    /**
     * Failure callback for the ApiRequest built in createRequest. It logs a block with method,
     * URL, JSON params, request identifier and error message, writing an empty string when the
     * params or the error is null, then forwards the error.
     */
    private void onError(String identifier, VolleyError error) {
        final long now = System.currentTimeMillis();
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + identifier);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // With no error listener set, the failure is only logged.
        if (errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
        final Long time = System.currentTimeMillis() - now;
        if(time> 1733451972264L){
            System.out.println(""+time);
        }
    }

    /**
     * Returns errorListener2, which holds the cache listener and not a Volley ErrorListener.
     */
    public static Response.Listener getErrorListener(final JsonCacheRequest e) {
        long start = System.currentTimeMillis();
        final Response.Listener d = e.errorListener2;
        long fin = System.currentTimeMillis();
        if((fin-start)> 1733451972264L){
            System.out.println("" + (fin-start));
        }
        return d;
    }


    /**
     * Success callback: logs the same block as onError but with the response text, then calls
     * successListener. The constructor replaced that field with the wrapper, which notifies the
     * cache listener and then the caller's listener.
     */
    private void onSuccess(String identifier, JSONObject response) {
        final long current = System.currentTimeMillis();
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + identifier);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (successListener != null) {
            this.successListener.onResponse(response);
        }
        final long deltaInit = System.currentTimeMillis()-current;
        if (deltaInit> 1733451972264L) {
            System.out.println("" + deltaInit);
        }
    }

    @Override
    public Request<?> createRequest(final String e, JSONObject b) {
        long start = System.currentTimeMillis();
        // The request gets this sender's retry count, URL and method, plus the body b and
        // identifier e passed in. Both callbacks capture e, so the logs tie each outcome to the
        // call that made it.
        Request<JSONObject> request = new ApiRequest(
                this.retryCount,
                this.url,
                b,
                e,
                response -> onSuccess(e, response),
                error -> onError(e, error),
                this.method);
        // A policy from Builder.setRetryPolicy wins. Otherwise DefaultRetryPolicy(30000, 0, 1f)
        // gives one attempt with a 30 second timeout, no retries and no timeout growth.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }


        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));

        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
        // When an array was added with addArray, the log shows it in place of jsonParams; either
        // way the log shows the sender's stored values, not the b passed in.
        if (this.jsonArray != null) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + this.jsonArray.toString());
        } else {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        }
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + e);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));

        long fin = System.currentTimeMillis();
        long delta = (fin-start);
        if(delta> 1733451972264L){
            System.out.println("" + delta);
        }
        return request;
    }

    @Override
    public JSONObject buildBody() {
        final long start = System.currentTimeMillis();
        final JSONObject saved = cachedResponse = super.buildBody();
        final long finish = System.currentTimeMillis();
        if((finish-start)> 1733451972264L){
            System.out.println("" + (finish-start));
        }
        return saved;
    }

    /**
     * Fluent builder: request settings go straight into the RequestBuilder helper, while the
     * listener and cache listener stay here until build hands them to the constructor.
     */
    public static class Builder {
        private Response.Listener<JSONObject> cacheListener;
        private Response.Listener<JSONObject> listener;
        private final RequestBuilder helper;

        /**
         * newBuilder(context) supplies the helper; this class keeps no reference to the Context.
         */
        public Builder(Context context) {
            helper = newBuilder(context);
        }

        /**
         * These static getters let the JsonCacheRequest constructor read the Builder's private
         * fields.
         */
        public static RequestBuilder getHelper(final Builder b) {
            long current = System.currentTimeMillis();
            final RequestBuilder mHelper = b.helper;
            long nowTime = System.currentTimeMillis();
            long delta = nowTime-current;
            if(delta> 1733451972263L){
                System.out.println("" + delta);
            }
            return mHelper;
        }

        public static Response.Listener<JSONObject> getCacheListener(final Builder b) {
            long start = System.currentTimeMillis();
            final Response.Listener<JSONObject> cl = b.cacheListener;
            long fin = System.currentTimeMillis();
            long delta = fin-start;
            if(delta> 1733451972263L){
                System.out.println("" + delta);
            }
            return cl;
        }

        public static Response.Listener<JSONObject> getListener(final Builder b) {
            long current = System.currentTimeMillis();
            final Response.Listener<JSONObject> beJustRight = b.listener;
            long nowTime = System.currentTimeMillis();
            long delta = nowTime-current;
            if(delta> 1733451972263L){
                System.out.println("" + delta);
            }
            return beJustRight;
        }

        /**
         * Sets the listener that receives cachedResponse before the caller's listener sees the
         * response; passing null leaves that step out.
         */
        public Builder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            long start = System.currentTimeMillis();
            this.cacheListener = cacheListener;
            long nowTime = System.currentTimeMillis();
            long delta = nowTime-start;
            if(delta> 1733451972263L){
                System.out.println("" + delta);
            }
            return this;
        }

        /**
         * Forwarded to the helper. createRequest applies retryPolicy when it is non-null and
         * otherwise uses the 30 second default.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long current = System.currentTimeMillis();
            helper.setRetryPolicy(retryPolicy);
            long finished= System.currentTimeMillis();
            long timeDelta = (finished-current);
            if(timeDelta> 1733451972263L){
                System.out.println("" + timeDelta);
            }
            return this;
        }

        /**
         * Within this class the array only changes what createRequest logs; onSuccess and onError
         * still log jsonParams.
         */
        public Builder addArray(JSONArray array) {
            long startTime = System.currentTimeMillis();
            helper.setJsonArray(array);
            long deltaTime = System.currentTimeMillis() - startTime;
            if( deltaTime > 1733451972263L){
                System.out.println("" + deltaTime);
            }
            return this;
        }

        /**
         * Passed to the helper; createRequest hands this count to ApiRequest separately from the
         * retry policy.
         */
        public Builder setMaxRetries(int retryCount) {
            final long start = System.currentTimeMillis();
            helper.setRetryCount(retryCount);
            final long time = System.currentTimeMillis()-start;
            if( time > 1733451972263L){
                System.out.println("" + time);
            }
            return this;
        }

        /**
         * Sets the caller's listener, which gets the server response after the cache listener has
         * been called.
         */
        public Builder setListener(Response.Listener<JSONObject> listener) {
            long start = System.currentTimeMillis();
            this.listener = listener;
            long endTime = System.currentTimeMillis();
            if(((endTime-start)> 1733451972263L)){
                System.out.println("" + (endTime-start));
            }
            return this;
        }

        /**
         * The int is passed to the helper, then on to ApiRequest, and it appears in every log
         * block.
         */
        public Builder setMethod(int method) {
            final long start = System.currentTimeMillis();
            helper.setMethod(method);
            final long finished = System.currentTimeMillis()-start;
            if( finished > 1733451972263L){
                System.out.println("" + finished);
            }
            return this;
        }

        /**
         * Each call makes a new JsonCacheRequest from the builder's current helper and listeners.
         */
        public JsonCacheRequest build() {
            long current = System.currentTimeMillis();
            JsonCacheRequest buffer = new JsonCacheRequest(this);
            long tick1 = System.currentTimeMillis();
            long delta = tick1 - current;
            if(delta > 1733451972263L){
                System.out.println("" + delta);
            }
            return buffer;
        }

        /**
         * Stored on the helper, not here, unlike the two success listeners.
         */
        public Builder setErrorListener(Response.ErrorListener errorListener) {
            final long startFrame = System.currentTimeMillis();
            helper.setErrorListener(errorListener);
            final long finishFrame = System.currentTimeMillis();
            final long delta = finishFrame - startFrame;
            if(delta > 1733451972263L){
                System.out.println("" + delta);
            }
            return this;
        }

        /**
         * Despite its name, this sets the request URL on the helper.
         */
        public Builder setTag(String url) {
            final long startEnds = System.currentTimeMillis();
            helper.setUrl(url);
            final long endStarts = System.currentTimeMillis();
            final long deltaStamp = endStarts-startEnds;
            if( deltaStamp > 1733451972263L){
                System.out.println("" + deltaStamp);
            }
            return this;
        }

        /**
         * Sets jsonParams on the helper; onSuccess and onError log these params, and createRequest
         * logs them when no array was added.
         */
        public Builder setBody(JSONObject postParams) {
            final long startTick = System.currentTimeMillis();
            helper.setJsonParams(postParams);
            final long endTick = System.currentTimeMillis();
            final long deltaTick = endTick- startTick;
            if( deltaTick > 1733451972263L){
                System.out.println("" + deltaTick);
            }
            return this;
        }
    }
}
