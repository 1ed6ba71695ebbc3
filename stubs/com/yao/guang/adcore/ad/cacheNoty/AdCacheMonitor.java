// Stand-in for the ad SDK's ad-cache monitor (com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor):
// keeps the listeners the app registers; the stand-in ad layer caches no ads, so none is ever told of one.
package com.yao.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdCacheCallback;
import unnamed.AdMonitorListener;

public class AdCacheMonitor {

    private static final Map<Integer, AdCacheCallback> CACHE_CALLBACKS = new HashMap<>();
    private static final List<AdMonitorListener> LISTENERS = new ArrayList<>();

    public static synchronized void register(int type, AdCacheCallback callback) {
        CACHE_CALLBACKS.put(type, callback);
    }

    public static synchronized void addListener(AdMonitorListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void bindListener(LifecycleOwner owner, AdMonitorListener listener) {
        addListener(listener);
        if (owner != null) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner source) {
                    synchronized (AdCacheMonitor.class) {
                        LISTENERS.remove(listener);
                    }
                }
            });
        }
    }
}
