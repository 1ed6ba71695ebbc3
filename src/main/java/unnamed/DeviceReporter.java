package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Iterator;
import java.util.Map;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device helpers of the SDK's statistics: the maker, the screen size in the natural orientation, copying JSON
 * fields, and the app/device records sent once at start-up through ReportManager.
 */
public final class DeviceReporter {
    private DeviceReporter() {
    }

    public static String getBrand() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER;
    }

    /** The screen width in the natural orientation: the second value when the display is turned by 90 or 270 degrees. */
    public static int selectIfOther(int rotation, int width, int height) {
        return rotation == 0 || rotation == 2 ? width : height;
    }

    /** The screen height in the natural orientation: the second value when the display is upright or upside down. */
    public static int selectIfZeroOrTwo(int rotation, int width, int height) {
        return rotation == 0 || rotation == 2 ? height : width;
    }

    /** Copies every field of from into to (to's fields of the same name are replaced). */
    public static void putAll(JSONObject from, JSONObject to) {
        copyJson(from, to);
    }

    public static void mergeAll(JSONObject from, JSONObject to) {
        copyJson(from, to);
    }

    public static void copyJson(JSONObject from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyJson(Map<String, ?> from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : from.entrySet()) {
            try {
                to.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportAppInfo() {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package_name", context.getPackageName());
            info.put("version_name", pkg.versionName);
            info.put("version_code", pkg.versionCode);
            info.put("first_install_time", pkg.firstInstallTime);
        } catch (Exception e) {
            Logger3.logException(null, e);
        }
        ReportManager.getInstance().reportEvent(StringDecoder.decode(""), info);
    }

    public static void reportDeviceInfo() {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("manufacturer", getBrand());
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("screen_width", metrics.widthPixels);
            info.put("screen_height", metrics.heightPixels);
            info.put("density", metrics.density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportManager.getInstance().reportEvent(StringDecoder.decode(""), info);
    }
}
