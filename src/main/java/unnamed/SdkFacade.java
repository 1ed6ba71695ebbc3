/*
 * Static facade that holds the SDK's process-wide state (the AdConfig3, the Application, the init
 * flags, a parked session key, the callback and the login token) and forwards most public calls to
 * a singleton or to a service looked up in ServiceLocator. Initialisation has two paths:
 * initWithConfig is a pre-init that stores the config, sets pendingInit and runs initLibraries,
 * while initSdk is the full init that sets initialized. Their guards let initLibraries run once
 * when each path is called once, in either order. Gated methods either accept either flag and only
 * warn, need initialized and only warn, or call checkInitialized, which throws. Keys given to
 * updateSession before full init are parked in pendingMessage and replayed near the end of
 * initSdk.
 */
package unnamed;

import com.android.volley.Response;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.log.LogConfigE;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.convert.Convert;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point of the SDK: initialisation, configuration access and forwarding to the SDK services.
 */
public class SdkFacade {

    private static final int TYPE_TWO = 2;
    /**
     * Shared config set by setConfig, initSdk or initWithConfig. Several getters fall back to
     * defaults while it is null, but initServices, startSplash, buildUserInfoJson, getExtraInfo,
     * initLibraries and the checkInitialized-guarded methods dereference it directly, so it must
     * be stored before those run.
     */
    private static AdConfig3 config;
    /**
     * Session key parked by updateSession while initialized is false. Only the latest call is
     * kept; flushPendingMessage replays it once initSdk has set initialized, and then clears it.
     */
    private static String pendingMessage = null;
    /**
     * Set by initAdManager, initSdk and initWithConfig. getAppContext falls back to Utils.getApp()
     * while this is null, but most methods pass the field to singletons directly, so before any
     * init they receive null.
     */
    private static Application appContext;
    /**
     * Created eagerly so addItem, pushString, appendString and getSessionUserId work before init;
     * those helpers return this same instance so calls can be chained.
     */
    private static StringStore stringStore = new StringStore();
    /**
     * Replaced as a whole by setLoginToken; hasLoginToken treats a null object or an empty token
     * string as absent.
     */
    private static LoginToken loginToken;
    /**
     * Read by the user info listeners in loadUserInfo at the moment a response arrives, so a
     * callback set after the fetch started still receives the result.
     */
    private static AdCallback2 callback;
    /**
     * Becomes true only after initSdk has passed the package check and started its managers; an
     * early return from isPackageValid leaves it false, so every guard that needs it keeps
     * refusing.
     */
    private static boolean initialized;
    /**
     * Set by initWithConfig before it calls initLibraries and cleared by initSdk once full init is
     * done. While true, the guards that accept either flag let calls through and initSdk skips its
     * own initLibraries call.
     */
    private static boolean pendingInit;
    /**
     * Filled by getProcessName the first time a non-empty name comes back; later calls reuse it
     * whatever context they pass.
     */
    private static String cachedProcessName;
    private static final int TYPE_DEFAULT = 1;
    private static String pendingText;
    private static boolean debugEnabled;

    /**
     * Private constructor; the class is used only through its static members.
     */
    private SdkFacade() {}

    /**
     * Hands the code and listener to SessionManager2.requestConfigSync with no init check, so it
     * can be called before either init path.
     */
    public static void registerCallback(int code, ResultListener2 listener) {
        long __t = System.currentTimeMillis();
        SessionManager2.getInstance().requestConfigSync(code, listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Wraps the name and value in a MessagePayload inside a MessageEvent of type 0 and posts it on
     * the default EventBus; it reaches whichever subscribers are registered at that moment, and
     * those using the posting thread mode run on the caller's thread.
     */
    public static void postEvent(String name, String value) {
        long __t = System.currentTimeMillis();
        EventBus.getDefault().post(new MessageEvent(0, new MessagePayload(name, value)));
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * A new LoginToken replaces the previous one; nothing is persisted here, so the token lasts
     * only as long as this process.
     */
    public static void setLoginToken(String token, long time) {
        long __t = System.currentTimeMillis();
        loginToken = new LoginToken(token, time);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Adds to the shared store and returns that same store so calls can be chained, for example
     * addItem(a).appendString(b).
     */
    public static StringStore addItem(String item) {
        long __t = System.currentTimeMillis();
        stringStore.addItem(item);
        StringStore store = stringStore;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return store;
    }

    /**
     * Returns false when the current process name, after a regex replace with a decoded pattern
     * and replacement, occurs inside a decoded string, and true otherwise. A null process name or
     * an exception while checking keeps the result true, so a failed check does not block init.
     * Both initSdk and initWithConfig stop early when this returns false.
     */
    private static boolean isPackageValid(Application application) {
        long __t = System.currentTimeMillis();
        boolean flag = true;
        try {
            String processName = getCurrentProcessName();
            if (processName != null) {
                String normalized = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                if (StringDecoder.decode("").contains(normalized)) {
                    flag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Passes the text straight to Convert.encrypt; handling of null or empty text is left to that
     * method.
     */
    public static String transformText(String text) {
        long __t = System.currentTimeMillis();
        String result = Convert.encrypt(text);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Checks through PackageUtils against appContext, which is null until an init method has
     * stored the Application.
     */
    public static boolean checkPackage(String packageName) {
        long __t = System.currentTimeMillis();
        boolean result = PackageUtils.isPackageInstalled(appContext, packageName);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Replays the parked key through updateSession and then clears it. initSdk calls this after
     * setting initialized, so updateSession takes its real path; called before that, updateSession
     * would park the key again and the next line would clear it, losing it.
     */
    private static void flushPendingMessage() {
        long __t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingMessage)) {
            updateSession(pendingMessage);
            pendingMessage = null;
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Resolves the key through getDefaultCodeOrNull with appContext; before init that context is
     * null, so only the config token or the decoded fallback can come back.
     */
    public static String getSdkKey() {
        long __t = System.currentTimeMillis();
        String key = getDefaultCodeOrNull(appContext);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return key;
    }

    /**
     * Delegates to PrefsStore.trackTimed on the store for appContext.
     */
    public static void putLong(String key, long value) {
        long __t = System.currentTimeMillis();
        PrefsStore.getInstance(appContext).trackTimed(key, value);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Builds the device JSON, adds the current time, signs the object with Convert.signParams and
     * then adds the signature, so the signature covers the timestamp but not itself or the fields
     * ParamsDecorator adds afterwards. Moving a step changes what is signed. A JSONException stops
     * the sequence, and the partly built object is still serialised and returned.
     */
    public static String buildDeviceParams(Context context) {
        long __t = System.currentTimeMillis();
        JSONObject params = DeviceInfoUtils2.buildDeviceJson(context);
        try {
            long timestamp = System.currentTimeMillis();
            params.put(StringDecoder.decode(""), timestamp);
            String signature = Convert.signParams(params);
            params.put(StringDecoder.decode(""), signature);
            ParamsDecorator.decorate(params);
        } catch (JSONException e) {
            // the parameters are returned as far as they were built
        }
        String result = params.toString();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Returns the live shared store, not a copy, so changes made through it are seen by
     * getSessionUserId.
     */
    public static StringStore getStringStore() {
        long __t = System.currentTimeMillis();
        StringStore store = stringStore;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return store;
    }

    /**
     * Returns what setPendingText last stored, or null if it has not been called.
     */
    public static String getPendingText() {
        long __t = System.currentTimeMillis();
        String text = pendingText;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return text;
    }

    /**
     * Forwards to AccountManager with no init check; initServices is the step that calls
     * AccountManager.init with the Application.
     */
    public static void saveValue(String value) {
        long __t = System.currentTimeMillis();
        AccountManager.getInstance().saveValue(value);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reads a long from AccountManager by key; like saveValue it does not wait for initServices.
     */
    public static long getLongValue(String key) {
        long __t = System.currentTimeMillis();
        long value = AccountManager.getInstance().getLong(key);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return value;
    }

    /**
     * Delegates to SessionManager2.refreshSession.
     */
    public static void stopAll() {
        long __t = System.currentTimeMillis();
        SessionManager2.getInstance().refreshSession();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    public static LoginToken getLoginToken() {
        long __t = System.currentTimeMillis();
        LoginToken token = loginToken;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return token;
    }

    /**
     * True only when a token object exists and its token string is non-empty, so getLoginToken can
     * return an object while this is false.
     */
    public static boolean hasLoginToken() {
        long __t = System.currentTimeMillis();
        LoginToken token = loginToken;
        boolean result = token != null && !TextUtils.isEmpty(token.getToken());
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Looks up AdConfig in ServiceLocator, which initLibraries prepares with ServiceLocator.init;
     * getSdkVersionName reads from whatever this returns.
     */
    public static AdConfig getSdkParams() {
        return ServiceLocator.get(AdConfig.class);
    }

    public static String getSdkVersionName() {
        return getSdkParams().getSdkVersionName();
    }

    /**
     * Returns the config stored by setConfig or an init path, or null before any of them ran.
     */
    public static AdConfig3 getConfig() {
        long __t = System.currentTimeMillis();
        AdConfig3 current = config;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return current;
    }

    public static ConfigCenter getConfigCenter() {
        long __t = System.currentTimeMillis();
        ConfigCenter center = ConfigCenter.getInstance();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return center;
    }

    /**
     * Reports PrivacyPolicyManager.isPrivacyAgreed, the flag that initAdManager sets and
     * loadUserInfo checks.
     */
    public static boolean isPrivacyMode() {
        long __t = System.currentTimeMillis();
        boolean flag = PrivacyPolicyManager.getInstance().isPrivacyAgreed();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Forwards the four values to StatReporter.reportFourFields in the same order.
     */
    public static void reportEvent(String cat, String action, String label, String value) {
        long __t = System.currentTimeMillis();
        StatReporter.reportFourFields(cat, action, label, value);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    public static AdCallback2 getCallback() {
        long __t = System.currentTimeMillis();
        AdCallback2 current = callback;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return current;
    }

    /**
     * Dispatches the string as a message through PushMessageHandler, the same path openWebView
     * uses for its JSON.
     */
    public static void openUrl(Context context, String url) {
        long __t = System.currentTimeMillis();
        PushMessageHandler.dispatchMessage(context, url);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * When no SdkCallbackApi is registered, a non-null callback is answered at once with false,
     * two decoded strings and an empty JSONObject, and a null callback is skipped. Otherwise the
     * request and callback go to requestData.
     */
    public static void sendRequest(String request, SdkCallbackApi.Callback2 loginCallback) {
        long __t = System.currentTimeMillis();
        SdkCallbackApi accountService = ServiceLocator.get(SdkCallbackApi.class);
        if (accountService == null) {
            if (loginCallback != null) {
                loginCallback.onResult(false, StringDecoder.decode(""), StringDecoder.decode(""), new JSONObject());
            }
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return;
        }
        accountService.requestData(request, loginCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Drops errors whose code is 5, 6, 7, 10, 10029 or 10030 and passes every other code, with its
     * message, to SessionManager2.sendEventWithMessage. For example code 3 is forwarded and code
     * 10 is not.
     */
    public static void handleErrorCode(int errorCode, String errorMsg) {
        long __t = System.currentTimeMillis();
        if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 10 || errorCode == 10029 || errorCode == 10030) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        SessionManager2.getInstance().sendEventWithMessage(errorCode, errorMsg);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs config to be stored, as the channel is read first. The device id is put twice, once
     * run through Convert.decode and once through Convert.encrypt, each replaced by an empty
     * string when the id is empty. An exception from either conversion is caught by the inner
     * block, so the fields put before it stay in the result; the outer catch covers JSONException
     * from the first puts.
     */
    public static JSONObject buildUserInfoJson() {
        long __t = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            String deviceId = DeviceInfoUtils.getDeviceId(appContext);
            json.put(StringDecoder.decode(""), config.getChannel());
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                String decrypted;
                if (!TextUtils.isEmpty(deviceId)) {
                    decrypted = Convert.decode(deviceId);
                } else {
                    decrypted = "";
                }

                json.put(StringDecoder.decode(""), decrypted);
                String encrypted;
                if (!TextUtils.isEmpty(deviceId)) {
                    encrypted = Convert.encrypt(deviceId);
                } else {
                    encrypted = "";
                }

                json.put(StringDecoder.decode(""), encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return json;
    }

    /**
     * Delegates the code to SessionManager2.postEvent.
     */
    public static void cancelTask(int code) {
        long __t = System.currentTimeMillis();
        SessionManager2.getInstance().postEvent(code);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Allowed after either init path; before both it logs a warning and drops the data. The JSON
     * goes to ReportManager.reportWithCallback with no success or error listener.
     */
    public static void uploadJson(JSONObject json) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        ReportManager.getInstance().reportWithCallback(json, null, null);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Looks up OrderApi in ServiceLocator and passes the flag through; showFullscreenAd makes the
     * same call with the flag fixed to true.
     */
    public static void showRewardAd(Activity activity, boolean flag, RewardCallback rewardCallback) {
        long __t = System.currentTimeMillis();
        ServiceLocator.get(OrderApi.class).showReward(activity, flag, rewardCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs full init, not just pendingInit; otherwise it only warns. The flag is passed to
     * AdPreloader.fetchPreloadList.
     */
    public static void setAgreed(boolean agreed) {
        long __t = System.currentTimeMillis();
        if (!isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        AdPreloader.getInstance().fetchPreloadList(agreed);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Before full init the key is parked in pendingMessage, overwriting any earlier one. After
     * init an empty key is ignored; otherwise the key becomes the config label and the HwManager
     * text for appContext.
     */
    public static void updateSession(String key) {
        long __t = System.currentTimeMillis();
        if (!initialized) {
            pendingMessage = key;
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        // initialized is known to be true at this point, so this check does not throw.
        checkInitialized();
        if (TextUtils.isEmpty(key)) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        AdConfig3 current = config;
        if (current != null) {
            current.setLabel(key);
        }
        HwManager.getInstance(SdkFacade.appContext).setText(key);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stores the key through PrefsStore.setPendingId.
     */
    public static void putString(String key) {
        long __t = System.currentTimeMillis();
        PrefsStore.getInstance(SdkFacade.appContext).setPendingId(key);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Only replaces the reference; none of the init steps that already read the old config are run
     * again.
     */
    public static void setConfig(AdConfig3 adConfig) {
        long __t = System.currentTimeMillis();
        config = adConfig;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Same gate as uploadJson; the JSON goes to ReportManager.reportJson.
     */
    public static void reportJsonData(JSONObject json) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        ReportManager.getInstance().reportJson(json);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Delegates the decision to PrivacyPolicyManager.isAllowedByPolicy.
     */
    public static boolean canShowAd(CheckResult2 checkResult) {
        long __t = System.currentTimeMillis();
        boolean flag = PrivacyPolicyManager.getInstance().isAllowedByPolicy(checkResult);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Returns without fetching when isPrivacyAgreed reports true; otherwise asks UserService to
     * fetch and reports the outcome to the callback current at response time.
     */
    private static void loadUserInfo() {
        long __t = System.currentTimeMillis();
        if (PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        // The success listener casts the Object result to UserInfo, so a response of another type
        // throws ClassCastException inside onResponse. Both listeners call getCallback when they
        // run, not when the fetch starts.
        ServiceLocator.get(UserService.class).fetchUserInfo(new Response.Listener<Object>() {
            public void handleUserInfo(UserInfo info) {
                long __t2 = System.currentTimeMillis();
                // Logs the user info twice under decoded tags and messages before forwarding it.
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + info.toString());
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + info.toString());
                if (SdkFacade.getCallback() != null) {
                    SdkFacade.getCallback().onUserInfo(info);
                }

                long __d2 = System.currentTimeMillis() - __t2;
                if (__d2 > 1733451966077L) {
                    System.out.println(__d2 + "");
                }
            }

            @Override
            public void onResponse(Object result) {
                long __t2 = System.currentTimeMillis();
                handleUserInfo((UserInfo) result);
                long __d2 = System.currentTimeMillis() - __t2;
                if (__d2 > 1733451966077L) {
                    System.out.println(__d2 + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long __t2 = System.currentTimeMillis();
                // Failure logs the Volley message and reports null, so onUserInfo has to handle a
                // null argument.
                Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (SdkFacade.getCallback() != null) {
                    SdkFacade.getCallback().onUserInfo(null);
                }

                long __d2 = System.currentTimeMillis() - __t2;
                if (__d2 > 1733451966077L) {
                    System.out.println(__d2 + "");
                }
            }
        });
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stores the callback for the user info listeners and registers it with AdApi as well, so both
     * hold the same object.
     */
    public static void setCallback(AdCallback2 adCallback) {
        long __t = System.currentTimeMillis();
        SdkFacade.callback = adCallback;
        ServiceLocator.get(AdApi.class).setCallback(adCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Loads through AdApi with a fixed type of 1 and the given callback; the callback stored by
     * setCallback is not used here.
     */
    public static void loadWithCallback(Context context, AdCallback2 adCallback) {
        long __t = System.currentTimeMillis();
        ServiceLocator.get(AdApi.class).load(context, 1, adCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Throws IllegalStateException with a decoded message when the config is not valid, and config
     * itself must be non-null. logStartup calls this only after checking isValid, so on that path
     * it does not throw. On success AccountManager is initialised with appContext.
     */
    public static void initServices() {
        long __t = System.currentTimeMillis();
        if (!config.isValid()) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            throw exception;
        }

        AccountManager.getInstance().init(SdkFacade.appContext);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs full init; otherwise it only warns. Delegates to AdPreloader.refreshPreload.
     */
    public static void clearAdCache() {
        long __t = System.currentTimeMillis();
        if (!isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        AdPreloader.getInstance().refreshPreload();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Throws through checkInitialized before full init; after it, calls logout on the config's
     * logout info.
     */
    public static void logout() {
        long __t = System.currentTimeMillis();
        checkInitialized();
        config.getLogoutInfo().logout();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Allowed after either init path; hands the activity to ReflectionBridge.initWithActivity.
     */
    public static void showUpdateDialog(Activity activity) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        ReflectionBridge.initWithActivity(activity);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Fetches user info only when a UserService is registered and holds no UserInfo yet, so
     * repeated calls while one is cached do nothing; loadUserInfo may still skip the fetch on its
     * privacy check.
     */
    public static void ensureUserInfo() {
        long __t = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);

        if (userService == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return;
        }
        if (userService.getUserInfo() != null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return;
        }
        loadUserInfo();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reads the activity tracked by ActivityTracker, an instance of which initLibraries registers
     * for lifecycle callbacks in the main process.
     */
    public static Activity getTopActivity() {
        long __t = System.currentTimeMillis();
        Activity activity = ActivityTracker.getTopActivity();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return activity;
    }

    /**
     * Same fallback as sendRequest when SdkCallbackApi is missing; otherwise both strings and the
     * callback go to sendEvent.
     */
    public static void requestWithParams(String request, String params, SdkCallbackApi.Callback2 loginCallback) {
        long __t = System.currentTimeMillis();
        SdkCallbackApi accountService = ServiceLocator.get(SdkCallbackApi.class);
        if (accountService == null) {
            if (loginCallback != null) {
                loginCallback.onResult(false, StringDecoder.decode(""), StringDecoder.decode(""), new JSONObject());
            }
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return;
        }
        accountService.sendEvent(request, params, loginCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Throws IllegalStateException when the config does not have auto load set. initWithConfig and
     * logStartup check isAutoLoad before calling, so only other callers can hit the exception.
     * Starting goes through the AdSourceManager instance for appContext.
     */
    public static void startSplash() {
        long __t = System.currentTimeMillis();
        if (!config.isAutoLoad()) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            throw exception;
        }

        AdSourceManager.getInstance(appContext).start(appContext, new Runnable() {
            @Override
            public void run() {
                long __t2 = System.currentTimeMillis();
                long __d2 = System.currentTimeMillis() - __t2;
                if (__d2 > 1733451966078L) {
                    System.out.println(__d2 + "");
                }
            }
        });
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Registers the listener on the UserService from ServiceLocator without a null check, so a
     * UserService has to be registered first.
     */
    public static void addUserListener(UserInfoListener listener) {
        long __t = System.currentTimeMillis();
        ServiceLocator.get(UserService.class).addListener(listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs full init; otherwise it only warns. Delegates to AdPreloader.startPreloadTask.
     */
    public static void resumeAds() {
        long __t = System.currentTimeMillis();
        if (!isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        AdPreloader.getInstance().startPreloadTask();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * True whenever getConfigType is not 1. With no config getConfigType gives 1, so this is
     * false; with a config whose retry count is 3 it is true.
     */
    public static boolean isNotRestrictedFlag() {
        long __t = System.currentTimeMillis();
        boolean result = getConfigType() != 1 ? true : false;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * The name comes from the cache fed by appContext, while the context argument only supplies
     * the package name. An app's default process is named after its package, so other processes of
     * the app get false.
     */
    public static boolean isMainProcess(Context context) {
        long __t = System.currentTimeMillis();
        boolean result = TextUtils.equals(getCurrentProcessName(), context.getPackageName());
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * Needs full init. Builds a JSON message holding a nested attribute object, whose first value
     * joins DeviceInfoUtils2.getStatusString, a decoded string and the app name, and dispatches it
     * like openUrl. Dispatch is the last step, so an exception caught here means nothing was
     * dispatched.
     */
    public static void openWebView(Activity activity) {
        long __t = System.currentTimeMillis();
        if (!isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject attrJson = new JSONObject();
            attrJson.put(StringDecoder.decode(""), DeviceInfoUtils2.getStatusString() + StringDecoder.decode("") + PackageUtils.getAppName(getAppContext()));
            attrJson.put(StringDecoder.decode(""), true);
            json.put(StringDecoder.decode(""), attrJson);
            PushMessageHandler.dispatchMessage(activity, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Shortcut for initAdManager with its last flag set to true.
     */
    public static void init(Application application, boolean privacyMode) {
        long __t = System.currentTimeMillis();
        initAdManager(application, privacyMode, true);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Passes the position and callback to SessionManager2.fetchStatus.
     */
    public static void requestAd(String position, ResultCallback2 resultCallback) {
        long __t = System.currentTimeMillis();
        SessionManager2.getInstance().fetchStatus(position, resultCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Delegates to PrivacyPolicyManager.checkAndShowPolicy.
     */
    public static void showRewardVideo(Activity activity, PolicyCallback policyCallback) {
        long __t = System.currentTimeMillis();
        PrivacyPolicyManager.getInstance().checkAndShowPolicy(activity, policyCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Registers the callback for the given type with AdCacheMonitor.
     */
    public static void registerAdMonitor(int type, AdCacheCallback cacheCallback) {
        long __t = System.currentTimeMillis();
        AdCacheMonitor.register(type, cacheCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Sends state 6 to SessionManager2.
     */
    @Deprecated
    public static void resetState() {
        long __t = System.currentTimeMillis();
        SessionManager2.getInstance().sendState(6);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Null when no UserService is registered or it holds no UserInfo; nothing is fetched here,
     * which is what ensureUserInfo is for.
     */
    public static String getAliUserId() {
        long __t = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null && userService.getUserInfo() != null) {
            String aliUserId = userService.getUserInfo().getAliUserId();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return aliUserId;
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return null;
    }

    /**
     * Same null rules as getAliUserId.
     */
    public static String getUserId() {
        long __t = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                String userId = userInfo.getUserId();
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1733451966080L) {
                    System.out.println(__d + "");
                }
                return userId;
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return null;
    }

    /**
     * Returns 0 when no UserService or UserInfo exists, so a result of 0 does not tell that case
     * apart from a stored 0.
     */
    public static int getMustangUserNum() {
        long __t = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                int mustangUserNum = userInfo.getMustangUserNum();
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1733451966080L) {
                    System.out.println(__d + "");
                }
                return mustangUserNum;
            }
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return 0;
    }

    /**
     * Full init. It first calls init(application, false), which sets the privacy flag through
     * initAdManager on every call, even when the SDK is already initialised and the method returns
     * right after. A debug token must parse as an int, or NumberFormatException leaves this
     * method. Libraries and config are then stored, the package check may stop here, the SDK and
     * config managers start, initialized is set, main-process work runs and the parked session key
     * is replayed.
     */
    @MainThread
    public static void initSdk(Application application, AdConfig3 adConfig) {
        long __t = System.currentTimeMillis();
        SdkFacade.init(application, false);
        if (SdkFacade.initialized) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }

        if (adConfig.isDebugMode()) {
            // a debug token has to be numeric
            String token = adConfig.getToken();
            if (!TextUtils.isEmpty(token)) {
                // The parsed value is discarded; the call acts only as the numeric check.
                Integer.parseInt(token);
            }
        }

        // appContext and config are stored before the package check and before initAdSdk and
        // initLibraries, which read them.
        Utils.init(application);
        SdkFacade.appContext = application;
        Logger3.setDebug(adConfig.isDebugMode());
        SdkFacade.config = adConfig;
        ImageLoader.init(application);
        NetworkInit.init(application);
        SystemClock.currentThreadTimeMillis();
        // On a false result the method returns with initialized still false, so later guards keep
        // refusing and pendingMessage stays parked.
        if (!SdkFacade.isPackageValid(application)) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }

        SdkFacade.bypassHiddenApi();
        SdkFacade.initAdSdk(application, adConfig);
        SessionManager2.getInstance().loadFromPrefs();
        DeviceInfoUtils.initWebUserAgent(SdkFacade.appContext);
        // When initWithConfig has already run, initLibraries is done and is skipped here.
        if (!pendingInit) {
            SdkFacade.initLibraries();
        }

        DeviceIdManager.getInstance().init(SdkFacade.appContext, adConfig);
        AdTraceLogger.logDeviceInfo(adConfig);
        AdPositionCache.loadAdConfig();
        AdConfigManager.getInstance().refreshConfig();
        AdConfigManager.getInstance().scheduleRemoteRefresh();
        AdConfigManager.getInstance().flushPendingRefresh();
        ModuleInitializer.init(SdkFacade.appContext);
        AdSourceManager.createInstance(adConfig);
        // Set only after the managers above have started, so any guard they hit during startup
        // still sees initialized as false.
        SdkFacade.initialized = true;
        pendingInit = false;
        // The install report, the process lifecycle observer and the background startup task run
        // only in the main process.
        if (SdkFacade.isMainProcess(SdkFacade.appContext)) {
            PrefsStore.getInstance(application).reportInstallInfo();
            ProcessLifecycleObserver.register();
            SdkFacade.logStartup(application);
        }

        // A negative value leaves the push type unchanged; zero and above are passed on.
        if (adConfig.getAllowed() >= 0) {
            PushManager.getInstance().setPushType(adConfig.getAllowed());
        }

        // Must come after initialized is set; see flushPendingMessage.
        SdkFacade.flushPendingMessage();
        StatManager.getInstance().start();
        // In debug mode the Application is also handed to ReflectionBridge and PackageChecker.
        if (SdkFacade.isDebugMode()) {
            ReflectionBridge.initWithApplication(application);
            PackageChecker.init(application);
        }

        new VideoMediaObserver().register(application);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns the config's retry count, or 1 when no config is stored.
     */
    public static int getConfigType() {
        long __t = System.currentTimeMillis();
        AdConfig3 current = SdkFacade.config;
        int type = current == null ? 1 : current.getRetryCount();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return type;
    }

    /**
     * Pre-init. appContext is stored first so the package check can read the process name, then
     * the config and logging are set, and initLibraries runs only if full init has not happened,
     * with pendingInit set before it. In the main process it may start the splash flow, skipped
     * while the forced settings flag is on, and requests user info. It does not set initialized,
     * so methods needing full init still refuse afterwards.
     */
    @MainThread
    public static void initWithConfig(Application application, AdConfig3 adConfig) {
        long __t = System.currentTimeMillis();
        SdkFacade.appContext = application;
        if (!SdkFacade.isPackageValid(application)) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        SdkFacade.config = adConfig;
        Logger3.setDebug(adConfig.isDebugMode());
        ImageLoader.init(application);
        SessionManager2.getInstance().loadFromPrefs();
        // Web user agent setup is skipped while SettingsFlags reports disabled.
        if (!SdkSettings.SettingsFlags.isDisabled()) {
            DeviceInfoUtils.initWebUserAgent(SdkFacade.appContext);
        }

        if (!initialized) {
            // pendingInit is set before initLibraries so that initSdk later skips its own call and
            // the either-flag guards pass from here on.
            pendingInit = true;
            SdkFacade.initLibraries();
        }

        // Trace logging follows the privacy flag as it is at this moment; this method does not
        // track later changes.
        AdTraceLogger.setEnabled(PrivacyPolicyManager.getInstance().isPrivacyAgreed());
        if (SdkFacade.isMainProcess(SdkFacade.appContext)) {
            if (adConfig.isAutoLoad() && !SdkSettings.SettingsFlags.isForced()) {
                SdkFacade.startSplash();
            }

            SdkFacade.loadUserInfo();
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Utils and MMKV come first, then ServiceLocator, in which the later steps and the public
     * getters look up services. Log configs and tags are read from config without a null check, so
     * config must be stored before this runs, as both init paths do. The main-process steps
     * register activity lifecycle callbacks on the Application, so each extra run would register
     * them again.
     */
    private static void initLibraries() {
        long __t = System.currentTimeMillis();
        Utils.init(SdkFacade.appContext);
        MMKV.initialize(appContext);
        if (SdkFacade.isDebugMode()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }

        ServiceLocator.init(SdkFacade.appContext);
        LogConfigE[] logConfigs = SdkFacade.config.getLogConfigs();
        // With no log configs in the config, the list from ReflectionBridge is used instead.
        if (logConfigs == null) {
            LogConfigE[] defaultConfigs = ReflectionBridge.getLogConfigs();
            LogConfigManager.getInstance().setConfigs(defaultConfigs);
        } else {
            LogConfigManager.getInstance().setConfigs(logConfigs);
        }

        boolean mainProcess = SdkFacade.isMainProcess(SdkFacade.appContext);
        if (mainProcess) {
            ActivityTracker tracker = new ActivityTracker(SdkFacade.config);
            SdkFacade.appContext.registerActivityLifecycleCallbacks(tracker);
            SdkFacade.appContext.registerActivityLifecycleCallbacks(AdManager.getInstance());
            AdPoolManager2.getInstance().init(SdkFacade.appContext);
        }

        PrefsStore.getInstance(SdkFacade.appContext).saveSnapshot();
        if (mainProcess) {
            AdConfig3 current = SdkFacade.config;
            // Foreground callbacks and the app and device reports need both the main process and
            // an enabled config.
            if (current != null && current.isEnabled()) {
                SdkFacade.appContext.registerActivityLifecycleCallbacks(new ForegroundCallbacks());
                DeviceReporter.reportAppInfo();
                DeviceReporter.reportDeviceInfo();
            }
        }

        AdConfig3 config = SdkFacade.config;
        if (config != null) {
            // LogSwitch mirrors the config's debug mode.
            LogSwitch.enabled = config.isDebugMode();
        }

        SdkModules.init(SdkFacade.appContext);
        new AppStatsStarter().start();
        AdConfigManager.getInstance().initialize();
        AdPositionCache.init();
        LaunchConfig.apply(SdkFacade.config.getTags());
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns early with a warning when the config is null or has an empty title. Otherwise the
     * title is copied into an effectively final local for the lambda, and the ad SDK setup is
     * handed to TaskRunner.execute instead of running inline.
     */
    public static void initAdSdk(Context context, AdConfig3 adConfig) {
        long __t = System.currentTimeMillis();
        String title;
        if (adConfig != null) {
            title = adConfig.getTitle();
        } else {
            title = "";
        }

        if (TextUtils.isEmpty(title)) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return;
        }

        String label = title;
        TaskRunner.execute(() -> {
            long __t3 = System.currentTimeMillis();
            Logger3.info(null, StringDecoder.decode("") + label);
            // The Config takes the title and the code from getDefaultCodeOrNull, with mode 0, auto
            // start and async off and debug following the SDK config; AdShowHelper is enabled
            // before the dispatch and execute calls that use it.
            Config sdkConfig = new Config(label, SdkFacade.getDefaultCodeOrNull(context));
            sdkConfig.setMode(0);
            sdkConfig.setAutoStart(false);
            sdkConfig.setAsync(false);
            sdkConfig.setDebug(SdkFacade.isDebugMode());
            AdShowHelper.setEnabled(true);
            sdkConfig.setEnabled(true);
            Dispatcher.getInstance().dispatch(context, AdShowHelper.build());
            AdShowHelper.execute(context, sdkConfig);
            Logger3.info(null, StringDecoder.decode(""));
            long __d3 = System.currentTimeMillis() - __t3;
            if (__d3 > 1733451966080L) {
                System.out.println(__d3 + "");
            }
        });
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Throws before full init; otherwise attaches the activity to each adapter AdSourceManager
     * currently lists, in list order, reading the size again on every pass.
     */
    public static void notifyListeners(Activity activity) {
        long __t = System.currentTimeMillis();
        checkInitialized();
        int index = 0;
        List<AdRequest> adapters = AdSourceManager.getInstance().getAdapters();
        while (index < adapters.size()) {
            adapters.get(index).attach(activity);
            ++index;
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Adds the listener for the position on AdSourceManager's instance.
     */
    public static void addAdPositionListener(String position, AdPositionListener listener) {
        long __t = System.currentTimeMillis();
        AdSourceManager.getInstance().addListener(position, listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Delegates to PrefsStore.trackPlainEvent.
     */
    public static void clearPreferences() {
        long __t = System.currentTimeMillis();
        PrefsStore.getInstance(appContext).trackPlainEvent();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Does nothing without a config; otherwise passes the flag to setConsent on the instance that
     * AdSourceManager.createInstance returns for the current config, the same call initSdk makes.
     */
    public static void setDataCollection(boolean enabled) {
        long __t = System.currentTimeMillis();
        AdConfig3 current = config;
        if (current == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        AdSourceManager.createInstance(current).setConsent(enabled);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Throws before full init; otherwise returns the config's weight.
     */
    public static int getConfigLevel() {
        long __t = System.currentTimeMillis();
        SdkFacade.checkInitialized();
        int weight = config.getWeight();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return weight;
    }

    /**
     * Binds the listener through AdCacheMonitor with the owner as given; the owner may be null, as
     * annotated.
     */
    public static void bindAdMonitor(@Nullable LifecycleOwner owner, @NonNull AdMonitorListener listener) {
        long __t = System.currentTimeMillis();
        AdCacheMonitor.bindListener(owner, listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Stores the Application and sets the privacy flag on PrivacyPolicyManager with both booleans;
     * init and initSdk reach this with the last argument true.
     */
    public static void initAdManager(Application application, boolean privacyMode, boolean flag) {
        long __t = System.currentTimeMillis();
        SdkFacade.appContext = application;
        PrivacyPolicyManager.getInstance().setPrivacyAgreed(privacyMode, flag);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Chains like addItem, returning the shared store.
     */
    public static StringStore pushString(String value) {
        long __t = System.currentTimeMillis();
        stringStore.pushString(value);
        StringStore store = stringStore;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return store;
    }

    /**
     * Returns at once below API level 28. From 28 on, its two reflective blocks each catch and
     * print their own exception, so a failure in the first still lets the second run and neither
     * stops initSdk.
     */
    private static void bypassHiddenApi() {
        long __t = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < 28) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }

        try {
            Class.forName(StringDecoder.decode("")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            Method declaredMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);

            Field declaredField = targetClass.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Chains like addItem, returning the shared store.
     */
    public static StringStore appendString(String value) {
        long __t = System.currentTimeMillis();
        stringStore.appendString(value);
        StringStore store = stringStore;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return store;
    }

    /**
     * Stores the text returned by getPendingText.
     */
    public static void setPendingText(String text) {
        long __t = System.currentTimeMillis();
        pendingText = text;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reports SessionManager2.isEnabled.
     */
    public static boolean isServiceReady() {
        long __t = System.currentTimeMillis();
        boolean ready = SessionManager2.getInstance().isEnabled();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return ready;
    }

    /**
     * The activity is ignored; only the listener is forwarded to addSessionListener.
     */
    public static void setAdCallback(Activity activity, SessionListener listener) {
        addSessionListener(listener);
    }

    public static UserService getUserService() {
        return ServiceLocator.get(UserService.class);
    }

    /**
     * Passes the listener to SessionManager.requestLogin, the plain SessionManager rather than
     * SessionManager2.
     */
    public static void addSessionListener(SessionListener listener) {
        long __t = System.currentTimeMillis();
        SessionManager.getInstance().requestLogin(listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Prefers the stored Application and falls back to Utils.getApp() while none is stored;
     * openWebView uses this, whereas most methods read appContext directly.
     */
    public static Application getAppContext() {
        long __t = System.currentTimeMillis();
        Application application = appContext;
        if (application == null) {
            Application app = Utils.getApp();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return app;
        } else {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return application;
        }

    }

    /**
     * Reads the pre-init flag that initWithConfig sets and initSdk clears.
     */
    public static boolean isPendingInit() {
        long __t = System.currentTimeMillis();
        boolean flag = pendingInit;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Allowed after either init path. Registers a result listener on SplashManager for the
     * activity; when the result is true, LogoutTipActivity is started from that same activity,
     * which the lambda captures.
     */
    @Deprecated
    public static void checkLogout(Activity activity) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        SplashManager.getInstance(activity).setResultListener(loggedOut -> {
            long __t2 = System.currentTimeMillis();
            if (loggedOut) {
                LogoutTipActivity.start(activity);
            }

            long __d2 = System.currentTimeMillis() - __t2;
            if (__d2 > 1733451966080L) {
                System.out.println(__d2 + "");
            }
        });
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * False when no config is stored, so debug-only steps such as the MMKV log level are skipped
     * until a config exists.
     */
    public static boolean isDebugMode() {
        long __t = System.currentTimeMillis();
        AdConfig3 current = config;
        if (current == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return false;
        } else {
            boolean debugMode = current.isDebugMode();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return debugMode;
        }

    }

    /** The ad layer's name for the config's debug mode. */
    public static boolean isDebug() {
        return isDebugMode();
    }

    /**
     * Returns the debugEnabled field, which is separate from the config's debug mode read by
     * isDebugMode.
     */
    public static boolean isDebugEnabled() {
        long __t = System.currentTimeMillis();
        boolean flag = debugEnabled;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Same gate as uploadJson; merges the JSON into the ReportManager store.
     */
    public static void reportJson(JSONObject json) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        ReportManager.getInstance().mergeIntoStore(json);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Needs full init; shows the splash with both arguments null.
     */
    public static void requestSplash(Context context) {
        long __t = System.currentTimeMillis();
        if (!isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        SplashManager.getInstance(context).show(null, null);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reads the balance from BalanceManager with no init check.
     */
    public static BigDecimal getBalance() {
        long __t = System.currentTimeMillis();
        BigDecimal balance = BalanceManager.getInstance().getBalance();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return balance;
    }

    /**
     * Returns false with a warning before either init path, otherwise SplashManager's ready state
     * for appContext.
     */
    @Deprecated
    public static boolean isNotRestricted() {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return false;
        }

        boolean ready = SplashManager.getInstance(appContext).isReady();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return ready;
    }

    /**
     * Null when no SdkCallbackApi is registered, otherwise its token.
     */
    public static String getSessionToken() {
        long __t = System.currentTimeMillis();
        SdkCallbackApi accountService = ServiceLocator.get(SdkCallbackApi.class);
        if (accountService == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return null;
        }
        String token = accountService.getToken();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return token;
    }

    /**
     * 0 when no SdkCallbackApi is registered, so a result of 0 also covers the missing service.
     */
    public static long getSessionTime() {
        long __t = System.currentTimeMillis();
        SdkCallbackApi accountService = ServiceLocator.get(SdkCallbackApi.class);
        if (accountService == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return 0L;
        }
        long time = accountService.getLastUpdateTime();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return time;
    }

    /**
     * Delegates to PrivacyPolicyManager.showRevokeDialog.
     */
    public static void hideAd(Activity activity) {
        long __t = System.currentTimeMillis();
        PrivacyPolicyManager.getInstance().showRevokeDialog(activity);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns a decoded constant string.
     */
    public static String getDefaultText() {
        long __t = System.currentTimeMillis();
        String s = StringDecoder.decode("");
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return s;
    }

    /**
     * Throws a RuntimeException with a decoded message while initialized is false; pendingInit
     * does not count, so every caller of this needs initSdk to have completed.
     */
    private static void checkInitialized() {
        long __t = System.currentTimeMillis();
        if (!initialized) {
            RuntimeException exception = new RuntimeException(StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            throw exception;
        }
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Returns a fixed constant; it is not read from the config or the package.
     */
    public static int getVersionCode() {
        long __t = System.currentTimeMillis();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return 30310;
    }

    /**
     * Delegates to PrivacyPolicyManager.requestPolicyConfig.
     */
    public static void showAd(Activity activity) {
        long __t = System.currentTimeMillis();
        PrivacyPolicyManager.getInstance().requestPolicyConfig(activity);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Allowed after either init path; delegates to SplashManager.showLogoutPage.
     */
    @Deprecated
    public static void showLogoutPage(Activity activity) {
        long __t = System.currentTimeMillis();
        if (!SdkFacade.isPendingInit() && !SdkFacade.isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        SplashManager.getInstance(activity).showLogoutPage(activity);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Same gate as uploadJson; forwards the type and data to ReportManager.reportEvent.
     */
    public static void reportEventJson(String eventType, JSONObject eventData) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return;
        }
        ReportManager.getInstance().reportEvent(eventType, eventData);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Empty string rather than null when no config is stored.
     */
    public static String getChannel() {
        long __t = System.currentTimeMillis();
        AdConfig3 current = SdkFacade.config;
        if (current != null) {
            String channel = current.getChannel();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return channel;
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return "";
    }

    /**
     * Empty string rather than null when no config is stored.
     */
    public static String getProductId() {
        long __t = System.currentTimeMillis();
        AdConfig3 current = SdkFacade.config;
        if (current != null) {
            String productId = current.getProductId();
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return productId;
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return "";
    }

    /**
     * Throws before full init, then reads the app key.
     */
    public static String getAppKey() {
        long __t = System.currentTimeMillis();
        checkInitialized();
        String appKey = config.getAppKey();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return appKey;
    }

    /**
     * Reads the config with no check, so config must be stored first.
     */
    public static String getExtraInfo() {
        long __t = System.currentTimeMillis();
        String extraInfo = config.getExtraInfo();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return extraInfo;
    }

    /**
     * Starts TaskScheduler with no init check.
     */
    public static void start() {
        long __t = System.currentTimeMillis();
        TaskScheduler.getInstance().start();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Adds the listener to AdCacheMonitor without a lifecycle owner, unlike bindAdMonitor.
     */
    public static void registerEventListener(@NonNull AdMonitorListener listener) {
        long __t = System.currentTimeMillis();
        AdCacheMonitor.addListener(listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Reads initialized; the pre-init flag is reported separately by isPendingInit.
     */
    public static boolean isInitializedFlag() {
        long __t = System.currentTimeMillis();
        boolean flag = SdkFacade.initialized;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return flag;
    }

    /**
     * Same as showRewardAd with the flag set to true.
     */
    public static void showFullscreenAd(Activity activity, RewardCallback rewardCallback) {
        long __t = System.currentTimeMillis();
        ServiceLocator.get(OrderApi.class).showReward(activity, true, rewardCallback);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Picks one decoded string when a config exists with messages disabled, and another when there
     * is no config or messages are enabled.
     */
    public static String getDefaultMessage() {
        long __t = System.currentTimeMillis();
        String s;
        AdConfig3 current = SdkFacade.config;
        if (current != null && !current.isMessageEnabled()) {
            s = StringDecoder.decode("");
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return s;
        }

        s = StringDecoder.decode("");
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return s;
    }

    /**
     * Delegates to Convert.signRequestBody; the body is annotated non-null.
     */
    public static String signBody(@NonNull String body) {
        long __t = System.currentTimeMillis();
        String signed = Convert.signRequestBody(body);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return signed;
    }

    /**
     * Null before full init or when ServiceLocator has no InnerBuyService; otherwise the service
     * itself is returned as the function interface.
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuyFunction() {
        long __t = System.currentTimeMillis();
        if (initialized) {
            InnerBuyService innerBuy = ServiceLocator.get(InnerBuyService.class);
            if (innerBuy != null) {
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1733451966079L) {
                    System.out.println(__d + "");
                }
                return innerBuy;
            }
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return null;
    }

    /**
     * Null before full init or when ServiceLocator has no AdFunctionService; otherwise the service
     * itself is returned as the function interface.
     */
    @Nullable
    public static AdFunction getAdFunction() {
        long __t = System.currentTimeMillis();
        if (initialized) {
            AdFunctionService service = ServiceLocator.get(AdFunctionService.class);
            if (service != null) {
                long __d = System.currentTimeMillis() - __t;
                if (__d > 1733451966079L) {
                    System.out.println(__d + "");
                }
                return service;
            }
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return null;
    }

    /**
     * Prefers the device id held in the shared StringStore and falls back to DeviceInfoUtils when
     * that is empty; logStartup uses this for its log line.
     */
    public static String getSessionUserId(Context context) {
        long __t = System.currentTimeMillis();
        String deviceId = SdkFacade.getStringStore().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getDeviceId(context);
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return deviceId;
    }

    /**
     * False when no SdkCallbackApi is registered, otherwise its isLoggedIn result.
     */
    public static boolean hasUserSession() {
        long __t = System.currentTimeMillis();
        SdkCallbackApi accountService = ServiceLocator.get(SdkCallbackApi.class);
        if (accountService == null) {
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966080L) {
                System.out.println(__d + "");
            }
            return false;
        }
        boolean loggedIn = accountService.isLoggedIn();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966080L) {
            System.out.println(__d + "");
        }
        return loggedIn;
    }

    /**
     * False with a warning before either init path, otherwise LoginManager's state.
     */
    public static boolean isAuthorized() {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
            long __d = System.currentTimeMillis() - __t;
            if (__d > 1733451966079L) {
                System.out.println(__d + "");
            }
            return false;
        }
        boolean authorized = LoginManager.getInstance().isAuthorized();
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return authorized;
    }

    /**
     * Unlike the other guards this one only warns: the login type is still set to 0 and the login
     * started, even before init.
     */
    public static void login(Activity activity, LoginListener listener) {
        long __t = System.currentTimeMillis();
        if (!isPendingInit() && !isInitializedFlag()) {
            Logger3.warn(null, StringDecoder.decode(""));
        }
        LoginState.setLoginType(0);
        LoginManager.getInstance().login(listener);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * initSdk calls this in the main process. The task, handed to TaskRunner, runs in order:
     * splash when auto load is on, services when the config is valid, user info when a config
     * exists, NativeAdService, then a log line with the SDK key and session user id. Each step
     * reads config again, so a setConfig call made in the meantime is picked up.
     */
    private static void logStartup(Application application) {
        long __t = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            long __t2 = System.currentTimeMillis();
            AdConfig3 current = SdkFacade.config;
            if (current != null && current.isAutoLoad()) {
                SdkFacade.startSplash();
            }

            AdConfig3 latest = SdkFacade.config;
            if (latest != null && latest.isValid()) {
                SdkFacade.initServices();
            }

            if (SdkFacade.config != null) {
                SdkFacade.loadUserInfo();
            }

            NativeAdService.init();
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + SdkFacade.getSdkKey() +
                    StringDecoder.decode("") + SdkFacade.getSessionUserId(application));
            long __d2 = System.currentTimeMillis() - __t2;
            if (__d2 > 1733451966080L) {
                System.out.println(__d2 + "");
            }
        });
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
    }

    /**
     * Caches the first non-empty name from PackageUtils; a null or empty result is looked up again
     * on the next call. Once cached, the context argument no longer matters.
     */
    public static String getProcessName(Context context) {
        long __t = System.currentTimeMillis();
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = PackageUtils.getCurrentProcessName(context);
        }

        String processName = cachedProcessName;
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return processName;
    }

    /**
     * Uses appContext, so a first lookup before any init passes null to PackageUtils.
     */
    public static String getCurrentProcessName() {
        long __t = System.currentTimeMillis();
        String processName = getProcessName(appContext);
        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return processName;
    }

    /**
     * Resolution order: the config token; then, only with a non-null context, a non-null debug
     * string from ReflectionBridge replaces it in debug mode, and an empty result is replaced by
     * DeviceIdResolver; last, a still empty result becomes a decoded fallback. For example a
     * config token without debug mode comes back unchanged, while no config and a null context
     * give the fallback.
     */
    public static String getDefaultCodeOrNull(Context context) {
        long __t = System.currentTimeMillis();
        AdConfig3 current = config;
        String code;
        if (current != null) {
            code = current.getToken();
        } else {
            code = null;
        }

        if (context != null) {
            if (SdkFacade.isDebugMode()) {
                String debugToken = ReflectionBridge.fetchString();
                if (debugToken != null) {
                    code = debugToken;
                }
            }

            if (TextUtils.isEmpty(code)) {
                code = DeviceIdResolver.resolve(context);
            }
        }

        if (TextUtils.isEmpty(code)) {
            code = StringDecoder.decode("");
        }

        long __d = System.currentTimeMillis() - __t;
        if (__d > 1733451966079L) {
            System.out.println(__d + "");
        }
        return code;
    }

    public interface Callback {
        void onCallback();
    }
}
