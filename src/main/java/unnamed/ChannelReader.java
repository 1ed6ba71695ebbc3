/*
 * Reads a file as text, parses it as a flat JSON object into a string map, and splits out the
 * "channel" entry as a ChannelInfo. Any missing content or JSON error turns into a null result.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {}

    public static String readContent(File file) {
        // The file is read by FileUtil.readString, and a null result makes both callers below
        // return null.
        String string = FileUtil.readString(file, 1903654775);
        return string;
    }

    public static ChannelInfo readChannel(File file) {
        Map<String, String> map = readJsonMap(file);
        if (map == null) {
            return null;
        } else {
            // channel is null when the key is absent. The key is removed so that the map passed on
            // holds only the other entries.
            String channel = map.get("channel");
            map.remove("channel");
            return new ChannelInfo(channel, map);
        }
    }

    public static Map<String, String> readJsonMap(File file) {
        try {
            String content = readContent(file);
            if (content == null) {
                return null;
            } else {
                JSONObject json = new JSONObject(content);
                Iterator keys = json.keys();
                Map<String, String> result = new HashMap<>();

                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // getString also returns non-string values in text form, so {"a":1} yields "a"
                    // mapped to "1".
                    result.put(key, json.getString(key));
                }

                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
