package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Follows the resumed activity, the one ads are shown over. */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private static final AdManager INSTANCE = new AdManager();

    private WeakReference<Activity> current = new WeakReference<>(null);

    /** shows started by a loader and not yet answered by its network: position key → the keys they count under */
    private final Map<String, List<String>> pendingShows = new ConcurrentHashMap<>();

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

    /** a loader starts showing the ad of its position key */
    public void recordShow(String key, List<String> countKeys) { pendingShows.put(key, countKeys); }

    /** the network answered the show of key: true if a loader had started it (the show is then no longer pending) */
    public boolean checkFrequency(String key) { return pendingShows.remove(key) != null; }

    /** true if today's shows under key have reached limit (no limit when it is 0) */
    public boolean checkLimit(String key, int limit) {
        return limit > 0 && AdEventStats.getInstance().getStringCount(key) >= limit;
    }

    public String getSessionId() { return AppInfoHelper.getSessionId(SdkFacade.getAppContext()); }
}
