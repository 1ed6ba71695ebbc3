package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * A pay server as the SDK reaches it (AdApi through ServiceLocator): sign-in callbacks, sign-in requests and payments
 * with the key the order server gave go to the server's own calls.
 */
public abstract class AbstractPayServer implements AdApi, PayServer {
    @Override
    public void setCallback(AdCallback2 callback) {
        registerAd(callback);
    }

    @Override
    public void load(Context context, int type, AdCallback2 callback) {
        requestLogin(context, type, callback);
    }

    @Override
    public void loadAd(Application application, String key, ResultListener listener) {
        startWxPay(application, key, new PayResultListener() {
            @Override
            public void onPaySuccess() {
                listener.onStart();
            }

            @Override
            public void onPayError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
