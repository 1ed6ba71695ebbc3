/*
 * A process-wide singleton that decides at startup whether to run the privacy-policy consent flow,
 * records acceptance in a PrefStore, handles policy-version updates, and lets the user revoke
 * consent. checkAndShowPolicy is the entry point. It checks SessionManager's logout state, the
 * persisted shown flag, the silent setting in the config, and SessionManager2's token or remote
 * config. It ends either by calling onDone at once or in showPrivacyPolicy, which lets
 * SessionManager act first and otherwise shows PrivacyPolicyDialog. The policyShown flag,
 * policyVersion and the preferences store are shared by these paths. Most methods time themselves
 * and print the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

public class PrivacyPolicyManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile PrivacyPolicyManager instance;
    private PrefStore preferences;
    /**
     * In-memory copy of the persisted shown flag, read once in the constructor. persistPolicyShown
     * sets it. It short-circuits both checkAndShowPolicy and isAllowedByPolicy.
     */
    private boolean policyShown;
    /**
     * Not persisted, so it starts false on every launch. Only setPrivacyAgreed changes it.
     */
    private boolean privacyAgreed = false;
    /**
     * Cache that getUniqueId reloads from the store on every call.
     */
    private String uniqueId;
    /**
     * Captured once, when the singleton is built. It supplies the user token, the enabled state
     * and the remote config used in the consent decisions.
     */
    private SessionManager2 accountManager = SessionManager2.getInstance();
    /**
     * Loaded from the store at construction, sent with requestPolicyConfig, and replaced by
     * handlePolicyConfig.
     */
    private String policyVersion;

    /**
     * Runs once, on the first getInstance call. It opens the store and reads the shown flag
     * (default false) and the last policy version.
     */
    private PrivacyPolicyManager() {
        Application application = AppContext.getAppContext();
        this.preferences = new PrefStore(application, StringDecoder.decode(""));
        this.policyShown = preferences.getBoolean(StringDecoder.decode(""), false);
        this.policyVersion = preferences.getString(StringDecoder.decode(""));
    }

    public static PrivacyPolicyManager getInstance() {
        long startTime = System.currentTimeMillis();
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two racing threads from both constructing an instance.
        if (instance == null) {
            synchronized (PrivacyPolicyManager.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyManager();
                }
            }
        }
        PrivacyPolicyManager result = instance;
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void checkAndShowPolicy(Activity activity, PolicyCallback onDone) {
        long startTime = System.currentTimeMillis();
        // A pending logout tip takes precedence: the activity and callback are handed to
        // SessionManager and nothing else here runs.
        if (SessionManager.getInstance().isLogoutShown()){
            SessionManager.getInstance().attachActivity(activity, onDone);
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Consent recorded on an earlier run means the callback fires at once and no UI is shown.
        if (policyShown) {
            onDone.onDone();
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return;
        }
        // In silent mode the flow is started directly, skipping the token and policy-required
        // checks. A 2000 ms delay is then set in DelayConfig.
        if (AppContext.getConfig().isSilent()) {
            showPrivacyPolicy(activity, onDone);
            DelayConfig.setDelay(2000L);
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return;
        }
        // With a user token the decision is local. For example, if the token is present, the
        // policy is required and accountManager is not enabled, the flag is persisted and onDone
        // runs without any dialog. Every other combination shows the flow.
        if (!TextUtils.isEmpty(accountManager.getUserToken())) {
            if (isPolicyRequired()) {
                if (!accountManager.isEnabled()) {
                    persistPolicyShown();
                    onDone.onDone();
                } else {
                    showPrivacyPolicy(activity, onDone);
                }
            } else {
                showPrivacyPolicy(activity, onDone);
            }
        } else {
            // Without a token, the config is fetched first and the decision is made in the
            // callback. There, result.isAllowed() takes the place that isEnabled() has in the
            // token branch.
            accountManager.getConfig(new ResultCallback3() {
                @Override
                public void onResult(CheckResult2 result) {
                    long callbackStartTime = System.currentTimeMillis();
                    if (isPolicyRequired()) {
                        if (result.isAllowed()) {
                            // The static helpers let this anonymous class reach the private
                            // methods through the outer instance.
                            showPolicyDialog(PrivacyPolicyManager.this, activity, onDone);
                        } else {
                            persistPolicyShownFor(PrivacyPolicyManager.this);
                            onDone.onDone();
                        }
                    } else {
                        showPolicyDialog(PrivacyPolicyManager.this, activity, onDone);
                    }
                    long callbackEndTime = System.currentTimeMillis();
                    long callbackDuration = (callbackEndTime - callbackStartTime);
                    if (callbackDuration > 1733451966150L) {
                        System.out.println(callbackDuration + "");
                    }
                }
            }, false);
        }
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns false once consent has been recorded. Otherwise it returns result.isAllowed() when
     * the policy is required, and true when it is not. For example, not shown and not required
     * gives true; not shown, required and not allowed gives false.
     */
    public boolean isAllowedByPolicy(CheckResult2 result) {
        long startTime = System.currentTimeMillis();
        if (policyShown) {
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return false;
        }
        if (isPolicyRequired()) {
            boolean allowed = result.isAllowed();
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return allowed;
        } else {
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return true;
        }
    }

    private void showPrivacyPolicy(Activity activity, PolicyCallback onDone) {
        long startTime = System.currentTimeMillis();
        // SessionManager gets the first say. A true result hands the activity and callback to it,
        // the same way the logout branch of checkAndShowPolicy does. A false result shows the
        // consent dialog.
        SessionManager.getInstance().requestLogin(new SessionListener() {
            @Override
            public void onResult(boolean result) {
                long resultStartTime = System.currentTimeMillis();
                if (result) {
                    SessionManager.getInstance().attachActivity(activity, onDone);
                } else {
                    PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(activity);
                    // The onChoice codes used here are 0 when the dialog is created, 1 on
                    // acceptance (reported before onDone), and 2 on exit.
                    onDone.onChoice(0);
                    Runnable doneRunnable = () -> {
                        long doneStartTime = System.currentTimeMillis();
                        // On acceptance, the shown flag is persisted first, then
                        // setPrivacyAgreed(false, true) is called, then choice 1 and onDone are
                        // reported. setPrivacyAgreed only acts when the flag was previously true.
                        persistPolicyShownFor(PrivacyPolicyManager.this);
                        setPrivacyAgreed(false, true);
                        onDone.onChoice(1);
                        onDone.onDone();
                        long doneEndTime = System.currentTimeMillis();
                        long doneDuration = (doneEndTime - doneStartTime);
                        if (doneDuration > 1733451966150L) {
                            System.out.println(doneDuration + "");
                        }
                    };
                    // Exit reports only choice 2. It neither persists the flag nor calls onDone,
                    // so the next checkAndShowPolicy shows the flow again.
                    Runnable exitRunnable = () -> {
                        long exitStartTime = System.currentTimeMillis();
                        onDone.onChoice(2);
                        long exitEndTime = System.currentTimeMillis();
                        long exitDuration = (exitEndTime - exitStartTime);
                        if (exitDuration > 1733451966151L) {
                            System.out.println(exitDuration + "");
                        }
                    };
                    privacyPolicyDialog.showWithCallbacks(doneRunnable, exitRunnable);
                }
                long resultEndTime = System.currentTimeMillis();
                long resultDuration = (resultEndTime - resultStartTime);
                if (resultDuration > 1733451966151L) {
                    System.out.println(resultDuration + "");
                }
            }

            @Override
            public void onReady() {
                long readyStartTime = System.currentTimeMillis();
                long readyEndTime = System.currentTimeMillis();
                long readyDuration = (readyEndTime - readyStartTime);
                if (readyDuration > 1733451966151L) {
                    System.out.println(readyDuration + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Static pass-through so that anonymous callbacks can invoke the private showPrivacyPolicy on
     * a given instance.
     */
    public static void showPolicyDialog(PrivacyPolicyManager policyManager, Activity activity, PolicyCallback onDone) {
        long startTime = System.currentTimeMillis();
        policyManager.showPrivacyPolicy(activity, onDone);
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Static pass-through to the private persistPolicyShown, which updates both the field and the
     * stored flag.
     */
    public static void persistPolicyShownFor(PrivacyPolicyManager privacyPolicyManager) {
        long startTime = System.currentTimeMillis();
        privacyPolicyManager.persistPolicyShown();
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * A missing config means the policy is required. A token equal to any tag means it is not
     * required. Otherwise it is required exactly when the status is 0. For example, with tags
     * ["a","b"] and token "b" the result is false; with token "c" and status 0 it is true; with
     * status 1 it is false.
     */
    public boolean isPolicyRequired() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config2 = AppContext.getConfig();
        if (config2 != null) {
            // Tag matching runs only when both the tag list is non-null and the token is
            // non-empty. The token is fetched again for each comparison.
            if (config2.getTags() != null && !TextUtils.isEmpty(accountManager.getUserToken())) {
                for (String hw : config2.getTags()) {
                    if (accountManager.getUserToken().equals(hw)) {
                        long endTime = System.currentTimeMillis();
                        long duration = (endTime - startTime);
                        if (duration > 1733451966152L) {
                            System.out.println(duration + "");
                        }
                        return false;
                    }
                }
            }
            boolean result = config2.getStatus() == 0;
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return result;
        } else {
            long endTime = System.currentTimeMillis();
            long duration = (endTime - startTime);
            if (duration > 1733451966152L) {
                System.out.println(duration + "");
            }
            return true;
        }
    }

    /**
     * Only the transition from true to false has side effects. Setting the same value again, or
     * going from false to true, just stores the flag.
     */
    public void setPrivacyAgreed(boolean isAgreed, boolean refreshConfig) {
        long startTime = System.currentTimeMillis();
        boolean wasAgreed = privacyAgreed;
        privacyAgreed = isAgreed;
        if (wasAgreed && !isAgreed) {
            // isAgreed is necessarily false inside this branch, so both calls receive false.
            ReportManager.getInstance().setPaused(isAgreed);
            PrefsStore.getInstance(AppContext.getAppContext()).flushCache(isAgreed);
            // The config is refetched only when the caller asks for it and SessionManager2's flag
            // is unset. The result is ignored apart from timing.
            if (refreshConfig && !SessionManager2.getInstance().readFlag()) {
                SessionManager2.getInstance().getConfig(new ResultCallback3() {
                    @Override
                    public void onResult(CheckResult2 result) {
                        long processingStartTime = System.currentTimeMillis();
                        long processingEndTime = System.currentTimeMillis();
                        long processingDuration = (processingEndTime - processingStartTime);
                        if (processingDuration > 1733451966151L) {
                            System.out.println(processingDuration + "");
                        }
                    }
                }, true);
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Logs event 1, then fetches the policy info for the stored version. A response is passed to
     * handlePolicyConfig; errors are dropped apart from timing.
     */
    public void requestPolicyConfig(Activity activity) {
        long startTime = System.currentTimeMillis();
        EventTracker.track(1);
        NetworkClient networkClient = NetworkClient.getInstance();
        networkClient.fetch(policyVersion,
                response -> handlePolicyConfig(activity, response),
                error -> {
                    long errorProcessingStartTime = System.currentTimeMillis();
                    long errorProcessingEndTime = System.currentTimeMillis();
                    long errorProcessingDuration = (errorProcessingEndTime - errorProcessingStartTime);
                    if (errorProcessingDuration > 1733451966152L) {
                        System.out.println(errorProcessingDuration + "");
                    }
                });
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Reads an update flag (default false), a version and the content. The new version is kept in
     * memory and written to the store even when no update dialog is shown.
     */
    private void handlePolicyConfig(Activity activity, JSONObject response) {
        long startTime = System.currentTimeMillis();
        boolean needUpdate = response.optBoolean(StringDecoder.decode(""), false);
        String version = response.optString(StringDecoder.decode(""));
        String content = response.optString(StringDecoder.decode(""));
        policyVersion = version;
        if (needUpdate) {
            // The version-change dialog appears only when the response says an update is needed,
            // and it shows the returned content.
            PrivacyPolicyVChangeDialog.show(activity, content);
        }
        preferences.putString(StringDecoder.decode(""), version);
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Cancelling does nothing. Confirming first runs the config's logout hook, if both the config
     * and the hook exist, and then logs out and exits.
     */
    public void showRevokeDialog(Activity activity) {
        long startTime = System.currentTimeMillis();
        RevokePrivacyPolicyDialog.show(activity,
                () -> {
                    long cancelStartTime = System.currentTimeMillis();
                    long cancelEndTime = System.currentTimeMillis();
                    long cancelDuration = (cancelEndTime - cancelStartTime);
                    if (cancelDuration > 1733451966152L) {
                        System.out.println(cancelDuration + "");
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        long innerStartTime = System.currentTimeMillis();
                        AdConfig3 config2 = AppContext.getConfig();
                        if (config2 != null) {
                            if (config2.getLogoutInfo() != null) {
                                config2.getLogoutInfo().logout();
                            }
                        }
                        logout(PrivacyPolicyManager.this, activity);
                        long innerEndTime = System.currentTimeMillis();
                        long innerDuration = (innerEndTime - innerStartTime);
                        if (innerDuration > 1733451966151L) {
                            System.out.println(innerDuration + "");
                        }
                    }
                });
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    public static void logout(PrivacyPolicyManager privacyPolicyManager, Activity activity) {
        long startTime = System.currentTimeMillis();
        privacyPolicyManager.logoutAndExit(activity);
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Order of steps: clear the stored shown flag and version, show the logout tip, reset
     * SessionManager's logout state and release it, finish all activities, then end the process.
     */
    private void logoutAndExit(Activity activity) {
        long startTime = System.currentTimeMillis();
        preferences.putBoolean(StringDecoder.decode(""), false);
        preferences.putString(StringDecoder.decode(""), null);
        LogoutTipActivity.show(activity);
        SessionManager.getInstance().setLogoutShown(false);
        SessionManager.getInstance().release(false);
        ActivityUtils.finishAllActivities();
        // The process is terminated with System.exit(0) 100 ms later through TaskRunner rather
        // than immediately.
        TaskRunner.runDelayed(() -> {
            long innerStartTime = System.currentTimeMillis();
            System.exit(0);
            long innerEndTime = System.currentTimeMillis();
            long innerDuration = (innerEndTime - innerStartTime);
            if (innerDuration > 1733451966152L) {
                System.out.println(innerDuration + "");
            }
        }, 100L);
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Updates the field and the store together, so the running process and the next launch agree
     * that consent was recorded.
     */
    private void persistPolicyShown() {
        long startTime = System.currentTimeMillis();
        policyShown = true;
        preferences.putBoolean(StringDecoder.decode(""), true);
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Always returns 0.
     */
    public int getDefaultCode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
        return 0;
    }

    public boolean isPrivacyAgreed() {
        long startTime = System.currentTimeMillis();
        boolean result = privacyAgreed;
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean isPolicyShown() {
        long startTime = System.currentTimeMillis();
        boolean result = policyShown;
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * The stored id is reread on every call. When it is null or empty, a new id is generated and
     * persisted, so later calls and launches return the same value.
     */
    public String getUniqueId() {
        long startTime = System.currentTimeMillis();
        uniqueId = preferences.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = IdGenerator.generateUniqueId();
            preferences.putString(StringDecoder.decode(""), uniqueId);
        }
        String result = uniqueId;
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        if (duration > 1733451966152L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
