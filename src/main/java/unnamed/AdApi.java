package unnamed;

import android.app.Application;
import android.content.Context;

/** The ad service SdkFacade reaches through ServiceLocator. */
public interface AdApi {

    void setCallback(AdCallback2 callback);

    void load(Context context, int type, AdCallback2 callback);

    /** Pays an order with the payment key the server gave; the listener hears it paid (onStart) or failed. */
    void loadAd(Application application, String key, ResultListener listener);
}
