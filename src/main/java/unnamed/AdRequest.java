package unnamed;

import android.app.Activity;

/** An ad adapter the SDK started; SdkFacade attaches each to the current activity. */
public interface AdRequest {

    void attach(Activity activity);
}
