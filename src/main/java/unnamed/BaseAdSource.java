package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * A server-side source the SDK talks to: its server (the API host unless the source names one), its path prefix,
 * and the urls made from them.
 */
public abstract class BaseAdSource {
    protected final Context context;

    protected BaseAdSource(Context context) {
        this.context = context;
    }

    public String getServerUrl() {
        return ApiHost.getHost();
    }

    public String getSource() {
        return "";
    }

    public String getSourceName() {
        return getSource();
    }

    protected String buildUrl(String path) {
        String server = getServerUrl();
        if (TextUtils.isEmpty(server)) {
            server = ApiHost.getHost();
        }
        return server + getSource() + path;
    }
}
