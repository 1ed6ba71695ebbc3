package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** The SDK's startup flags request (DailyFlagCache): a JSON request to the API host, its reply to the listener. */
public class FlagRequest {
    private static final String PATH = StringDecoder.decode("");
    private final Context context;

    public FlagRequest(Context context) {
        this.context = context;
    }

    public void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonRequestFactory.newBuilder(context).url(ApiHost.getHost() + PATH).listener(listener)
                .errorListener(errorListener).build().send();
    }
}
