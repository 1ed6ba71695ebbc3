package unnamed;

import android.content.Context;

/** Initialises the SDK's modules with the app context. */
public class SdkModules {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
