/*
 * Holds the Application and its InitConfig for the whole process. init sets them once, and every
 * getter reads them afterwards. The context, application and config getters throw RuntimeException
 * until init has run. The version and the server type come from the config, unless isEnabled is
 * true; then stored preference values take precedence, and the float view and startup toast may
 * appear.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils

import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

object AppContextHolder {

    private var application: Application? = null
    private var config: InitConfig? = null
    /**
     * Makes showFloatView create the float view at most once while this object lives, even across
     * different activities.
     */
    private var floatViewShown = false

    private fun showToast(application: Application) {
        Toast.makeText(application.applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    fun showFloatView(activity: Activity) {
        if (!floatViewShown) {
            // isEnabled returns false, so this branch only runs if that method changes.
            if (isEnabled()) {
                floatViewShown = true
                SqWindowManagerFloatView(activity).showFloatView()
            }
        }
    }

    fun saveChannel(value: String) {
        AppStorage.prefs().put(StringDecoder.decode(""), value)
    }

    fun getChannel(): String {
        return ChannelUtils.getChannel(getApplication())
    }

    fun getVersion(): Int {
        return if (isEnabled()) {
            // A stored value of -1 means nothing was saved, so the config's versionCode is used
            // instead.
            val v = AppStorage.prefs().getInt(StringDecoder.decode(""), -1)
            if (v == -1) getConfig().versionCode() else v
        } else {
            getConfig().versionCode()
        }
    }

    /** The server the app talks to: 0 test, 1 release, 2 pre-release; the debug page may override it. */
    fun getServerType(): Int {
        return if (isEnabled()) {
            // The config's server type is the default when no stored value exists.
            PreferenceStore.getStore().getInt(StringDecoder.decode(""), getConfig().serverType())
        } else {
            getConfig().serverType()
        }
    }

    fun getConfig(): InitConfig {
        return config ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun getContext(): Context {
        return application?.applicationContext ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun getStoredValue(): String {
        return AppStorage.prefs().getString(StringDecoder.decode(""), "")
    }

    fun isEnabled(): Boolean {
        return false
    }

    fun getApplication(): Application {
        return application ?: throw RuntimeException(StringDecoder.decode(""))
    }

    fun init(application: Application, config: InitConfig) {
        // Once a config is set, later calls are ignored, so the first application and config
        // passed in stay for good.
        if (this.config != null) return
        this.application = application
        this.config = config
        if (isEnabled() || config.versionCode() == 0) {
            // The toast is posted to the main looper so it shows on the main thread wherever init
            // is called from.
            Handler(application.mainLooper).post { showToast(application) }
        }
    }

    fun isTargetChannel(): Boolean {
        return getChannel() == StringDecoder.decode("")
    }

    fun isOtherChannel(): Boolean {
        return getChannel() == StringDecoder.decode("")
    }

    fun getAppKey(): String {
        return getConfig().appKey()
    }

    fun getConfigId(): String {
        return getConfig().configId()
    }

    fun getAppName(): String = AppUtils.getAppName()

    fun getConfigName(): String {
        return getConfig().configName()
    }

    fun getConfigUrl(): String {
        return getConfig().configUrl()
    }
}
