package unnamed;

/** Logs a caught exception with the step it happened in. */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(String tag, Throwable e, String where) {
        Logger3.error(tag, where);
        Logger3.logException(tag, e);
    }
}
