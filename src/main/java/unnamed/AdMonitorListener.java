package unnamed;

/**
 * Listener registered with AdCacheMonitor through SdkFacade.bindAdMonitor/registerEventListener.
 */
public interface AdMonitorListener {
}
