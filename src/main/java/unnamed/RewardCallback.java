package unnamed;

/**
 * Told how a reward/fullscreen ad shown through SdkFacade ends (SDK callback; members come with its other callers).
 */
public interface RewardCallback {
    void onError(AdError2 error);
}
