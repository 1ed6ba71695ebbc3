package unnamed;

import android.content.Context;

/** The ad service SdkFacade reaches through ServiceLocator. */
public interface AdApi {

    void setCallback(AdCallback2 callback);

    void load(Context context, int type, AdCallback2 callback);
}
