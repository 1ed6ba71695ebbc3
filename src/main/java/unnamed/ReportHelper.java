/*
 * Keeps the most recent ad position type in a volatile static field. It adds that type to outgoing
 * request parameters when the type is positive.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求上报辅助：记录最近请求的广告位类型，并在发出的公共参数里带上它。
 */
public class ReportHelper {

    private static volatile int positionType;

    /** 记录最近请求的广告位类型（AdPositionManager 加载广告位配置时调用） */
    public static void reportPositionType(int type) {
        positionType = type;
    }

    /** 把记录的广告位类型放入请求参数 */
    public static void handle(JSONObject params) {
        // Zero, the value before any report, or a negative type adds nothing, as does a null
        // params object.
        if (params == null || positionType <= 0) {
            return;
        }
        try {
            params.put(StringDecoder.decode(""), positionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
