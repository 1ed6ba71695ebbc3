// Stand-in for the in-house SDK's app foreground/background observer
// (com.yao.guang.adcore.core.managers.ProcessLifecycleObserver), not served: hands on to utilcodex's app-status
// listener and keeps whether the app is in the foreground.
package com.yao.guang.adcore.core.managers;

import android.app.Activity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

public final class ProcessLifecycleObserver implements Utils.OnAppStatusChangedListener {
    private static final ProcessLifecycleObserver INSTANCE = new ProcessLifecycleObserver();
    private static boolean registered;
    private static volatile boolean foreground;

    private ProcessLifecycleObserver() {}

    public static synchronized void register() {
        if (registered) return;
        registered = true;
        AppUtils.registerAppStatusChangedListener(INSTANCE);
    }

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public void onForeground(Activity activity) {
        foreground = true;
    }

    @Override
    public void onBackground(Activity activity) {
        foreground = false;
    }
}
