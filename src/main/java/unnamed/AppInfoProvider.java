package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Source of the host's app and session details for the SDK's reports (OAID-style ids, region, session). The host
 * registers none in this app, so the device's own details (as the SDK already reads them) answer.
 */
public abstract class AppInfoProvider {
    private static AppInfoProvider provider = new DeviceInfoProvider();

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

    /** The device's own details, read the way the rest of the SDK reads them. */
    private static final class DeviceInfoProvider extends AppInfoProvider {
        private static Context context() {
            return SdkFacade.getAppContext();
        }

        String getPrimaryId() {
            return DeviceInfoUtils.getAndroidId(context());
        }

        String getSecondaryId() {
            return DeviceInfoUtils.getDeviceId(context());
        }

        String getSessionId() {
            return SdkFacade.getSessionUserId(context());
        }

        String getSessionToken() {
            return SdkFacade.getStringStore().getToken();
        }

        String getRegionCode() {
            return DeviceInfoUtils.getSimCountryIso(context());
        }

        List filterEntries(List<String> list) {
            return list;
        }

        String getVersionName() {
            return DeviceInfoUtils.getVersionName(context());
        }

        String getChannelName() {
            return SdkFacade.getChannel();
        }

        String getUserName() {
            return SdkFacade.getStringStore().getUserName();
        }

        String getDeviceModel() {
            return android.os.Build.MODEL;
        }

        String getOsVersion() {
            return android.os.Build.VERSION.RELEASE;
        }

        boolean containsAllKeys(List<String> list) {
            return true;
        }
    }
}
