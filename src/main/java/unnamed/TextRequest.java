package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * The SDK's text request (HttpClient): sends its body as given; the subclass parses the reply, which goes to the
 * listener.
 */
public abstract class TextRequest<T> extends Request<T> {
    private final String body;
    private final Response.Listener<T> listener;

    public TextRequest(int method, String url, String body, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body != null ? body.getBytes() : null;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
