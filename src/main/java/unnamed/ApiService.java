/*
 * Sends JSON requests on behalf of an ad source. Each public post method pairs with one endpoint
 * constant, turns it into a URL with the inherited buildUrl, and puts its arguments into a
 * JSONObject under keys taken from StringDecoder. It then hands the URL, the body and the caller's
 * two listeners to a JsonRequestFactory builder and executes the request. The methods return
 * nothing, so results reach the caller only through those listeners. The two overrides supply the
 * base class with a server URL and a source string.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiService extends BaseAdSource {
    /**
     * Each of the seven endpoints is used by exactly one post method, so changing one constant
     * changes only that method's target.
     */
    private static final String ENDPOINT_PRIMARY = StringDecoder.decode("");
    private static final String ENDPOINT_MULTI = StringDecoder.decode("");
    private static final String ENDPOINT_SECONDARY = StringDecoder.decode("");
    private static final String ENDPOINT_TERTIARY = StringDecoder.decode("");
    private static final String ENDPOINT_QUATERNARY = StringDecoder.decode("");
    private static final String ENDPOINT_QUINARY = StringDecoder.decode("");
    private static final String ENDPOINT_SENARY = StringDecoder.decode("");
    /**
     * The context is handed to the base class, and the inherited context field is what every
     * request builder below receives.
     */
    public ApiService(Context context) {
        super(context);
    }

    /**
     * When param1 is null or empty, the body stays null and the request is built with no JSON
     * object at all. Otherwise the body is an object with one field.
     */
    public void postSingleParam(String param1, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_PRIMARY);

        JSONObject body = null;
        if (!TextUtils.isEmpty(param1)) {
            body = new JSONObject();
            try {
                // A failing put is swallowed, which leaves an empty object as the body instead of
                // aborting the call.
                body.put(StringDecoder.decode(""), param1);
            } catch (JSONException ignored) {}
        }

        // Every method in this class builds its request the same way, with the same retry count of
        // 1. Only the URL and the body differ between them.
        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Has the same null-or-one-field body rule as postSingleParam but targets the secondary
     * endpoint.
     */
    public void postWithKey(String param1, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_SECONDARY);

        JSONObject body = null;
        if (!TextUtils.isEmpty(param1)) {
            body = new JSONObject();
            try {
                body.put(StringDecoder.decode(""), param1);
            } catch (JSONException ignored) {}
        }

        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * param1 and filter are written only when non-empty, while param2, page and size are always
     * written. For example, param1 null, page 0, size 20 and filter "" give a body with three
     * fields.
     */
    public void postMultipleFields(String param1, String param2, int page, int size, String filter, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_MULTI);

        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(param1)) {
                body.put(StringDecoder.decode(""), param1);
            }
            body.put(StringDecoder.decode(""), param2);
            body.put(StringDecoder.decode(""), page);
            body.put(StringDecoder.decode(""), size);
            if (!TextUtils.isEmpty(filter)) {
                body.put(StringDecoder.decode(""), filter);
            }
        } catch (JSONException ignored) {}

        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns DeviceInfoUtils2.getStatusValue() unchanged as the base class's server URL.
     */
    @Override
    public String getServerUrl() {
        long t0 = System.currentTimeMillis();
        String result = DeviceInfoUtils2.getStatusValue();
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * filter is optional, while param2 and count are always sent along with a fourth field.
     */
    public void postWithType(String filter, String param2, int count, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_QUATERNARY);

        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(filter)) {
                body.put(StringDecoder.decode(""), filter);
            }
            body.put(StringDecoder.decode(""), param2);
            body.put(StringDecoder.decode(""), count);
            // This field is always 1, whatever the arguments are.
            body.put(StringDecoder.decode(""), 1);
        } catch (JSONException ignored) {}

        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns a fixed string from StringDecoder, so every call yields the same source value.
     */
    @Override
    public String getSource() {
        long t0 = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Unlike postSingleParam, the body here is never null. An empty or null param1 sends an empty
     * JSON object.
     */
    public void postWithSingleString(String param1, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_TERTIARY);

        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(param1)) {
                body.put(StringDecoder.decode(""), param1);
            }
        } catch (JSONException ignored) {}

        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Sends an empty JSON object, so the endpoint alone identifies the call.
     */
    public void postEmptyBody(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_QUINARY);

        JSONObject body = new JSONObject();
        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }

    /**
     * param1 is written with no emptiness check, so an empty string is sent as is.
     */
    public void postWithValue(String param1, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long t0 = System.currentTimeMillis();
        String url = buildUrl(ENDPOINT_SENARY);

        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), param1);
        } catch (JSONException ignored) {}

        JsonRequestFactory request = (JsonRequestFactory) JsonRequestFactory.newBuilder(context)
                .url(url)
                .body(body)
                .listener(responseListener)
                .errorListener(errorListener)
                .setRetryCount(1)
                .build();
        request.execute();

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1733451970622L) {
            System.out.println(cost + "");
        }
    }
}
