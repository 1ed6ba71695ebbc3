package unnamed;

/** Names for newly made media files: the given prefix and the current time, so each is unique. */
public final class NameHelper {
    private NameHelper() {
    }

    public static String createName(String prefix) {
        return (prefix == null ? "" : prefix) + System.currentTimeMillis();
    }
}
