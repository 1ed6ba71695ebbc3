/*
 * Joins manufacturer, model, release name and SDK level, separated by single spaces.
 */
package unnamed;

import android.os.Build;

/** 运行环境说明（厂商、机型、系统版本），随统计上报。 */
public class EnvInfo {
    public static String getEnvironmentInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION.SDK_INT;
    }
}
