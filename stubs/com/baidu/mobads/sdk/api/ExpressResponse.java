// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), not served: called members only; an ad request reports no fill
// through the listener the code registers.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse extends Biddable {
    String getECPMLevel();

    int getStyleType();

    View getExpressAdView();

    void bindInteractionActivity(Activity activity);

    boolean isAdAvailable();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        default void onAdClick() {
        }

        default void onAdExposed() {
        }

        default void onAdRenderFail(View view, String msg, int code) {
        }

        default void onAdRenderSuccess(View view, float width, float height) {
        }

        default void onAdUnionClick() {
        }
    }
}
