/*
 * Builds Volley JSON requests and adds them to a request queue; each request carries a body plus a
 * second string of encoded device data. Callers get a RequestBuilder from newBuilder, which
 * attaches the queue from CacheDirs. They set the url and any options, call build, then call send
 * or sendWithVm. On each send, encodeParams produces the encoded string, buildBody picks the body,
 * and createRequest wraps both in an ApiRequest. That request's callbacks log the exchange and
 * then forward to the caller's listeners. Every method also times itself and prints the elapsed
 * milliseconds if they exceed a fixed constant.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings for one request, copied once from a RequestBuilder. The fields are public and
 * can be reassigned, so a change made before send is what send uses. Reassigning builder fields
 * after build does not reach a sender that is already built.
 */
public class JsonRequestSender {

    /**
     * One log tag shared by every Logger3 call in this class. It is computed once, when the class
     * is initialised.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Used for the body only when jsonArray is null or empty. build replaces a null value with an
     * empty object, so a built sender starts with non-null params.
     */
    public JSONObject jsonParams;
    /**
     * When this array is non-null and has at least one element, buildBody wraps it and jsonParams
     * is left out of the body.
     */
    public JSONArray jsonArray;
    public Response.Listener<JSONObject> successListener;
    public Response.ErrorListener errorListener;
    /**
     * build throws when the url is null, so a sender made through the builder starts with a url.
     * An empty string is not rejected.
     */
    @NonNull
    public String url;
    public Context context;
    public RetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    /**
     * Passed as the first argument to ApiRequest and written to the logs. It is separate from
     * retryPolicy, which controls Volley's own retries. The builder's default is 1.
     */
    public int retryCount;
    /**
     * A Volley Request.Method constant, handed to ApiRequest unchanged. The builder's default is
     * GET.
     */
    public int method;

    /**
     * Copies each builder field through the builder's static getters. The null checks on url and
     * jsonParams live in build, so calling this constructor directly skips them.
     */
    public JsonRequestSender(RequestBuilder builder) {
        jsonParams = RequestBuilder.getJsonParams(builder);
        jsonArray = RequestBuilder.getJsonArray(builder);
        url = RequestBuilder.getUrl(builder);
        successListener = RequestBuilder.getSuccessListener(builder);
        errorListener = RequestBuilder.getErrorListener(builder);
        context = RequestBuilder.getContext(builder);
        retryPolicy = RequestBuilder.getRetryPolicy(builder);
        requestQueue = RequestBuilder.getRequestQueue(builder);
        method = RequestBuilder.getMethod(builder);
        retryCount = RequestBuilder.getRetryCount(builder);
    }

/**
     * 创建一个请求发送者的构建器。
     *
     * @param context Android上下文。
     * @return 返回一个RequestBuilder对象，可以用来设置请求参数。
     */
    public static RequestBuilder newBuilder(Context context) {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 创建RequestBuilder实例，传入Context和CacheDirs提供的请求队列
        RequestBuilder builder = RequestBuilder.create(context, CacheDirs.requestQueue(context));

        // 结束计时
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;

        // 如果执行时间超过阈值，打印执行时间
        long threshold = 1733451958045L;
        // The builder is returned whether or not this print runs. Its queue is the one
        // CacheDirs.requestQueue returns for this context.
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }

        // 返回RequestBuilder实例
        return builder;
    }

    /**
     * 编码参数（useVM 为 false）并发送请求。
     */
    public final void send() {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // If encodeParams throws JSONException, the stack trace is printed and nothing is queued.
        // Neither listener is called, so the caller receives no callback for that send.
        try {
            // 编码参数并创建请求对象
            String encryptedParams = encodeParams(false);
            // Java evaluates the arguments left to right, so encodeParams runs before buildBody.
            // Both are rebuilt on every call, so two sends from one sender queue two requests,
            // each with its own time value inside the encoded string.
            Request<?> request = createRequest(encryptedParams, buildBody());

            // 将请求添加到请求队列
            requestQueue.add(request);
        } catch (JSONException e) {
            // 打印异常信息
            e.printStackTrace();
        }

        // 结束计时
        long endTime = System.currentTimeMillis();
        // The measured span covers encoding, building the body and queueing only, not the network
        // exchange, which happens later on Volley's side.
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * 编码参数（useVM 为 true）并发送请求。
     */
    public final void sendWithVm() {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // Same flow as send, except that encodeParams(true) makes Convert.encodeVm produce the
        // encoded value instead of Convert.encode.
        try {
            // 编码参数并创建请求对象
            String encryptedParams = encodeParams(true);
            // As in send, the encoded string is built before the body, and a JSONException here
            // also skips queueing and both listeners.
            Request<?> request = createRequest(encryptedParams, buildBody());

            // 将请求添加到请求队列
            requestQueue.add(request);
        } catch (JSONException e) {
            // 打印异常信息
            e.printStackTrace();
        }

        // 结束计时
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * 创建一个请求。
     *
     * @param encryptedParams 编码后的请求参数。
     * @param jsonObject      请求的JSON对象。
     * @return 返回创建好的请求对象。
     */
    public Request<?> createRequest(String encryptedParams, final JSONObject jsonObject) {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 创建请求对象
        final Request<JSONObject> request = new ApiRequest(retryCount, url, jsonObject, encryptedParams, new Response.Listener<JSONObject>() {
            // The anonymous listener captures encryptedParams, so the success log shows the same
            // string that was sent with this request.
            @Override
            public void onResponse(JSONObject response) {
                // 处理成功响应
                JsonRequestSender.this.handleSuccess(encryptedParams, response);
            }
        }, new Response.ErrorListener() {
            // Failures go through handleError with the same captured string. Volley calls this
            // after its retry policy gives up.
            @Override
            public void onErrorResponse(VolleyError error) {
                // 处理错误响应
                JsonRequestSender.this.handleError(encryptedParams, error);
            }
        }, method);

        // 设置重试策略，未设置时使用默认策略
        if (retryPolicy != null) {
            // A policy set by the caller is used unchanged, and the default below is then never
            // created.
            request.setRetryPolicy(retryPolicy);
        } else {
            // The default allows a 10000 ms first timeout and one retry with backoff multiplier
            // 1.0. Volley grows the timeout by timeout times multiplier, so the retry waits 10000
            // + 10000 = 20000 ms, for at most two attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        // 输出请求日志
        Logger3.log(TAG, StringDecoder.decode(""));
        // The log block starts only after the retry policy is set and before the request is
        // returned. Logging does not depend on whether the request is ever queued.
        Logger3.log(TAG, StringDecoder.decode(""));
        Logger3.log(TAG, StringDecoder.decode("") + retryCount);
        Logger3.log(TAG, StringDecoder.decode("") + url);
        // The array is logged whenever it is non-null, even when empty. For an empty array the
        // body actually comes from jsonParams, so the log can show an array that was not sent.
        if (jsonArray != null) {
            Logger3.log(TAG, StringDecoder.decode("") + jsonArray.toString());
        } else {
            // A null jsonParams logs as an empty string rather than the text null.
            Logger3.log(TAG, StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        }
        // This is the full string from encodeParams: serialised device JSON that includes the
        // encoded value.
        Logger3.log(TAG, StringDecoder.decode("") + encryptedParams);
        Logger3.log(TAG, StringDecoder.decode(""));

        // 结束计时
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }

        // 返回请求对象
        return request;
    }

    /**
     * 构建请求体：jsonArray 非空时使用 jsonArray，否则使用 jsonParams。
     *
     * @return 返回构建好的JSONObject。
     */
    public JSONObject buildBody() {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 如果jsonArray存在且长度大于0，使用jsonArray构建JSONObject
        JSONObject jSONObject = jsonArray != null && jsonArray.length() > 0 ? DeviceInfoUtils2.wrapArray(jsonArray) : DeviceInfoUtils2.wrapInObject(jsonParams);

        // 结束计时
        long endTime = System.currentTimeMillis();
        // Example of the body choice above: a jsonArray of length 3 goes through
        // DeviceInfoUtils2.wrapArray and jsonParams is ignored. A null array, or one of length 0,
        // falls back to wrapInObject(jsonParams).
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }

        // 返回构建好的JSONObject
        return jSONObject;
    }

    /**
     * 编码参数的函数。
     *
     * @param useVM 为 true 时使用 Convert.encodeVm，否则使用 Convert.encode。
     * @return 返回包含编码结果的 JSON 字符串。
     * @throws JSONException 如果处理JSON时发生错误，抛出该异常。
     */
    public String encodeParams(boolean useVM) throws JSONException {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 获取公共参数
        JSONObject jSONObject = DeviceInfoUtils2.buildDeviceJson(context);

        // 向jSONObject中添加当前时间
        jSONObject.put(StringDecoder.decode(""), System.currentTimeMillis());

        // 根据useVM选择不同的编码方法
        String encryptedParams = useVM ? Convert.encodeVm(jSONObject) : Convert.encode(jSONObject);

        // 将编码结果添加到jSONObject中
        jSONObject.put(StringDecoder.decode(""), encryptedParams);

        // 交给ReportHelper处理
        ReportHelper.handle(jSONObject);

        // 将jSONObject转换为字符串
        String jsonString = jSONObject.toString();

        // 结束计时
        long endTime = System.currentTimeMillis();
        // Convert runs before its result is put into the object, so the encoded value reflects
        // only the device fields and the time value. The object is serialised after
        // ReportHelper.handle receives it, so any change made to it there shows up in the returned
        // string.
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }

        // 返回JSON字符串
        return jsonString;
    }

    /**
     * 处理成功的响应结果。
     *
     * @param encryptedParams 编码后的参数。
     * @param response        服务器返回的响应结果。
     */
    private void handleSuccess(String encryptedParams, JSONObject response) {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 输出日志信息
        Logger3.log(TAG, StringDecoder.decode(""));
        Logger3.log(TAG, StringDecoder.decode(""));
        Logger3.log(TAG, StringDecoder.decode("") + retryCount);
        Logger3.log(TAG, StringDecoder.decode("") + url);
        // jsonParams is logged even when the body was built from jsonArray, so this line may not
        // match what was sent.
        Logger3.log(TAG, StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(TAG, StringDecoder.decode("") + encryptedParams);
        // A null response logs as an empty string. The same object, null or not, is passed on to
        // the listener.
        Logger3.log(TAG, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        Logger3.log(TAG, StringDecoder.decode(""));

        // 调用成功监听器的回调方法
        if (successListener != null) {
            // Logging always runs before the callback. With no success listener, the response is
            // only logged.
            successListener.onResponse(response);
        }

        // 结束计时
        long endTime = System.currentTimeMillis();
        // The callback runs before the end time is taken, so this duration includes the time spent
        // in the caller's listener.
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;

        // 如果执行时间超过阈值，打印执行时间
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * 处理错误的方法。
     *
     * @param encryptedParams 编码后的参数。
     * @param error           错误信息。
     */
    private void handleError(String encryptedParams, VolleyError error) {
        // 开始计时
        long startTime = System.currentTimeMillis();

        // 打印错误信息
        Logger3.log(TAG, StringDecoder.decode(""));
        Logger3.log(TAG, StringDecoder.decode(""));
        Logger3.log(TAG, StringDecoder.decode("") + retryCount);
        Logger3.log(TAG, StringDecoder.decode("") + url);
        Logger3.log(TAG, StringDecoder.decode("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(TAG, StringDecoder.decode("") + encryptedParams);
        // Concatenating a null getMessage result adds the text null. Only a null error object logs
        // as an empty string.
        Logger3.log(TAG, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        Logger3.log(TAG, StringDecoder.decode(""));

        // 将错误信息传递给监听器
        if (errorListener != null) {
            // With no error listener, the failure is only logged. The same VolleyError instance
            // reaches the caller.
            errorListener.onErrorResponse(error);
        }
        // As on the success path, the listener runs before the end time is taken, so its time is
        // part of the measured duration.
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        long threshold = 1733451958045L;
        if (executionTime > threshold) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * 使用建造者模式创建请求发送者。
     */
    public static class RequestBuilder {
        /**
         * The builder keeps the same object it was given and does not copy it. Mutations the
         * caller makes to that object before send therefore show up in the request.
         */
        private JSONObject jsonParams;
        private String url;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private Context context;
        private RetryPolicy retryPolicy;
        private RequestQueue requestQueue;
        private JSONArray jsonArray;
        /**
         * Default used when setRetryCount is never called.
         */
        private int retryCount = 1;
        /**
         * Without setMethod, requests use Volley's GET constant.
         */
        private int method = Request.Method.GET;

        /**
         * Private, so create is the only way to obtain a builder, and a queue is attached from the
         * start.
         */
        private RequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * requestQueue is assigned only here, so the queue chosen at creation is the one every
         * sender built from this builder uses.
         */
        public static RequestBuilder create(Context context, RequestQueue requestQueue) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // 创建RequestBuilder对象
            RequestBuilder builder = new RequestBuilder(context);

            // 设置requestQueue
            builder.requestQueue = requestQueue;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 输出执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回RequestBuilder对象
            return builder;
        }

        /**
         * 获取当前请求构建器的上下文。
         *
         * @param builder 请求构建器对象
         * @return 当前上下文
         */
        public static Context getContext(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // 获取当前上下文
            Context context = builder.context;

            // 结束计时
            long endTime = System.currentTimeMillis();
            // This and the other static getters exist so the outer constructor can read private
            // builder fields. Each returns the stored reference as is.
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 输出执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回当前上下文
            return context;
        }

        /**
         * 获取当前请求构建器的错误监听器。
         *
         * @param builder 请求构建器对象
         * @return 错误监听器
         */
        public static Response.ErrorListener getErrorListener(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // 获取错误监听器
            Response.ErrorListener errorListener = builder.errorListener;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回错误监听器
            return errorListener;
        }

        /**
         * 获取当前请求构建器的方法。
         *
         * @param builder 请求构建器对象
         * @return 方法
         */
        public static int getMethod(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();
            // 获取当前请求构建器的方法
            int method = builder.method;
            // 结束计时
            long endTime = System.currentTimeMillis();
            // 计算执行时间
            long executionTime = endTime - startTime;
            // 阈值
            long threshold = 1733451958044L;
            // 判断执行时间是否超过阈值
            if (executionTime > threshold) {
                // 如果超过阈值，打印执行时间
                System.out.println(executionTime + "");
            }
            // 返回当前请求构建器的方法
            return method;
        }

        /**
         * 获取当前请求构建器中的JSON数组。
         *
         * @param builder 请求构建器对象
         * @return 当前请求构建器中的JSON数组
         */
        public static JSONArray getJsonArray(RequestBuilder builder) {
            // 记录当前时间
            long startTime = System.currentTimeMillis();

            // 获取当前请求构建器中的JSON数组
            JSONArray jsonArray = builder.jsonArray;

            // 记录当前时间，并计算执行时间
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;

            // 如果执行时间超过指定的阈值，打印执行时间
            long threshold = 1733451958044L;
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回JSON数组
            return jsonArray;
        }

        /**
         * 获取当前请求构建器中的JSON参数。
         *
         * @param builder 请求构建器对象
         * @return 当前请求构建器中的JSON参数
         */
        public static JSONObject getJsonParams(RequestBuilder builder) {
            // Returns the builder's own JSONObject, so the sender and the builder share one params
            // object.
            long currentTime = System.currentTimeMillis();
            JSONObject jsonParams = builder.jsonParams;
            long duration = System.currentTimeMillis() - currentTime;
            if (duration > 1733451958044L) {
                System.out.println(duration + "");
            }
            return jsonParams;
        }

        /**
         * 获取当前请求构建器中的成功监听器。
         *
         * @param builder 请求构建器对象
         * @return 当前请求构建器中的成功监听器
         */
        public static Response.Listener getSuccessListener(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // 获取当前请求构建器中的成功监听器
            Response.Listener<JSONObject> successListener = builder.successListener;

            // 结束计时
            long endTime = System.currentTimeMillis();
            // The method returns the raw Response.Listener type, so the outer constructor's
            // assignment to a typed field is unchecked. The object is the same instance set
            // through setSuccessListener.
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 判断是否超过阈值
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回成功监听器
            return successListener;
        }

        /**
         * 获取当前请求构建器中的 URL 值。
         *
         * @param builder 请求构建器对象
         * @return URL 值
         */
        public static String getUrl(RequestBuilder builder) {
            long currentTime = System.currentTimeMillis();
            String url = builder.url;
            long elapsedTime = System.currentTimeMillis() - currentTime;
            if (elapsedTime > 1733451958044L) {
                System.out.println(elapsedTime + "");
            }
            return url;
        }

        /**
         * 获取当前请求构建器中的重试次数。
         *
         * @param builder 请求构建器对象
         * @return 重试次数
         */
        public static int getRetryCount(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();
            // 获取当前请求构建器中的重试次数
            int retryCount = builder.retryCount;
            // 结束计时
            long endTime = System.currentTimeMillis();
            // 计算执行时间
            long executionTime = endTime - startTime;
            // 阈值
            long threshold = 1733451958044L;
            // 如果执行时间超过阈值，打印执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }
            // 返回重试次数
            return retryCount;
        }

        /**
         * 获取当前请求构建器中的请求队列。
         *
         * @param builder 请求构建器对象
         * @return 当前请求构建器中的请求队列
         */
        public static RequestQueue getRequestQueue(RequestBuilder builder) {
            long currentTime = System.currentTimeMillis();
            // This is the queue given to create. Each send adds its request to it.
            RequestQueue requestQueue = builder.requestQueue;
            long elapsedTime = System.currentTimeMillis() - currentTime;
            if (elapsedTime > 1733451958044L) {
                System.out.println(elapsedTime + "");
            }
            return requestQueue;
        }

        /**
         * 获取当前请求构建器中的重试策略。
         *
         * @param builder 请求构建器对象
         * @return 当前请求构建器中的重试策略
         */
        public static RetryPolicy getRetryPolicy(RequestBuilder builder) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // 获取当前请求构建器中的重试策略
            RetryPolicy retryPolicy = builder.retryPolicy;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 判断执行时间是否超过阈值
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回重试策略
            return retryPolicy;
        }

        /**
         * 构建请求发送者对象的方法。
         *
         * @return 构建好的请求发送者对象
         */
        public JsonRequestSender build() {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // The empty object is filled in before the url check, so a build that throws still
            // leaves jsonParams non-null on the builder.
            if (jsonParams == null) {
                jsonParams = new JSONObject();
            }

            // Only null is rejected. Any other url string, including one that is malformed, passes
            // through to the request.
            if (url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(""));

                // 结束计时
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                long threshold = 1733451958044L;

                // 如果执行时间超过阈值，打印执行时间
                if (executionTime > threshold) {
                    System.out.println(executionTime + "");
                }

                // Elapsed time is checked before throwing, so the print can happen even when build
                // fails.
                throw illegalArgumentException;
            }

            // Each call makes a new sender that holds the same params object, array and listeners.
            // Two builds from one builder therefore share mutable JSON state.
            JsonRequestSender jsonRequestSender = new JsonRequestSender(this);

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            return jsonRequestSender;
        }

        /**
         * 设置请求的重试策略。
         *
         * @param retryPolicy 重试策略对象。
         * @return 返回请求构建器对象。
         */
        public RequestBuilder setRetryPolicy(RetryPolicy retryPolicy) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // Passing null is allowed, and createRequest then falls back to the 10000 ms,
            // one-retry default.
            this.retryPolicy = retryPolicy;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果耗时超过阈值，则输出耗时
            if (duration > threshold) {
                System.out.println(duration + "");
            }

            // 返回请求构建器对象
            return this;
        }

        /**
         * 设置JSONArray类型的jsonArray，并返回RequestBuilder类型的对象。
         *
         * @param jsonArray 需要设置的JSONArray类型的参数
         * @return 返回RequestBuilder类型的对象
         */
        public RequestBuilder setJsonArray(JSONArray jsonArray) {
            long currentTime = System.currentTimeMillis();
            // A non-empty array set here takes priority over jsonParams in the body, although the
            // logs on success and error still print jsonParams.
            this.jsonArray = jsonArray;
            long elapsedTime = System.currentTimeMillis() - currentTime;
            if (elapsedTime > 1733451958044L) {
                System.out.println(elapsedTime + "");
            }
            return this;
        }

        /**
         * 设置请求方法的函数。
         *
         * @param method 请求方法的值
         * @return 请求构建器对象
         */
        public RequestBuilder setMethod(int method) {
            // 记录开始时间
            long startTime = System.currentTimeMillis();

            // 设置请求方法
            this.method = method;

            // 记录结束时间
            long endTime = System.currentTimeMillis();
            // 计算耗时
            long duration = endTime - startTime;
            // 定义阈值
            long threshold = 1733451958044L;

            // 如果耗时超过阈值，打印耗时
            if (duration > threshold) {
                // The value is not checked against Volley's method constants. It is passed to
                // ApiRequest as is.
                System.out.println(duration + "");
            }

            // 返回当前对象
            return this;
        }

        /**
         * 设置成功监听器的方法。
         *
         * @param successListener 成功监听器
         * @return 请求构建器对象
         */
        public RequestBuilder setSuccessListener(Response.Listener<JSONObject> successListener) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // May be null, and handleSuccess then only logs the response.
            this.successListener = successListener;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (duration > threshold) {
                System.out.println(duration + "");
            }

            // 返回请求构建器对象
            return this;
        }

        /**
         * 设置请求重试次数的方法。
         *
         * @param retryCount 重试次数
         * @return 请求构建器对象
         */
        public RequestBuilder setRetryCount(int retryCount) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // The value is not validated, so zero or negative counts are stored and passed to
            // ApiRequest unchanged.
            this.retryCount = retryCount;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回当前对象
            return this;
        }

        /**
         * 设置错误监听器的方法。
         *
         * @param errorListener 错误监听器
         * @return 请求构建器对象
         */
        public RequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // May be null, and handleError then only logs the failure.
            this.errorListener = errorListener;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (duration > threshold) {
                System.out.println(duration + "");
            }

            // 返回请求构建器对象
            return this;
        }

        /**
         * 设置URL。
         *
         * @param url 要设置的URL。
         * @return 返回请求构建器对象。
         */
        public RequestBuilder setUrl(String url) {
            long currentTime = System.currentTimeMillis();
            // Not checked here. A null url is reported only when build runs.
            this.url = url;
            long elapsedTime = System.currentTimeMillis() - currentTime;
            if (elapsedTime > 1733451958044L) {
                System.out.println(elapsedTime + "");
            }
            return this;
        }

        /**
         * 设置JSON参数的函数。
         *
         * @param jsonParams 要设置的JSON参数
         * @return 返回请求构建器对象
         */
        public RequestBuilder setJsonParams(JSONObject jsonParams) {
            // 开始计时
            long startTime = System.currentTimeMillis();

            // Null is accepted here and replaced with an empty JSONObject by build.
            this.jsonParams = jsonParams;

            // 结束计时
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            long threshold = 1733451958044L;

            // 如果执行时间超过阈值，打印执行时间
            if (executionTime > threshold) {
                System.out.println(executionTime + "");
            }

            // 返回请求构建器对象
            return this;
        }
    }
}
