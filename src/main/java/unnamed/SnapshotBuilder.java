package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device snapshot PrefsStore saves at start-up (JSON text): brand, model and system version. */
public class SnapshotBuilder {

    public String build() {
        JSONObject snapshot = new JSONObject();
        try {
            snapshot.put("brand", Build.BRAND);
            snapshot.put("model", Build.MODEL);
            snapshot.put("os_version", Build.VERSION.RELEASE);
            snapshot.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return snapshot.toString();
    }
}
