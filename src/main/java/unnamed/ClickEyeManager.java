/*
 * Singleton holding the splash state between attach and dismiss. attachToContainer succeeds only
 * when ready is set and a non-null decor view is held; dismiss clears everything.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏点睛（穿山甲开屏关闭后缩成的小窗）：开屏展示时记下开屏视图与窗口，SDK 说可以展示点睛时置为就绪，
 * 就绪后把开屏视图移入给定容器并回调 onShow，由 SDK 在容器里展示点睛；dismiss 移除并复位。
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean ready;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void attach(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
        // Each new splash starts not ready, whatever the previous one left behind.
        ready = false;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** 点睛是否就绪 */
    public boolean isActive() {
        return ready;
    }

    public void attachToContainer(View view, ViewGroup container, ClickEyeCallback callback) {
        // The view that gets moved is the argument, not the stored splashView; any missing piece
        // reports onFailed(-1).
        if (!ready || view == null || container == null || decorView == null) {
            callback.onFailed(-1);
            return;
        }
        // Detaching first matters, because addView throws IllegalStateException if the view still
        // has a parent.
        ScreenUtils2.removeFromParent(view);
        container.addView(view);
        callback.onShow();
    }

    public void dismiss() {
        // The view is detached before its reference is cleared.
        ScreenUtils2.removeFromParent(splashView);
        splashAd = null;
        splashView = null;
        decorView = null;
        ready = false;
    }

    public interface ClickEyeCallback {
        void onShow();

        void onFailed(int code);
    }
}
