/*
 * Stores and reads boolean flags in one private SharedPreferences file. The file is opened on
 * first use and cached in a static field that every later call reuses.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences type storage
 *
 */
public class PreferenceHelper {

    private static SharedPreferences preferences;

    /**
     * apply() writes to disk in the background, but a read made right after already sees the new
     * value in memory.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Only the first caller's context opens the file. Contexts passed later are not used.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
