/*
 * Handles a successful login config response for SessionManager2. The JSON is parsed into a
 * SessionInfo, stamped HTTP 200 and logged through the manager, and then finishing waits for a
 * remote-config token. If a session API exists, the config goes through checkSession, and its
 * result comes back via ConfigUpdateCallback and ConfigApplyTask; otherwise handleLoginSuccess
 * runs at once.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 登录配置请求成功回调
 */
public class ConfigFetchListener implements Response.Listener {

    final SessionManager2 manager;

    public ConfigFetchListener(SessionManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object responseBody) {
        JSONObject jsObject = (JSONObject) responseBody;
        Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + jsObject);
        SessionInfo config = ConfigParser.parseRequestInfo(jsObject);
        config.statusCode = HttpURLConnection.HTTP_OK;
        // 上报结果
        manager.logSession(StringDecoder.decode(""), config.userToken, config.active, config.sessionType, config.sessionActive);
        RemoteConfigManager.getInstance().subscribe(
                AppContext.getAppContext().getApplicationContext(),
                token -> onConfigReady(config, token));
    }

    private void onConfigReady(SessionInfo config, String token) {

        // token非空时标记为启用
        if (!TextUtils.isEmpty(token)) {
            config.active = true;
        }

        if (AppContext.getCoreManager().getSessionApi() != null) {
            AppContext.getCoreManager().getSessionApi()
                    .checkSession(config, new ConfigUpdateCallback(this, config));
        } else {
            // No session check ran, so the override value passed on is null.
            manager.handleLoginSuccess(config, null);
        }
    }
}
