package unnamed;

import java.util.Calendar;

/** Time helpers of the SDK; the server's timestamp, when known, corrects the device clock. */
public class TimeUtils {

    private static volatile long serverOffset;

    /** Keeps the server's current timestamp (ms) as an offset to the device clock. */
    public static void saveTimeStamp(long serverTime) {
        if (serverTime > 0) {
            serverOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long now() {
        return System.currentTimeMillis() + serverOffset;
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether a record made at creationTime still counts today. */
    public static boolean isValid(long now, long creationTime) {
        return isSameDay(now, creationTime);
    }

    /** Whether now is before the expiry time. */
    public static boolean isWithin(long now, long expireTime) {
        return now < expireTime;
    }
}
