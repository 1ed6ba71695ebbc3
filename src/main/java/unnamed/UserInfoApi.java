/*
 * Sends the SDK's user requests (user info, login, refresh and binding) as JSON POSTs to
 * ApiHost.getHost() plus a path, each added to the Volley queue from CacheDirs. The instance
 * methods only build the body and call the static post, which UploadManager also uses. Every reply
 * arrives as a JSONObject on the listener, or as an error on errorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's user endpoints (sign-in, user info, account binding): JSON posts to the API host on the shared
 * Volley queue.
 */
public class UserInfoApi {
    private static final String PATH_USER_INFO = StringDecoder.decode("");
    private static final String PATH_LOGIN = StringDecoder.decode("");
    private static final String PATH_REFRESH = StringDecoder.decode("");
    private static final String PATH_BIND = StringDecoder.decode("");

    private final Context context;

    public UserInfoApi(Context context) {
        // Keeps only the application context, so an instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    /** Posts body to the API host's path; the reply's JSON goes to listener. */
    static void post(Context context, String path, JSONObject body,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The path is appended to the host as is; a null body goes out as an empty JSON object.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiHost.getHost() + path,
                body != null ? body : new JSONObject(), listener, errorListener);
        CacheDirs.requestQueue(context).add(request);
    }

    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Posts no fields; the overload below adds the token.
        post(context, PATH_USER_INFO, null, listener, errorListener);
    }

    public void fetchUserInfo(String token, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), token);
        } catch (JSONException ignored) {
        }
        post(context, PATH_USER_INFO, body, listener, errorListener);
    }

    public void login(String first, String second, String third, String fourth,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A JSONException skips the remaining puts, yet the request still goes out with the keys
        // set so far.
        try {
            body.put(StringDecoder.decode(""), first);
            body.put(StringDecoder.decode(""), second);
            body.put(StringDecoder.decode(""), third);
            body.put(StringDecoder.decode(""), fourth);
        } catch (JSONException ignored) {
        }
        post(context, PATH_LOGIN, body, listener, errorListener);
    }

    public void refresh(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(context, PATH_REFRESH, null, listener, errorListener);
    }

    public void sendRequest(Map<String, String> params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // The map's entries become the body's fields as they are, with nothing added.
        post(context, PATH_BIND, new JSONObject(params), listener, errorListener);
    }
}
