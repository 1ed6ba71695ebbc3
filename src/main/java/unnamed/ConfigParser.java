/*
 * Turns JSON into result objects: parseEnvelope starts from a raw string, while parseRecord and
 * parseRequestInfo start from parsed org.json objects. Missing or mistyped keys fall back to the
 * opt defaults instead of throwing, and every string array is reduced to its non-empty entries.
 * parseRequestInfo passes its SessionInfo through fillFromJson first to fill the shared
 * CheckResult2 fields, then reads its own fields. In debug mode each public parser logs its result
 * after fastjson serializes it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    /**
     * Always returns a new list and never null, so callers can iterate without a check. A null or
     * empty array gives an empty list, and empty entries are dropped, so ["a", ""] becomes ["a"].
     */
    private static List<String> parseStringList(JSONArray array) {
        long start = System.currentTimeMillis();

        List<String> list = new ArrayList<>();
        // The guard covers both a missing key, where optJSONArray gives null, and an empty array,
        // so the loop only runs when there is something to read.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return list;
    }

    /**
     * Returns null for a null object, so a key that is absent or not a JSON object leaves the
     * caller's extra as null. Otherwise flag defaults to false and duration defaults to 0.
     */
    private static ExtraInfo parseFlags(JSONObject obj) {
        long start = System.currentTimeMillis();

        if (obj == null) {
            ExtraInfo result = null;
            long end = System.currentTimeMillis();
            if ((end - start) > 1733451966135L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
        ExtraInfo info = new ExtraInfo();
        info.flag = obj.optBoolean(StringDecoder.decode(""), false);
        info.duration = obj.optLong(StringDecoder.decode(""), 0);
        ExtraInfo result = info;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Fills c in place and leaves it untouched when json is null. The defaults differ by field:
     * enabled defaults to true and level to 1, other booleans to false, numbers to 0, and strings
     * to the empty string that optString gives for a missing key.
     */
    private static void fillFromJson(CheckResult2 c, JSONObject json) {
        long start = System.currentTimeMillis();

        if (json == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1733451966135L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        c.key = json.optString(StringDecoder.decode(""));
        c.enabled = json.optBoolean(StringDecoder.decode(""), true);
        c.type = json.optInt(StringDecoder.decode(""), 0);
        c.level = json.optInt(StringDecoder.decode(""), 1);
        // extra can end up null because parseFlags passes through the null from optJSONObject.
        c.extra = parseFlags(json.optJSONObject(StringDecoder.decode("")));
        c.forced = json.optBoolean(StringDecoder.decode(""), false);
        c.message = json.optString(StringDecoder.decode(""));
        c.hidden = json.optBoolean(StringDecoder.decode(""), false);
        // items is never null, even when the key is missing, because parseStringList always
        // returns a list.
        c.items = parseStringList(json.optJSONArray(StringDecoder.decode("")));
        c.timestamp = json.optLong(StringDecoder.decode(""), 0);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Never returns null. When json is null, fillFromJson returns early and the record keeps the
     * values it was constructed with.
     */
    public static CheckResult2 parseRecord(JSONObject json) {
        long start = System.currentTimeMillis();

        CheckResult2 c = new CheckResult2();
        fillFromJson(c, json);
        if (SdkFacade.isDebugMode()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(c));
        }
        CheckResult2 result = c;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Returns null only for null or empty input. For any other string it returns an envelope, even
     * when parsing fails.
     */
    public static ConfigResult2 parseEnvelope(String raw) {
        long start = System.currentTimeMillis();

        if (TextUtils.isEmpty(raw)) {
            ConfigResult2 result = null;
            long end = System.currentTimeMillis();
            if ((end - start) > 1733451966135L) {
                System.out.println((end - start) + "");
            }
            return result;
        }

        ConfigResult2 env = new ConfigResult2();
        // If new JSONObject throws on malformed text, the exception is printed and the envelope is
        // returned with its lists left as constructed. The optJSONArray reads after it do not
        // throw.
        try {
            JSONObject obj = new JSONObject(raw);
            env.whitelist = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
            env.blacklist = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
            env.tags = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (SdkFacade.isDebugMode()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(env));
        }
        ConfigResult2 result = env;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Never returns null. A null obj skips every read and yields a SessionInfo as constructed,
     * which is still logged in debug mode.
     */
    public static SessionInfo parseRequestInfo(JSONObject obj) {
        long start = System.currentTimeMillis();

        SessionInfo info = new SessionInfo();
        if (obj != null) {
            // The shared CheckResult2 fields are filled first. The session-specific reads below
            // then run on the same object.
            fillFromJson(info, obj);
            info.forceLogout = obj.optBoolean(StringDecoder.decode(""), false);
            info.text = obj.optString(StringDecoder.decode(""));
            info.name = obj.optString(StringDecoder.decode(""));
            info.url = obj.optString(StringDecoder.decode(""));
            info.title = obj.optString(StringDecoder.decode(""));
            info.logoutRequired = obj.optBoolean(StringDecoder.decode(""), false);
            info.enabled = obj.optBoolean(StringDecoder.decode(""), false);
            // nextTimeMillis is assigned only when the key is present, so an absent key keeps the
            // constructed value rather than forcing 0.
            if (obj.has(StringDecoder.decode(""))) {
                info.nextTimeMillis = obj.optLong(StringDecoder.decode(""), 0L);
            }
            info.appUnusable = obj.optBoolean(StringDecoder.decode(""), false);
            info.sessionId = obj.optString(StringDecoder.decode(""));
            info.token = obj.optString(StringDecoder.decode(""));
            info.urlList = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
            info.detailMessage = obj.optString(StringDecoder.decode(""));
            info.subtitle = obj.optString(StringDecoder.decode(""));
        }
        // The logged JSON reflects the fully filled object because it is serialized after all
        // reads.
        if (SdkFacade.isDebugMode()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(info));
        }
        SessionInfo result = info;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

}
