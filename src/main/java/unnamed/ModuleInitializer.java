package unnamed;

import android.content.Context;

/** Initialises the SDK's feature modules with the app context. */
public class ModuleInitializer {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
