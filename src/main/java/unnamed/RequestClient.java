/*
 * Sends the ad-position requests as Volley JsonObjectRequests to ApiHost's host plus a fixed path,
 * on the request queue from CacheDirs. The three GET calls hand back the raw JSONObject. The
 * position-config POST sends the position id and parses the reply into a PositionConfigBean with
 * fastjson before calling the listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位相关接口的请求端：以 Volley 向后端（ApiHost）发 JSON 请求；要求 bean 的接口用 fastjson 解析。
 */
public class RequestClient {

    private final Context context;

    public RequestClient(Context context) {
        this.context = context;
    }

    /** 预加载配置 */
    public void getJsonObject(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, StringDecoder.decode(""), null, listener, errorListener);
    }

    /** 广告产品id与广告位id的映射列表 */
    public void getJsonArray(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, StringDecoder.decode(""), null, listener, errorListener);
    }

    /** 高ecpm广告位配置 */
    public void getHighEcpmConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, StringDecoder.decode(""), null, listener, errorListener);
    }

    /** 单个广告位的配置 */
    public void getPositionConfig(AdRequest2 request, Response.Listener<PositionConfigBean> listener,
                                  Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // If the put fails, the exception is ignored and the request is sent without the
            // position id.
            body.put(StringDecoder.decode(""), request.getPositionId());
        } catch (JSONException ignored) {
        }
        send(Request.Method.POST, StringDecoder.decode(""), body,
                response -> listener.onResponse(JSON.parseObject(response.toString(), PositionConfigBean.class)),
                errorListener);
    }

    private void send(int method, String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        CacheDirs.requestQueue(context).add(
                new JsonObjectRequest(method, ApiHost.getHost() + path, body, listener, errorListener));
    }
}
