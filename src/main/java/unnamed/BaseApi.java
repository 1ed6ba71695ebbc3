package unnamed;

/**
 * The SDK's service interfaces that ServiceLocator hands out (SdkCallbackApi is one).
 */
public interface BaseApi {
}
