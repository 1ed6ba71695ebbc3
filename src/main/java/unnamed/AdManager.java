package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the resumed activity, the one ads are shown over. */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private static final AdManager INSTANCE = new AdManager();

    private WeakReference<Activity> current = new WeakReference<>(null);

    public static AdManager getInstance() {
        return INSTANCE;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) { current = new WeakReference<>(activity); }
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) current.clear();
    }
}
