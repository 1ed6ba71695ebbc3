/*
 * Posts JSON bodies over one shared OkHttp client and answers through Volley-style listeners.
 * upload wraps the event data under its name, and upload, sendRequest and sendQuery all go through
 * post. post resolves the url against ApiHost and enqueues the call asynchronously. Every outcome
 * goes to a listener through mainHandler on the main thread. upload passes no listeners, so its
 * replies and errors are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Sends the SDK's statistics to its server (the API host setting, see ApiHost): an event under its name, or a
 * request/query whose JSON answer goes to the caller's listeners on the main thread.
 */
public class EventUploader {
    private static final EventUploader INSTANCE = new EventUploader();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String eventName, JSONObject data) {
        JSONObject body = new JSONObject();
        try {
            // A null name becomes the key "" and null data an empty object, so upload("open",
            // null) sends {"open":{}}.
            body.put(eventName == null ? "" : eventName, data == null ? new JSONObject() : data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(StringDecoder.decode(""), body, null, null);
    }

    public void sendRequest(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), body, listener, errorListener);
    }

    public void sendQuery(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), body, listener, errorListener);
    }

    /** Posts the JSON body to the url (a path is taken relative to the API host). */
    public void post(String url, JSONObject body, final Response.Listener<JSONObject> listener,
                     final Response.ErrorListener errorListener) {
        // A url starting with http is used as given; anything else, with null treated as nothing,
        // is appended to the host, so "/a" becomes host + "/a".
        String target = url != null && url.startsWith("http") ? url : ApiHost.getHost() + (url == null ? "" : url);
        Request request;
        try {
            request = new Request.Builder().url(target)
                    .post(RequestBody.create(String.valueOf(body == null ? new JSONObject() : body), JSON)).build();
        } catch (IllegalArgumentException e) {
            deliverError(errorListener, new VolleyError(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(errorListener, new VolleyError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    // A non-2xx status or a missing body is reported with the status code as the
                    // message, for example "500".
                    if (!r.isSuccessful() || r.body() == null) {
                        deliverError(errorListener, new VolleyError(String.valueOf(r.code())));
                        return;
                    }
                    String text = r.body().string();
                    // An empty body counts as success with an empty object; text that is not JSON
                    // throws and reaches the catch below.
                    final JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    if (listener != null) {
                        mainHandler.post(() -> listener.onResponse(json));
                    }
                } catch (Exception e) {
                    deliverError(errorListener, new VolleyError(e));
                }
            }
        });
    }

    private void deliverError(final Response.ErrorListener errorListener, final VolleyError error) {
        if (errorListener != null) {
            mainHandler.post(() -> errorListener.onErrorResponse(error));
        }
    }
}
