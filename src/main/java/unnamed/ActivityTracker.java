/*
 * Keeps a weak reference to the activity most recently created, started or resumed, so other code
 * can ask for the top activity without keeping it alive. init stores the Application once and
 * registers the tracker for lifecycle callbacks. Each callback writes into the singleton from
 * getInstance, whichever instance received it. observeActivity lets callers wait for the first
 * recorded activity; its observers are notified once and then dropped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and volatile, so the value stored by the first init is visible to getApplication on
     * other threads; it stays null until init runs.
     */
    private static volatile Application application;
    private WeakReference<Activity> currentActivity;
    private LiveDataCompat<Boolean> activityLiveData;

    /**
     * Holds the singleton so that it is built lazily, when Holder is first used, and class loading
     * guarantees it is created only once.
     */
    public static class Holder {
        private static final ActivityTracker instance = new ActivityTracker();

        private Holder() {}

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    private ActivityTracker() {}

    /** The tracker SdkFacade registers at start-up; it records into the shared instance. */
    public ActivityTracker(AdConfig3 config) {}

    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    /**
     * Only the first call stores the application context and registers this instance; later calls
     * return at once, and synchronized stops two concurrent first calls from both registering.
     */
    public synchronized void init(Context appContext) {
        if (application != null) {
            return;
        }
        application = (Application) appContext.getApplicationContext();
        registerLifecycleCallbacks();
    }

    public static Application getApplication() {
        return application;
    }

    private void registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        getInstance().setCurrentActivity(activity);
    }

    /**
     * Pausing, stopping or destroying leaves the reference in place. The last recorded activity
     * stays current until another is recorded or it is garbage collected, after which
     * getCurrentActivity returns null.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static Activity getTopActivity() {
        return getInstance().getCurrentActivity();
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> reference = currentActivity;
        return reference == null ? null : reference.get();
    }

    private void setCurrentActivity(Activity activity) {
        if (currentActivity != null) {
            if (currentActivity.get() == activity) {
                // 已经缓存某个实例，如果重复添加给定实例，则直接返回。
                return;
            }
            currentActivity.clear();
        }
        // True only on the very first recording, since currentActivity is cleared but never set
        // back to null; later switches between activities skip the observer block.
        boolean isFirstActivity = currentActivity == null;
        currentActivity = new WeakReference<>(activity);
        if (isFirstActivity && activityLiveData != null) { // 第一次记录 Activity 且有观察者时，
            activityLiveData.setValue(true); // 则设置活动数据为 true
            activityLiveData.clearObservers(); // 之后不再需要该数据
            activityLiveData = null;
        }
    }

    public void observeActivity(Observer<Boolean> observer) {
        if (activityLiveData == null) { // 延迟初始化
            activityLiveData = new LiveDataCompat<>();
        }
        activityLiveData.observeForever(observer);
    }
}
