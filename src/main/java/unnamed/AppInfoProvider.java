package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Source of the host's app and session details for the SDK's reports (OAID-style ids, region, session). The host
 * registers none in this app, so every lookup through AppInfoHelper answers null/false.
 */
public abstract class AppInfoProvider {
    private static AppInfoProvider provider;

    static AppInfoProvider getProvider(Context context) {
        return provider;
    }

    static AppInfoProvider getPrimaryProvider(Context context) {
        return provider;
    }

    static boolean hasSession() {
        return provider != null && provider.getSessionId() != null;
    }

    abstract String getPrimaryId();

    abstract String getSecondaryId();

    abstract String getSessionId();

    abstract String getSessionToken();

    abstract String getRegionCode();

    abstract List filterEntries(List<String> list);

    abstract String getVersionName();

    abstract String getChannelName();

    abstract String getUserName();

    abstract String getDeviceModel();

    abstract String getOsVersion();

    abstract boolean containsAllKeys(List<String> list);
}
