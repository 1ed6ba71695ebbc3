package unnamed;

/** The date written into a MediaStore record: the time in milliseconds, as the media columns take it. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(long timeMillis) {
        return String.valueOf(timeMillis);
    }
}
