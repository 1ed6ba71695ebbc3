// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main), not served. A device-id service is not rebuilt:
// every id it is asked for is answered at once with this device's Settings.Secure.ANDROID_ID.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;
import java.util.HashMap;
import java.util.Map;

public final class Main {
    private static Context appContext;
    private static final Map<String, String> config = new HashMap<>();

    private Main() {}

    public static void init(Context context, String appKey) {
        appContext = context.getApplicationContext();
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    private static String deviceId(Context context) {
        Context c = context != null ? context : appContext;
        return c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void getDeviceLabel(int type, Listener listener) {
        listener.handler(deviceId(null));
    }

    public static void getQueryID(Context context, String channel, String checksum, int type, Listener listener) {
        listener.handler(deviceId(context));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler(deviceId(context));
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        listener.handler(deviceId(context));
    }
}
