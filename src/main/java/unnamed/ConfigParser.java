package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    private static List<String> parseStringList(JSONArray array) {
        long start = System.currentTimeMillis();

        List<String> list = new ArrayList<>();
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
        info.flag = obj.optBoolean(StringTable.lookup(""), false);
        info.duration = obj.optLong(StringTable.lookup(""), 0);
        ExtraInfo result = info;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    private static void fillFromJson(CheckResult2 c, JSONObject json) {
        long start = System.currentTimeMillis();

        if (json == null) {
            long end = System.currentTimeMillis();
            if ((end - start) > 1733451966135L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        c.key = json.optString(StringTable.lookup(""));
        c.enabled = json.optBoolean(StringTable.lookup(""), true);
        c.type = json.optInt(StringTable.lookup(""), 0);
        c.level = json.optInt(StringTable.lookup(""), 1);
        c.extra = parseFlags(json.optJSONObject(StringTable.lookup("")));
        c.forced = json.optBoolean(StringTable.lookup(""), false);
        c.message = json.optString(StringTable.lookup(""));
        c.hidden = json.optBoolean(StringTable.lookup(""), false);
        c.items = parseStringList(json.optJSONArray(StringTable.lookup("")));
        c.timestamp = json.optLong(StringTable.lookup(""), 0);

        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
    }

    public static CheckResult2 parseRecord(JSONObject json) {
        long start = System.currentTimeMillis();

        CheckResult2 c = new CheckResult2();
        fillFromJson(c, json);
        if (SdkFacade.isDebug()) {
            Logger3.log(StringTable.lookup(""), StringTable.lookup("") + JSON.toJSONString(c));
        }
        CheckResult2 result = c;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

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
        try {
            JSONObject obj = new JSONObject(raw);
            env.whitelist = parseStringList(obj.optJSONArray(StringTable.lookup("")));
            env.blacklist = parseStringList(obj.optJSONArray(StringTable.lookup("")));
            env.tags = parseStringList(obj.optJSONArray(StringTable.lookup("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (SdkFacade.isDebug()) {
            Logger3.log(StringTable.lookup(""), StringTable.lookup("") + JSON.toJSONString(env));
        }
        ConfigResult2 result = env;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static SessionInfo parseRequestInfo(JSONObject obj) {
        long start = System.currentTimeMillis();

        SessionInfo info = new SessionInfo();
        if (obj != null) {
            fillFromJson(info, obj);
            info.forceLogout = obj.optBoolean(StringTable.lookup(""), false);
            info.text = obj.optString(StringTable.lookup(""));
            info.name = obj.optString(StringTable.lookup(""));
            info.url = obj.optString(StringTable.lookup(""));
            info.title = obj.optString(StringTable.lookup(""));
            info.logoutRequired = obj.optBoolean(StringTable.lookup(""), false);
            info.optionEnabled = obj.optBoolean(StringTable.lookup(""), false);
            if (obj.has(StringTable.lookup(""))) {
                info.expireTime = obj.optLong(StringTable.lookup(""), 0L);
            }
            info.appUnusable = obj.optBoolean(StringTable.lookup(""), false);
            info.sessionId = obj.optString(StringTable.lookup(""));
            info.token = obj.optString(StringTable.lookup(""));
            info.urlList = parseStringList(obj.optJSONArray(StringTable.lookup("")));
            info.detailMessage = obj.optString(StringTable.lookup(""));
            info.subtitle = obj.optString(StringTable.lookup(""));
        }
        if (SdkFacade.isDebug()) {
            Logger3.log(StringTable.lookup(""), StringTable.lookup("") + JSON.toJSONString(info));
        }
        SessionInfo result = info;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451966135L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

}
