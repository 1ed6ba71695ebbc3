/*
 * Sends JSON requests through one shared OkHttp client and reports each outcome to Volley-style
 * listeners. post builds a device JSON object from the context, adds a timestamp and a
 * Convert.sign signature, and sends it as a header; when a payload is given, it is wrapped in an
 * outer object, passed through Convert.encode and posted as the body. The response body is passed
 * through Convert.decode, parsed as JSON and routed on an integer code: zero goes to the success
 * listener, any other code becomes a YGServerError, and transport failures, missing bodies and
 * parse exceptions become VolleyError or ParseError. Every listener call runs through
 * TaskRunner.execute, right after logSuccess or logFailure, which print request details only while
 * Logger3 is enabled.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 {
    /**
     * Created lazily by the first getHttpClient call and reused for every request after that.
     */
    private static OkHttpClient httpClient;
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Builds the client on first use with a 30-second connect timeout, the HttpEventLogger event
     * listener and retry on connection failure, then returns the same instance on every later
     * call.
     */
    public static OkHttpClient getHttpClient() {
        long start = System.currentTimeMillis();
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).eventListenerFactory(HttpEventLogger.get()).retryOnConnectionFailure(true).build();
        }

        OkHttpClient client = httpClient;
        long end = System.currentTimeMillis();
        // Prints the elapsed milliseconds to standard output only when they exceed the fixed
        // threshold; the same timing pattern wraps the other methods and callbacks in this class.
        if (end - start > 1733451958060L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

        return client;
    }



    /**
     * Returns as soon as the call is enqueued, and results arrive later through the listeners.
     * When rq is null no body is attached, so OkHttp sends the request as a GET. When the matching
     * listener is null, that outcome is dropped and not logged, because logging happens inside the
     * listener task.
     */
    public static void post(Context context, String url,  JSONObject rq,
                            final Response.Listener<JSONObject> successListener,
                            final Response.ErrorListener errorListener) {
        long start = System.currentTimeMillis();
        // A new device object is built on each call, so the timestamp and signature added below
        // belong to this request only.
        final JSONObject deviceJson = DeviceInfoUtils2.buildDeviceJson(context);
        try {
            // The timestamp is added before signing so that the signature covers it. The signature
            // is added afterward, so it is not part of its own input.
            deviceJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            String signature = Convert.sign(deviceJson);
            deviceJson.put(StringDecoder.decode(""), signature);
        } catch (JSONException e) {
        }

        // Serialized once, then used both as the header value and, through the callbacks, as the
        // header text passed to logging.
        final String deviceInfo2 = (deviceJson).toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the value, which Headers.Builder.add
        // would reject with an exception.
        headersBuilder.addUnsafeNonAscii(StringDecoder.decode(""), deviceInfo2);
        Request.Builder requestBuilder = (new Request.Builder()).url(url).headers(headersBuilder.build());
        // With a payload, the request becomes a POST whose body is rq nested under a single key of
        // a new object.
        if (rq != null) {
            JSONObject body = new JSONObject();

            try {
                body.put(StringDecoder.decode(""), rq);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The wrapped JSON is serialized, passed through Convert.encode and sent as a string
            // body with the parsed media type.
            requestBuilder.post(RequestBody.create(MediaType.parse(StringDecoder.decode("")), Convert.encode(body.toString())));
        }

        Request request = requestBuilder.build();
        // The request runs asynchronously, and OkHttp calls exactly one of the two callbacks below
        // for it.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                long callbackStart = System.currentTimeMillis();
                final Response.ErrorListener finalErrorListener = errorListener;
                if (finalErrorListener != null) {
                    TaskRunner.execute(() -> {
                        long taskStart = System.currentTimeMillis();
                        logFailure(call, deviceInfo2, rq, e);
                        finalErrorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        long taskEnd = System.currentTimeMillis();
                        if (taskEnd - taskStart > 1733451958060L) {
                            long elapsed = taskEnd - taskStart;
                            StringBuilder builder = new StringBuilder();
                            System.out.println(builder.append(elapsed).append("").toString());
                        }

                    });
                }

                long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1733451958060L) {
                    long elapsed = callbackEnd - callbackStart;
                    StringBuilder builder = new StringBuilder();
                    System.out.println(builder.append(elapsed).append("").toString());
                }

            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final okhttp3.Response
                    response) {
                long callbackStart = System.currentTimeMillis();

                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body into memory. Errors from reading, from
                        // Convert.decode or from JSON parsing all fall through to the catch block
                        // below.
                        final JSONObject obj = new JSONObject(Convert.decode(responseBody.string()));
                        // optInt returns 0 when the key is missing or not numeric, so such a
                        // response takes the success branch.
                        int code = obj.optInt(StringDecoder.decode(""));
                        if (code == 0) {
                            final Response.Listener<JSONObject> finalSuccessListener = successListener;
                            if (finalSuccessListener != null) {
                                TaskRunner.execute(() -> {
                                    long taskStart = System.currentTimeMillis();
                                    logSuccess(call, deviceInfo2, rq, obj);
                                    // optJSONObject returns null when the nested key is missing or
                                    // not an object, so the success listener can receive null.
                                    finalSuccessListener.onResponse(obj.optJSONObject(StringDecoder.decode("")));
                                    long taskEnd = System.currentTimeMillis();
                                    if (taskEnd - taskStart > 1733451958060L) {
                                        long elapsed = taskEnd - taskStart;
                                        StringBuilder builder = new StringBuilder();
                                        System.out.println(builder.append(elapsed).append("").toString());
                                    }

                                });
                            }
                        } else {
                            // A non-zero code is a server-side rejection: the code and message are
                            // copied into a YGServerError for the error listener.
                            String msg = obj.optString(StringDecoder.decode(""));
                            final YGServerError error = new YGServerError();
                            error.setErrorCode(code);
                            error.setMessage(msg);
                            final Response.ErrorListener finalErrorListener = errorListener;
                            if (finalErrorListener != null) {
                                TaskRunner.execute(() -> {
                                    long taskStart = System.currentTimeMillis();
                                    // logSuccess is used even on this error path, because the
                                    // server did reply and the logged value is the parsed
                                    // response, not an exception.
                                    logSuccess(call, deviceInfo2, rq, obj);
                                    finalErrorListener.onErrorResponse(error);
                                    long taskEnd = System.currentTimeMillis();
                                    if (taskEnd - taskStart > 1733451958060L) {
                                        long elapsed = taskEnd - taskStart;
                                        StringBuilder builder = new StringBuilder();
                                        System.out.println(builder.append(elapsed).append("").toString());
                                    }

                                });
                            }
                        }
                    } else {
                        // A response with no body is reported as a ParseError that wraps a
                        // NullPointerException.
                        final NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                        final ParseError volleyError = new ParseError(exception);
                        // Copying the cause's stack trace makes the reported error point to where
                        // the cause was created.
                        volleyError.setStackTrace(exception.getStackTrace());
                        final Response.ErrorListener finalErrorListener = errorListener;
                        if (finalErrorListener != null) {
                            TaskRunner.execute(() -> {
                                long taskStart = System.currentTimeMillis();
                                logFailure(call, deviceInfo2, rq, exception);
                                finalErrorListener.onErrorResponse(volleyError);
                                long taskEnd = System.currentTimeMillis();
                                if (taskEnd - taskStart > 1733451958060L) {
                                    long elapsed = taskEnd - taskStart;
                                    StringBuilder builder = new StringBuilder();
                                    System.out.println(builder.append(elapsed).append("").toString());
                                }

                            });
                        }
                    }
                } catch (Exception e) {
                    if (Logger3.isEnabled()) {
                        e.printStackTrace();
                    }

                    final ParseError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    final Response.ErrorListener finalErrorListener = errorListener;
                    if (finalErrorListener != null) {
                        TaskRunner.execute(() -> {
                            long taskStart = System.currentTimeMillis();
                            logFailure(call, deviceInfo2, rq, e);
                            finalErrorListener.onErrorResponse(volleyError);
                            long taskEnd = System.currentTimeMillis();
                            if (taskEnd - taskStart > 1733451958060L) {
                                long elapsed = taskEnd - taskStart;
                                StringBuilder builder = new StringBuilder();
                                System.out.println(builder.append(elapsed).append("").toString());
                            }

                        });
                    }
                }

                long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1733451958060L) {
                    long elapsed = callbackEnd - callbackStart;
                    StringBuilder builder = new StringBuilder();
                    System.out.println(builder.append(elapsed).append("").toString());
                }

            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1733451958060L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

    }

    /**
     * When Logger3 is enabled, prints the request method, URL, parameters (an empty string when
     * null), header text and parsed response between fixed framing lines; otherwise does nothing
     * but time itself.
     */
    private static void logSuccessDetails(@NonNull Call call, String headerInfo, JSONObject params, JSONObject response) {
        long start = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            String tag = LOG_TAG;
            Logger3.log(tag, StringDecoder.decode(""));
            Logger3.log(tag, StringDecoder.decode(""));
            Request request = call.request();
            Logger3.log(tag, StringDecoder.decode("") + request.method());
            Logger3.log(tag, StringDecoder.decode("") + request.url());
            Logger3.log(tag, new StringBuilder().append(StringDecoder.decode("")).append(params == null ? "" : params.toString()).toString());
            Logger3.log(tag, StringDecoder.decode("") + headerInfo);
            Logger3.log(tag, StringDecoder.decode("") + response);
            Logger3.log(tag, StringDecoder.decode(""));
        }

        long end = System.currentTimeMillis();
        if (end - start > 1733451958060L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

    }

    /**
     * Mirrors logSuccessDetails, but the last detail line shows the exception message instead of a
     * response.
     */
    private static void logFailureDetails(@NonNull Call call, String headerInfo, JSONObject params, Exception exception) {
        long start = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            String tag = LOG_TAG;
            Logger3.log(tag, StringDecoder.decode(""));
            Logger3.log(tag, StringDecoder.decode(""));
            Request request = call.request();
            Logger3.log(tag, StringDecoder.decode("") + request.method());
            Logger3.log(tag, StringDecoder.decode("") + request.url());
            Logger3.log(tag, new StringBuilder().append(StringDecoder.decode("")).append(params == null ? "" : params.toString()).toString());
            Logger3.log(tag, StringDecoder.decode("") + headerInfo);
            Logger3.log(tag, StringDecoder.decode("") + exception.getMessage());
            Logger3.log(tag, StringDecoder.decode(""));
        }

        long end = System.currentTimeMillis();
        if (end - start > 1733451958061L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

    }

    /**
     * Public entry used by the failure paths of post; the work is done by logFailureDetails.
     */
    public static void logFailure(Call call, String headerInfo, JSONObject params, Exception exception) {
        long start = System.currentTimeMillis();
        logFailureDetails(call, headerInfo, params, exception);
        long end = System.currentTimeMillis();
        if (end - start > 1733451958061L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

    }

    /**
     * Public entry used by post whenever a parsed response exists, whatever its code; the work is
     * done by logSuccessDetails.
     */
    public static void logSuccess(Call call, String headerInfo, JSONObject jsonObject, JSONObject json) {
        long start = System.currentTimeMillis();
        logSuccessDetails(call, headerInfo, jsonObject, json);
        long end = System.currentTimeMillis();
        if (end - start > 1733451958061L) {
            long elapsed = end - start;
            StringBuilder builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append("").toString());
        }

    }


}
