package unnamed;

/**
 * Listener for one ad position, registered through SdkFacade.addAdPositionListener.
 */
public interface AdPositionListener {
}
