package unnamed;

import android.app.Application;
import com.blankj.utilcode.util.AppUtils;

/** The app's display name (AndroidUtilCode reads it from the package manager). */
public final class AppNameUtils {
    private AppNameUtils() {
    }

    public static String getAppName(Application application) {
        return AppUtils.getAppName(application.getPackageName());
    }
}
