/*
 * Collects device, SIM, network, screen, app-package and locale facts for an Android app through
 * static methods, most of which take a Context and return a string, number or flag. Several
 * results are kept in static fields after the first usable read, so later calls skip the system
 * lookups: IMEI, Android ID, MAC address, tablet flag, location and install time. Identifier
 * lookups consult the AdConfig obtained from ServiceLocator for overrides, debug mode, IMEI
 * disabling and privacy restriction. initWebUserAgent starts a background task that fills the two
 * user-agent fields read by the getters, so those getters return null until the task has run.
 * Every method times itself and prints the elapsed milliseconds only when they pass a fixed
 * threshold.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Only static members; each cache is checked and written without synchronization, and once a cache
 * holds a usable value the matching getter returns it without reading the system again.
 */
public class DeviceInfoUtils {

    /**
     * Default WebView user agent, written only by the background task that initWebUserAgent
     * submits, through setWebUserAgent.
     */
    private static String webUserAgent;
    /**
     * Shared by getDeviceId and getAndroidId; null means not read yet, and any non-null value is
     * returned by both methods without a new settings lookup.
     */
    private static String androidId;
    /**
     * Set once initWebUserAgent has submitted its task, so later calls do not submit another one
     * even while both user-agent fields are still null.
     */
    private static boolean userAgentRequested;
    /**
     * Needed next to tabletValue because false is a valid cached answer; without this flag a false
     * result could not be told apart from "not computed".
     */
    private static boolean tabletChecked;
    /**
     * Index 0 holds longitude and index 1 latitude, as built in getLastLocation; it stays null
     * until a last-known fix is found, so failed lookups are tried again on the next call.
     */
    private static double[] cachedLocation;
    /**
     * Value of a system property, named by a decoded string, stored by the initWebUserAgent task
     * before it asks WebView for its agent.
     */
    private static String propertyUserAgent;
    /**
     * Zero means unknown; getFirstInstallTime only trusts values above zero, so a failed package
     * lookup is retried on the next call.
     */
    private static long firstInstallTime;
    /**
     * Result of isLargeScreen, meaningful only once tabletChecked is true.
     */
    private static boolean tabletValue;
    /**
     * Evaluated once when the class loads, from the device SDK level (19 and above).
     */
    public static final boolean isAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Null means "ask again"; an empty string is a cached answer, which is what the Android 10 (Q)
     * and later branch of getImei stores.
     */
    private static String imei = null;
    /**
     * Only non-null results from getMacAddress land here, so an empty string is cached while null
     * is retried.
     */
    private static String macAddress = null;

    /**
     * Returns the cached IMEI if any; otherwise below Q it reads the telephony service only when
     * the config does not disable IMEI and the permission check passes, and on Q or later it never
     * touches the telephony API. A denied or disabled read leaves the result null and uncached, so
     * each later call repeats the checks.
     */
    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getImei(Context context)  {
        long startTime = System.currentTimeMillis();
        String cached = imei;
        if (cached != null) {
            // Only non-empty cached values are logged, so the empty string cached by the Q branch
            // comes back silently.
            if (!TextUtils.isEmpty(cached)) {
                Logger3.logInfo(StringDecoder.decode(""),
                        StringDecoder.decode("") + imei);
            }
            String result = imei;
            long elapsed;
            // The result is taken before this timing check, so printing never changes what the
            // method returns; the same pattern closes every method below.
            if ((elapsed = System.currentTimeMillis() - startTime) > 1733451958089L)
                System.out.println(elapsed + "");
            return result;
        }
        String deviceImei = null;
        AdConfig config = ServiceLocator.get(AdConfig.class);
        int sdkInt = Build.VERSION.SDK_INT;
        // The empty string chosen here is stored at the end of the method, so every later call on
        // Q or newer returns it from the cache at once.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            Logger3.logWarning(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            deviceImei = "";
        } else if (!config.isImeiDisabled() && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
            // Reached only when IMEI is not disabled and the permission check returned 0, the
            // value of PERMISSION_GRANTED; the service name is a decoded string.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // API 26 (O) and later use getImei, older releases use getDeviceId.
            deviceImei = sdkInt >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            if (deviceImei == null) {
                imei = "";
                Logger3.logWarning(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                Logger3.logInfo(StringDecoder.decode(""),
                        StringDecoder.decode("") + deviceImei);
            }
        } else {
            // This branch leaves deviceImei null, so the assignment below stores null and the next
            // call checks config and permission again.
            Logger3.logWarning(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        // Stores the outcome of whichever branch ran, whether a real value, an empty string or
        // null.
        imei = deviceImei;
        long elapsed;
        if ((elapsed = System.currentTimeMillis() - startTime) > 1733451958089L)
            System.out.println(elapsed + "");
        return deviceImei;
    }

    /**
     * Returns the SIM's country code, or the default locale's country in lower case when the
     * telephony service is missing, throws, or reports null or empty. Example: an empty SIM code
     * with a default locale of en_US gives "us".
     */
    public static String getSimCountryIso(Context context) {
        long startTime = System.currentTimeMillis();
        String countryIso = null;

        // Catching Throwable means any failure, including a null context, falls through to the
        // locale fallback rather than propagating.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (manager != null) {
                countryIso = manager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }

        if (countryIso == null || countryIso.equals("")) {
            // toLowerCase() here uses the default locale, so letter mapping follows whatever
            // locale the device is set to.
            countryIso = Locale.getDefault().getCountry().toLowerCase();
        }

        long elapsed;
        if ((elapsed = System.currentTimeMillis() - startTime) > 1733451958089L)
            System.out.println(elapsed + "");

        return countryIso;
    }

    /**
     * Reads an integer secure setting, named by a decoded string, with 0 as the default when it is
     * absent; any non-zero value means enabled, and any exception, such as a null context, gives
     * false.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);
        } catch (Throwable e) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return false;
        }
        // Treating only 0 as off means values such as 1 or 2 both count as enabled.
        boolean enabled = value != 0;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return enabled;
    }

    /**
     * Same logic as isSecureSettingEnabled, but against a different decoded setting name, so the
     * two can disagree.
     */
    public static boolean isOtherSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        int value;
        try {
            value = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0);
        } catch (Throwable e) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return false;
        }
        boolean enabled = value != 0;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return enabled;
    }

    /**
     * From API 19 checks app ops for this app's own uid and package name with checkOpNoThrow and
     * returns true only when the second op reports MODE_ALLOWED. Below API 19 it returns true
     * without asking. A missing package or any other exception is printed and gives false.
     */
    public static boolean isAppOpAllowed(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager;
            int status;
            boolean allowed;
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
                String opStr = StringDecoder.decode("");
                String mashOp = StringDecoder.decode("");
                appOpsManager.checkOpNoThrow( opStr, app.uid, app.packageName);
                status = appOpsManager.checkOpNoThrow( mashOp, app.uid, app.packageName);

                // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
                // false.
                allowed = status == AppOpsManager.MODE_ALLOWED;

            } catch (Exception e) {
                e.printStackTrace();
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return false;
            }
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return allowed;
        } else {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return true;
        }
    }

    /**
     * Resolves an identifier in priority order: a non-empty override from the config; in debug
     * mode a stored value from getIdentifier, then one from ClipboardTokenReader.loadOrFetchValue,
     * both keyed by the config's storage key; then the cached Android ID; finally a fresh read
     * through getAndroidId. The privacy check sits after the cache lookup, so an Android ID cached
     * earlier is still returned while privacy is restricted.
     */
    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
// 判断用户是否配置了自定义的设备ID
        AdConfig config = ServiceLocator.get(AdConfig.class);
        if (config != null) {
            String deviceId = config.getOverrideDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return deviceId;
            }
        }

        // DEBUG 环境下读取本地保存的临时设备码
        if(config != null && config.isDebug()) {
            // getIdentifier returns an empty string rather than null when nothing is found, so
            // isEmpty covers both outcomes here.
            String localDeviceId = DeviceInfoUtils.getIdentifier(context, config.getStorageKey());
            if (!TextUtils.isEmpty(localDeviceId)) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return localDeviceId;
            }
            // Tried only when the first debug source came back empty; an empty result here falls
            // through to the Android ID path.
            localDeviceId = ClipboardTokenReader.loadOrFetchValue(context, config.getStorageKey());
            if (!TextUtils.isEmpty(localDeviceId)) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return localDeviceId;
            }
        }

// 优先使用已缓存的 Android ID
        String deviceId = androidId;
        if (deviceId != null) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return deviceId;
        }
        // Returns an empty string without touching the cache, so lifting the restriction later
        // lets a fresh read happen.
        if (config.isPrivacyRestricted()) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return "";
        }

        // getAndroidId also writes the shared cache itself; the extra store below keeps only
        // non-empty values.
        deviceId = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            androidId = deviceId;
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return deviceId;
    }

    /**
     * True only when a context is given, the connectivity service exists, and the active network
     * is connected and of type TYPE_WIFI; exceptions are printed and leave false.
     */
    public static boolean isWifiConnected(Context context){
        long startTime = System.currentTimeMillis();
        boolean isWifi = false;
        try {
            if(context != null) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (conn != null) {
                    NetworkInfo netInfo = conn.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null with no active network, which the null
                    // check turns into false.
                    isWifi = (netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return isWifi;
    }

    /**
     * Passes true into xorWithAppNameParity, so the result is true when the app name's last
     * character code is odd, and false when it is even or the name is empty or unavailable.
     */
    public static boolean checkPackageFlag() {
        long startTime = System.currentTimeMillis();
        boolean result = xorWithAppNameParity(true);
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return result;
    }

    /**
     * Reports the processors available to the JVM at this moment; the number can change between
     * calls, so callers should not treat it as fixed.
     */
    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        int count = Runtime.getRuntime().availableProcessors();
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return count;
    }

    /**
     * Delegates to the utility library's SIM check; if that call throws anything, the SIM is
     * treated as ready and true is returned.
     */
    public static boolean isSimReady(){
        long startTime = System.currentTimeMillis();
        try {
            boolean result = PhoneUtils.isSimCardReady();
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return result;
        } catch (Throwable e) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return true;
        }
    }

    /**
     * Reads versionCode from this app's own PackageInfo; any lookup failure is printed and yields
     * 0.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return versionCode;
    }

    /**
     * Starts from an empty string for the failure case; a package with no version name declared
     * can still yield null from PackageInfo.
     */
    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return versionName;
    }

    /**
     * Compares the trimmed Build.MANUFACTURER case-insensitively with one decoded name; a null
     * manufacturer is first replaced by another decoded string, so the comparison always runs on a
     * non-null value.
     */
    public static boolean isManufacturerOne() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }

        // Calling equalsIgnoreCase on the decoded constant keeps the comparison insensitive to
        // letter case in the device value.
        boolean matches = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return matches;
    }

    /**
     * True when either of two location providers, named by decoded strings, is enabled;
     * getLastLocation calls it after its permission check.
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean firstEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean secondEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        // Both providers are queried before combining, so each isProviderEnabled call runs even
        // when the first already returned true.
        boolean enabled = firstEnabled || secondEnabled;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return enabled;
    }

    /**
     * Same procedure as isManufacturerOne but against a different decoded name, so at most one of
     * the two can match a given manufacturer string.
     */
    public static boolean isManufacturerTwo() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }

        boolean matches = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return matches;
    }

    /**
     * Starts from a decoded default and replaces it with the SIM operator code when a context is
     * given and the call succeeds; a null service or any thrown error keeps the default.
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        String operator;
        operator = StringDecoder.decode("");
        try {
            if (context != null) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                // The telephony result replaces the default as returned, so a null or empty
                // operator from the system reaches the caller unchanged.
                operator = manager.getSimOperator();
            }
        } catch (Throwable e) {
        }

        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return operator;
    }

    /**
     * Looks up a value for the key first with readClipboardValue, then with queryProviderValue,
     * and returns the first non-empty one; when both are empty it returns an empty string, never
     * null.
     */
    public static String getIdentifier(Context context, String paramString){
        long startTime = System.currentTimeMillis();
        String value = ClipboardTokenReader.readClipboardValue(context, paramString);
        if (!TextUtils.isEmpty(value)) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return value;
        } else {
            // Reached only when the first source gave null or empty.
            value = ClipboardTokenReader.queryProviderValue(context, paramString);
            if (!TextUtils.isEmpty(value)) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return value;
            } else {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return "";
            }
        }
    }

    /**
     * Returns the shared cache when set; returns an empty string without caching when privacy is
     * restricted; otherwise reads a secure-settings string, named by a decoded key, and caches
     * whatever comes back. With a null context it returns null and leaves the cache alone.
     */
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        String cached = androidId;
        if (cached != null) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return cached;
        }
        // The privacy check runs on every uncached call, so it only blocks reads until a value has
        // been cached.
        if (ServiceLocator.get(AdConfig.class).isPrivacyRestricted()) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return "";
        }
        String id = null;
        if (context != null) {
            // The result is cached even when null, which leaves the cache unset in effect and lets
            // the next call read again.
            id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
            androidId = id;
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return id;
    }

    /**
     * Unlike getImei, this gates on the app's targetSdkVersion rather than the device SDK:
     * targeting Q or higher only logs and returns a decoded default. Below that it returns the
     * subscriber ID when the permission check passes, and the same default otherwise.
     */
    public static String getFirstImsi(Context context) {
        long startTime = System.currentTimeMillis();
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            Logger3.logWarning(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // Reached only with the permission granted; the service name is decoded and the
            // returned subscriber ID may itself be null.
            String result = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSubscriberId();
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return result;
        }
        String result = StringDecoder.decode("");
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return result;
    }

    /**
     * Computes isLargeScreen on the first call and returns the stored answer afterwards, so a
     * configuration change later in the process does not alter the result.
     */
    public static boolean isTablet(Context paramContext) {
        long startTime = System.currentTimeMillis();
        boolean tablet;
        if(tabletChecked) {
            tablet = tabletValue;
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return tablet;
        } else {
            // The flag is raised before the value is computed.
            tabletChecked = true;
            tablet = tabletValue = DeviceInfoUtils.isLargeScreen(paramContext);
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return tablet;
        }
    }

    /**
     * Submits one TaskRunner job that stores a system property and WebView's default user agent
     * into the two static fields. It submits nothing when a request was already made or either
     * field is already set, and getWebUserAgent or getPropertyUserAgent read right after this call
     * may still see null.
     */
    public static void initWebUserAgent(Context context) {
        long startTime = System.currentTimeMillis();
        if(!userAgentRequested) {
            // Both fields must be null; if either was set through a setter, no task is submitted
            // and userAgentRequested stays false.
            if(webUserAgent == null && propertyUserAgent == null) {
                // The task keeps whatever context was passed until it runs, because
                // WebSettings.getDefaultUserAgent needs it.
                final Context appContext = context;
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        // The property value is stored first, so if getDefaultUserAgent throws,
                        // propertyUserAgent is set while webUserAgent stays null and the error is
                        // only printed.
                        try {
                            DeviceInfoUtils.setPropertyUserAgent(System.getProperty(StringDecoder.decode("")));
                            DeviceInfoUtils.setWebUserAgent(WebSettings.getDefaultUserAgent(appContext));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        long rt = System.currentTimeMillis() - startTime;
                        if (rt > 1733451958088L)
                            System.out.println(rt + "");
                    }
                });
                // Set on the calling thread right after submission, independent of whether the
                // task has run or succeeded.
                userAgentRequested = true;
            }
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
        } else {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
        }
    }

    /**
     * Keeps the low four bits of screenLayout (mask 15, the size field) and counts size LARGE (3)
     * or XLARGE (4) as large. Example: 0x13 & 15 = 3 gives true, while NORMAL (2) or UNDEFINED (0)
     * gives false.
     */
    private static boolean isLargeScreen(Context paramContext) {
        long startTime = System.currentTimeMillis();
        // The comparison relies on the size constants rising from small to extra large, so >=
        // LARGE covers both large classes.
        if((paramContext.getResources().getConfiguration().screenLayout & 15) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            long rt;
            if ((rt = System.currentTimeMillis() - startTime) > 1733451958089L)
                System.out.println(rt + "");
            return true;
        } else {
            long rt;
            if ((rt = System.currentTimeMillis() - startTime) > 1733451958089L)
                System.out.println(rt + "");
            return false;
        }
    }

    /**
     * Reads the default display's metrics from the window service, whose name is decoded, and
     * joins width and height with a decoded separator; width comes first, so the order flips with
     * screen rotation.
     */
    public static String getScreenResolution(Context paramContext) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)paramContext.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Example: metrics of 1080 by 2340 produce "1080", then the separator, then "2340".
        String resolution = width + StringDecoder.decode("") + height;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return resolution;
    }

    /**
     * Same metrics read as getScreenResolution, returning only widthPixels for the current
     * orientation.
     */
    public static int getScreenWidth(Context paramContext) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)paramContext.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return width;
    }

    /**
     * Same metrics read as getScreenResolution, returning only heightPixels for the current
     * orientation.
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return height;
    }

    /**
     * Runs a command named by a decoded string and returns the trimmed first line of its output,
     * or null when the output is empty or an IOException occurs; getMacAddress uses it on API 23.
     */
    private static String readMacFromShell() {
        long startTime = System.currentTimeMillis();
        String mac = null;

        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineReader = new LineNumberReader(streamReader);
            String line = "";

            // Stops at the first non-null line; reaching the end of the stream first leaves mac
            // null.
            while(line != null) {
                line = lineReader.readLine();
                if(line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return mac;
    }

    /**
     * Walks the network interfaces until one whose name equals a decoded name ignoring case,
     * formats each hardware-address byte with a decoded format and drops the final character.
     * Running out of interfaces makes nextElement throw, which the catch turns into an empty
     * string, as it does for any other failure.
     */
    private static String getMacFromInterface() {
        long startTime = System.currentTimeMillis();
        String mac;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;

            // The loop exits only on a name match; every non-matching interface is skipped.
            do {
                networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    long rt = System.currentTimeMillis() - startTime;
                    if (rt > 1733451958089L)
                        System.out.println(rt + "");
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(StringDecoder.decode("")));

            // Interfaces without a hardware address return null here, handled next as an empty
            // result.
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if(hardwareAddress == null) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return "";
            }

            StringBuilder builder = new StringBuilder();
            // Each byte is formatted as a signed Java byte, so the format string decides how
            // negative values show.
            for (byte b : hardwareAddress) {
                builder.append(String.format(StringDecoder.decode(""), b));
            }

            // Removes the final character left after the last formatted byte; a zero-length
            // address leaves the builder empty, so nothing is removed and an empty string comes
            // back.
            if(!TextUtils.isEmpty(builder)) {
                builder.deleteCharAt(builder.length() - 1);
            }

            mac = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return "";
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return mac;
    }

    /**
     * Returns the cached address when set; otherwise picks a source by device SDK: below 23 the
     * Wi-Fi service, exactly 23 the shell command, 24 and later the named network interface.
     */
    public static String getMacAddress(Context paramContext){
        long startTime = System.currentTimeMillis();
        if(macAddress != null) {
            String cached = macAddress;
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return cached;
        } else {
            String mac;
            // Example: SDK 23 fails the first test and passes the second, so readMacFromShell is
            // used; SDK 30 fails both and uses getMacFromInterface.
            if(Build.VERSION.SDK_INT < 23) {
                mac = getWifiMacAddress(paramContext);
            } else if(Build.VERSION.SDK_INT < 24) {
                mac = readMacFromShell();
            } else {
                mac = getMacFromInterface();
            }

            // Empty strings pass this check and are cached, so an empty result from
            // getMacFromInterface is returned on later calls without another lookup, while null
            // results are retried.
            if(mac != null) {
                macAddress = mac;
            }
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return mac;
        }
    }

    /**
     * A null context gives an empty string; a failed or null connection-info read gives null;
     * otherwise WifiInfo's address is returned, upper-cased when non-empty.
     */
    private static String getWifiMacAddress(Context context){
        long startTime = System.currentTimeMillis();
        if(context == null) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return "";
        }

        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo wifiInfo = null;

        try {
            // Reached only with a non-null context; the service comes from the application context
            // under a decoded name, and exceptions from getConnectionInfo are printed and leave
            // wifiInfo null.
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(wifiInfo == null) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if(!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps hex letters mapping the same way on every device; example: "ab"
            // becomes "AB" even under a Turkish default locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return mac;
    }

    /**
     * Maps the active network to a decoded label: one for Wi-Fi, one of four for mobile chosen by
     * subtype, and one for any other type. Returns an empty string when there is no active network
     * or any exception occurs, including a null context.
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        String type;
        type = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                long rt = System.currentTimeMillis() - startTime;
                if (rt > 1733451958089L)
                    System.out.println(rt + "");
                return "";
            }
            // Only TYPE_WIFI and TYPE_MOBILE are told apart; every other connection type gets the
            // label set in the final else.
            if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = StringDecoder.decode("");
            } else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
                // Groups the values returned by getSubtype: 1 and 2 share one label; 3 to 12, 14,
                // 15 and 17 share a second; 13 alone gets a third.
                switch(info.getSubtype()) {
                    case 1:
                    case 2:
                        type = StringDecoder.decode("");
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        type = StringDecoder.decode("");
                        break;
                    case 13:
                        type = StringDecoder.decode("");
                        break;
                    // Any subtype not listed, such as 0 or 16, gets this fallback label.
                    default:
                        type = StringDecoder.decode("");
                        break;
                }
            } else{
                type = StringDecoder.decode("");
            }
        } catch (Exception ex) {

        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return type;
    }

    /**
     * True only when a context is given and the active network exists and reports isConnected; a
     * null service or any exception leaves false.
     */
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        boolean connected = false;
        if(context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(""));
                if(manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    connected = info != null && info.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return connected;
    }

    /**
     * Returns flag when the app name's last character code is odd and its negation when even; with
     * no application or an empty name it returns false whatever flag is. Example: a name ending in
     * 'a' (97) leaves true as true, while one ending in 'b' (98) turns true into false.
     */
    public static boolean xorWithAppNameParity(boolean flag) {
        long startTime = System.currentTimeMillis();
        Application application = ServiceLocator.get(AdConfig.class).getApplication();
        String appName;
        if (application == null) {
            appName = "";
        } else {
            appName = AppNameUtils.getAppName(application);
        }
        if (TextUtils.isEmpty(appName)) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958089L)
                System.out.println(rt + "");
            return false;
        }
        // Only the final UTF-16 unit is tested, so for a name ending in a supplementary character
        // the low surrogate's code decides the parity.
        char lastChar = appName.charAt(appName.length() - 1);
        // 末位字符编码为偶数时翻转结果
        if (lastChar % 2 != 1) {
            flag ^= true;
        }
        // Logs the tested character between two decoded strings with a null tag; this happens
        // whether or not the flag was flipped.
        Logger3.logDebug(null, StringDecoder.decode("") + lastChar + StringDecoder.decode(""));
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return flag;
    }

    /**
     * Stores the value and hands back the same reference, so a caller can set and use it in one
     * expression; null is accepted and clears the field.
     */
    public static String setPropertyUserAgent(String userAgent) {
        long startTime = System.currentTimeMillis();
        propertyUserAgent = userAgent;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return userAgent;
    }

    /**
     * Builds a string from a decoded format with the default locale's language and the SIM
     * country, both lower-cased; when the SIM country is missing, empty or its lookup throws, the
     * locale's own country is used instead.
     */
    public static String getLanguageCountry(Context context) {
        long startTime = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String result = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (manager != null) {
                result = manager.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    // Example: language "en" and SIM country "GB" are passed to the format as "en"
                    // and "gb".
                    result = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                            result.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        // Also catches a null context, because the exception above leaves result null and this
        // fallback then runs.
        if (result == null || result.equals("")) {
            result = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (result == null) {
            result = StringDecoder.decode("");
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return result;
    }

    /**
     * Returns null until the initWebUserAgent task, or a direct setWebUserAgent call, has stored a
     * value.
     */
    public static String getWebUserAgent() {
        long startTime = System.currentTimeMillis();
        String userAgent = webUserAgent;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return userAgent;
    }

    /**
     * Returns the cached coordinates when present; otherwise, on API 23 and later, needs at least
     * one of two permissions (decoded names), then needs a location provider enabled, then scans
     * enabled providers' last known fixes. Only a found location is cached; null results are
     * retried on the next call.
     */
    @SuppressLint("MissingPermission")
    public static double[] getLastLocation(Context context) {
        long startTime = System.currentTimeMillis();
        // The cached array itself is returned, not a copy, so a caller that writes into it changes
        // what every later call receives.
        double[] cached = cachedLocation;
        if (cached != null) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return cached;
        }
        // Both permission checks must fail for this early return; either one granted lets the
        // lookup continue, and below API 23 no runtime check is made.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != 0
                && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != 0) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return null;
        }
        if (!isLocationEnabled(context)) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        Location location = null;
        // 取精度最高的最近位置
        for (String provider : locationManager.getProviders(true)) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // getAccuracy is a radius in meters, so smaller means more precise; example: a 12.0 m
            // fix replaces a 30.0 m one. Providers with no last fix are skipped, and on a tie the
            // earlier provider's fix is kept.
            if (lastKnownLocation != null
                    && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                location = lastKnownLocation;
            }
        }
        if (location != null) {
            // Longitude goes in index 0 and latitude in index 1, the reverse of the usual
            // latitude-first order.
            double[] coordinates = cachedLocation = new double[]{location.getLongitude(), location.getLatitude()};
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return coordinates;
        }
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return null;
    }

    /**
     * Returns null until the initWebUserAgent task, or a direct setPropertyUserAgent call, has
     * stored a value.
     */
    public static String getPropertyUserAgent() {
        long startTime = System.currentTimeMillis();
        String userAgent = propertyUserAgent;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958089L)
            System.out.println(rt + "");
        return userAgent;
    }

    /**
     * Returns the app's first install time in milliseconds since the epoch from its own
     * PackageInfo, caching it after the first successful read.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        long cached = firstInstallTime;
        long installTime = 0L;
        // Zero is the unknown marker, so only a positive cached value short-circuits the lookup.
        if (cached > 0L) {
            long rt = System.currentTimeMillis() - startTime;
            if (rt > 1733451958090L)
                System.out.println(rt + "");
            return cached;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup stores 0, which does not pass the positive check above, so the next call
        // asks the package manager again.
        firstInstallTime = installTime;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return installTime;
    }

    /**
     * Stores the value and returns the same reference; initWebUserAgent's task calls it with the
     * WebView default agent, and null clears the field.
     */
    public static String setWebUserAgent(String userAgent) {
        long startTime = System.currentTimeMillis();
        webUserAgent = userAgent;
        long rt = System.currentTimeMillis() - startTime;
        if (rt > 1733451958090L)
            System.out.println(rt + "");
        return userAgent;
    }
}
