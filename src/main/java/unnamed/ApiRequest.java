package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's JSON request (JsonRequestSender, JsonCacheRequest): sends the body as JSON and the encoded common
 * parameters as a header, as HttpClient's request does; the reply's JSON goes to the listener. It retries retryCount
 * times unless the sender sets its own retry policy.
 */
public class ApiRequest extends JsonObjectRequest {
    private final String encryptedParams;

    public ApiRequest(int retryCount, String url, JSONObject body, String encryptedParams,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int method) {
        super(method, url, body, listener, errorListener);
        this.encryptedParams = encryptedParams;
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (TextUtils.isEmpty(encryptedParams)) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(""), encryptedParams);
        return headers;
    }
}
