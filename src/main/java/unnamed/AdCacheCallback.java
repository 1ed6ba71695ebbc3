package unnamed;

/**
 * Callback registered with AdCacheMonitor for one ad type (SdkFacade.registerAdMonitor).
 */
public interface AdCacheCallback {
}
