/*
 * Sends reports and a user-record query through UserInfoApi. reportCount and reportItem build
 * small JSON bodies and post them to the same report path with no listeners, so neither result nor
 * failure is seen here. fetchUserInfo posts no body to the user path and passes the reply to the
 * caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the session side's counts and error items to the server, and asks it for the user's record. */
public class ApiReporter {
    private static final String PATH_REPORT = StringDecoder.decode("");
    private static final String PATH_USER = StringDecoder.decode("");

    private final Context context;

    public ApiReporter(Context context) {
        // Keeps only the application context, so no Activity is held.
        this.context = context.getApplicationContext();
    }

    public void reportCount(int count) {
        JSONObject body = new JSONObject();
        try {
            // If put throws, the body is sent without this field.
            body.put(StringDecoder.decode(""), count);
        } catch (JSONException ignored) {
        }
        // A null listener pair means the outcome of this post is ignored.
        UserInfoApi.post(context, PATH_REPORT, body, null, null);
    }

    public void reportItem(int code, String message) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), code);
            body.put(StringDecoder.decode(""), message);
        } catch (JSONException ignored) {
        }
        UserInfoApi.post(context, PATH_REPORT, body, null, null);
    }

    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        UserInfoApi.post(context, PATH_USER, null, listener, errorListener);
    }
}
