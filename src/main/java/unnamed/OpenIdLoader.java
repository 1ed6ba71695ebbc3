/*
 * Posts a main-thread timeout, initializes the Main SDK, then after a short TaskRunner delay asks
 * for the anonymous open id, and also the HMS one on devices where
 * DeviceInfoUtils.isManufacturerOne() holds. Each Listener stores its id and calls dispatchResult,
 * which returns early until every requested id has arrived, then cancels the timeout and reports
 * either the chosen id or FAILURE_CODE. If the timeout fires first, onTimeout reports a failure
 * and clears the callback, so a later dispatchResult has no callback to report to.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

/**
 * Requests the anonymous open id (and the HMS one where available) and reports
 * the result once, or a failure when the timeout fires first.
 */
public class OpenIdLoader {

    public final static int FAILURE_CODE = -1;
    private static final long TIMEOUT_MS = 3000L;
    /**
     * Serves as the not-yet-delivered marker: openId and hmsOpenId are reset from the same decoded
     * input before the requests start, and dispatchResult compares against it.
     */
    private static final String EMPTY = StringDecoder.decode("");
    private OpenIdCallback callback;
    private boolean hmsEnabled = false;
    private String openId = StringDecoder.decode("");
    private String hmsOpenId = StringDecoder.decode("");
    private Handler handler;
    private Runnable timeoutRunnable;
    public final static int INIT_DELAY_MS = 200;
    public final static int CLEANUP_DELAY_MS = 500;

    public interface OpenIdCallback {
        void onIdObtained(@NonNull String id);

        void onFailure(int code);
    }

    public OpenIdLoader(OpenIdCallback openIdCallback) {
        this.callback = openIdCallback;
    }

    private void dispatchResult() {
        // Wait until every requested id has been delivered.
        if (EMPTY.equals(openId)) {
            return;
        }
        if (hmsEnabled && EMPTY.equals(hmsOpenId)) {
            return;
        }
        // The HMS id wins unless it is still the marker or counts as empty under isEmptyId, in
        // which case the plain open id is used.
        String resultId = EMPTY.equals(hmsOpenId) || isEmptyId(hmsOpenId) ? openId : hmsOpenId;

        // Cancelling the timeout here keeps onTimeout from reporting a failure after a result has
        // been dispatched.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            handler = null;
        }

        if (isEmptyId(resultId)) {
            Logger3.debug(null, StringDecoder.decode("") + resultId);
            if (callback != null) {
                callback.onFailure(FAILURE_CODE);
            }
        } else {
            Logger3.debug(null, StringDecoder.decode("") + resultId);
            if (callback != null) {
                callback.onIdObtained(resultId);
            }
        }
    }

    private void onTimeout() {
        if (callback == null) return;

        callback.onFailure(CLEANUP_DELAY_MS);
        Logger3.debug(null, StringDecoder.decode(""));
        // With the callback cleared, a listener that answers late reaches dispatchResult but finds
        // no callback to report to.
        callback = null;
    }

    /**
     * An id counts as empty when it is null or zero length, or when it equals any of three decoded
     * placeholder values.
     */
    private boolean isEmptyId(String id) {
        return TextUtils.isEmpty(id)
                || StringDecoder.decode("").equals(id)
                || StringDecoder.decode("").equals(id)
                || StringDecoder.decode("").equals(id);
    }

    public void requestOpenId(Context context, String appKey) {
        // Posting on the main looper means onTimeout runs on the main thread whichever thread
        // called requestOpenId.
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = this::onTimeout;
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        Main.init(context, appKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // The id requests start INIT_DELAY_MS (200 ms) after SDK setup, which leaves about 2800 ms
        // of the 3000 ms timeout for the answers.
        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
            openId = StringDecoder.decode("");
            hmsOpenId = StringDecoder.decode("");
                
                // hmsEnabled is set before either request is issued, so dispatchResult already
                // knows whether to wait for the HMS id when the first listener fires.
                if (DeviceInfoUtils.isManufacturerOne()) {
                    hmsEnabled = true;
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String openAnonymousId) {
                            hmsOpenId = openAnonymousId;
                            dispatchResult();
                        }
                    });
                } else {
                    hmsEnabled = false;
                }

                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String openAnonymousId) {
                        openId = (openAnonymousId);
                        dispatchResult();
                    }
                });
            }
        }, OpenIdLoader.INIT_DELAY_MS);
    }
}
