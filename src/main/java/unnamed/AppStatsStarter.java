package unnamed;

/** Starts the app's usage statistics. */
public class AppStatsStarter {

    public void start() {
        StatManager.getInstance().start();
    }
}
