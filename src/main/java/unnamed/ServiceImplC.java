/*
 * Implements the SDK's session service by reading session state from SessionManager2 and
 * SessionManager and by posting requests through UserInfoApi. requestData and sendEvent each build
 * a small JSON body and share one post helper. That helper turns either a reply or an error into
 * the same four-value callback: success flag, code, message and data.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's session service (SdkCallbackApi, bound in ModuleRegistrar): the session's token, switch and last check
 * from SessionManager2, the signed-in state from SessionManager; requests and events are posted to the API host and
 * the reply (success, code, message, data) goes to the callback.
 */
public class ServiceImplC implements SdkCallbackApi {
    /**
     * Both paths are decoded once, when the class is loaded, and reused for every call.
     */
    private static final String PATH_REQUEST = StringDecoder.decode("");
    private static final String PATH_EVENT = StringDecoder.decode("");

    @Override
    public long getLastUpdateTime() {
        return SessionManager2.getInstance().getLastCheckTime();
    }

    @Override
    public void requestData(String key1, Callback2 callback2) {
        JSONObject body = new JSONObject();
        try {
            // A null key1 leaves the body empty, since JSONObject.put removes a key that is given
            // null.
            body.put(StringDecoder.decode(""), key1);
        } catch (JSONException ignored) {
        }
        post(PATH_REQUEST, body, callback2);
    }

    @Override
    public boolean isEnabled() {
        return SessionManager2.getInstance().isEnabled();
    }

    @Override
    public void sendEvent(String code, String value, Callback2 callback2) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), code);
            body.put(StringDecoder.decode(""), value);
        } catch (JSONException ignored) {
        }
        post(PATH_EVENT, body, callback2);
    }

    @Override
    public String getToken() {
        return SessionManager2.getInstance().getUserToken();
    }

    @Override
    public boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn();
    }

    private void post(String path, JSONObject body, Callback2 callback) {
        UserInfoApi.post(SdkFacade.getAppContext(), path, body, response -> {
            if (callback != null) {
                // The opt lookups never throw: a missing field gives false, an empty string or
                // null data, so a partial reply still reaches the callback.
                callback.onResult(response.optBoolean(StringDecoder.decode("")), response.optString(StringDecoder.decode("")),
                        response.optString(StringDecoder.decode("")), response.optJSONObject(StringDecoder.decode("")));
            }
        }, error -> {
            if (callback != null) {
                // A failed request reports false with a fixed decoded code, the error's message
                // and an empty data object. A null callback hears nothing on either path.
                callback.onResult(false, StringDecoder.decode(""), error.getMessage(), new JSONObject());
            }
        });
    }
}
