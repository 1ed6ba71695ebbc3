package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.pack.activity.LogoutTipActivity;

/** Splash ad stand-in: no splash ad is ever filled, so none is ready and a shown one reports no fill. */
public class SplashManager {

    /** Told whether the account was signed out while the splash ran. */
    public interface ResultListener {
        void onResult(boolean loggedOut);
    }

    private static SplashManager instance;

    private ResultListener resultListener;

    private boolean guest;
    private boolean waitingEnabled;
    private long nextTimeMillis;

    public static synchronized SplashManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void show(ViewGroup container, AdListener2 listener) {
        if (listener != null) {
            listener.onAdFailed(null);
        }
        if (resultListener != null) {
            resultListener.onResult(false);
        }
    }

    /** The session's signed-out (guest) state, with when the next sign-in check is due. */
    public void updateGuestState(boolean guest, boolean waitingEnabled, long nextTimeMillis) {
        this.guest = guest;
        this.waitingEnabled = waitingEnabled;
        this.nextTimeMillis = nextTimeMillis;
    }

    public boolean isReady() {
        return false;
    }

    public void showLogoutPage(Activity activity) {
        LogoutTipActivity.start(activity);
    }
}
