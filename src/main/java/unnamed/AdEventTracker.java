/*
 * Each show-style method funnels into reportShow, which passes the info string to
 * PrefsStore.trackSingle. Each completion-style method funnels into reportComplete, which calls
 * trackPlainEvent.
 */
package unnamed;

import android.content.Context;

/**
 * 视频广告的展示/播完上报（穿山甲视频加载器调用）：展示带容器的参数上报一条事件，播完上报一条无参事件，都经 PrefsStore 入库。
 */
public class AdEventTracker {
    private final PrefsStore store;

    private AdEventTracker(Context context) {
        store = PrefsStore.getInstance(context);
    }

    /**
     * Builds a new tracker on every call, and create does the same, so trackers themselves are
     * never shared.
     */
    public static AdEventTracker getInstance(Context context) {
        return new AdEventTracker(context);
    }

    public static AdEventTracker create(Context context) {
        return getInstance(context);
    }

    /** 展示 */
    public void reportShow(String info) {
        store.trackSingle(info);
    }

    public void trackShow(String info) {
        reportShow(info);
    }

    public void trackEvent(String info) {
        reportShow(info);
    }

    public void track(String info) {
        reportShow(info);
    }

    public void trackExtra(String info) {
        reportShow(info);
    }

    /** 播完 */
    public void reportComplete() {
        store.trackPlainEvent();
    }

    public void trackComplete() {
        reportComplete();
    }

    public void trackVideoFinish() {
        reportComplete();
    }

    public void trackVideoEvent() {
        reportComplete();
    }
}
