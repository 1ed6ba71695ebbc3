/*
 * Writes each event through the EventWriter of the application context, and fires a tracking url
 * as a single asynchronous GET whose result is only logged or discarded.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** PrefsStore's event sink: events go to the EventWriter batch; a tracking url is called once. */
public class EventStore {
    /**
     * One client shared by all stores, reusing its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context appContext;

    public EventStore(Context context) {
        appContext = context.getApplicationContext();
    }

    public void submit(String type, JSONObject data) {
        EventWriter.getInstance(appContext).write(type, data);
    }

    public void reportUrl(String url) {
        Request request;
        try {
            // A malformed url, or one without http or https, throws here and is logged and
            // dropped.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Logger3.logException(null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger3.logException(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the status is not checked.
                response.close();
            }
        });
    }
}
