package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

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
}
