package unnamed

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils

/** App and device facts that go into the device JSON: version, package, SDK level and a stable device id. */
object CryptoUtils2 {
    fun getVersionName(context: Context): String = AppUtils.getAppVersionName(context.packageName)

    fun getVersionCode(context: Context): Int = AppUtils.getAppVersionCode(context.packageName)

    fun getPackageName(context: Context): String = context.packageName

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    fun getDeviceUuid(): String = DeviceUtils.getUniqueDeviceId()
}
