/*
 * Implements the SDK's AdConfig from the app side. The application, mode, product id, channel and
 * device id come from SdkFacade or its string store. The login state comes from SessionManager,
 * and carrier and Wi-Fi details come from the device. Privacy mode from SdkFacade.isPrivacyMode
 * also decides isImeiDisabled and useDefaultDeviceId. Other data, such as user, token and network,
 * are left abstract for a subclass, and sendEvent hands events to recordEvent.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;

/**
 * The SDK's AdConfig as the SDK itself holds it: the application, the app's AdConfig3 (through SdkFacade), the
 * privacy mode and the device's state. SdkInfoImpl supplies the rest.
 */
public abstract class BaseSdkInfo implements AdConfig {
    /**
     * This is null until attachApplication is called; until then getApplication falls back to
     * SdkFacade.getAppContext().
     */
    private Application application;

    public void attachApplication(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application != null ? application : SdkFacade.getAppContext();
    }

    @Override
    public int getMode() {
        return SdkFacade.getConfigType();
    }

    @Override
    public String getSDKVersionName() {
        // The version name is the version code as text, so code 30 gives "30"; getSdkVersionName
        // returns the same value.
        return String.valueOf(getSDKVersionCode());
    }

    @Override
    public String getSdkVersionName() {
        return getSDKVersionName();
    }

    @Override
    public String getStorageKey() {
        // The storage key and getProductId both return SdkFacade.getProductId().
        return SdkFacade.getProductId();
    }

    @Override
    public String getCarrier() {
        return DeviceInfoUtils.getSimOperator2(getApplication());
    }

    @Override
    public boolean isImeiDisabled() {
        // IMEI is disabled exactly while privacy mode is on.
        return isPrivacyRestricted();
    }

    @Override
    public String getOverrideDeviceId() {
        // The override id is the device id kept in SdkFacade's string store.
        return getConfiguredDeviceId();
    }

    @Override
    public boolean isPrivacyRestricted() {
        return SdkFacade.isPrivacyMode();
    }

    @Override
    public boolean useDefaultDeviceId() {
        return isPrivacyRestricted();
    }

    @Override
    public String getConfiguredDeviceId() {
        return SdkFacade.getStringStore().getDeviceId();
    }

    @Override
    public String getSubChannel() {
        return SdkFacade.getChannel();
    }

    @Override
    public String getProductId() {
        return SdkFacade.getProductId();
    }

    @Override
    public String getWifiStatus() {
        // Wi-Fi status is the connection flag as text, either "true" or "false".
        return String.valueOf(DeviceInfoUtils.isWifiConnected(getApplication()));
    }

    @Override
    public String getWifiName() {
        Application app = getApplication();
        // Without a Wi-Fi connection the name is empty, and WifiManager is never asked.
        if (!DeviceInfoUtils.isWifiConnected(app)) {
            return "";
        }
        // The service is fetched from the application context. A missing manager or missing
        // connection info also gives an empty name; otherwise the SSID is returned as the platform
        // reports it.
        WifiManager wifiManager = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? info.getSSID() : "";
    }

    @Override
    public String getLoginState() {
        // The login state is SessionManager's flag as text, either "true" or "false".
        return String.valueOf(SessionManager.getInstance().isLoggedIn());
    }

    @Override
    public void sendEvent(String eventName, JSONObject properties) {
        recordEvent(eventName, properties);
    }

    public abstract int getInitCode();

    public abstract void recordEvent(String eventName, JSONObject properties);

    public abstract boolean isPolicyAgreed();

    public abstract String getUserId();

    public abstract void uploadRecord(JSONObject payload);

    public abstract String getDefaultValue();

    public abstract String getSessionId();

    public abstract String getPlatformName();

    public abstract JSONObject getExtraInfo();

    public abstract void initialize(Context context, String accountId);

    public abstract String getAccountId();

    public abstract int getNetworkType();

    public abstract boolean isLoggedIn();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isFeatureEnabled();

    public abstract String getRegion();

    public abstract boolean isSessionMissing();

    public abstract boolean isFirstLaunch();

    public abstract String getFallbackToken();

    public abstract String getToken();

    public abstract String getUserName();

    public abstract Class<? extends Activity> getPayloadClass();

    public abstract String getDeviceModel();
}
