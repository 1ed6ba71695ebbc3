/*
 * Process-wide singleton over a private SharedPreferences file named after the class. It stores
 * each event's JSON text under its point key, so a later save for the same point replaces the
 * earlier one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** 本地保存每个统计点最近一次上报的内容（按统计点名存放）。 */
public class LocalEventStore {
    private static volatile LocalEventStore instance;

    private final SharedPreferences prefs;

    private LocalEventStore(Context context) {
        // Uses the application context so that the singleton holds no reference to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(LocalEventStore.class.getName(), Context.MODE_PRIVATE);
    }

    public static LocalEventStore getInstance(Context context) {
        // Double-checked locking on a volatile field; only the context from the first call is ever
        // used.
        if (instance == null) {
            synchronized (LocalEventStore.class) {
                if (instance == null) {
                    instance = new LocalEventStore(context);
                }
            }
        }
        return instance;
    }

    public void save(String point, JSONObject event) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putString(point, event.toString()).apply();
    }
}
