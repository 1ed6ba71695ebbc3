// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: called members only; every ad request reports no fill
// (onError) through the listener the code registers.
package com.kwad.sdk.api;

import java.util.Map;

public interface KsNativeAd {
    Map<String, Object> getMediaExtraInfo();
}
