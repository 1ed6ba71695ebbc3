/*
 * Singleton over a private SharedPreferences file. init must be called with a Context first; until
 * then saveValue does nothing and getLong returns 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account's stored values (the SDK layer keeps them in its own preferences). */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();
    private static final String PREFS = "account";
    private static final String KEY_VALUE = "value";

    private SharedPreferences prefs;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveValue(String value) {
        if (prefs != null) {
            // apply writes to disk asynchronously and does not report failure.
            prefs.edit().putString(KEY_VALUE, value).apply();
        }
    }

    public long getLong(String key) {
        // Returns 0 both when the key is absent and when init has not run.
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }
}
