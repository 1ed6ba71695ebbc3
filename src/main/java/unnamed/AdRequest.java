/*
 * Defines an abstract base for adapters that each provide a name, a fire-and-forget preload and a
 * callback-reporting loadAd, while tracking readiness in one flag set by onInitSuccess; every
 * other hook defaults to a no-op, true, false or zero.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告源（广告联盟 SDK 适配器）基类：每个联盟一个实例，由 AdSourceManager 按名称保存，
 * 负责该联盟 SDK 的初始化、隐私授权同步和 Activity 回到前台时的处理。
 */
public abstract class AdRequest {

    /** 联盟 SDK 初始化结果回调 */
    public interface InitCallback {
        void onStatus(boolean success, String msg);
    }

    /** 回到前台时是否还需检查权限（只检查一次） */
    protected boolean permissionCheckPending = true;

    /**
     * Volatile, so a write made by onInitSuccess on one thread is seen by isReady on another.
     */
    private volatile boolean ready;

    /** 广告源名称（AdSourceManager 的键） */
    public abstract String getName();

    /** 预初始化联盟 SDK（不关心结果） */
    public abstract void preload(Context context, AdConfig3 config);

    /** 初始化联盟 SDK，结果经 callback 返回 */
    public abstract void loadAd(Context context, AdConfig3 config, InitCallback callback);

    public String getLogTag() {
        // Subclasses inherit their name as the tag unless they override this.
        return getName();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return false;
    }

    /** 联盟 SDK 初始化成功 */
    public void onInitSuccess() {
        // Nothing in this class resets ready, so it stays true afterwards.
        ready = true;
    }

    /** 同步用户的隐私授权（个性化推荐）选择 */
    public void setConsent(boolean consent) {
    }

    /** Activity 回到前台 */
    public void attach(Activity activity) {
    }

    public boolean isTargetType(int type) {
        // Unless overridden, no type, code or error code matches.
        return false;
    }

    public boolean isAllowed() {
        return true;
    }

    public boolean isSupportedCode(int code) {
        return false;
    }

    public boolean isAuthErrorCode(int errorCode) {
        return false;
    }

    public boolean isNetworkErrorCode(int errorCode) {
        return false;
    }

    public int getSdkVersionCode() {
        return 0;
    }
}
