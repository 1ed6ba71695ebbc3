/*
 * Keeps the current user's profile in memory, backed by an MMKV key-value store, and routes the
 * fetch, login and bind requests through UserInfoApi. loadUserInfo is the main entry point. It
 * answers at once from memory; otherwise it queues the listeners and either replays a recent
 * cached profile or issues one refresh request, and later callers only join the queue while that
 * request runs. A refresh success goes through handleLoginSuccess into saveUserInfo and a failure
 * goes to onLoginError; both drain and clear the queued listeners and the separate requestUserInfo
 * callback list. Binding flags and the ctime and lastSyncTime values live in fields, and the two
 * times are written to the store whenever they are set to a nonzero value.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Handles login state and user info cache.
 */
public class UserInfoManager {

    /**
     * Built from the Context in the constructor; every server call in this class goes through it.
     */
    private final UserInfoApi api;
    /**
     * Set by loadUserInfo when it serves a cached profile instead of calling the server;
     * retryLogin clears it and then fetches from the server, so it fetches at most once per cached
     * load.
     */
    private boolean fromCache = false;
    /**
     * Store name and entry keys for KeyValueStore: userCacheId selects the store and the other
     * four name entries inside it.
     */
    private static final String userCacheId = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String lastSyncKeyValue = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    private static final String lastRefreshKey = StringDecoder.decode("");
    /**
     * Read from the store in the constructor and replaced by setCtime only with nonzero values;
     * getLastSyncTime falls back to it.
     */
    private long ctime;
    /**
     * Read in the constructor and written by setLastSyncTime; a value of zero or below counts as
     * unset in getLastSyncTime.
     */
    private long lastSyncTime;
    /**
     * Null until a profile is loaded or restored from cache; loadUserInfo, requestUserInfo and the
     * bind methods all branch on this.
     */
    private UserInfo userInfo;

    /**
     * True only after a refresh failed and no usable cache existed; loadUserInfo resets it before
     * each new request, and while it is true requestUserInfo fails at once instead of waiting.
     */
    private boolean loadFailed = false;

    /**
     * saveUserInfo and applyUserInfo copy the profile's flag here, but onUserInfoLoaded and
     * handleAuthResponse can only turn it on; loginWithWeixin does nothing while it is true.
     */
    private boolean weixinBound;

    /**
     * Copied from the profile in saveUserInfo and applyUserInfo, or forced to true by
     * bindAliAccount.
     */
    private boolean aliBound;

    /**
     * Callbacks from requestUserInfo waiting for a load; they get onSuccess from saveUserInfo or
     * onFail from onLoginError and are then cleared.
     */
    private List<UserInfoCallback> pendingCallbacks;
    /**
     * Listeners waiting for the load started by loadUserInfo; when this list and errorCallbacks
     * are both empty, no load is treated as in flight.
     */
    private final List<Response.Listener<UserInfo>> userInfoCallbacks;
    /**
     * Error side of the same queue; drained only by onLoginError and cleared on both outcomes.
     */
    private final List<Response.ErrorListener> errorCallbacks;


    /**
     * Copy-on-write lists let the network callbacks iterate over a snapshot while other callers
     * add listeners; the two long reads restore ctime and lastSyncTime, and MMKV returns 0 for an
     * absent entry.
     */
    public UserInfoManager(Context context) {
        api = new UserInfoApi(context);
        userInfoCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mmkv = KeyValueStore.getStore(StringDecoder.decode(""));
        ctime = mmkv.decodeLong(StringDecoder.decode(""));
        lastSyncTime = mmkv.decodeLong(StringDecoder.decode(""));
        pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Success handler for loginWithWeixin: replaces the in-memory profile, stores it and updates
     * ctime, but notifies no listener and leaves aliBound unchanged.
     */
    private void onUserInfoLoaded(JSONObject response) {
        long startTime = System.currentTimeMillis();
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        persistUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null) {
            if (userInfo.isBindWeixinFlag()) {
                weixinBound = true;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success handler for retryLogin: replaces the profile only when parsing yields a non-null
     * object and copies both binding flags, but neither writes it to the store nor notifies any
     * listener.
     */
    private void applyUserInfo(JSONObject response) {
        long startTime = System.currentTimeMillis();
        UserInfo result = JSON.parseObject(response.toString(), UserInfo.class);
        if (result != null) {
            userInfo = result;
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            // 公用timestamp的存取
            TimeUtils.saveTimeStamp(userInfo.getCurrentTimeStamp());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success path of the refresh in loadUserInfo; it passes fromCache false so saveUserInfo does
     * the full timestamp, event, ctime and storage work.
     */
    private void handleLoginSuccess(JSONObject response) {
        long startTime = System.currentTimeMillis();
        UserInfo result = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(result, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The fromCache parameter shadows the field of the same name. With true, the timestamp save,
     * the update event, ctime and storage are skipped because the data was just read from the
     * store; listeners are notified either way.
     */
    private void saveUserInfo(UserInfo result, boolean fromCache) {
        long startTime = System.currentTimeMillis();
        userInfo = result;
        if (userInfo != null) {
            // Marks the session active on the SessionManager2 singleton; onLoginError sets it back
            // to false when no profile can be found.
            SessionManager2.getInstance().setForeground(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            if (!fromCache) {
                TimeUtils.saveTimeStamp(userInfo.getCurrentTimeStamp());
                UserInfoEvents.onUserInfoUpdated();
                setCtime(userInfo.getCtime());
                persistUserInfo(userInfo);
            }
            DeviceIdManager.getInstance().flushPendingId();
            // Null entries are skipped; only a non-null profile reaches these listeners.
            for (Response.Listener<UserInfo> listener : userInfoCallbacks) {
                if (listener != null) {
                    listener.onResponse(userInfo);
                }
            }
        }
        // Both queues are emptied even when result is null, so waiting error listeners are dropped
        // without a call, and the next loadUserInfo can start a new request.
        userInfoCallbacks.clear();
        errorCallbacks.clear();
        if (pendingCallbacks != null) {
            // These callbacks get onSuccess even when result is null, unlike the Volley listeners
            // above.
            for (UserInfoCallback callback : pendingCallbacks) {
                callback.onSuccess(userInfo);
            }
            pendingCallbacks.clear();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Zero is ignored, so a response whose ctime reads as 0 leaves both the field and the stored
     * entry unchanged.
     */
    private void setCtime(long ctime) {
        long startTime = System.currentTimeMillis();
        if (ctime == 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.ctime = ctime;
        KeyValueStore.getStore(userCacheId).encode(ctimeKey, this.ctime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when the entry is empty, when the stored deviceId is set but differs from the
     * current session user id, or when reading or parsing throws; a profile with an empty deviceId
     * is accepted.
     */
    private UserInfo readCachedUserInfo() {
        long startTime = System.currentTimeMillis();
        try {
            String cached = KeyValueStore.getStore(userCacheId).decodeString(userInfoKey);
            if (TextUtils.isEmpty(cached)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            UserInfo info = JSON.parseObject(cached, UserInfo.class);
            // cached info saved for another device is not used
            if (!TextUtils.isEmpty(info.getDeviceId())
                    && !info.getDeviceId().equals(
                    SdkFacade.getSessionUserId(SdkFacade.getAppContext()))) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // The timestamp saved with the profile is old by now, so it is replaced with the local
            // clock before use.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return info;
        } catch (Exception exception) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Error path of the refresh in loadUserInfo. It falls back to the cache without the 30-minute
     * age limit loadUserInfo applies. Only when no cache is found does it flag the failure and
     * notify the error listeners and pending callbacks.
     */
    private void onLoginError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        UserInfo cached = readCachedUserInfo();
        if (cached != null) {
            saveUserInfo(cached, true);
        } else {
            loadFailed = true;
            SessionManager2.getInstance().setForeground(false);
            for (Response.ErrorListener listener : errorCallbacks) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
            if (pendingCallbacks != null) {
                for (UserInfoCallback callback : pendingCallbacks) {
                    // The callbacks receive only the error's message, which can be null.
                    callback.onFail(error.getMessage());
                }
                pendingCallbacks.clear();
            }
        }
        // Both queues are emptied on either branch so that a later loadUserInfo issues a fresh
        // request.
        userInfoCallbacks.clear();
        errorCallbacks.clear();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success handler for login: replaces the profile, stores it and updates ctime like
     * onUserInfoLoaded, then hands the profile to this call's own listener, not to the
     * loadUserInfo queues.
     */
    private void handleAuthResponse(Response.Listener<UserInfo> listener, JSONObject response) {
        long startTime = System.currentTimeMillis();
        Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        persistUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null) {
            if (userInfo.isBindWeixinFlag()) {
                weixinBound = true;
            }
        }
        if (listener != null) {
            listener.onResponse(userInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stamps the profile with the current session user id so readCachedUserInfo can reject it
     * under a different session; the stamp is set on the caller's object, so the in-memory profile
     * carries it too. The JSON and a current-time value are written from a Runnable handed to
     * TaskRunner.
     */
    private void persistUserInfo(UserInfo userInfo) {
        long startTime = System.currentTimeMillis();
        userInfo.setDeviceId(SdkFacade.getSessionUserId(SdkFacade.getAppContext()));
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                MMKV store = KeyValueStore.getStore(StringDecoder.decode(""));
                store.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));
                store.encode(StringDecoder.decode(""), System.currentTimeMillis());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966265L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Local change only: the profile and aliBound are updated, but nothing is sent to the server
     * or written to the store; an empty id or a missing profile makes it a no-op.
     */
    public void bindAliAccount(String aliUserId) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(aliUserId) || userInfo == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        userInfo.setAliUserId(aliUserId);
        userInfo.setBindAliFlag(true);
        aliBound = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null info fails at once through errorListener if one is given. Missing credentials become
     * empty strings rather than an error. A success replaces the in-memory profile through
     * handleAuthResponse; a failure is logged and forwarded.
     */
    public void login(LoginInfo info, final Response.Listener<UserInfo> listener,
                      final Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (info == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LoginInfo.Credentials credentials = info.getCredentials();
        String authKey = credentials != null ? credentials.getKey() : "";
        String authSecret = credentials != null ? credentials.getSecret() : "";
        api.login(authSecret, authKey, info.getAppKey(), info.getSource(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleAuthResponse(listener, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Fetches a fresh profile and passes the parsed object straight to the listener; the in-memory
     * profile, the binding flags and the store are left unchanged.
     */
    public void refreshUserInfo(final Response.Listener<UserInfo> listener,
                                final Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        api.fetchUserInfo(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                if (errorListener != null) {
                    // The warning is logged only when an errorListener was given; otherwise the
                    // failure passes silently.
                    Logger3.warn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    errorListener.onErrorResponse(error);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }

            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Prefers lastSyncTime and falls back to ctime when it is zero or below. Example: lastSyncTime
     * 0 (never set) and ctime 5000 return 5000; lastSyncTime 7000 returns 7000 regardless of
     * ctime.
     */
    public long getLastSyncTime() {
        long startTime = System.currentTimeMillis();
        if (lastSyncTime > 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return lastSyncTime;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
        return ctime;
    }

    /**
     * Does something only after loadUserInfo served a cached profile. The flag is cleared before
     * the request, so a failed request is not retried, and a success updates the profile silently
     * through applyUserInfo.
     */
    public void retryLogin() {
        long startTime = System.currentTimeMillis();
        if (fromCache) // user info came from the local cache, fetch it from the server once
        {
            fromCache = false;
            api.refresh(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    applyUserInfo(response);
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    long startTime = System.currentTimeMillis();
                    // do nothing
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451966266L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Three cases. A profile in memory is returned at once. With no load in flight, the listeners
     * are queued and then either a cached profile is replayed or one refresh starts. With a load
     * in flight, the listeners are only queued.
     */
    public void loadUserInfo(Response.Listener<UserInfo> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo != null) {
            if (listener != null) {
                listener.onResponse(userInfo);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Empty queues mean no refresh is running, so this call becomes the one that starts it.
        if (userInfoCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (listener != null) {
                userInfoCallbacks.add(listener);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }
            // Debug mode always goes to the server and never replays the cache.
            if (!SdkFacade.isDebugMode()) {
                UserInfo cached = readCachedUserInfo();
                long lastRefreshTime = KeyValueStore.getStore(userCacheId).decodeLong(lastRefreshKey);
                // The cache is reused only when the stored refresh time is under 30 * 60 * 1000 =
                // 1,800,000 ms old. Example: stored 1,000,000 ms ago gives 1,000,000 < 1,800,000,
                // so the cache is used. An absent entry reads as 0, so the difference is the whole
                // clock value and a refresh follows.
                if (cached != null && System.currentTimeMillis() - lastRefreshTime < 30 * 60 * 1000) {
                    Logger3.info(null, StringDecoder.decode(""));
                    fromCache = true;
                    // Runs synchronously, so the listeners queued just above are answered before
                    // this method returns.
                    saveUserInfo(cached, true);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1733451966266L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            // Cleared before the request so requestUserInfo callers wait for this attempt instead
            // of failing on an old result.
            loadFailed = false;
            api.refresh(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleLoginSuccess(response);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onLoginError(error);
                }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // A refresh is already in flight; these listeners are answered when saveUserInfo or
        // onLoginError drains the queues.
        if (listener != null) {
            userInfoCallbacks.add(listener);
        }
        if (errorListener != null) {
            errorCallbacks.add(errorListener);
        }
        Logger3.info(null, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }

    }

    public long getCtime() {
        long startTime = System.currentTimeMillis();
        long result = ctime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Zero is ignored and leaves the stored value unchanged; a negative value is stored, but
     * getLastSyncTime then falls back to ctime.
     */
    public void setLastSyncTime(long lastSyncTime) {
        long startTime = System.currentTimeMillis();
        if (lastSyncTime == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.lastSyncTime = lastSyncTime;
        KeyValueStore.getStore(userCacheId).encode(lastSyncKeyValue, this.lastSyncTime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reflects the last profile applied or a successful WeChat login, not a live server check.
     */
    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();
        boolean result = weixinBound;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * With no profile, errorListener is called directly, so it must not be null here. The token
     * goes out as the single request parameter, and the response does not update the profile or
     * the binding flags.
     */
    public void sendBindRequest(String accessToken,
                                Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), accessToken);
        api.sendRequest(params, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Never starts a load itself. It answers from memory, fails at once after a failed load, or
     * waits in pendingCallbacks for the next load started by loadUserInfo; callback must not be
     * null.
     */
    public void requestUserInfo(UserInfoCallback callback) {
        long startTime = System.currentTimeMillis();
        if (userInfo != null) {
            callback.onSuccess(userInfo);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        } else if (loadFailed) {
            callback.onFail(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.add(callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Set from the profile or by bindAliAccount; no server call is made.
     */
    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();
        boolean result = aliBound;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the live shared object, or null before any load, so changes to it affect this
     * manager.
     */
    public UserInfo getUserInfo() {
        long startTime = System.currentTimeMillis();
        UserInfo result = userInfo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same rules as sendBindRequest: errorListener must not be null when there is no profile, and
     * the result does not change the profile or the flags.
     */
    public void sendUnbindRequest(String code,
                                  Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), code);
        api.sendRequest(params, successListener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Skipped entirely once WeChat is bound. A success replaces the profile through
     * onUserInfoLoaded; a failure is only logged, and the caller is given no listener for either
     * outcome.
     */
    public void loginWithWeixin(final String appKey, String source, String wxOpenId, String wxUnionId) {
        long startTime = System.currentTimeMillis();
        if (weixinBound) {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451966266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        api.login(appKey, source, wxOpenId, wxUnionId, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                onUserInfoLoaded(response);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1733451966266L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451966266L) {
            System.out.println(elapsed + "");
        }

    }

}
