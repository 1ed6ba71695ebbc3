package unnamed;

/** The SDK's background task scheduler; callers only start it. */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private boolean started;

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
