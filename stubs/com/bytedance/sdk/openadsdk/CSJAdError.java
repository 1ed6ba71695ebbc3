// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served: called members only; the SDK
// starts without a network and every ad request reports no fill (onError) through the listener the code registers.
package com.bytedance.sdk.openadsdk;

/** the error a splash load or render reports */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
