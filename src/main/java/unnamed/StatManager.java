package unnamed;

/** Starts the SDK's statistics once; callers only start it. */
public class StatManager {

    private static final StatManager INSTANCE = new StatManager();

    private boolean started;

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
