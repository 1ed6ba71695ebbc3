/*
 * Groups integer constants for an idle or active state and an off or on mode.
 */
package unnamed;

public class Constants3 {
    public interface StateConstants {
        int STATE_IDLE = 0;
        int STATE_ACTIVE = 1;
    }

    public interface ModeConstants {
        int MODE_OFF = 0;
        int MODE_ON = 1;
    }
}
