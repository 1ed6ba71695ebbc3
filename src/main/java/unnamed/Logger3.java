/*
 * Static logcat wrapper controlled by a single boolean switch that starts off. Every public method
 * funnels into write, which prints at the given priority only when the switch is on or the caller
 * passes always as true. An empty or null tag is replaced with a default tag. The many aliases
 * differ only in the priority they use: DEBUG, VERBOSE, INFO, WARN or ERROR. setEnabled and
 * setDebug set the same switch, and isEnabled, isAvailable, isDebug and isDebugEnabled all read
 * it.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** The SDK's and app's log: writes to logcat while enabled (debug); a third argument true writes regardless. */
public class Logger3 {
    private static final String DEFAULT_TAG = StringDecoder.decode("");
    /**
     * All setters and getters share this one switch; because it starts false, nothing prints until
     * a setter turns it on.
     */
    private static boolean enabled = false;

    public interface Printer {
        void print(String message);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setDebug(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isAvailable() {
        return enabled;
    }

    public static void report(org.json.JSONObject message) {
        // Passes a null tag so the default tag is used, and String.valueOf prints a null object as
        // the text null.
        write(Log.DEBUG, null, String.valueOf(message), false);
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    private static String tagOf(String tag) {
        // TextUtils.isEmpty treats null and "" alike, so report and logText, which pass null, fall
        // back to the default tag.
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    private static void write(int priority, String tag, String message, boolean always) {
        if (enabled || always) {
            // String.valueOf turns a null message into the text null, because Log.println would
            // otherwise throw on null.
            Log.println(priority, tagOf(tag), String.valueOf(message));
        }
    }

    public static void log(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    /**
     * Passing always as true prints even while the switch is off.
     */
    public static void log(String tag, String message, boolean always) { write(Log.DEBUG, tag, message, always); }
    public static void debug(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void debug(String tag, String message, boolean always) { write(Log.DEBUG, tag, message, always); }
    public static void d(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void logDebug(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void logBlank(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void trace(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void print(String tag, String message) { write(Log.DEBUG, tag, message, false); }
    public static void verbose(String tag, String message) { write(Log.VERBOSE, tag, message, false); }
    public static void logVerbose(String tag, String message) { write(Log.VERBOSE, tag, message, false); }
    public static void v(String tag, String message) { write(Log.VERBOSE, tag, message, false); }
    public static void info(String tag, String message) { write(Log.INFO, tag, message, false); }
    public static void i(String tag, String message) { write(Log.INFO, tag, message, false); }
    public static void logInfo(String tag, String message) { write(Log.INFO, tag, message, false); }
    public static void logEvent(String tag, String message) { write(Log.INFO, tag, message, false); }
    /**
     * The count alone becomes the message: logEvent("ads", 3) logs 3 at INFO under the tag ads.
     */
    public static void logEvent(String tag, int count) { write(Log.INFO, tag, String.valueOf(count), false); }
    /**
     * The name serves as the tag and the value as the message: logFlag("ready", true) logs true
     * under the tag ready.
     */
    public static void logFlag(String name, boolean value) { write(Log.DEBUG, name, String.valueOf(value), false); }
    public static void logText(String text) { write(Log.DEBUG, null, text, false); }
    public static void warn(String tag, String message) { write(Log.WARN, tag, message, false); }
    public static void w(String tag, String message) { write(Log.WARN, tag, message, false); }
    public static void logWarn(String tag, String message) { write(Log.WARN, tag, message, false); }
    public static void logWarning(String tag, String message) { write(Log.WARN, tag, message, false); }
    public static void error(String tag, String message) { write(Log.ERROR, tag, message, false); }
    public static void e(String tag, String message) { write(Log.ERROR, tag, message, false); }
    public static void logError(String tag, String message) { write(Log.ERROR, tag, message, false); }

    public static void logException(String tag, Throwable e) {
        // Log.getStackTraceString returns the full trace, or an empty string for a null throwable.
        write(Log.ERROR, tag, Log.getStackTraceString(e), false);
    }

    public static Printer getLogger(String tag) {
        // The returned printer checks the switch on each call rather than when it is created, so
        // turning logging on or off later still affects it.
        return message -> write(Log.DEBUG, tag, message, false);
    }

    // called by AdLoadCoordinator: the log keeps no settings beyond its switch
    public static java.util.Map<String, String> getConfigMap() {
        // Returns an immutable empty map, so any attempt to add an entry throws
        // UnsupportedOperationException.
        return java.util.Collections.emptyMap();
    }

    // called by AdChainWrapper
    public static void error(String tag, String message, Throwable e) {
        // The message and the stack trace are joined with a newline into a single ERROR entry, so
        // both appear under one tag.
        write(Log.ERROR, tag, message + '\n' + Log.getStackTraceString(e), false);
    }
}
