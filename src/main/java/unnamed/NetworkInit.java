package unnamed;

import android.app.Application;

/** Gives the SDK's network layer the application. */
public class NetworkInit {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
