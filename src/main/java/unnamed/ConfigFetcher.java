/*
 * Lazily created singleton. fetch sends a GET to the API host plus a decoded path on the shared
 * Volley queue, and each outcome ends in exactly one callback call.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * 拉取广告全局配置（ConfigResult）：请求配置接口，解析成功回调 onSuccess，网络或解析失败回调 onFail。
 */
public class ConfigFetcher {

    private static ConfigFetcher instance;

    private final Context context;

    private ConfigFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that racing first calls create only one instance; context arguments on later
     * calls are ignored.
     */
    public static synchronized ConfigFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigFetcher(context);
        }
        return instance;
    }

    public void fetch(BidCallback<ConfigResult> callback) {
        String url = ApiHost.getHost() + StringDecoder.decode("");
        // Volley delivers both listeners on the main thread. The error path passes
        // error.getMessage(), which may be null.
        CacheDirs.requestQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
            ConfigResult result;
            try {
                result = JSON.parseObject(response, ConfigResult.class);
            } catch (Exception e) {
                callback.onFail(e.getMessage());
                return;
            }
            // A null parse result fails, with the raw response text as the message.
            if (result == null) {
                callback.onFail(response);
            } else {
                callback.onSuccess(result);
            }
        }, error -> callback.onFail(error.getMessage())));
    }
}
