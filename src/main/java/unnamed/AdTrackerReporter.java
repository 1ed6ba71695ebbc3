package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报配置开关中下发的追踪参数。
 */
public final class AdTrackerReporter {

    private AdTrackerReporter() {
    }

    public static void report(String trackId, String trackType, String trackName, String trackExtra) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("trackId", trackId);
            payload.put("trackType", trackType);
            payload.put("trackName", trackName);
            payload.put("trackExtra", trackExtra);
        } catch (JSONException ignore) {
        }
        StatReporter.sendRecordStatic(StringDecoder.decode(""), payload);
    }
}
