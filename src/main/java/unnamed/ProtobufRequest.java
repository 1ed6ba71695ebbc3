/*
 * Builds Volley requests that send a protobuf message as the HTTP body and parse the reply bytes
 * back into a typed protobuf message. A caller starts with newBuilder, which stores the response
 * prototype, optionally adds a request body with setRawMessage and switches on direct parsing with
 * enable, then calls build or buildRequest. createRequest turns the built ProtobufRequest into a
 * ProtobufVolleyRequest, with the cache key as header token and with callbacks routed through
 * logRequest and logError. When a reply arrives, deliverResponse hands the bytes to
 * onResponseBytes. That method either parses them straight into the prototype's type, or unwraps a
 * NetProtobuf.Response and treats a nonzero code as a server error.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The second type argument of BaseRequest is the message type delivered to the success callback,
 * so listeners registered on the base request receive T.
 */
public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {
    /**
     * Request body message taken from the builder's rawMessage; getBody serializes it, and a null
     * value sends no body.
     */
    private final Message protoMessage;
    /**
     * Prototype whose concrete type decides which message class the response bytes are merged
     * into; its own field values are not used for parsing.
     */
    private final T typedMessage;
    /**
     * Copied from the builder and passed on as rawBytes; true skips the NetProtobuf.Response
     * wrapper when parsing.
     */
    private boolean enabled;
    
    
    /**
     * The payload cast to T is unchecked, but withMessage only ever stores a T there, so the cast
     * holds for builders made through newBuilder.
     */
    public ProtobufRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        this.protoMessage = ProtobufRequestBuilder.getRawMessage(builder);
        this.typedMessage = (T) ProtobufRequestBuilder.getPayload(builder);
        this.enabled = ProtobufRequestBuilder.isEnabled(builder);
        // Resets the retry counter inherited from BaseRequest so each new request starts with no
        // attempts recorded.
        this.retryCount = 0;
    }
    
    
    /**
     * Success path for the Volley request: it writes debug details of the request and reply, then
     * forwards the parsed reply to the base request's success callback.
     */
    private void logRequest(String tag, Message response) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isDebugEnabled()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + (protoMessage != null ? JsonFormat.printToString(protoMessage) : ""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            // Replies whose simple class name matches either of the two decoded names are not
            // printed as JSON, and a null reply is not printed either; both cases log only a fixed
            // line.
            if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode("")) && !response.getClass().getSimpleName().equals(StringDecoder.decode("")))
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
            else
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The callback runs whether or not debug logging is on; the raw Listener cast lets the T
        // reply pass to the inherited field's type.
        if (successCallback != null)
            ((Response.Listener) successCallback).onResponse(response);
        
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1733451958063L) {
            System.out.println(useTime + "");
        }
    }
    
    
    /**
     * Error path: it logs the request and the error message in debug builds, then hands the same
     * VolleyError to the base request's error callback, if one is set.
     */
    private void logError(String tag, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isDebugEnabled()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + (protoMessage != null ? JsonFormat.printToString(protoMessage) : ""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + (volleyError != null ? volleyError.getMessage() : ""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorCallback != null)
            errorCallback.onErrorResponse(volleyError);
        
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1733451958063L) {
            System.out.println(useTime + "");
        }
    }
    
    
    /**
     * Entry point for callers, which gets a builder bound to the queue from CacheDirs.requestQueue
     * and stores typedMessage as the response prototype.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T typedMessage) {
        long startTime = System.currentTimeMillis();
        ProtobufRequestBuilder<T> protobufRequestBuilder = ProtobufRequestBuilder.withMessage(
                new ProtobufRequestBuilder<T>(context, CacheDirs.requestQueue(context)),
                typedMessage
        );
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1733451958063L) {
            System.out.println(useTime + "");
        }
        return protobufRequestBuilder;
    }
    
    
    /**
     * Called with a cache key that becomes the token header of the Volley request; the payload
     * JSONObject is not read here, because the body comes from protoMessage.
     */
    @Override
    public Request<?> createRequest(String cacheKey, JSONObject payload) {
        long startTime = System.currentTimeMillis();
        // The lambdas capture cacheKey so that the log lines can name the key of the request that
        // finished.
        final Response.Listener<T> successCallback = (T response) -> logRequest(cacheKey, response);
        final Response.ErrorListener errorCallback = (VolleyError volleyError) -> logError(cacheKey, volleyError);
        ProtobufVolleyRequest<T> request = new ProtobufVolleyRequest<>(method,
                url,
                cacheKey,
                protoMessage,
                typedMessage,
                enabled,
                successCallback,
                errorCallback);
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Without a caller policy, each try times out after 10000 ms with 1 retry and a
            // backoff multiplier of 1.0, so the second try also waits 10000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        
        if (Logger3.isDebugEnabled()) {
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // The inherited body, when present, is logged in place of the protobuf message, though
            // getBody on the Volley request still sends protoMessage.
            if (body != null) {
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
            } else {
                Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + (protoMessage != null ? JsonFormat.printToString(protoMessage) : ""));
            }
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + cacheKey);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1733451958063L) {
            System.out.println(useTime + "");
        }
        return request;
    }
    
    
    /**
     * Holds the two messages and the direct-parse flag until build2 copies them into a
     * ProtobufRequest; the private constructor forces creation through newBuilder.
     */
    public static class ProtobufRequestBuilder<T extends Message> extends BaseRequest.Builder<ProtobufRequest<T>, T> {
        // when set, the response body is parsed directly instead of through the NetProtobuf.Response wrapper
        private boolean enabled = false;
        
        /**
         * Becomes ProtobufRequest.protoMessage, the serialized request body; it stays null unless
         * setRawMessage is called.
         */
        private Message rawMessage;
        /**
         * Response prototype; withMessage sets it even though its parameter is named rawMessage.
         */
        private T payload;
        
        
        private ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
        
        
        /**
         * Static helper that sets the payload on the given builder and returns that same builder,
         * so newBuilder can chain it.
         */
        public static <T extends Message> ProtobufRequestBuilder<T> withMessage(ProtobufRequestBuilder<T> protobufRequestBuilder, T rawMessage) {
            long startTime = System.currentTimeMillis();
            ProtobufRequestBuilder<T> protobufRequestBuilder1 = protobufRequestBuilder.setPayload(rawMessage);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return protobufRequestBuilder1;
        }
        
        
        private ProtobufRequestBuilder<T> setPayload(T rawMessage) {
            long startTime = System.currentTimeMillis();
            this.payload = rawMessage;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return this;
        }
        
        
        /**
         * Static read access used by the ProtobufRequest constructor, which cannot rely on the
         * builder's private fields being exposed any other way by BaseRequest.
         */
        public static <T extends Message> boolean isEnabled(ProtobufRequestBuilder<T> builder) {
            long startTime = System.currentTimeMillis();
            boolean b = builder.enabled;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return b;
        }
        
        
        /**
         * Returns the response prototype as a plain Message; the constructor casts it back to T.
         */
        public static <T extends Message> Message getPayload(ProtobufRequestBuilder<T> builder) {
            long startTime = System.currentTimeMillis();
            Message payload = builder.payload;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return payload;
        }
        
        
        /**
         * Returns the request body message, or null when setRawMessage was never called.
         */
        public static <T extends Message> Message getRawMessage(ProtobufRequestBuilder<T> builder) {
            long startTime = System.currentTimeMillis();
            Message rawMessage = builder.rawMessage;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return rawMessage;
        }
        
        
        /**
         * Makes onResponseBytes parse the whole reply as T, so the server must send the message
         * without the NetProtobuf.Response wrapper.
         */
        public ProtobufRequestBuilder<T> enable() {
            long startTime = System.currentTimeMillis();
            enabled = true;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return this;
        }
        
        
        /**
         * Shared by build and buildRequest, so both paths apply the same defaults and checks.
         */
        public ProtobufRequest<T> build2() {
            long startTime = System.currentTimeMillis();
            // A missing params object is replaced by an empty JSONObject before the request is
            // built.
            if (params == null) {
                params = new JSONObject();
            }
            // A null baseUrl throws IllegalArgumentException before any request object exists.
            if (baseUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1733451958061L) {
                    System.out.println(useTime + "");
                }
                throw exception;
            }
            ProtobufRequest protobufRequest = new ProtobufRequest(this);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return protobufRequest;
        }
        
        
        /**
         * Accepts any Message type, independent of T, because the body type and the reply type can
         * differ.
         */
        public <M extends Message> ProtobufRequestBuilder<T> setRawMessage(M rawMessage) {
            long startTime = System.currentTimeMillis();
            this.rawMessage = rawMessage;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return this;
        }
        
        
        @Override
        public ProtobufRequest<T> build() {
            return build2();
        }


        @Override
        public BaseRequest buildRequest() {
            long startTime = System.currentTimeMillis();
            BaseRequest baseRequest = build2();
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958061L) {
                System.out.println(useTime + "");
            }
            return baseRequest;
        }
        
    }
    
    
    /**
     * Volley request whose parsed type is the raw byte array; protobuf decoding happens later in
     * deliverResponse, not in parseNetworkResponse.
     */
    public static class ProtobufVolleyRequest<T extends Message> extends Request<byte[]> {
        
        /**
         * 0 matches Volley's Request.Method.GET value.
         */
        public final static int DEFAULT_METHOD = 0;
        
        private final Response.Listener<T> listener;
        private final MessageLite requestLite;
        private final T prototype;
        /**
         * Sent as the only header when non-empty; createRequest fills it with the cache key.
         */
        private final String token;
        private final Object lock = new Object();
        private final boolean rawBytes;
        
        
        public ProtobufVolleyRequest(int method,
                                     String url,
                                     String token,
                                     MessageLite requestLite,
                                     T prototype,
                                     boolean enabled,
                                     Response.Listener<T> listener,
                                     @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.token = token;
            this.requestLite = requestLite;
            this.listener = listener;
            this.prototype = prototype;
            this.rawBytes = enabled;
        }
        
        
        /**
         * Merges the bytes into a fresh builder of the prototype's type and passes the built
         * message to the listener. An InvalidProtocolBufferException propagates to
         * onResponseBytes, which turns it into a ParseError.
         */
        private void deliverParsed(ByteString response) throws InvalidProtocolBufferException {
            long startTime = System.currentTimeMillis();
            Response.Listener<T> listener;
            synchronized (lock) {
                listener = this.listener;
            }
            if (listener != null) {
                listener.onResponse((T) prototype.newBuilderForType().mergeFrom(response).build());
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
        }
        
        
        /**
         * Keeps the body bytes unchanged and attaches cache headers; only a failure while parsing
         * the headers yields a ParseError here.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse networkResult) {
            long startTime = System.currentTimeMillis();
            Response<byte[]> reply;
            try {
                reply = Response.success(networkResult.data, HttpHeaderParser.parseCacheHeaders(networkResult));
            } catch (Exception e) {
                reply = Response.error(new ParseError(e));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1733451958062L) {
                    System.out.println(useTime + "");
                }
                return reply;
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
            return reply;
        }
        
        
        /**
         * Content type comes from a decoded constant rather than Volley's default form-encoding
         * value.
         */
        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String bodyContentType = StringDecoder.decode("");
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
            return bodyContentType;
        }
        
        
        /**
         * Decides how reply bytes become a T or an error. Any Throwable raised during parsing or
         * inside the listener is caught and delivered as a ParseError, so listener exceptions also
         * reach the error callback.
         */
        public void onResponseBytes(byte[] response) {
            long startTime = System.currentTimeMillis();
            try {
                if (rawBytes) {
                    deliverParsed(ByteString.copyFrom(response));
                } else {
                    // Wrapper mode: the reply carries a code, a msg and a data field that holds
                    // the serialized T.
                    NetProtobuf.Response r = NetProtobuf.Response.parseFrom(response);
                    if (Logger3.isDebugEnabled()) {
                        int size = r.getData().size();
                        // Integer division gives the size in thousands of bytes. For example, 7999
                        // bytes gives 7 and the whole wrapper is printed, while 8000 bytes gives 8
                        // and only the size is logged.
                        int length = size / 1000;
                        if (length <= 7) {
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(r));
                        } else {
                            Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + length + StringDecoder.decode(""));
                        }
                    }
                    // Code 0 means success, and only then is the data field parsed as T.
                    if (r.getCode() == 0) {
                        deliverParsed(r.getData());
                    } else {
                        // A nonzero code skips parsing and reports the server's code and msg
                        // through the error listener as a YGServerError.
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(r.getCode());
                        serverError.setMessage(r.getMsg());
                        deliverError(serverError);
                    }
                }
            } catch (Throwable t) {
                if (Logger3.isDebugEnabled()) {
                    t.printStackTrace();
                }
                ParseError parseError = new ParseError(t);
                // The stack trace is copied from the original throwable so the logged error points
                // at the real failure site.
                parseError.setStackTrace(t.getStackTrace());
                deliverError(parseError);
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
        }
        
        
        /**
         * Serializes the request message each time Volley asks for the body; null means no body is
         * written.
         */
        @Override
        public byte[] getBody() {
            long startTime = System.currentTimeMillis();
            if (requestLite != null) {
                byte[] byteArray = requestLite.toByteArray();
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1733451958062L) {
                    System.out.println(useTime + "");
                }
                return byteArray;
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
            return null;
        }
        
        
        /**
         * A non-empty token produces a new map that holds only the token header, replacing rather
         * than merging the inherited headers.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), token);
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1733451958062L) {
                    System.out.println(useTime + "");
                }
                return map;
            }
            Map<String, String> headers = super.getHeaders();
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
            return headers;
        }
        
        
        /**
         * Volley calls this with the bytes from parseNetworkResponse; all decoding and callback
         * dispatch happen in onResponseBytes.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long startTime = System.currentTimeMillis();
            onResponseBytes(response);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1733451958062L) {
                System.out.println(useTime + "");
            }
        }
    }
}
