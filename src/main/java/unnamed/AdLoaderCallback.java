package unnamed;

/** Told once the device-id service has started: whether it gave a valid query id, and the id. */
public interface AdLoaderCallback {
    void onInitResult(boolean success, String queryId);
}
