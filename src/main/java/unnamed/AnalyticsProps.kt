/*
 * Process-wide store of device and app properties, written through setters and read three ways.
 * Getters serve RemoteConfigLoader, deviceProps() gives the device properties and superProps()
 * gives the app properties. Fields keep their empty or zero defaults until their setter runs, and
 * anything built before then carries those defaults. Several getters return constants and ignore
 * the setters.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

/** Fixed properties that go with every analytics report, set once when the process starts. */
object AnalyticsProps {
    /**
     * Read only through getConfigClassName; it goes into neither property object.
     */
    private var mainActivityName = ""
    private var productId = ""
    private var platformId = 0
    private var channelName = ""
    private var brand = ""
    private var osVersion = ""
    private var appName = ""
    private var userId = ""
    private var networkType = ""
    private var carrier = ""
    private var region = ""
    private var language = ""
    private var timezone = ""
    private var screenSize = ""
    private var density = ""
    private var androidId = ""
    private var deviceId = ""
    private var source = ""
    private var flavor = ""
    private var buildType = ""

    fun setMainActivityName(value: String) { mainActivityName = value }
    fun setProductId(value: String) { productId = value }
    fun setPlatformId(value: Int) { platformId = value }
    fun setChannelName(value: String) { channelName = value }
    fun setBrand(value: String) { brand = value }
    fun setOsVersion(value: String) { osVersion = value }
    fun setAppName(value: String) { appName = value }
    fun setUserId(value: String) { userId = value }
    fun setNetworkType(value: String) { networkType = value }
    fun setCarrier(value: String) { carrier = value }
    fun setRegion(value: String) { region = value }
    fun setLanguage(value: String) { language = value }
    fun setTimezone(value: String) { timezone = value }
    fun setScreenSize(value: String) { screenSize = value }
    fun setDensity(value: String) { density = value }
    fun setAndroidId(value: String) { androidId = value }
    fun setDeviceId(value: String) { deviceId = value }
    fun setSource(value: String) { source = value }
    fun setFlavor(value: String) { flavor = value }
    fun setBuildType(value: String) { buildType = value }

    fun getConfigClassName(): String = mainActivityName
    fun getLanguage(): String = language

    // What RemoteConfigLoader reads for the SDK config: the values set above, paired in the order both files give them
    // (strings with strings, the one number with the first number); the SDK's other settings are never set here.
    fun getLogoUrl(): String = productId
    fun getTimeout(): Int = platformId
    fun getPlacementId(): String = channelName
    fun getLabel(): String = brand
    fun getCreativeId(): String = osVersion
    fun getAppSecret(): String = appName
    fun getOwnerId(): String = userId
    /**
     * These getters return fixed values; no setter affects them.
     */
    fun getDelay(): Int = 0
    fun getPriority(): Int = 0
    fun getAllowed(): Int = -1
    fun getOrientation(): Int = 0
    fun getWidth(): Int = 0
    fun getFullScreen(): Boolean = false
    fun getBidPrice(): Int = 0
    fun getTagList(): List<String> = emptyList()
    fun getShowTime(): Long = 0L

    /**
     * Read from AppUtils on each call rather than stored here.
     */
    fun getVersionName(): String = AppUtils.getAppVersionName()

    /** The device's properties, reported once per device. */
    fun deviceProps(): JSONObject = JSONObject().apply {
        // Each call builds a new object from the current field values, so setter calls made before
        // it show up. The key names come from StringDecoder.
        put(StringDecoder.decode(""), brand)
        put(StringDecoder.decode(""), osVersion)
        put(StringDecoder.decode(""), networkType)
        put(StringDecoder.decode(""), carrier)
        put(StringDecoder.decode(""), region)
        put(StringDecoder.decode(""), language)
        put(StringDecoder.decode(""), timezone)
        put(StringDecoder.decode(""), screenSize)
        put(StringDecoder.decode(""), density)
        put(StringDecoder.decode(""), androidId)
        put(StringDecoder.decode(""), deviceId)
    }

    /** The app's properties, sent with every event. */
    fun superProps(): JSONObject = JSONObject().apply {
        put(StringDecoder.decode(""), productId)
        // platformId goes in as a number; every other value here is a string.
        put(StringDecoder.decode(""), platformId)
        put(StringDecoder.decode(""), channelName)
        put(StringDecoder.decode(""), appName)
        put(StringDecoder.decode(""), userId)
        put(StringDecoder.decode(""), source)
        put(StringDecoder.decode(""), flavor)
        put(StringDecoder.decode(""), buildType)
    }
}
