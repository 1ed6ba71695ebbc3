/*
 * Static helpers over one SharedPreferences file that is opened lazily and then kept for all later
 * calls. Writes use apply(), and reads take the caller's default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Cached after the first call, so the context passed on later calls is not used to open the
     * file.
     */
    private static SharedPreferences prefs;

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // The file is opened only on the first access, whichever method makes it.
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
