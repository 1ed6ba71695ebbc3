package unnamed;

import android.app.Application;
import android.content.Context;

/** Static access to the app and SDK context: application, channel, session, debug state. */
public class AppContext {
    public static Application getAppContext() {
        return AppContextHolder.INSTANCE.getApplication();
    }

    public static Application getApplication() {
        return AppContextHolder.INSTANCE.getApplication();
    }

    public static Context getContext() {
        return AppContextHolder.INSTANCE.getContext();
    }

    public static String getChannel() {
        return SdkFacade.getChannel();
    }

    public static boolean isDebug() {
        return SdkFacade.isDebugMode();
    }

    public static boolean isInitialized() {
        return SdkFacade.isInitializedFlag();
    }

    public static StringStore getStringStore() {
        return SdkFacade.getStringStore();
    }

    public static String getSessionUserId(Context context) {
        return SdkFacade.getSessionUserId(context);
    }

    public static com.yao.guang.base.services.function.FunctionInnerBuy getInnerBuyFunction() {
        return SdkFacade.getInnerBuyFunction();
    }

    /** The product id the app configured (AdConfig3's configName). */
    public static String getAppId() {
        return SdkFacade.getProductId();
    }

    public static String getDeviceId() {
        return com.brimelor.wallpaper.base.DeviceInformation.INSTANCE.getDeviceId();
    }

    public static AdConfig3 getConfig() {
        return SdkFacade.getConfig();
    }

    public static CoreManager getCoreManager() {
        return CoreManager.getInstance();
    }

    /** Whether an ad is on screen: the ad networks this build carries never fill, so none is. */
    public static boolean isAdShowing() {
        return false;
    }

    public static SdkSession getSession() {
        return SdkSession.getInstance();
    }

    public static void setQueryId(String id) {
        SdkSession.getInstance().setQueryId(id);
    }

    public static String getDeviceKey(Context context) {
        return SdkFacade.getSessionUserId(context);
    }

    /** Reports go out unless the user keeps the app in privacy mode. */
    public static boolean isReportEnabled() {
        return !PrivacyPolicyManager.getInstance().isPrivacyAgreed();
    }
}
