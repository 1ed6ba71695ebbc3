/*
 * Static Android helpers built on PackageManager and Intent. They look up package data (labels,
 * icons, icon resource ids, version name and code, install state, first install time), find the
 * current process name through a chain of fallbacks, and start activities for files, URLs, other
 * apps and actions named by StringDecoder. Launch helpers such as startFileIntent,
 * openSelfPackageScreen and openPackageScreen hand their intents to startActivitySafely, so a
 * failed start becomes false or is silently dropped. getCurrentProcessName calls
 * getProcessNameByReflection as its last step. The only shared state is the static
 * firstInstallTime cache. Each method reads the clock on entry and prints the elapsed milliseconds
 * just before returning, but only when they exceed a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 软件包相关工具类
 */
public class PackageUtils {


    /**
     * Cache for getFirstInstallTime. Zero means "not fetched yet", so a failed lookup leaves it at
     * zero and the next call tries again.
     */
    private static long firstInstallTime;

    /**
     * 通过反射获取进程名
     *
     * @return 进程名，获取失败时为 null
     */
    public static String getProcessNameByReflection() {
        long __st = System.currentTimeMillis();
        String str_temp_var = null;

longLoop:
        {
            try {
                // Loads the class named by StringDecoder through the application class loader.
                // Passing false skips static initialization of that class.
                final Class<?> activityThreadClass =
                        Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
                final Method methodName = activityThreadClass.getDeclaredMethod(StringDecoder.decode(""));
                methodName.setAccessible(true);
                // Invoking with a null receiver only works for a static method. Any result that is
                // not a String is ignored, and any Throwable (missing class, missing method,
                // access failure) is swallowed, so the method returns null.
                Object obj = methodName.invoke(null);
                if (obj instanceof String) {
                    str_temp_var = (String) obj;
                }
            } catch (Throwable e) {
            }
            ;

        }

        long __ed = (System.currentTimeMillis() - __st);
        // The elapsed time is compared with a fixed millisecond threshold and printed only when it
        // is larger. This same block ends every method in the class.
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return str_temp_var;
    }

    /**
     * 检查组件是否可访问
     *
     * @param context
     * @param component 组件
     */
    public static boolean isActivityResolvable(Context context, ComponentName component) {

        long __st = System.currentTimeMillis();

        boolean bool_temp_var = false;

        // The do/while(false) gives break a target. Each failed check jumps past the loop to the
        // shared false return.
        do {

            if (context == null) {
                break;
            }

            if (component == null) {
                break;
            }

            try {
                final PackageManager packageManager = context.getPackageManager();
                final Intent intent = new Intent();
                intent.setComponent(component);
                // The intent names an explicit component with flags 0, so the query returns only
                // that activity if the system can resolve it. A null or empty list counts as not
                // resolvable.
                final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                if (resolveInfos == null) {
                    break;
                }
                if (resolveInfos.isEmpty()) {
                    break;
                }
            } catch (Exception p) {
                // A PackageManager failure is printed and treated like an empty result, giving
                // false.
                p.printStackTrace();
                break;
            }

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            // Reached only when the query returned at least one ResolveInfo.
            return true;

        } while (false);

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return bool_temp_var;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名，获取不到时可能为 null
     */
    public static String getCurrentProcessName(Context context) {

        long __st = System.currentTimeMillis();
        // On API 28 and later the platform call is tried first. An empty name falls through to the
        // file-based lookup instead of being returned.
        if (Build.VERSION.SDK_INT >= 28) {
            final String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long __ed = (System.currentTimeMillis() - __st);
                if (__ed > 1733451958087L) {
                    System.out.println(__ed + "");
                }
                return processName;
            }
        }

        String str_temp_var = null;

longLoop2:
        {
            do {
                try {
                    // The file path is built as a decoded prefix, then this process's pid, then a
                    // decoded suffix. For pid 4321 that is prefix + "4321" + suffix.
                    final BufferedReader reader = new BufferedReader(new FileReader(
                            new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
                    // Only the first line is used, trimmed. If the file is empty, readLine returns
                    // null, trim throws, and the catch resets the value to null.
                    str_temp_var = reader.readLine().trim();
                    reader.close();
                    if (TextUtils.isEmpty(str_temp_var)) {
                        break;
                    }
                    // A non-empty value leaves the labelled block and is returned below. An empty
                    // value takes the plain break and reaches the same check, which then moves on
                    // to the next fallback.
                    break longLoop2;
                } catch (Exception e) {
                    e.printStackTrace();
                    str_temp_var = null;
                }
                ;
            } while (false);
        }
        if (!TextUtils.isEmpty(str_temp_var)) {
            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return str_temp_var;
        }

        // Third fallback: scan the running processes for an entry whose pid matches this process.
        final int pid = android.os.Process.myPid();
        final ActivityManager am =
                (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();

        // When the list exists but holds no matching pid, null is returned straight away and the
        // reflection fallback is not tried.
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == pid) {
                    final String processName = processInfo.processName;

                    long __ed = (System.currentTimeMillis() - __st);
                    if (__ed > 1733451958087L) {
                        System.out.println(__ed + "");
                    }
                    return processName;
                }
            }

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return null;
        }

        // Reflection is reached only when getRunningAppProcesses returned null.
        final String processNameByReflection = getProcessNameByReflection();

        long __ed2 = (System.currentTimeMillis() - __st);
        if (__ed2 > 1733451958087L) {
            System.out.println(__ed2 + "");
        }
        return processNameByReflection;
    }

    /**
     * 已有权限则启动对应界面，否则申请权限
     *
     * @param context 上下文环境
     */
    public static void requestPermissionOrStartActivity(Context context) {

        long __st = System.currentTimeMillis();

        // The permission name comes from StringDecoder. The same decoded value is requested in the
        // else branch when it is not yet granted.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {

            // 有权限，启动对应界面

            final Intent permittedIntent = new Intent(StringDecoder.decode(""));
            // NEW_TASK lets the start succeed even when context is not an Activity.
            permittedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(permittedIntent);

        } else {
            // 没有权限，申请权限
            if (context instanceof Activity) {
                // Request code 1001 is what the Activity's onRequestPermissionsResult receives for
                // this request.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{StringDecoder.decode("")}, 1001);
            }
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }

    }

    /**
     * 通过 Intent 打开文件
     *
     * @param context 上下文对象
     * @param file    文件
     * @return 是否成功启动
     */
    public static boolean startFileIntent(Context context, File file) {

        long __st = System.currentTimeMillis();
        // The application context is used to start the activity; this works because
        // buildFileIntent always sets NEW_TASK. When the file check fails, the bare intent with no
        // data is still started.
        final Intent intent = buildFileIntent(context, file);
        boolean bool = startActivitySafely(context.getApplicationContext(), intent);
        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return bool;
    }

    /**
     * 通过 Intent 打开 URL
     *
     * @param context
     * @param url     要打开的地址
     * @return 是否成功启动
     */
    public static boolean openUrl(Context context, String url) {

        long __st = System.currentTimeMillis();
        if (url == null) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            // A null url returns false before Uri.parse is reached.
            return false;
        }

        boolean bool_temp_var = false;

        final Uri uri = Uri.parse(url);
        if (uri != null) {
            final Intent intent = new Intent(StringDecoder.decode(""), uri);
            // setFlags replaces any flags instead of adding to them, leaving NEW_TASK as the only
            // flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Any exception from startActivity, such as having no activity for the URI, is
                // printed and leaves the result false.
                context.startActivity(intent);
                bool_temp_var = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return bool_temp_var;
    }

    /**
     * Null context or null info returns null. Otherwise the icon comes from
     * ApplicationInfo.loadIcon through this context's PackageManager.
     */
    public static Drawable getAppIconDrawable(Context context, ApplicationInfo info) {

        long __st = System.currentTimeMillis();
        if (context == null || info == null) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return null;
        }


        final Drawable drawable = info.loadIcon(context.getPackageManager());

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return drawable;
    }


    /**
     * 启动另外一个 APK
     *
     * @param context 上下文对象
     * @param pkgName 目标包名
     * @return 是否启动成功
     */
    public static boolean launchApp(Context context, String pkgName) {

        long __st = System.currentTimeMillis();
        boolean bool_temp_var = false;

        try {
            // getLaunchIntentForPackage can return null for a package with no launch entry. Any
            // exception from the lookup or the start is caught and reported as false.
            final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(launchIntent);
            bool_temp_var = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return bool_temp_var;
    }


    public static String getAppLabel(Context context, ApplicationInfo info) {

        long __st = System.currentTimeMillis();

        // Empty string is the result for null context, null info, or a null label.
        String label = "";

longLoop:
        {

            do {

                if (context == null) {
                    // The labelled break leaves both the do/while and the enclosing block,
                    // skipping the label lookup.
                    break longLoop;
                }

                if (info == null) {
                    break longLoop;
                }

                final PackageManager packageManager = context.getPackageManager();
                final CharSequence charLabel = info.loadLabel(packageManager);
                if (charLabel != null) {
                    label = charLabel.toString();
                }
            } while (false);

        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return label;
    }

    /**
     * 用本应用包名构建的 URI 打开对应界面
     *
     * @param context 上下文对象
     */
    public static void openSelfPackageScreen(Context context) {

        long __st = System.currentTimeMillis();

        // 用包名构建 URI
        Uri appSettingsUri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        // The intent's action and both URI prefixes come from StringDecoder. The two attempts
        // differ only in the URI prefix placed before the package name.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(appSettingsUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 能解析则启动
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The intent is started only after resolveActivity finds a handler, so
            // startActivitySafely rarely fails here.
            startActivitySafely(context, intent);
        } else {
            // 否则换用另一种 URI 再试
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            // The flags are set again with the same value, so the retry carries only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If neither URI resolves, nothing starts and the caller gets no signal.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }

    }

    /**
     * 根据包名获取应用图标的 resId
     *
     * @param context 上下文对象
     * @param pkgName 包名
     * @return 如果获取到了，则返回应用图标的 resId，否则返回0
     */
    public static int getAppIconResId(Context context, String pkgName) {


        long __st = System.currentTimeMillis();
        if (context == null || pkgName == null) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return 0;
        }

        int icon_temp_var = 0;

        try {
            final PackageManager packageManager = context.getPackageManager();
            // An unknown package throws PackageManager.NameNotFoundException, which is caught, and
            // 0 is returned. A stored icon of 0 is also returned as 0, so the two cases look the
            // same.
            icon_temp_var = packageManager.getApplicationInfo(pkgName, 0).icon;

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return icon_temp_var;

        } catch (OutOfMemoryError outOfMemoryError) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return icon_temp_var;
    }

    /**
     * 用指定包名构建的 URI 打开对应界面
     */
    public static void openPackageScreen(Context context, String pkgName) {

        long __st = System.currentTimeMillis();

        // 用包名构建 URI
        Uri appSettingsUri = Uri.parse(StringDecoder.decode("") + pkgName);
        // Same two-step resolve-then-start flow as openSelfPackageScreen, but with the URI built
        // from the given pkgName.
        Intent appSettingsIntent = new Intent(StringDecoder.decode(""));
        appSettingsIntent.setData(appSettingsUri);
        appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 能解析则启动
        if (appSettingsIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, appSettingsIntent);
        } else {
            // 否则换用另一种 URI 再试
            appSettingsIntent.setData(Uri.parse(StringDecoder.decode("") + pkgName));
            appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (appSettingsIntent.resolveActivity(context.getPackageManager()) != null) {
                // When both URIs fail to resolve, the method returns without starting anything.
                startActivitySafely(context, appSettingsIntent);
            }
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
    }

    /**
     * 检查包名是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 已安装，则true，否则false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Starts false, so a null context or null package name breaks out of the loop and returns
        // false.
        boolean bval = false;
        long __st = System.currentTimeMillis();

        do {
            if (context == null) {
                break;
            }
            if (packageName == null) {
                break;
            }
            final PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                // An unknown package throws, and the empty catch leaves info null. Any exception
                // here therefore reads as "not installed".
                info = manager.getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            bval = info != null;

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return bval;
        } while (false);

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return bval;
    }

    /**
     * 根据包名，获取应用图标
     *
     * @param context
     * @param packageName 包名
     * @return 图标，获取失败时为 null
     */
    public static Drawable getAppIconByPackage(Context context, String packageName) {

        long __st = System.currentTimeMillis();
        if (context == null || packageName == null) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return null;
        }

        try {
            final PackageManager packageManager = context.getPackageManager();
            // Two lookups in one expression: first the ApplicationInfo by package name, then its
            // icon.
            final Drawable drawable =
                    packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return drawable;

        } catch (OutOfMemoryError outOfMemoryError) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return null;
    }

    /**
     * 固定 URI 的 Intent 是否有应用可以处理
     *
     * @param context
     */
    public static boolean isPresetUriResolvable(Context context) {

        long __st = System.currentTimeMillis();
        // Both the URI and the action come from StringDecoder. Nothing is started; the method only
        // checks whether some activity would handle the intent. context must be non-null.
        final Uri uri = Uri.parse(StringDecoder.decode(""));
        final Intent uriIntent = new Intent(StringDecoder.decode(""), uri);
        final boolean nonNullResolveActivity = uriIntent.resolveActivity(context.getPackageManager()) != null;

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return nonNullResolveActivity;
    }

    /**
     * 获取本应用名称
     *
     * @param context
     */
    public static String getAppName(Context context) {
        long __st = System.currentTimeMillis();

        String str_temp_var = "";
        try {
            // AppUtils.getAppName is tried first. Any exception from it leaves the empty string in
            // place.
            str_temp_var = AppUtils.getAppName();
        } catch (Exception ee) {
        }

        try {
            // The PackageManager label is read only when the first source gave an empty name. If
            // both fail, the empty string is returned.
            if (TextUtils.isEmpty(str_temp_var)) {
                str_temp_var = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ee) {
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return str_temp_var;
    }

    /**
     * 获取组件的ICON
     *
     * @param context
     * @param cn      组件
     * @return 图标，获取失败时为 null
     */
    public static Drawable getActivityIcon2(Context context, ComponentName cn) {

        long __st = System.currentTimeMillis();

do {

            if (context == null) {
                break;
            }

            if (cn == null) {
                break;
            }

            Drawable d = null;

            try {
                // An unknown component throws NameNotFoundException, which is printed, and d stays
                // null. An out-of-memory error also leaves null but prints nothing.
                d = context.getPackageManager().getActivityIcon(cn);
            } catch (OutOfMemoryError outOfMemoryError) {
            } catch (Exception e) {
                e.printStackTrace();
            }

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return d;

        } while (false);

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return null;
    }

    /**
     * 获取打开文件的 Intent
     *
     * @param context 上下文对象
     * @param file    文件
     * @return 打开文件的 Intent
     */
    public static Intent buildFileIntent(Context context, File file) {
        long __st = System.currentTimeMillis();
        // The intent is built before any checks. A null context or a path that is missing or not a
        // regular file returns it with only the action and flags set, and no data.
        final Intent intent = new Intent(StringDecoder.decode(""));
        // The read-grant flag lets the receiving app open a content URI from FileProvider.
        // NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (context == null || !file.exists() || !file.isFile()) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return intent;
        }

        Uri intentUri = null;
        final int sdkVersion = context.getApplicationInfo().targetSdkVersion;
        // FileProvider is used only when both the app's targetSdkVersion and the device are API 24
        // or higher. If either is lower, a plain file URI is used.
        if (sdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) { // Android 7.0 及以上版本
            // 使用 FileProvider 获取 URI
            final String authority = context.getPackageName() + StringDecoder.decode("");
            // The authority is the package name plus a decoded suffix and must match a
            // FileProvider declared for this app. The file must also lie under one of that
            // provider's configured paths, or getUriForFile throws.
            intentUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            // Android 7.0 以下版本直接获取文件 URI
            intentUri = Uri.fromFile(file);
        }
        // 设置 Intent 的数据类型和文件 URI
        intent.setDataAndType(intentUri, StringDecoder.decode(""));

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return intent;
    }

    /**
     * 启动 Activity，出现异常时返回 false
     *
     * @param context  上下文对象
     * @param intent   启动 Activity 的 Intent
     * @return 是否启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {

        long __st = System.currentTimeMillis();
        try {
            // Any Exception from startActivity, such as ActivityNotFoundException, is printed and
            // turned into false. Errors that are not Exceptions still propagate.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return false;
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return true;
    }

    /**
     * 获得指定包名的 VersionName
     *
     * @param pkgName 包名
     * @return VersionName
     */
    public static String getVersionName(Context context, String pkgName) {

        long __st = System.currentTimeMillis();

        String versionName; // 版本名
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            // An unknown package or null context becomes "" through the catch. The field itself
            // may still be null if the package declares no version name.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return versionName;
    }

    /**
     * 安全地启动固定 action 的界面
     *
     * @param context 上下文对象
     */
    public static void startPresetActionSafely(Context context) {

        long __st = System.currentTimeMillis();
        // The action comes from StringDecoder. Failures are swallowed by startActivitySafely,
        // unlike startPresetAction.
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }

    }

    /**
     * 首次安装的时间，获取成功后缓存
     *
     * @param context
     * @return 首次安装时间，获取失败时为 0
     */
    public static long getFirstInstallTime(Context context) {

        long __st = System.currentTimeMillis();
        do {
            // A non-zero cached value is returned without asking PackageManager again.
            if (firstInstallTime != 0) {
                long secondEd = (System.currentTimeMillis() - __st);
                if (secondEd > 1733451958087L) {
                    System.out.println(secondEd + "");
                }
                return firstInstallTime;
            }
            final PackageManager packageManager = context.getPackageManager();
            try {
                // Looks up this app's own package. The first install time is in milliseconds since
                // the epoch, as PackageInfo reports it.
                final PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                final long installTime = info.firstInstallTime;
                final long myFirstInstallTime =
                        installTime;
                // Passes both the first install time and the last update time to Logger3.log,
                // joined by decoded text.
                Logger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + installTime + StringDecoder.decode("")
                                + info.lastUpdateTime);
                // The cache is written only after a successful lookup. On failure it stays 0,
                // which is returned now and retried next call.
                PackageUtils.firstInstallTime = myFirstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        final long total = firstInstallTime;

        long secondEd = (System.currentTimeMillis() - __st);
        if (secondEd > 1733451958087L) {
            System.out.println(secondEd + "");
        }
        return total;
    }

    /**
     * 包名获取应用名称
     *
     * @param context         上下文
     * @param applicationName 包名
     */
    public static String getAppLabelByPackage(Context context, String applicationName) {

        long __st = System.currentTimeMillis();
        String name;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Resolves the ApplicationInfo first, then its label. Any failure, including an
            // unknown package or null context, gives "".
            name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(applicationName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return name;
    }

    /**
     * 获取其他应用的Version Code
     *
     * @param context
     * @param pkgName 包名
     * @return Version Code，获取失败时为 0
     */
    public static int getVersionCode(Context context, String pkgName) {

        long __st = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            // The int versionCode field is read. When the lookup fails, 0 is returned.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return versionCode;
    }

    /**
     * 启动固定 action 的界面
     *
     * @param context 上下文对象
     */
    public static void startPresetAction(Context context) {

        long __st = System.currentTimeMillis();
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike startPresetActionSafely, any exception from startActivity reaches the caller.
        context.startActivity(intent);
        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
    }

    /**
     * @return 外部存储根目录，状态不符时为 null
     */
    public static String getExternalStorageRoot() {

        long __st = System.currentTimeMillis();

String_node_0:
        {

            do {

                String status = Environment.getExternalStorageState();
                // The state is compared case-insensitively with a decoded value. Any other state
                // returns null.
                if (!status.equalsIgnoreCase(StringDecoder.decode(""))) {
                    break;
                }

                // Returns the directory's path as a String, not a File.
                String absolutePath = Environment.getExternalStorageDirectory().toString();

                long __ed = (System.currentTimeMillis() - __st);
                if (__ed > 1733451958087L) {
                    System.out.println(__ed + "");
                }
                return absolutePath;
            } while (false);

        }
        long __ed1 = (System.currentTimeMillis() - __st);
        if (__ed1 > 1733451958087L) {
            System.out.println(__ed1 + "");
        }
        return null;
    }

    /**
     * 属于我们自己封装的，并不是系统的方法
     *
     * @param packageName 包名
     * @param context
     * @return 启动 Intent，参数为空时为 null
     */
    public static Intent getLaunchIntent(String packageName, Context context) {

        long __st = System.currentTimeMillis();
        if (packageName == null || context == null) {

            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return null;
        }

        final PackageManager packageManager = context.getPackageManager();
        // Can be null when the package has no launch entry, and that null is returned as is.
        final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return launchIntentForPackage;
    }

    /**
     * 获取所有非系统应用的包名
     *
     * @param context 上下文对象
     * @return 所有非系统应用的包名列表
     */
    public static List<String> getNonSystemPackages(Context context) {

        long __st = System.currentTimeMillis();

        // A null context returns null rather than an empty list, so callers must check for both.
        if (context == null) {
            long __ed = (System.currentTimeMillis() - __st);
            if (__ed > 1733451958087L) {
                System.out.println(__ed + "");
            }
            return null;
        }

        // 获取 PackageManager
        final PackageManager packageManager = context.getPackageManager();

        // 获取已安装的应用列表
        final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        // 存储非系统应用的包名
        final List<String> nonSystemPackages = new ArrayList<>();

        // getInstalledPackages(0) returns the packages this app is allowed to see, and each one is
        // tested in turn.
        for (PackageInfo packageInfo : installedPackages) {
            // 判断该应用是否为系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                nonSystemPackages.add(packageInfo.packageName);
            }
        }

        long __ed = (System.currentTimeMillis() - __st);
        if (__ed > 1733451958087L) {
            System.out.println(__ed + "");
        }
        return nonSystemPackages;
    }
}
