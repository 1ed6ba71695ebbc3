/*
 * Extends BaseApi with requestData and sendEvent, which report back through Callback2, plus
 * queries for the token, login state, enabled flag and last update time.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 带回调的 SDK 接口
 */
public interface SdkCallbackApi extends BaseApi {
    
    long getLastUpdateTime();
    
    void requestData(String key1, Callback2 callback2);
    
    boolean isEnabled();
    
    void sendEvent(String code, String value, Callback2 callback2);
    
    String getToken();

    boolean isLoggedIn();
    
    interface Callback2 {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
