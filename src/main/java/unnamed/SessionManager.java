/*
 * Process-wide singleton that decides whether a login request is intercepted by a notice screen.
 * It uses flags restored from preferences and updated by server session responses. requestLogin
 * answers a listener at once, or queues it when the network is up, no response has arrived and
 * privacy consent is missing. onSessionResponse stores a successful response, persists the flags
 * and may launch a notice activity. It then answers and clears every queued listener. Listeners
 * kept in loginListeners, or an activity kept by attachActivity, are dealt with later by release.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SessionManager {
    private static final String TAG = StringDecoder.decode("");
    private static SessionManager instance;
    /**
     * Listeners waiting for a session response; notifyPending answers them and empties the list.
     */
    private List<SessionListener> pendingListeners;
    /**
     * Listeners kept past a response while waitingEnabled is set; release sends each one onRelease
     * and then clears the list.
     */
    private List<SessionListener> loginListeners;
    private Activity activity;
    /**
     * Takes the appUnusable value of the last successful response through saveLoginState.
     */
    private boolean loggedIn = false;
    private boolean guest;
    private boolean waitingEnabled;
    private boolean logoutShown = false;
    private SessionInfo sessionInfo;
    private PolicyCallback callback;

    private SessionManager() {
        // Flags are restored from preferences so requestLogin can decide before any response
        // arrives.
        loggedIn = new PrefStore(SdkFacade.getAppContext(), StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        PrefStore store = new PrefStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        guest = store.getBoolean(StringDecoder.decode(""), false);
        waitingEnabled = store.getBoolean(StringDecoder.decode(""), false);
        pendingListeners = Collections.synchronizedList(new ArrayList<>());
        loginListeners = Collections.synchronizedList(new ArrayList<>());
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized(SessionManager.class) {
                // Checked again under the class lock so two threads that both pass the first check
                // still create one instance.
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }

        return instance;
    }

    public void setLogoutShown(boolean shown) {
        this.logoutShown = shown;
    }

    public boolean isLoggedIn() {
        // Either flag counts, so an unusable-app result and a logout-required result both report
        // true.
        return this.loggedIn || this.guest;
    }

    public boolean isLogoutShown() {
        return this.logoutShown;
    }

    public void setGuest(boolean guest, boolean waitingEnabled, long nextTimeMillis) {
        this.guest = guest;
        this.waitingEnabled = waitingEnabled;
        SplashManager.getInstance(SdkFacade.getAppContext()).updateGuestState(guest, waitingEnabled, nextTimeMillis);
    }

    public void onSessionResponse(SessionInfo info) {
        String tag = TAG;
        Logger3.log(tag, StringDecoder.decode(""));
        // Only status 200 is applied; a null or failed response still answers queued listeners
        // with false, so none is left waiting.
        if (info != null && info.statusCode == 200) {
            // Must come before saveLoginState, which reads the notice title and content from this
            // field.
            this.sessionInfo = info;
            this.saveLoginState(info.appUnusable);
            this.applySessionInfo(info);
            List<SessionListener> listeners = this.pendingListeners;
            // With nothing queued, a response only updates state and launches no activity.
            if (listeners != null && listeners.size() > 0) {
                boolean intercept = false;
                // appUnusable wins over logoutRequired: when both are true, only the unusable
                // notice starts.
                if (info.appUnusable) {
                    this.showAppUnusable();
                    intercept = true;
                } else if (info.logoutRequired) {
                    // Copies go to loginListeners so release can still reach them after
                    // notifyPending empties the pending list.
                    if (this.waitingEnabled) {
                        Iterator iterator = this.pendingListeners.iterator();

                        while (iterator.hasNext()) {
                            SessionListener l = (SessionListener) iterator.next();
                            this.loginListeners.add(l);
                        }
                    }

                    this.showLogoutTip();
                    intercept = true;
                }

                this.notifyPending(intercept);
            }

        } else {
            this.notifyPending(false);
            Logger3.log(tag, StringDecoder.decode("") + (info != null ? info.statusCode : null));
        }
    }

    public void requestLogin(SessionListener listener) {
        String tag = TAG;
        Logger3.log(tag, StringDecoder.decode("") + this.loggedIn);
        // Checked in order: unusable flag, guest, the SessionManager2 flag, then the queueing
        // case; the first match answers, and true means a notice was launched.
        if (this.loggedIn) {
            this.showAppUnusable();
            listener.onResult(true);
        } else if (this.guest) {
            if (this.waitingEnabled) {
                this.loginListeners.add(listener);
            }

            this.showLogoutTip();
            listener.onResult(true);
        } else if (SessionManager2.getInstance().readFlag()) {
            Logger3.log(tag, StringDecoder.decode(""));
            listener.onResult(false);
        } else {
            // Every path that does not queue falls through to an immediate false.
            if (DeviceInfoUtils.isNetworkConnected(SdkFacade.getAppContext().getApplicationContext())) {
                if (this.sessionInfo == null) {
                    if (!PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
                        this.pendingListeners.add(listener);
                        Logger3.log(tag, StringDecoder.decode(""));
                        return;
                    }
                }
            }

            Logger3.log(tag, StringDecoder.decode(""));
            listener.onResult(false);
        }
    }

    public void attachActivity(Activity act, PolicyCallback cb) {
        // Activity and callback are kept only while the flag is clear and waiting is enabled;
        // otherwise the call does nothing.
        if (!this.loggedIn) {
            if (this.waitingEnabled) {
                this.activity = act;
                this.callback = cb;
            }

        }
    }

    public void release(boolean isOldUser) {
        // For an old user, a held activity gets the revoke dialog; without one, each saved login
        // listener gets onRelease instead.
        if (isOldUser) {
            if (this.activity != null) {
                PrivacyPolicyManager.getInstance().showRevokeDialog(this.activity);
            } else {
                Iterator iterator = this.loginListeners.iterator();

                while (iterator.hasNext()) {
                    SessionListener l = (SessionListener) iterator.next();
                    l.onRelease();
                }
            }
        }

        // Cleared whatever isOldUser is, so each release ends the waiting state.
        this.loginListeners.clear();
        this.activity = null;
        this.callback = null;
    }

    private void showAppUnusable() {
        Logger3.log(TAG, StringDecoder.decode(""));
        this.logoutShown = true;
        AppUnusableNoticeActivity.start(SdkFacade.getAppContext());
    }

    private void showLogoutTip() {
        Logger3.log(TAG, StringDecoder.decode(""));
        this.logoutShown = true;
        LogoutTipActivity.start(SdkFacade.getAppContext());
    }

    private void saveLoginState(boolean yes) {
        this.loggedIn = yes;
        PrefStore store = new PrefStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        store.putBoolean(StringDecoder.decode(""), yes);
        store.putString(StringDecoder.decode(""), this.sessionInfo.noticeTitle);
        store.putString(StringDecoder.decode(""), this.sessionInfo.noticeContent);
    }

    private void applySessionInfo(SessionInfo info) {
        // A null nextTimeMillis becomes 0 before it reaches SplashManager.
        this.setGuest(info.logoutRequired, info.enabled, info.nextTimeMillis != null ? info.nextTimeMillis : 0L);
    }

    /**
     * The argument is the intercept decision from onSessionResponse, or false for a failed
     * response, not the stored loggedIn field.
     */
    private void notifyPending(boolean loggedIn) {
        Iterator iterator = this.pendingListeners.iterator();

        while (iterator.hasNext()) {
            SessionListener l = (SessionListener) iterator.next();
            l.onResult(loggedIn);
        }

        // Listeners copied into loginListeners stay there after this clear.
        this.pendingListeners.clear();
    }
}
