/*
 * Persists one JSON object as text under a single key in a named SPUtils preference file. load
 * parses the stored text, and save writes the object's string form.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

import org.json.JSONObject;

/** ReportManager's stored common fields: one JSON object kept in the SDK's preferences. */
public class JsonStore {
    private static final String PREFS_NAME = "sdk_report_store";
    private static final String KEY = "common_fields";

    public JSONObject load() {
        String text = SPUtils.getInstance(PREFS_NAME).getString(KEY, "");
        // Empty text and unparsable text both fall through to a new empty object, so load never
        // returns null.
        if (!text.isEmpty()) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public void save(JSONObject json) {
        // A null object is stored as an empty string, which load then reads back as an empty
        // object.
        SPUtils.getInstance(PREFS_NAME).put(KEY, json == null ? "" : json.toString());
    }
}
