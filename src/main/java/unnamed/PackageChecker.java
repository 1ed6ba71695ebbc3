package unnamed;

import android.app.Application;

/** Debug-mode package check: keeps the application it checks installed packages with. */
public class PackageChecker {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
