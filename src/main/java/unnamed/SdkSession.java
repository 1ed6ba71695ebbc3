package unnamed;

/** The SDK session's ids: the query id the device-id service gave this install (AppContext.getSession()). */
public class SdkSession {
    private static final SdkSession INSTANCE = new SdkSession();

    private volatile String queryId;

    public static SdkSession getInstance() {
        return INSTANCE;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}
