/*
 * Process-wide singleton that holds the user's session state (token, enabled flag, session type,
 * active flag, optional override), loads it from a PrefStore and drives three network flows that
 * refresh it: refreshSession, requestLogin and requestUserInfo. Each flow parses the response,
 * logs it, waits for a remote-config token, optionally runs a session check, then ends in
 * handleConfigSuccess, handleLoginSuccess or handleUserInfoResult, which save state and notify
 * waiters. requestConfigSync waits through the single pendingCallback, while getConfig waiters sit
 * in a list drained by dispatchCallbacks. Lifecycle events, foreground changes and the midnight
 * scheduler decide when requests may start.
 */
package unnamed;

import com.android.volley.Response;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户配置状态管理类.
 */
public class SessionManager2 {

    /**
     * Written by loadFromPrefs and saveSession; getConfig copies it into results built from the
     * known token.
     */
    public int sessionType;

    /**
     * Previous active flag: saveSession reads it before overwriting, so the remote ad config is
     * fetched only when it turns from false to true or a fetch was deferred.
     */
    public boolean sessionActive;

    /**
     * When non-null, isEnabled returns this instead of enabled; loaded only if its key exists in
     * the store, and replaced, even by null, on every saveSession call.
     */
    public Boolean enabledOverride;

    /**
     * Defaults to true when the store has no saved value.
     */
    private boolean enabled;

    /**
     * requestLogin retries only while this is 0; nothing in this class resets it, so at most one
     * automatic login retry happens per process.
     */
    private int loginRetries = 0;

    /**
     * Guard for an in-flight login request: set when requestLogin starts, cleared before its
     * retry, on final failure and in handleLoginSuccess.
     */
    private boolean loggedIn = false;

    /**
     * Set when the remote ad config fetch had to wait because an ad was showing; the next
     * saveSession with the active flag true fetches and clears it.
     */
    private boolean pendingLogin = false;

    /**
     * Used only by scheduleMidnightSync, so the delayed refresh runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guard for an in-flight user-info request; cleared before a retry, on final failure and in
     * handleUserInfoResult.
     */
    private boolean userInfoLoading = false;

    /**
     * refreshSession needs this true, and getConfig starts a login at once only when it is.
     */
    private boolean foreground = false;

    /**
     * One of the three gates refreshSession checks, together with foreground and startupDone.
     */
    private boolean hasPermission = false;

    /**
     * Set once, by event 3 or 4; deferred syncs and refreshes wait for it.
     */
    private boolean startupDone = false;

    /**
     * Makes loadFromPrefs read the store only on its first call.
     */
    private boolean prefsLoaded = false;

    /**
     * Guard for an in-flight config refresh; cleared on error and in handleConfigSuccess.
     */
    private boolean requesting;

    private int configRetries = 0;

    /**
     * True while the app is in the background; requestConfigSync, and getConfig without privacy
     * consent, then answer -2 at once.
     */
    private boolean loginFailed;

    private String userToken;

    /**
     * Last refresh result; requestConfigSync returns it while fetchedToday holds, and its urlList
     * filters sendEventWithMessage.
     */
    private SessionInfo cachedConfig;

    /**
     * Only one waiter is kept: a later requestConfigSync replaces an earlier one that has not yet
     * been answered.
     */
    private ResultListener2 pendingCallback;

    /**
     * Marks a getConfig request that could not start yet; onEvent and setForeground start it
     * later, and dispatchCallbacks clears it.
     */
    private boolean needSync;

    private boolean fetchedToday;

    private long lastCheckTime;

    /**
     * True while a delayed refresh is posted and has not run, so only one is posted at a time.
     */
    private boolean scheduled;

    /**
     * Minute in 0..9 derived from the Android ID; 0 means not computed yet.
     */
    private int randomMinute;

    private PrefStore store;

    private int infoRetries = 0;

    /**
     * Created on the first fetchStatus call and reused afterwards.
     */
    private UserInfoApi userInfoApi;

    /**
     * Volatile so the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile SessionManager2 instance;

    // 使用 CopyOnWriteArrayList 支持并发修改
    private List<ResultCallback3> callbacks;

    private SessionManager2() {
        // On Android 10 (Q) and above the permission counts as granted without a check; below
        // that, ContextCompat checks it at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(AppContext.getAppContext(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        store = new PrefStore(AppContext.getAppContext(), StringDecoder.decode(""));
        callbacks = new CopyOnWriteArrayList<>();
        // Must run after store is created, because loadFromPrefs reads from it.
        loadFromPrefs();
    }

    public static SessionManager2 getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (SessionManager2.class) {
                if (instance == null) {
                    instance = new SessionManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前用户Token
     */
    public String getUserToken() {
        return userToken;
    }

    /**
     * 获取缓存的配置
     */
    public SessionInfo getCachedConfig() {
        return cachedConfig;
    }

    /**
     * 检查功能是否启用
     */
    public boolean isEnabled() {
        // The override wins: with enabled true and enabledOverride false, the result is false.
        if (enabledOverride != null) {
            return enabledOverride;
        }
        return enabled;
    }

    /**
     * 从本地持久化存储中加载用户Token、开关以及开关覆盖
     */
    public void loadFromPrefs() {
        if (!prefsLoaded) {
            String savedToken = store.getString(StringDecoder.decode(""));
            boolean savedEnabled = store.getBoolean(StringDecoder.decode(""), true);
            userToken = savedToken;
            enabled = savedEnabled;
            sessionType = store.getInt(StringDecoder.decode(""));
            sessionActive = store.getBoolean(StringDecoder.decode(""));
            // Without the key, enabledOverride stays null, so isEnabled falls back to enabled.
            if (store.contains(StringDecoder.decode(""))) {
                enabledOverride = store.getBoolean(StringDecoder.decode(""));
            }
            prefsLoaded = true;
        }
        // Runs on every call, not only the first, whenever a token is known and a core manager
        // exists.
        if (!TextUtils.isEmpty(userToken) && AppContext.getCoreManager() != null) {
            AppContext.getCoreManager().pushMessage(userToken);
        }
    }

    /**
     * 保存同步标记
     */
    private void markSynced() {
        store.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 更新开关状态，并按需保存到本地存储
     */
    private void saveSession(String token, boolean isEnabled, int sensitiveValue, boolean hitSensitive,
                            boolean isCurrent, Boolean enabledOverrideValue) {
        userToken = token;
        enabled = isEnabled;
        sessionType = sensitiveValue;
        // Example: sessionActive false, hitSensitive true, no ad showing, so the fetch runs and
        // pendingLogin clears; if an ad is showing, pendingLogin is set so the next call with
        // hitSensitive true fetches.
        if (hitSensitive && (!sessionActive || pendingLogin)) {
            if (AppContext.isAdShowing()) {
                // 广告展示中，延迟拉取
                pendingLogin = true;
            } else {
                AdConfigManager.getInstance().fetchRemoteConfig();
                pendingLogin = false;
            }
        }
        // Assigned only after the check above, which needs the old value.
        sessionActive = hitSensitive;
        enabledOverride = enabledOverrideValue;

        // The pushed token is the new one, even when the result is not persisted.
        if (!TextUtils.isEmpty(token) && AppContext.getCoreManager() != null) {
            AppContext.getCoreManager().pushMessage(token);
        }
        // Only current results are persisted. An empty token never overwrites the saved one, and a
        // null override leaves the stored override as it is, though the in-memory override was
        // cleared above.
        if (isCurrent) {
            if (!TextUtils.isEmpty(token)) {
                store.putString(StringDecoder.decode(""), token);
            }
            store.putBoolean(StringDecoder.decode(""), isEnabled);
            store.putInt(StringDecoder.decode(""), sensitiveValue);
            store.putBoolean(StringDecoder.decode(""), hitSensitive);
            if (enabledOverrideValue != null) {
                store.putBoolean(StringDecoder.decode(""), enabledOverrideValue);
            }
        }
    }

    /**
     * 读取本地标记
     */
    public boolean readFlag() {
        // Returns false when the flag was never stored.
        boolean result = store.getBoolean(StringDecoder.decode(""), false);
        return result;
    }

    /**
     * 投递事件
     */
    public void postEvent(int event) {
        // Moves event handling off the caller's thread.
        TaskRunner.runInBackground(() -> onEvent(event));
    }

    /**
     * 事件处理
     */
    private void onEvent(int event) {
        // Events 1 and 2 grant permission late, and events 3 and 4 mark startup done; each acts
        // only the first time, then tries a refresh that still needs all three gates.
        if (event == 1 || event == 2) {
            if (!hasPermission) {
                hasPermission = true;
                refreshSession();
            }
        } else if (event == 3 || event == 4) {
            if (!startupDone) {
                startupDone = true;
                // Resumes a getConfig request deferred before startup: with privacy consent it
                // fetches user info, otherwise it logs in only when in the foreground.
                if (needSync) {
                    if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
                        requestUserInfo();
                    } else if (foreground) {
                        requestLogin();
                    }
                }
                refreshSession();
            }
        }
    }

    /**
     * 请求配置，结果通过回调返回
     */
    public void requestConfigSync(int eventType, ResultListener2 callback) {
        // Answers are tried in order: cached config when already fetched today, stored JSON or
        // status -1 when offline, status -2 when in the background, and otherwise a real refresh.
        if (fetchedToday) {
            callback.onResult(cachedConfig);
            return;
        }
        boolean networkConnected = DeviceInfoUtils.isNetworkConnected(AppContext.getAppContext().getApplicationContext());
        if (!networkConnected) {
            SessionInfo cached = loadCachedConfigOrNull();
            if (cached == null) {
                cached = new SessionInfo();
                cached.statusCode = -1;
            }
            callback.onResult(cached);
            return;
        }
        if (loginFailed) {
            SessionInfo info = new SessionInfo();
            info.statusCode = -2;
            callback.onResult(info);
            return;
        }
        // If the refresh below returns early (already requesting, same day, or a gate closed),
        // this waiter is answered only by a later refresh, a final error or setForeground(false).
        pendingCallback = callback;
        TaskRunner.runInBackground(() -> {
            // The event is handled first so that a startup or permission event can open the gates
            // before the refresh checks them.
            onEvent(eventType);
            refreshSession();
        });
    }

    /**
     * 手动触发配置刷新
     */
    public void refreshSession() {
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // Concurrent callers return here; the running request answers pendingCallback.
        if (requesting) {
            return;
        }
        if (fetchedToday) {
            long currentTime = System.currentTimeMillis();
            // The check happens while the same day holds; on a later day the flag resets and the
            // refresh proceeds.
            if (isSameDay(currentTime, lastCheckTime)) {
                return;
            }
            // 已过期（第二天），重置标记
            fetchedToday = false;
        }
        if (!foreground || !hasPermission || !startupDone) {
            return;
        }
        // Set before the request starts so that calls made while it is in flight return early.
        requesting = true;

        ConfigApiPlaceholder request = new ConfigApiPlaceholder(
                AppContext.getAppContext().getApplicationContext());
        request.upload(true,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object responseBody) {
                        JSONObject jsObject = (JSONObject) responseBody;
                        Logger3.debug(StringDecoder.decode(""),
                                StringDecoder.decode("") + jsObject);
                        SessionInfo config = ConfigParser.parseRequestInfo(jsObject);
                        // The field is replaced before the token wait; the nested callbacks read
                        // the field, not a local copy, so they work on the newest cached config.
                        cachedConfig = config;
                        cachedConfig.statusCode = HttpURLConnection.HTTP_OK;
                        // 上报结果
                        logSession(StringDecoder.decode(""), cachedConfig.userToken,
                                cachedConfig.active, cachedConfig.sessionType, cachedConfig.sessionActive);
                        RemoteConfigManager.getInstance().subscribe(
                                AppContext.getAppContext().getApplicationContext(),
                                token -> onConfigReady(token));
                    }

                    private void onConfigReady(String token) {
                        // token非空时标记为启用
                        if (!TextUtils.isEmpty(token)) {
                            cachedConfig.active = true;
                        }

                        // With a session API, the check result is passed to handleConfigSuccess on
                        // a background thread as the override value; without one, the override is
                        // null.
                        if (AppContext.getCoreManager().getSessionApi() != null) {
                            AppContext.getCoreManager().getSessionApi()
                                    .checkSession(cachedConfig, new CallbackHolder.BooleanCallback() {
                                        @Override
                                        public void onResult(final boolean success) {
                                            cachedConfig.updated = success;
                                            TaskRunner.runInBackground(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SessionManager2.this.handleConfigSuccess(SessionManager2.this.cachedConfig, success);
                                                }
                                            });
                                        }
                                    });
                        } else {
                            handleConfigSuccess(cachedConfig, null);
                        }
                        // 记录配置信息
                        AdTraceLogger.logErrorInfo(cachedConfig, token);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger3.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + error.getMessage());
                        // 上报失败情况
                        logFailure(StringDecoder.decode(""), error.getMessage());

                        // Cleared before the retry so the recursive refreshSession call is not
                        // blocked by its own guard.
                        requesting = false;
                        // Retries once per process: the first failure bumps the counter to 1 and
                        // retries through all the gates again; any later failure answers the
                        // waiter with 500.
                        if (getConfigRetries() == 0) {
                            incrementConfigRetries();
                            Logger3.info(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            // 重试请求
                            refreshSession();
                        } else {
                            if (pendingCallback != null) {
                                SessionInfo result = new SessionInfo();
                                result.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                                pendingCallback.onResult(result);
                                pendingCallback = null;
                            }
                        }
                    }
                });
    }

    /**
     * 增加配置请求重试计数
     */
    private int incrementConfigRetries() {
        // Post-increment returns the old count: 0 on the first call, after which configRetries is
        // 1.
        int result = configRetries++;
        return result;
    }

    /**
     * 获取当前配置请求重试次数
     */
    private int getConfigRetries() {
        return configRetries;
    }

    /**
     * 发送上报数量
     */
    public void sendState(int statesCount) {
        Application context = AppContext.getAppContext();
        // Nothing is reported without an application context.
        if (context == null) {
            return;
        }
        new ApiReporter(context).reportCount(statesCount);
    }

    /**
     * 发送上报事件接口（带message）
     */
    public void sendEventWithMessage(int code, String message) {
        Application context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        // A non-empty urlList acts as an allow-list of codes compared as decimal strings: for list
        // ["100"] and code 200, the code is only traced locally and not reported. A null or empty
        // list reports every code.
        if (cachedConfig != null && cachedConfig.urlList != null && !cachedConfig.urlList.isEmpty()) {
            if (!cachedConfig.urlList.contains(String.valueOf(code))) {
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode(""));
                AdTraceLogger.logErrorCode(code, message, true, false);
                return;
            }
        }
        new ApiReporter(context).reportItem(code, message);
    }

    /**
     * 请求状态，结果通过回调返回
     */
    public void fetchStatus(final String token,
                            final ResultCallback2 callback) {
        Application context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        if (userInfoApi == null) {
            userInfoApi = new UserInfoApi(context);
        }
        // The response is reduced to a boolean for the callback, and the token is traced with that
        // outcome; a null callback is allowed.
        userInfoApi.fetchUserInfo(token,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject json = (JSONObject) response;
                        AdTraceLogger.logConditional(token, true);
                        if (callback != null) {
                            callback.call(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AdTraceLogger.logConditional(token, false);
                        if (callback != null) {
                            callback.call(false);
                        }
                    }
                });
    }

    /**
     * 无网络时，尝试从本地持久化的配置JSON加载并返回；若无则返回null
     */
    private SessionInfo loadCachedConfigOrNull() {
        try {
            // Reads the JSON that saveConfigJson wrote after the last successful refresh.
            String json = store.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            SessionInfo cfg = JSON.parseObject(json, SessionInfo.class);
            return cfg;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置前后台状态
     */
    public void setForeground(boolean isForeground) {
        if (isForeground) {
            // Going to the foreground clears the background failure, starts a deferred login if
            // startup is done, then tries a refresh.
            foreground = true;
            loginFailed = false;
            if (needSync && startupDone) {
                requestLogin();
            }
            refreshSession();
        } else {
            foreground = false;
            // Going to the background answers every waiter with -2. dispatchCallbacks also clears
            // needSync, so a deferred sync is dropped, and -2 never triggers its privacy reset
            // because that needs status 200.
            loginFailed = true;
            CheckResult2 empty = new CheckResult2();
            empty.statusCode = -2;
            dispatchCallbacks(empty);
            SessionInfo ng = new SessionInfo();
            ng.statusCode = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(ng);
                pendingCallback = null;
            }
        }
    }

    public void getConfig(ResultCallback3 callback,
                          boolean allowOverride) {
        // Fast path: once a token is known and no override is allowed, the answer is status 200
        // built from in-memory state, without any request.
        if (!allowOverride && !TextUtils.isEmpty(userToken)) {
            CheckResult2 outcome = new CheckResult2();
            outcome.statusCode = HttpURLConnection.HTTP_OK;
            outcome.userToken = userToken;
            outcome.active = enabled;
            outcome.sessionType = sessionType;
            outcome.sessionActive = sessionActive;
            callback.onResult(outcome);
            return;
        }

        Context appContext = AppContext.getAppContext().getApplicationContext();
        boolean networkConnected = DeviceInfoUtils.isNetworkConnected(appContext);
        // Offline callers get -1 at once and are not queued.
        if (!networkConnected) {
            CheckResult2 outcome = new CheckResult2();
            outcome.statusCode = -1;
            callback.onResult(outcome);
            return;
        }

        // Without privacy consent, the login flow is used; in the background the answer is -2 at
        // once.
        if (!PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            if (loginFailed) {
                CheckResult2 outcome = new CheckResult2();
                outcome.statusCode = -2;
                callback.onResult(outcome);
                return;
            }
            addCallback(callback);
            boolean canSync = foreground;
            // A login starts now only in the foreground after startup; otherwise needSync lets
            // onEvent or setForeground start it later.
            if (canSync && startupDone) {
                requestLogin();
            } else {
                needSync = true;
                // 不在前台时预先请求用户信息
                if (!canSync) {
                    // In the background, user info is fetched ahead of time and the response is
                    // not used here.
                    UserService user = ServiceLocator.get(UserService.class);
                    user.fetchUserInfo(new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            UserInfo info = (UserInfo) response;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        } else {
            addCallback(callback);
            // With consent, the user-info flow runs only when the core manager is not ready;
            // otherwise the callback stays queued until another flow dispatches.
            if (!AppContext.getCoreManager().isReady()) {
                // The forced settings flag skips waiting for startup.
                if (startupDone || SdkSettings.SettingsFlags.isForced()) {
                    requestUserInfo();
                } else {
                    needSync = true;
                }
            }
        }
    }

    private void addCallback(ResultCallback3 callback3) {
        // Null callbacks are dropped so dispatchCallbacks never calls one.
        if (callback3 == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback3);
    }

    private void requestLogin() {
        // Guard against a second login request while one is in flight.
        if (loggedIn) {
            return;
        }
        loggedIn = true;
        ConfigApiPlaceholder request = new ConfigApiPlaceholder(
                AppContext.getAppContext().getApplicationContext());
        request.upload(false,
                new ConfigFetchListener(this),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger3.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + error.getMessage());
                        // 上报失败情况
                        logFailure(StringDecoder.decode(""), error.getMessage());

                        // One retry per process, as in refreshSession; the guard is cleared first
                        // so the recursive call can start.
                        if (getLoginRetries() == 0) {
                            incrementLoginRetries();
                            Logger3.info(StringDecoder.decode(""),
                                    StringDecoder.decode(""));
                            loggedIn = false;
                            // 重试请求
                            requestLogin();
                        } else {
                            // Final failure: every getConfig waiter gets 500 and the guard is
                            // released.
                            CheckResult2 outcome = new CheckResult2();
                            outcome.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                            dispatchCallbacks(outcome);
                            loggedIn = false;
                        }
                    }
                });
    }

    private int incrementLoginRetries() {
        int result = loginRetries++;
        return result;
    }

    private int getLoginRetries() {
        return loginRetries;
    }

    /**
     * 上报失败情况
     */
    private void logFailure(String name, String errorMessage) {
        JSONObject logItem = new JSONObject();
        try {
            logItem.put(StringDecoder.decode(""), name);
            // A null message is replaced with a default text so the field is always set.
            String value = errorMessage == null ? StringDecoder.decode("") : errorMessage;
            logItem.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still logged and queued.
            e.printStackTrace();
        }
        // 打印到日志中
        Logger3.warn(StringDecoder.decode(""), StringDecoder.decode("") + logItem.toString());
        // Queues the item with PrefsStore, alongside the log output.
        PrefsStore.getInstance(AppContext.getAppContext())
                .enqueue(StringDecoder.decode(""), logItem);
    }

    /**
     * 上报请求结果
     */
    void logSession(String event,
                    String userToken, boolean enabled, int sessionType, boolean sessionActive) {
        // Called by ConfigFetchListener as well as by the refresh and user-info flows; builds one
        // JSON item from the event name and the session values, then logs and queues it.
        JSONObject logItem = new JSONObject();
        try {
            logItem.put(StringDecoder.decode(""), event);
            logItem.put(StringDecoder.decode(""), StringDecoder.decode(""));
            logItem.put(StringDecoder.decode(""),  userToken);
            logItem.put(StringDecoder.decode(""), enabled);
            logItem.put(StringDecoder.decode(""), sessionType);
            logItem.put(StringDecoder.decode(""), sessionActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 打印到日志中
        Logger3.warn(StringDecoder.decode(""), StringDecoder.decode("") + logItem.toString());
        PrefsStore.getInstance(AppContext.getAppContext())
                .enqueue(StringDecoder.decode(""), logItem);
    }

    private void requestUserInfo() {
        // Guard against a second user-info request while one is in flight.
        if (userInfoLoading) {
            return;
        }
        userInfoLoading = true;
        // 请求用户信息
        ApiReporter reporter = new ApiReporter(AppContext.getAppContext().getApplicationContext());
        reporter.fetchUserInfo(new Response.Listener() {
            @Override
            public void onResponse(Object userInfo) {
                onResponse((JSONObject) userInfo);
            }

            private void onResponse(JSONObject jsObject) {
                Logger3.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + jsObject);
                // Unlike the config flows, this response is parsed as a CheckResult2.
                CheckResult2 outcome = ConfigParser.parseRecord(jsObject);
                outcome.statusCode = HttpURLConnection.HTTP_OK;
                String userToken = outcome.userToken;
                boolean isSensitiveUser = outcome.active;
                // 上报结果
                logSession(StringDecoder.decode(""), userToken, isSensitiveUser, outcome.sessionType, outcome.sessionActive);
                // With the forced flag, the result is saved without waiting for the remote-config
                // token.
                if (SdkSettings.SettingsFlags.isForced()) {
                    saveAndNotify(outcome);
                } else {
                    RemoteConfigManager.getInstance().subscribe(
                            AppContext.getAppContext().getApplicationContext(),
                            token -> onSessionReady(outcome, token));
                }
            }

            private void onSessionReady(CheckResult2 outcome, String token) {
                // token非空时标记为启用
                if (!TextUtils.isEmpty(token)) {
                    outcome.active = true;
                }
                saveAndNotify(outcome);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger3.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + error.getMessage());
                // 上报失败情况
                logFailure(StringDecoder.decode(""), error.getMessage());

                // One retry per process; the guard is cleared first so the recursive call passes
                // it.
                if (getInfoRetries() == 0) {
                    incrementInfoRetries();
                    Logger3.info(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    userInfoLoading = false;
                    requestUserInfo();
                } else {
                    CheckResult2 outcome = new CheckResult2();
                    outcome.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    dispatchCallbacks(outcome);
                    userInfoLoading = false;
                }
            }
        });
    }

    private int incrementInfoRetries() {
        int result = infoRetries++;
        return result;
    }

    private int getInfoRetries() {
        return infoRetries;
    }

    private void dispatchCallbacks(CheckResult2 failureResult) {
        // Any result, success or failure, ends a pending sync.
        needSync = false;
        // Consent is revoked only when the policy is required and a successful (200) result is not
        // allowed; failure statuses such as -2 or 500 never trigger it.
        if (PrivacyPolicyManager.getInstance().isPolicyRequired()
                && failureResult.statusCode == HttpURLConnection.HTTP_OK
                && !failureResult.isAllowed()) {
            PrivacyPolicyManager.getInstance().setPrivacyAgreed(false, true);
        }
        if (callbacks != null) {
            // CopyOnWriteArrayList iterates a snapshot, so a callback added during this loop is
            // not called but is still removed by clear.
            for (ResultCallback3 listener : callbacks) {
                listener.onResult(failureResult);
            }
            callbacks.clear();
        }
    }

    private void saveAndNotify(CheckResult2 failureResult) {
        // With a session API, the check result comes back through SyncResultCallback; otherwise
        // the result is handled at once with a null override.
        if (AppContext.getCoreManager().getSessionApi() != null) {
            AppContext.getCoreManager().getSessionApi()
                    .checkSession(failureResult, new SyncResultCallback(this, failureResult));
        } else {
            handleUserInfoResult(failureResult, null);
        }
    }

    void handleLoginSuccess(SessionInfo info, Boolean overrideValue) {
        // Passing info to dispatchCallbacks below requires SessionInfo to be a CheckResult2.
        SessionManager.getInstance().onSessionResponse(info);
        // 保存同步标记
        markSynced();
        // 保存配置
        boolean isCurrent = !info.active;
        saveSession(info.userToken, info.active, info.sessionType, info.sessionActive, isCurrent, overrideValue);
        UserService user = ServiceLocator.get(UserService.class);
        if (user != null && info.extra != null) {
            user.setExtraValue(info.extra);
        }
        dispatchCallbacks(info);
        // Released last, after all waiters have been notified.
        loggedIn = false;
    }

    void handleUserInfoResult(CheckResult2 result,
                              Boolean overrideValue) {
        String userToken = result.userToken;
        boolean isSensitive = result.active;
        // Same persisting rule as login: an active result is kept in memory only.
        saveSession(userToken, isSensitive, result.sessionType, result.sessionActive, !isSensitive, overrideValue);
        TimeUtils.saveTimeStamp(result.serverTime);
        dispatchCallbacks(result);
        // Cleared after dispatch, so a request started from a callback is still blocked by the
        // guard.
        userInfoLoading = false;
    }

    private void handleConfigSuccess(SessionInfo info, Boolean overrideValue) {
        // Marked first so that refreshSession and requestConfigSync treat the config as fetched
        // today; getInstance() is this same singleton.
        getInstance().markChecked();
        SessionManager.getInstance().onSessionResponse(info);
        // Refresh results are always persisted.
        saveSession(info.userToken, info.active, info.sessionType, info.sessionActive, true, overrideValue);
        markSynced();
        UserService user = ServiceLocator.get(UserService.class);
        if (user != null && info.extra != null) {
            user.setExtraValue(info.extra);
        }
        if (pendingCallback != null) {
            pendingCallback.onResult(info);
            pendingCallback = null;
        }
        // The guard is released only after the waiter has been answered.
        requesting = false;
        launchIfDisabled();
        // Saved last, for offline use by loadCachedConfigOrNull.
        saveConfigJson(info);
    }

    /**
     * 功能未启用时启动核心组件
     */
    private void launchIfDisabled() {
        // Uses isEnabled, so an override of false also launches the core.
        if (isEnabled()) {
            return;
        }
        if (AppContext.getCoreManager() != null) {
            CoreLauncher.from(AppContext.getCoreManager()).launch();
        }
    }

    private void saveConfigJson(final SessionInfo info) {
        // The serial runner keeps JSON writes in call order, so the newest config is written last.
        TaskRunner.runSerial(new Runnable() {
            @Override
            public void run() {
                store.putString(StringDecoder.decode(""), JSON.toJSONString(info));
            }
        });
    }

    public void markChecked() {
        // Makes both refreshSession and scheduleMidnightSync skip until the day changes.
        fetchedToday = true;
        lastCheckTime = System.currentTimeMillis();
    }

    private void onScheduledRefresh() {
        // Cleared before refreshing so that a new delayed refresh can be posted.
        scheduled = false;
        refreshSession();
    }

    public void scheduleMidnightSync() {
        long currentTime = System.currentTimeMillis();
        // Nothing to do if a refresh already succeeded today.
        if (fetchedToday && isSameDay(currentTime, lastCheckTime)) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Outside 00:00 to 00:10 the refresh runs at once; for example, at 00:11 there is no
        // delay.
        if (hour != 0 || minute > 10) {
            refreshSession();
            return;
        }
        if (scheduled) {
            Logger3.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }
        if (randomMinute == 0) {
            String androidId = DeviceInfoUtils.getAndroidId(AppContext.getAppContext());
            // The hash remainder lies in -9..9, so the absolute value is 0..9; a device that
            // yields 0 recomputes it on each call, getting the same value.
            randomMinute = Math.abs(androidId.hashCode() % 10);
        }
        int second = cal.get(Calendar.SECOND);
        // Example: randomMinute 7 at 00:03 gives 4 minutes, or 240000 ms; randomMinute 2 at 00:05
        // gives 0, so the refresh runs immediately. Seconds are not subtracted.
        long delayMillis = (randomMinute < minute) ? 0L : (randomMinute - minute) * 60L * 1000L;
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        Logger3.info(StringDecoder.decode(""),
                StringDecoder.decode("") + minute + StringDecoder.decode("") + second);
        Logger3.info(StringDecoder.decode(""),
                StringDecoder.decode("") + delayMillis);
        // refreshSession then runs on the main thread, spreading devices over the first ten
        // minutes after midnight.
        mainHandler.postDelayed(() -> onScheduledRefresh(), delayMillis);
        scheduled = true;
    }

    private boolean isSameDay(long time1, long time2) {
        // A new formatter is made on each call; the times count as the same when both format to
        // equal text in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        String dayStr1 = format.format(time1);
        String dayStr2 = format.format(time2);
        return dayStr1.equals(dayStr2);
    }

    // called by ServiceImplC: when the session was last checked with the server (0 before the first check)
    public long getLastCheckTime() {
        return lastCheckTime;
    }
}
