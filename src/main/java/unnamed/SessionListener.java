package unnamed;

/** Listens to the SDK session: ready, the login/privacy check result, and a release of the session. */
public interface SessionListener {
    void onReady();

    void onResult(boolean result);

    default void onRelease() {
    }
}
