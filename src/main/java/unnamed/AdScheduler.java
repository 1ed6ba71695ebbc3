package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 广告策略调度：拉取广告策略目录（StrategyConfig），结果交给 Volley 的成功/失败监听。
 */
public class AdScheduler {

    private static final AdScheduler instance = new AdScheduler();

    public static AdScheduler getInstance() {
        return instance;
    }

    public void loadCatalog(Response.Listener<StrategyConfig> listener, Response.ErrorListener errorListener) {
        String url = ApiHost.getHost() + StringDecoder.decode("");
        CacheDirs.requestQueue(SdkFacade.getAppContext()).add(new StringRequest(Request.Method.GET, url, response -> {
            StrategyConfig catalog;
            try {
                catalog = JSON.parseObject(response, StrategyConfig.class);
            } catch (Exception e) {
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            listener.onResponse(catalog);
        }, errorListener));
    }

    // called by AdLoadController: results waiting for the strategy catalog (each times out by itself)
    private final java.util.List<TimedResult<Boolean>> pendingResults = new java.util.concurrent.CopyOnWriteArrayList<>();

    // called by AdLoadController
    public void addResult(TimedResult<Boolean> result) {
        pendingResults.add(result);
    }

    // called by AdLoadController
    public void removeResult(TimedResult<Boolean> result) {
        pendingResults.remove(result);
    }

    // called by StrategyCache: downloads the strategy file of this key and keeps it under the section's title
    public void requestStrategy(String title, String key, BidCallback<String> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ApiHost.getHost() + StringDecoder.decode("") + key).build();
        ApiClient2.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try (okhttp3.ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFail(String.valueOf(response.code()));
                        return;
                    }
                    try (FileOutputStream out = new FileOutputStream(StrategyCache.getInstance().getStrategyFile(title))) {
                        out.write(body.bytes());
                    }
                    callback.onSuccess(title);
                } catch (IOException e) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    // called by StrategyCache: the kept strategy file is unreadable or empty, so it is dropped (asked for again next time)
    public void onStrategyMissing(String fileName, String title) {
        StrategyCache cache = StrategyCache.getInstance();
        cache.deleteFile(cache.getExistingFile(fileName));
    }
}
