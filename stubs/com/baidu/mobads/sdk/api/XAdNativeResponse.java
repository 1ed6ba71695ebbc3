// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse implements NativeResponse {
    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    public void preloadVideoMaterial() {
    }
}
