package unnamed;

/**
 * The SDK core's session side: it is given the signed-in user's token, says whether the core was launched, and
 * holds the session checker a core module registers (this app registers none, so results go on unchecked).
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    /** Checks a session result before the session side applies it. */
    public interface SessionApi {
        void checkSession(CheckResult2 result, CallbackHolder.BooleanCallback callback);
    }

    private volatile String userToken;
    private volatile boolean ready;
    private SessionApi sessionApi;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void pushMessage(String token) {
        userToken = token;
    }

    public boolean isReady() {
        return ready;
    }

    public SessionApi getSessionApi() {
        return sessionApi;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }
}
