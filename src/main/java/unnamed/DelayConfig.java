package unnamed;

/** The delay (ms) the SDK keeps before its start-up work goes on, set when the privacy dialog shows silently. */
public class DelayConfig {
    private static volatile long delay;

    public static void setDelay(long millis) {
        delay = millis;
    }
}
