package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports to the server that the device-id service gave no valid id for this install. */
public class UploadManager {
    private static final String PATH_UPLOAD = StringDecoder.decode("");

    public static void upload(Context context, String userId, boolean invalid) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), userId);
            body.put(StringDecoder.decode(""), invalid);
        } catch (JSONException ignored) {
        }
        UserInfoApi.post(context, PATH_UPLOAD, body, null, null);
    }
}
