/*
 * Builds a one-field JSON body carrying the refresh flag and posts it to a decoded path through
 * UserInfoApi, passing the Volley listeners through.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the server for the session config (the login check at start, or a refresh). */
public class ConfigApiPlaceholder {
    private static final String PATH_CONFIG = StringDecoder.decode("");

    private final Context context;

    public ConfigApiPlaceholder(Context context) {
        // Keeps the application context, so this object does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void upload(boolean refresh, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), refresh);
        } catch (JSONException ignored) {
        }
        UserInfoApi.post(context, PATH_CONFIG, body, listener, errorListener);
    }
}
