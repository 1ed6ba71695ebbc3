/*
 * Starts the GDT ad SDK once even when several callers ask at the same time, and passes the single
 * result to every caller that asked while start-up was running. loadAd claims the work with a
 * compare-and-set on initStarted, takes the app id from the ad config, applies GlobalSetting
 * options, then calls initWithoutStart and start. The start listener runs its result inline on the
 * main looper or hands it to TaskRunner.post. It ends in notifyCallbacks, which clears initStarted
 * and calls the direct callback and then each callback queued in pendingCallbacks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GDT SDK初始化器类，继承自AdRequest
 * 避免多线程情况下多次调用init接口
 */
public class GdtSdkInitializer extends AdRequest {
    /**
     * Set from the moment one loadAd call wins the compare-and-set until notifyCallbacks clears
     * it. It is cleared on both success and failure, so a later loadAd call can start the work
     * again.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Holds callbacks from loadAd calls made while a start was running, and is guarded by its own
     * monitor. As a set, the same callback instance added twice is called once.
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();

    private String appId;

    @Override
    public boolean isAuthErrorCode(int errorCode) {
        return errorCode == 6;
    }

    @Override
    public boolean isNetworkErrorCode(int errorCode) {
        // Code 6 counts as both an auth error and a network error, while 12 counts only as a
        // network error.
        return errorCode == 6 || errorCode == 12;
    }

    @Override
    public int getSdkVersionCode() {
        return 30210;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    /**
     * 检查并请求运行时权限（Android 6.0+）
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(Activity activity) {

        List<String> needRequest = new ArrayList<>();

        // checkSelfPermission returns 0 when the permission is granted, so any other result adds
        // that permission to the request list.
        if(activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            needRequest.add(StringDecoder.decode(""));
        }

        if(activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            needRequest.add(StringDecoder.decode(""));
        }

        if((activity.checkSelfPermission(StringDecoder.decode(""))) != 0) {
            needRequest.add(StringDecoder.decode(""));
        }

        // 请求未授权的权限
        if(needRequest.size() > 0) {
            String[] permissions = new String[needRequest.size()];
            needRequest.toArray(permissions);
            // The request is only sent when at least one permission is missing, and 1024 is the
            // request code the activity gets back with the result.
            activity.requestPermissions(permissions, 1024);
        }
    }

    /**
     * 设置是否同意隐私政策
     */
    @Override
    public void setConsent(boolean agreePrivacy) {
        GlobalSetting.setAgreePrivacyStrategy(agreePrivacy);
        Logger3.warn(null, getLogTag() + StringDecoder.decode("") + agreePrivacy);
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);

        // Android 6.0及以上版本检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The version guard matters because Activity.checkSelfPermission and
            // requestPermissions exist only from API 23.
            requestRequiredPermissions(activity);
        }
    }

    @Override
    public void preload(Context activity, AdConfig3 adConfig) {
        Logger3.debug(null, StringDecoder.decode(""));
        // Preloading is loadAd with no callback, so only queued callbacks hear its result.
        loadAd(activity, adConfig, null);
    }

    @Override
    public String getLogTag() {
        return StringDecoder.decode("");
    }

    public String getAppIdAndLog() {
        Logger3.info(null, getLogTag() + StringDecoder.decode("") + appId);
        return appId;
    }

    /**
     * Static accessor the anonymous start listener uses to read appId for its log lines.
     */
    public static String getAppId(GdtSdkInitializer initializer) {
        return initializer.appId;
    }

    @Override
    public void loadAd(Context activity, AdConfig3 adConfig, InitCallback callback) {
        // 使用 CAS 确保只执行一次初始化逻辑
        if (!initStarted.compareAndSet(false, true)) {
            // 已开始初始化，检查是否需要添加到待处理回调
            if (callback != null) {
                // Reached only when another call already holds initStarted, so isReady decides
                // between an immediate success and waiting in the queue.
                if (isReady()) {
                    // 已初始化完成，直接回调成功
                    callback.onStatus(true, null);
                    Logger3.debug(null, StringDecoder.decode(""));
                } else {
                    // 正在初始化中，添加到待处理回调列表
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    Logger3.debug(null, StringDecoder.decode(""));
                }
            }
            // A busy call with a null callback is dropped and gets no result.
            return;
        }

        // 从adConfig中获取appId
        String adSlotId = StringDecoder.decode("");
        // The config's default value wins, and the first entry of the list is only a fallback. For
        // example, a default of "" with a list [a, b] gives a.
        appId = adConfig.getDefaultValue();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = adConfig.getListById(adSlotId);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0); // 使用第一个appId
            }
        }

        // A missing app id goes through notifyCallbacks, which clears initStarted and also fails
        // any queued callbacks.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            Logger3.error(null, StringDecoder.decode(""));
            notifyCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }

        // 设置转化优化信息
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);

        Map<String, Boolean> infoMap = new HashMap<>();

        infoMap.put(StringDecoder.decode(""), false);
        infoMap.put(StringDecoder.decode(""), false);

        // Two more entries are added only when SdkFacade.isServiceReady() is true. Every entry in
        // the map is false.
        if (SdkFacade.isServiceReady()) {
            infoMap.put(StringDecoder.decode(""), false);
            infoMap.put(StringDecoder.decode(""), false);
        }

        if (SdkFacade.isDebug()) {
            Logger3.info(null, StringDecoder.decode("") + infoMap.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(infoMap);

        // 禁用AppInstallStatus收集
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);

        // 初始化GDT SDK（仅初始化不启动）
        GDTAdSdk.initWithoutStart(activity, appId);

        // 启动GDT SDK，使用回调处理初始化结果
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception e) {
                // The message carries the app id and whether the listener is running on the main
                // looper.
                final String errorMessage = getLogTag() + StringDecoder.decode("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") +
                        (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper()));
                Logger3.error(null, errorMessage);

                Runnable r = () -> onFailureCallback(errorMessage, callback);

                // Runs the callback inline when already on the main looper, and otherwise hands it
                // to TaskRunner.post.
                if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                    r.run();
                } else {
                    TaskRunner.post(r);
                }
            }

            private void onFailureCallback(String errorMessage, InitCallback callback) {
                invokeCallback(GdtSdkInitializer.this, false, errorMessage, callback);
            }

            @Override
            public void onStartSuccess() {
                Logger3.info(null, getLogTag() + StringDecoder.decode("") + GdtSdkInitializer.getAppId(GdtSdkInitializer.this) + StringDecoder.decode("") +
                        (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())));

                Runnable r = () -> onSuccessCallback(callback);

                if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                    r.run();
                } else {
                    TaskRunner.post(r);
                }
            }

            private void onSuccessCallback(InitCallback callback) {
                // onInitSuccess runs before any callback, so ready state is set before callers are
                // told.
                onInitSuccess();
                invokeCallback(GdtSdkInitializer.this, true, null, callback);
            }
        });
    }

    /**
     * 通知回调的静态入口，供匿名内部类调用
     *
     * @param requestor 本类实例
     * @param success 是否成功
     * @param errMsg 错误信息
     * @param callback 外部回调
     */
    public static void invokeCallback(GdtSdkInitializer requestor, boolean success, String errMsg, InitCallback callback) {
        // Static bridge that lets the listener reach the private notifyCallbacks.
        requestor.notifyCallbacks(success, errMsg, callback);
    }

    /**
     * 通知所有回调
     *
     * @param success 是否成功
     * @param errMsg 错误信息
     * @param callback 外部回调
     */
    private void notifyCallbacks(boolean success, String errMsg, InitCallback callback) {
        if (SdkFacade.isDebug()) {
            boolean onMainThread = (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper()));
            Logger3.info(null, getLogTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + onMainThread);
        }

        // The flag is cleared before callbacks run, so a callback that calls loadAd again starts a
        // new start-up instead of being queued.
        initStarted.set(false);

        // 执行回调
        if (callback != null) {
            // The direct callback runs first. The queued ones then run while the pendingCallbacks
            // lock is held.
            callback.onStatus(success, errMsg);
        }

        // 通知所有待处理的回调
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onStatus(success, errMsg);
                }
                // Cleared after notifying, so a later round never calls these callbacks twice.
                pendingCallbacks.clear();
            }
        }
    }
}
