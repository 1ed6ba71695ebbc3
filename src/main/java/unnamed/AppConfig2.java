package unnamed;

/** The SDK-side state the app asks about at start-up: ready, privacy accepted, user id, restriction. */
public class AppConfig2 {

    public static boolean isReady() {
        return SdkFacade.isInitializedFlag();
    }

    public static boolean isPrivacyAccepted() {
        return PrivacyPolicyManager.getInstance().isPrivacyAgreed();
    }

    public static boolean isCodeAvailable() {
        return SdkFacade.getDefaultCodeOrNull(AppContextHolder.INSTANCE.getContext()) != null;
    }

    public static String getUserId() {
        return SdkFacade.getUserId();
    }

    public static boolean isRestricted() {
        return !SdkFacade.isNotRestrictedFlag();
    }

    public static String getStoredValue() {
        return AppContextHolder.INSTANCE.getStoredValue();
    }
}
