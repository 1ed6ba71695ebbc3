/*
 * Static shortcuts that look up an AppInfoProvider for a Context and forward a single query to it.
 * Each returns null, or false for the boolean queries, when no provider is available, so callers
 * must handle those values instead of an exception.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class AppInfoHelper {

    /**
     * The two id getters use getPrimaryProvider, while every other method here uses getProvider.
     * The ids may therefore come from a different provider than the other values.
     */
    public static String getPrimaryId(Context context) {
        AppInfoProvider provider = AppInfoProvider.getPrimaryProvider(context);
        return provider == null ? null : provider.getPrimaryId();
    }

    public static String getSecondaryId(Context context) {
        AppInfoProvider provider = AppInfoProvider.getPrimaryProvider(context);
        return provider == null ? null : provider.getSecondaryId();
    }

    public static String getSessionId(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getSessionId();
    }

    public static String getSessionToken(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getSessionToken();
    }

    public static String getRegionCode(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getRegionCode();
    }

    /**
     * Returns a raw List: null when there is no provider, otherwise whatever the provider's
     * filterEntries returns for the given list.
     */
    public static List filterEntries(Context context, List<String> list) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.filterEntries(list);
    }

    public static String getVersionName(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getVersionName();
    }

    public static String getChannelName(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getChannelName();
    }

    /**
     * The provider is only checked for null. The answer comes from the static
     * AppInfoProvider.hasSession, not from that instance.
     */
    public static boolean hasSession(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? false : AppInfoProvider.hasSession();
    }

    public static String getUserName(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getUserName();
    }

    public static String getDeviceModel(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getDeviceModel();
    }

    public static String getOsVersion(Context context) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? null : provider.getOsVersion();
    }

    /**
     * Returns false when there is no provider, so callers cannot tell a missing provider apart
     * from a check that failed.
     */
    public static boolean containsAllKeys(Context context, List<String> list) {
        AppInfoProvider provider = AppInfoProvider.getProvider(context);
        return provider == null ? false : provider.containsAllKeys(list);
    }
}
