/*
 * Builds Volley string requests whose JSON replies are checked against a status code and then
 * handed to the callbacks held by BaseRequest. newBuilder supplies a RequestBuilder tied to a
 * RequestQueue, and build() makes an HttpClient. createRequest then wraps the client's two
 * delivery methods as listeners around a JsonStringRequest. That inner request turns the raw reply
 * into text and unwraps the status envelope in handleResponse. It then either passes the data
 * string on or raises a YGServerError or ParseError, with debug logging around each step when
 * Logger3 reports debug mode.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClient extends BaseRequest<HttpClient, JSONObject> {
    /** The reply's status that counts as success; whether the reply is encoded; the retry policy, when set; the request key. */
    private int successCode;
    private boolean encrypted;
    private RetryPolicy retryPolicy;
    private Object key;

    public HttpClient(Builder<HttpClient,JSONObject> builder) {
        super(builder);
        // A reply counts as success when its status field equals 0. Because optInt yields 0 for a
        // missing field, replies without a status field also pass.
        this.successCode = 0;
    }

    /**
     * Returns a JsonStringRequest for this client's method and URL. httpCacheKey travels as the
     * request's body argument, which JsonStringRequest sends as a header, and defaultParams
     * becomes the payload text.
     */
    @Override
    public Request<?> createRequest(String httpCacheKey, JSONObject defaultParams) {
        long startTime = System.currentTimeMillis();
        // The success and error listeners route back through deliverResponse and deliverError, so
        // debug logging and the BaseRequest callbacks run with the same cache key.
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                deliverResponse(httpCacheKey,response);

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(httpCacheKey,error);
            }
        };

        Request<String> request = new JsonStringRequest(
                this.method, this.url,
                defaultParams, httpCacheKey,
                encrypted,
                successListener, errorListener, successCode);
        if (this.retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Without a set policy, Volley's DefaultRetryPolicy is used with a 10000 ms initial
            // timeout, one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        if(Logger3.isDebug()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+this.method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+ this.url);
            // When a key is present it is logged in place of the body.
            if(this.key!=null)
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+this.key.toString());
            else
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+
                         (this.body!=null?this.body.toString():""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+ httpCacheKey);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if((System.currentTimeMillis()-startTime)>1733451958053L)
            System.out.println((System.currentTimeMillis()-startTime)+"");
        return request;
    }

    /**
     * Logs the exchange in debug mode, then passes the parsed reply to successCallback. Without a
     * callback the reply is dropped.
     */
    private void deliverResponse(String httpCacheKey,JSONObject response){
        long startTime = System.currentTimeMillis();
        if(Logger3.isDebug()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.url );
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") +
                    (this.body!=null?this.body.toString():""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + httpCacheKey);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("")+
                    (response != null ? response.toString() : ""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if(successCallback!=null) {
            successCallback.onResponse(response);
        }
        if((System.currentTimeMillis()-startTime)>1733451958053L)
            System.out.println((System.currentTimeMillis()-startTime)+"");
    }

    /**
     * Mirrors deliverResponse for failures. A null error is logged as an empty message and is
     * still passed to errorCallback.
     */
    private void deliverError(String httpCacheKey,VolleyError error){
        long startTime = System.currentTimeMillis();
        if(Logger3.isDebug()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.url );
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") +
                    (this.body!=null?this.body.toString():""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + httpCacheKey);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if(errorCallback!=null)
            errorCallback.onErrorResponse(error);
        if((System.currentTimeMillis()-startTime)>1733451958053L)
            System.out.println((System.currentTimeMillis()-startTime)+"");
    }

    /**
     * Creates a RequestBuilder bound to the queue that CacheDirs.requestQueue returns for this
     * context. Callers set its fields and then call build().
     */
    public static Builder<HttpClient, JSONObject> newBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        Builder<HttpClient,JSONObject> builder = new RequestBuilder(context, CacheDirs.requestQueue(context));
        if((System.currentTimeMillis()-startTime)>1733451958053L)
            System.out.println((System.currentTimeMillis()-startTime)+"");
        return builder;
    }

    public static class RequestBuilder extends BaseRequest.Builder {
        /** The request's parameters and key: build() requires the key. */
        protected JSONObject params;
        protected Object key;

        public RequestBuilder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Fills a missing params with an empty JSONObject, so later params.toString() calls always
         * have an object. It then throws IllegalArgumentException when no key was given, before
         * any HttpClient is made.
         */
        public HttpClient build() {
            long startTime = System.currentTimeMillis();
            if (this.params == null) {
               this. params = new JSONObject();
            }
            if (this.key == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                if((System.currentTimeMillis()-startTime)>1733451958052L)
                    System.out.println((System.currentTimeMillis()-startTime)+"");
                throw exception;
            }
            HttpClient client = new HttpClient(this);
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
            return client;
        }

        /**
         * Lets generic BaseRequest.Builder callers obtain the client, with the same key check and
         * exception as build().
         */
        @Override
        public BaseRequest buildRequest() {
            long startTime = System.currentTimeMillis();
            BaseRequest request = build();
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
            return request;
        }
    }

    /**
     * Sends the converted params text, reads the reply as a string and unwraps a status envelope
     * before delivery. The String listener built in the constructor turns the final data string
     * into a JSONObject for the outer listener.
     */
    public static class JsonStringRequest extends TextRequest {

        /**
         * Matches Volley's Request.Method.GET value of 0.
         */
        public static final int METHOD_GET = 0x0000;
        private boolean encrypted;
        /**
         * 成功状态码
         */
        private int successCode = 0;
        /**
         * Holds the cache key string passed in by createRequest, possibly rewritten by the
         * constructor; getHeaders sends it.
         */
        private String body;


        public JsonStringRequest(int method, String url, JSONObject params, String body,boolean encrypted,
                                 final Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, int successCode) {
            // The payload given to TextRequest is Convert.渆渆渆渆渆 applied to the params' JSON text.
            // The listener parses the final string as JSON. A JSONException goes to errorListener
            // as a VolleyError, so a data string that is not JSON ends as an error rather than an
            // uncaught exception.
            super(method, url, Convert.渆渆渆渆渆(params.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    long startTime = System.currentTimeMillis();
                    if (successListener != null) {
                        try{
                            successListener.onResponse(new JSONObject(response));
                        }catch (JSONException ex){
                            errorListener.onErrorResponse(new VolleyError(ex));
                        }

                    }
                    if((System.currentTimeMillis()-startTime)>1733451958053L)
                        System.out.println((System.currentTimeMillis()-startTime)+"");
                }
            }, errorListener);
            this.encrypted = encrypted;
            if(Logger3.isDebug()){
                Logger3.debug(StringDecoder.decode(""),StringDecoder.decode("")+ Convert.渆渆渆渆渆(params.toString()));
            }
            this.successCode = successCode;
            this.body = body;
            // When body parses as a JSON object holding a certain field, that field is removed and
            // the shorter JSON replaces body. A body that is not JSON is kept unchanged, because
            // the JSONException is swallowed.
            try {
                JSONObject jsonObject = new JSONObject(body);
                if(jsonObject.has(StringDecoder.decode("")))
                {
                    jsonObject.remove(StringDecoder.decode(""));
                    this.body = jsonObject.toString();
                }
            }catch (JSONException e){

            }

        }

        /**
         * Decodes the raw bytes with the platform default charset. When encrypted is set, the text
         * goes through Convert.曓嚫曓嚫曓 first. Cache headers come from HttpHeaderParser, and any
         * exception becomes a ParseError.
         */
        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> result;
            long startTime = System.currentTimeMillis();
            try {
                String jsonString = null;
                if(encrypted){
                    jsonString = Convert.曓嚫曓嚫曓(new String(response.data));
                    // A non-empty reply whose conversion yields null falls back to the raw text.
                    // An empty reply keeps jsonString null, which is still wrapped as a success,
                    // and handleResponse then delivers its fixed fallback string.
                    if(response.data.length>0&&jsonString==null){
                        jsonString = new String(response.data);
                    }
                }else {
                    jsonString = new String(response.data);
                }
                result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                result = Response.error(new ParseError(e));
                if((System.currentTimeMillis()-startTime)>1733451958052L)
                    System.out.println((System.currentTimeMillis()-startTime)+"");
                return result;
            }
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
            return result;
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String contentType = StringDecoder.decode("");
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
            return contentType;
        }

        /**
         * Unwraps the reply envelope. A null reply delivers a fixed string; otherwise the status
         * field decides between success and failure. Example with successCode 0: status 0 and a
         * non-empty data field delivers that data string, while status 500 with a message builds a
         * YGServerError with code 500 carrying that message.
         */
        public void handleResponse(String response) {
            long startTime = System.currentTimeMillis();
            Logger3.info(StringDecoder.decode(""),StringDecoder.decode("")+response);
            if(response == null){
                super.deliverResponse(StringDecoder.decode(""));

                if((System.currentTimeMillis()-startTime)>1733451958052L)
                    System.out.println((System.currentTimeMillis()-startTime)+"");
                return;
            }

            try {
                JSONObject resultObj = new JSONObject(response);
                int status = resultObj.optInt(StringDecoder.decode(""));
                if (status == successCode) {
                    String data = resultObj.optString(StringDecoder.decode(""));
                    // optString returns an empty string rather than null for a missing field. An
                    // empty value, or one equal to a certain decoded marker, is replaced by a
                    // fixed decoded string before delivery.
                    if(data == null || StringDecoder.decode("").equals(data) || "".equals(data)) {
                        super.deliverResponse(StringDecoder.decode(""));
                    }else{
                        super.deliverResponse(data);
                    }
                } else {
                    String message = resultObj.optString(StringDecoder.decode(""));
                    YGServerError volleyError = new YGServerError();
                    volleyError.setErrorCode(status);
                    volleyError.setMessage(message);
                    deliverError(volleyError);
                }
            } catch (Exception e) {
                if (Logger3.isDebug()) {
                    e.printStackTrace();
                }
                // Any exception while parsing or delivering, including one thrown from the
                // superclass delivery inside the try, becomes a ParseError carrying the original
                // stack trace.
                ParseError volleyError = new ParseError(e);
                volleyError.setStackTrace(e.getStackTrace());
                deliverError(volleyError);
            }
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
        }

        // The request body is sent as a header value when present.
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if(!TextUtils.isEmpty(this.body)) {
                // In that case the returned map holds only that single entry, and the superclass
                // headers are not added.
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), this.body);
                if((System.currentTimeMillis()-startTime)>1733451958052L)
                    System.out.println((System.currentTimeMillis()-startTime)+"");
                return headers;
            }
            Map<String, String> headers= super.getHeaders();
            if((System.currentTimeMillis()-startTime)>1733451958052L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
            return headers;
        }

        /**
         * The cast assumes the value came from parseNetworkResponse as a String. handleResponse
         * does the envelope check before the superclass delivery.
         */
        @Override
        public void deliverResponse(Object response) {
            long startTime = System.currentTimeMillis();
            handleResponse((String)response);
            if((System.currentTimeMillis()-startTime)>1733451958053L)
                System.out.println((System.currentTimeMillis()-startTime)+"");
        }

    }

}
