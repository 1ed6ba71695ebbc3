package unnamed;

import android.content.Context;

/** What ContextHolder hands on from its delegate: the SDK's start-up settings and the application context. */
public interface ContextProvider {
    AdConfig3 getConfig();

    Context getContext();
}
