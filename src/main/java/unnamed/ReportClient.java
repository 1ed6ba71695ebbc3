/*
 * Builds an ad operation record as a JSON body with five fields and sends it through
 * EventUploader. The result reaches the caller's Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** EventReporter's request for an ad-related operation record, answered through Volley listeners. */
public class ReportClient {
    public ReportClient(Context context) {
    }

    public void requestAd(int operation, String advertorial, String channel, String matchCategory, String category,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A JSONException is only printed, so the fields put before it are kept and the request is
        // still sent.
        try {
            body.put("operation", operation);
            body.put("advertorial", advertorial);
            body.put("channel", channel);
            body.put("matchCategory", matchCategory);
            body.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes to the shared EventUploader, so requests from different instances share
        // that uploader.
        EventUploader.getInstance().sendRequest(body, listener, errorListener);
    }
}
