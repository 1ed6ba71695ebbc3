/*
 * Builds JSON payloads that describe the device, app, channel and user, wraps JSON values under
 * decoded keys, and maps a configuration mode to decoded strings. Each method gets AdConfig from
 * ServiceLocator, either directly or through getSdkConfig, reads the values it needs and returns
 * without keeping state. buildDeviceJson collects device identifiers, app fields, Build
 * properties, network values and the user id into one object. addDeviceInfo puts that object into
 * a caller's data, and wrapInObject then nests the data under one key. All seven status getters
 * test getMode() against 0, 2 and 3 in that order, and any other value reaches a final branch.
 * Every method records a start time and compares the elapsed time with a fixed threshold before it
 * returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息工具类
 * 各方法末尾的耗时检查阈值极大，实际不会输出。
 */
public class DeviceInfoUtils2 {
    
    /**
     * 时间戳拼接
     * 
     * @param span1 拼接字符串1
     * @param span2 拼接字符串2
     * @param translationY 拼接字符串3
     */
    public static String concatWithTimestamp(String span1, String span2, String translationY) {
        // The three inputs are joined as given, so a null argument appends the text "null". The
        // method then appends one of two decoded separators, another decoded piece and the current
        // time in milliseconds. For inputs "a", "b", "c" the result starts with "abc" and ends
        // with the millisecond count.
        long _t = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(span1).append(span2).append(translationY);
        // 根据是否已包含分隔符选择要追加的内容
        String appendString;
        // StringBuilder.indexOf returns -1 when the decoded marker does not occur in the joined
        // text. That case takes the first branch, and a marker found at any position takes the
        // second.
        if (sb.indexOf(StringDecoder.decode("")) == -1) {
            appendString = StringDecoder.decode("");
        } else {
            appendString = StringDecoder.decode("");
        }
        // The timestamp is read again here rather than reusing _t, so it can differ from the start
        // time by the time the appends took.
        sb.append(appendString).append(StringDecoder.decode("")).append(System.currentTimeMillis());
        String sdkString = sb.toString();
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return sdkString;
    }
    
    public static final int ZERO_DEFAULT = 0;
    
    /**
     * 已废弃，不要使用
     */
    @Deprecated
    public static final int ZERO_DEPRECATED = 0;
    
    /**
     * Nothing is cached, so every status getter does a new lookup. The getters call getMode() on
     * the result without a null check, so an AdConfig must be registered before any of them runs.
     */
    private static AdConfig getSdkConfig() {
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = ServiceLocator.getService(AdConfig.class);
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return sdkConfig;
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusText() {
        // Mode 1, negative modes and any value above 3 all reach the final else. For example,
        // getMode() returning 1 fails all three tests and returns the last decoded string.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        // getMode() is read again for each test instead of being stored once. A mode of 0 returns
        // here before the later tests run.
        if (sdkConfig.getMode() == 0) {
            String stateString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return stateString;
        }
        if (sdkConfig.getMode() == 2) {
            String stateString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return stateString;
        } else if (sdkConfig.getMode() == 3) {
            String stateString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return stateString;
        } else {
            String stateString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return stateString;
        }
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusLabel() {
        // Uses the same order of tests as getStatusText but with separate ifs instead of else-if.
        // Each matched branch returns, so the flow is the same, and the code after the last if is
        // the default for every unmatched mode.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String label = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return label;
        }
        if (sdkConfig.getMode() == 2) {
            String label = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return label;
        }
        if (sdkConfig.getMode() == 3) {
            String label = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return label;
        }
        String label = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return label;
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusCode() {
        // Mode 3 is the last value checked. Mode 4 or -1 falls through to the final decoded code
        // string.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String code = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return code;
        }
        if (sdkConfig.getMode() == 2) {
            String code = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return code;
        }
        if (sdkConfig.getMode() == 3) {
            String code = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return code;
        }
        String code = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return code;
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusTitle() {
        // Same four-way split as the other getters: modes 0, 2 and 3 each return their own decoded
        // string. Every other integer, including 1, shares the else branch.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String value = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
        if (sdkConfig.getMode() == 2) {
            String value = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return value;
        } else if (sdkConfig.getMode() == 3) {
            String value = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return value;
        } else {
            String value = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusFallback() {
        // The result is never null-checked here. Whatever StringDecoder.decode returns for the
        // chosen branch is passed straight to the caller.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String fallback = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return fallback;
        }
        if (sdkConfig.getMode() == 2) {
            String fallback = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return fallback;
        } else if (sdkConfig.getMode() == 3) {
            String fallback = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return fallback;
        } else {
            String fallback = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return fallback;
        }
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusString() {
        // Only getMode() selects the branch. No other AdConfig field affects which decoded string
        // is returned.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String valueString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueString;
        }
        if (sdkConfig.getMode() == 2) {
            String valueString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueString;
        } else if (sdkConfig.getMode() == 3) {
            String valueString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueString;
        } else {
            String valueString = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueString;
        }
    }
    
    // 根据 getMode() 的值返回对应字符串
    public static String getStatusValue() {
        // Follows the same 0, 2, 3, then default order. A caller that needs a distinct result for
        // mode 1 gets the default string, as with every other getter here.
        long _t = System.currentTimeMillis();
        AdConfig sdkConfig = getSdkConfig();
        if (sdkConfig.getMode() == 0) {
            String valueCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueCode;
        }
        if (sdkConfig.getMode() == 2) {
            String valueCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueCode;
        } else if (sdkConfig.getMode() == 3) {
            String valueCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueCode;
        } else {
            String valueCode = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return valueCode;
        }
    }
    
    // 将数组包装进一个 JSONObject
    public static JSONObject wrapArray(JSONArray array) {
        // Any exception from put is swallowed, and the empty object is returned in its place.
        // Under Android's JSONObject, putting a null array removes the key, so a null argument
        // also gives an empty object.
        long _t = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    /**
     * 将对象包装进一个新的 JSONObject，失败时返回原对象
     */
    public static JSONObject wrapInObject(JSONObject jsonObject) {
        // Returns the new wrapper only when put succeeds. On failure it returns the argument
        // unchanged, so the result is either one level deeper or not wrapped at all.
        long _t = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoder.decode(""), jsonObject);
            // The reassignment runs only after a successful put, which is what selects the
            // fallback when put throws.
            jsonObject = result;
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return jsonObject;
    }
    
    @Nullable
    public static JSONObject getNestedObject(JSONObject data) {
        long _t = System.currentTimeMillis();
        // A null argument gives null without a lookup. optJSONObject also gives null when the key
        // is missing or its value is not a JSONObject, so callers must handle null in all three
        // cases.
        JSONObject nested = (data == null) ? null : data.optJSONObject(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return nested;
    }
    
    /**
     * 在数据中加入设备信息，再包装一层
     */
    public static JSONObject addDeviceInfo(final JSONObject data, final Context context) {
        // Changes the caller's data in place by adding the device object, then wraps it. Only
        // JSONException is caught, so a null data argument fails at put.
        long _t = System.currentTimeMillis();
        try {
            data.put(StringDecoder.decode(""), buildDeviceJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wrapping runs even when the put above failed. In that case the wrapped data lacks
        // the device field.
        JSONObject result = wrapInObject(data);
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    // 优先使用配置中的设备id，为空时再从设备获取
    public static String getDeviceId(Context context) {
        // The configured id takes priority. TextUtils.isEmpty treats null and "" alike, so either
        // one falls back to reading the id from the device. Unlike buildDeviceJson, this method
        // ignores useDefaultDeviceId.
        long _t = System.currentTimeMillis();
        String deviceId = ServiceLocator.getService(AdConfig.class).getConfiguredDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getDeviceId(context);
        }
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return deviceId;
    }
    
    /**
     * 收集设备与配置信息，生成 JSON
     */
    public static JSONObject buildDeviceJson(Context context) {
        // Returns an object filled in as far as it got. An exception in the outer try stops the
        // remaining fields but still returns what was added before it.
        long _t = System.currentTimeMillis();
        JSONObject deviceJson = new JSONObject();
        final AdConfig sdkConfig = ServiceLocator.getService(AdConfig.class);
        final UserService th = ServiceLocator.getService(UserService.class);
        // Both services are looked up before this check. With no context the result is an empty
        // object.
        if (context == null) {
            long elapsed = System.currentTimeMillis() - _t;
            if (elapsed > 1733451958047L) {
                System.out.println(elapsed + "");
            }
            return deviceJson;
        }
        try {
            String imeiString;
            // Picks the id from three sources in order: a decoded default when the flag is set,
            // then the configured id, then the device lookup.
            if (sdkConfig.useDefaultDeviceId()) {
                imeiString = StringDecoder.decode("");
            } else {
                imeiString = sdkConfig.getConfiguredDeviceId();
                if (TextUtils.isEmpty(imeiString)) {
                    // 获取设备id
                    imeiString = DeviceInfoUtils.getDeviceId(context);
                }
            }
            try {
                // The same id is stored under two keys, once through Convert.encrypt and once
                // through Convert.encode. An empty id stores "" under both instead of leaving the
                // keys out. If encrypt throws, neither key is written.
                String processedId = TextUtils.isEmpty(imeiString) ? "" : Convert.encrypt(imeiString);
                deviceJson.put(StringDecoder.decode(""), processedId);
                String deviceId = TextUtils.isEmpty(imeiString) ? "" : Convert.encode(imeiString);
                deviceJson.put(StringDecoder.decode(""), deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The IMEI has its own try, so a failure to read or encrypt it leaves only this
                // key out, and building continues.
                String imei = DeviceInfoUtils.getImei(context);
                String imei2 = TextUtils.isEmpty(imei) ? "" : Convert.encrypt(imei);
                deviceJson.put(StringDecoder.decode(""), imei2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deviceJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // From this point every put sits directly in the outer try. The first JSONException
            // skips all fields that follow, including the login state at the end.
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getAppId());
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getChannel());
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getSubChannel());
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getProductId());
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getSDKVersionCode());
            // The version name is read for the app's own package, using the same context as the
            // rest of the object.
            String appVersion = PackageUtils.getVersionName(context, context.getPackageName());
            deviceJson.put(StringDecoder.decode(""), appVersion);
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getSdkVersionName());
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getAppName());
            try {
                // The WiFi status key is added only when the value is non-empty. The WiFi name
                // below is always written, and is "" when empty.
                String wifi_status = sdkConfig.getWifiStatus();
                if (!TextUtils.isEmpty(wifi_status)) {
                    String processedValue = Convert.encrypt(wifi_status);
                    deviceJson.put(StringDecoder.decode(""), processedValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String wifiname = sdkConfig.getWifiName();
            // URLEncoder turns a space in the name into "+". If the decoded charset name is not
            // supported, the UnsupportedEncodingException skips every field after this one.
            deviceJson.put(StringDecoder.decode(""), TextUtils.isEmpty(wifiname) ? "" : URLEncoder.encode(wifiname, StringDecoder.decode("")));
            // 设备品牌
            deviceJson.put(StringDecoder.decode(""), Build.BRAND);
            // 设备制造商
            deviceJson.put(StringDecoder.decode(""), Build.MANUFACTURER);
            // 设备型号
            deviceJson.put(StringDecoder.decode(""), Build.MODEL);
            // 系统版本
            deviceJson.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            deviceJson.put(StringDecoder.decode(""), context.getPackageName());
            // The carrier key is added only when getCarrier() is non-empty, and the value is read
            // again for the put.
            if (!TextUtils.isEmpty(sdkConfig.getCarrier())) {
                deviceJson.put(StringDecoder.decode(""), sdkConfig.getCarrier());
            }
            // The user id is added only when both the user service and its UserInfo exist.
            // Otherwise the key is simply left out.
            if (th != null) {
                UserInfo userInfo = th.getUserInfo();
                if (null != userInfo) {
                    // userid
                    deviceJson.put(StringDecoder.decode(""), userInfo.getUserId());
                }
            }
            deviceJson.put(StringDecoder.decode(""), sdkConfig.getLoginState());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - _t;
        if (elapsed > 1733451958047L) {
            System.out.println(elapsed + "");
        }
        return deviceJson;
    }
}
