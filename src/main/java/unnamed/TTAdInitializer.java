/*
 * Initializes the TTAdSdk advertising library once and passes the outcome to every caller that
 * asked while initialization was running. loadAd claims the initializing flag with a
 * compare-and-set. The winning call resolves an app id from the config, builds a TTAdConfig with a
 * SdkCustomController, and starts the SDK. Later callers are either answered at once when
 * isReady() holds or queued in listeners. notifyListeners clears the flag, answers the direct
 * callback, then drains the queue. setConsent pushes a one-entry JSON array to the running SDK,
 * and attach asks for missing runtime permissions on API 23 and above.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pangle 初始化器。
 */
public class TTAdInitializer extends AdRequest {

    /**
     * Callbacks from loadAd calls that arrived while another initialization was in flight; guarded
     * by its own monitor and emptied after each result, and being a HashSet, the same callback
     * object added twice is notified once.
     */
    private final Set<InitCallback> listeners = new HashSet<>();
    /**
     * True from the moment one loadAd call wins the compare-and-set until notifyListeners runs, so
     * only one init/start sequence is in progress at a time.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);

    @Override
    public boolean isTargetType(int type) {
        return type == 2
                || type == 5;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public void preload(Context context, AdConfig3 config) {
        Logger3.info(null, StringDecoder.decode(""));
        // Preloading passes no callback, so only queued listeners hear this result.
        loadAd(context, config, null);
    }

    @Override
    public boolean isSupportedCode(int code) {
        // Only codes 2, 4, 6, 8 and 12 return true.
        return code == 2 || code == 4 || code == 6 || code == 8 || code == 12;
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        // Runtime permission checks exist only from API 23; the flag is cleared on every attach,
        // even on older devices, so the request runs at most once per time the flag is raised.
        if (permissionCheckPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(activity);
        }
        permissionCheckPending = false;
    }

    @Override
    public void loadAd(Context context, AdConfig3 config, InitCallback callback) {
        // 防抖：正在初始化时，加入回调列表
        if (!initializing.compareAndSet(false, true)) {
            // When the flag was already set this call never starts the SDK again; a null callback
            // is dropped, otherwise it is answered now if isReady() holds or queued for
            // notifyListeners.
            if (callback != null) {
                if (isReady()) {
                    callback.onStatus(true, null);
                    Logger3.info(null, StringDecoder.decode(""));
                } else {
                    synchronized (listeners) {
                        listeners.add(callback);
                    }
                    Logger3.info(null,
                            StringDecoder.decode(""));
                }
            }
            return;
        }

        Logger3.info(null, StringDecoder.decode(""));

        // 优先使用直接配置的 appId，否则取列表中的第一项
        String key = StringDecoder.decode("");
        String appId = config.getRedirectUrl();
        if (TextUtils.isEmpty(appId)) {
            List<String> list = config.getListById(key);
            // For example, an empty redirect URL and a list ["a","b"] under the key yield "a"; a
            // null or empty list leaves appId empty.
            if (list != null && list.size() > 0) {
                appId = list.get(0);
            }
        }
        // Without an app id the SDK is not started; notifyListeners still resets the flag so a
        // later loadAd can retry, and reports failure to the callback and any queued listeners.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            Logger3.error(null, StringDecoder.decode(""));
            notifyListeners(false, StringDecoder.decode(""), callback);
            return;
        }

        // 构建 SDK 配置
        final TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(config.getLanguage())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isDebugMode())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        // 权限管理
        builder.customController(new SdkCustomController(context));

        // 初始化
        TTAdSdk.init(context, builder.build());
        // Both success and fail go through dispatchResult, so the initializing flag stays set
        // until one of them fires.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // onInitSuccess is called before any callback is notified.
                onInitSuccess();
                Logger3.info(null, StringDecoder.decode(""));
                dispatchResult(TTAdInitializer.this, true, null, callback);
            }

            @Override
            public void fail(int code, String msg) {
                // Locale.CHINA fixes how the numeric code is formatted regardless of the device
                // locale.
                String errorMsg = String.format(Locale.CHINA,
                        StringDecoder.decode(""),
                        code, msg);
                Logger3.error(null, errorMsg);
                dispatchResult(TTAdInitializer.this, false, errorMsg, callback);
            }
        });
    }

    @Override
    public void setConsent(boolean flag) {
        // 设置广告请求的配置参数
        String config = buildConfigJson(flag);
        // The consent setting travels as a JSON string in the data field of a fresh TTAdConfig
        // handed to updateAdConfig.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder().data(config).build();
        TTAdSdk.updateAdConfig(ttAdConfig);
        Logger3.debug(null,
                getName() + StringDecoder.decode("") + flag);
    }

    /**
     * Builds one object of two pairs, the second value chosen by flag; if put throws, the stack
     * trace is printed and whatever array exists is serialized, which may be "[]".
     */
    private String buildConfigJson(boolean flag) {
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(flag ? "" : ""));
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    private void notifyListeners(boolean success, String message, InitCallback callback) {
        // Cleared before any callback runs, so a callback that calls loadAd again starts a fresh
        // initialization instead of being queued.
        initializing.set(false);
        if (callback != null) {
            callback.onStatus(success, message);
        }

        // Queued listeners get the same success and message as the direct callback, then the set
        // is emptied so each is notified once per result.
        synchronized (listeners) {
            if (listeners.size() > 0) {
                for (InitCallback initCallback : listeners) {
                    initCallback.onStatus(success, message);
                }
                listeners.clear();
            }
        }
    }

    // ==================== 权限管理 ====================

    /**
     * 请求尚未授予的权限（需要 {@link android.os.Build.VERSION_CODES#M 6.0} 及以上版本）。
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions(Activity activity) {
        // Four permissions are checked one by one and only ungranted ones are collected; if all
        // are granted no request is made.
        final List<String> requestList = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            requestList.add(StringDecoder.decode(""));
        }
        if (requestList.size() > 0) {
            String[] params = new String[requestList.size()];
            requestList.toArray(params);
            // Request code 1025 is what the activity's permission result callback will receive.
            activity.requestPermissions(params, 1025);
        }
    }

    /**
     * Static bridge used from the anonymous SDK callback to reach notifyListeners on the given
     * instance.
     */
    public static void dispatchResult(TTAdInitializer db, boolean success, String result, InitCallback callback) {
        db.notifyListeners(success, result, callback);
    }

    public static final class SdkCustomController extends TTCustomController {

        private Context context;

        private SdkCustomController(Context context) {
            // Keeps the application context rather than the one passed in, so holding the
            // controller does not retain an Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // Phone-state access is reported as off, while the IMEI is supplied by the host
            // through getDevImei.
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceInfoUtils.getImei(context);
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public String getDevOaid() {
            // The OAID handed to the SDK is the token from SdkFacade's string store.
            return SdkFacade.getStringStore().getToken();
        }
    }
}
