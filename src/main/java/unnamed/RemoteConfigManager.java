package unnamed;

import android.content.Context;

/**
 * The remote token the session check waits for: fetched from the server once, then handed to every subscriber
 * (empty when the server gave none).
 */
public class RemoteConfigManager {
    private static final String PATH_TOKEN = StringDecoder.decode("");
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public interface TokenCallback {
        void onToken(String token);
    }

    private String token;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void subscribe(Context context, TokenCallback callback) {
        if (token != null) {
            callback.onToken(token);
            return;
        }
        UserInfoApi.post(context, PATH_TOKEN, null,
                response -> {
                    token = response.optString(StringDecoder.decode(""));
                    callback.onToken(token);
                },
                error -> callback.onToken(""));
    }
}
