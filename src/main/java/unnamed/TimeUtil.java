package unnamed;

/**
 * Time-related utility methods.
 */
public final class TimeUtil {

    /** Returns the timestamp that represents an unset time. */
    public static long getTimeUnset(TimeSource timeSource) {
        return -9223372036854775807L;
    }
}
