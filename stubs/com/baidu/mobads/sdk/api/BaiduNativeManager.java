// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.List;

public class BaiduNativeManager {
    /** the SDK's "no ad" code */
    static final int NO_FILL = 40200;

    private final String placeId;
    private String appSid;

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean cacheVideo) {
        this.placeId = placeId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * Unlike the Baidu SDK, which requests an ad and may fill it through onNativeLoad, this and
     * loadExpressAd answer at once on the caller's thread with onNoAd(NO_FILL, placeId).
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        listener.onNoAd(NO_FILL, placeId);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        listener.onNoAd(NO_FILL, placeId);
    }

    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> list) {
        }

        default void onNativeFail(int code, String msg) {
        }

        default void onNoAd(int code, String msg) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) {
        }

        default void onNativeFail(int code, String msg) {
        }

        default void onNoAd(int code, String msg) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }
}
