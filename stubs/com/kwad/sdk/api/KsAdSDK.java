// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: called members only; every ad request reports no fill
// (onError) through the listener the code registers.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
