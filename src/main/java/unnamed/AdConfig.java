package unnamed;

import android.app.Application;
import java.util.List;

import org.json.JSONObject;

/** The SDK's configuration as the app gives it (bound in ServiceLocator; implemented by SdkInfoImpl). */
public interface AdConfig {
    Application getApplication();

    int getMode();

    int getSDKVersionCode();

    String getSDKVersionName();

    String getSdkVersionName();

    String getStorageKey();

    String getCarrier();

    boolean isImeiDisabled();

    String getOverrideDeviceId();

    boolean isDebug();

    boolean isPrivacyRestricted();

    boolean useDefaultDeviceId();

    String getConfiguredDeviceId();

    String getDeviceId();

    String getAppId();

    String getChannel();

    String getSubChannel();

    String getProductId();

    String getAppName();

    int getAppVersionCode();

    String getWifiStatus();

    String getWifiName();

    String getLoginState();

    boolean isEnabled();

    List<String> getTagList();

    /** Names of the SDK events the event filter (FilteringInterceptor) holds back; none unless the implementation lists them. */
    default List<String> getInterceptedEvents() {
        return null;
    }

    /** Hands an SDK event (name and properties) to the statistics. */
    void sendEvent(String eventName, JSONObject properties);
}
