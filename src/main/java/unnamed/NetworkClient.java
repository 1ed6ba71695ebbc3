/*
 * Sends the privacy-policy version the user last saw to the server through UserInfoApi, using one
 * shared instance and the SDK's application context. The answer and errors go to the caller's
 * Volley listeners.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server whether the privacy policy changed since the version the user last saw. */
public class NetworkClient {
    private static final String PATH_POLICY = StringDecoder.decode("");
    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void fetch(String policyVersion, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // If the put throws, the exception is swallowed and the request is still sent with
            // whatever body was built.
            body.put(StringDecoder.decode(""), policyVersion);
        } catch (JSONException ignored) {
        }
        UserInfoApi.post(SdkFacade.getAppContext(), PATH_POLICY, body, listener, errorListener);
    }
}
