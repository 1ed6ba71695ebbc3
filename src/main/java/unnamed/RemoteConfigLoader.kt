/*
 * Fetches a remote on/off switch and config key through SdkFacade and caches them in this
 * singleton. reloadConfig sets up the SDK with a request from buildRequest, then registers a
 * listener whose response handleResponse stores and passes on to an optional callback. isEnabled
 * and getCachedConfig read the cached values. clearConfig and resetStore set the SDK up again
 * without requesting config, and resetStore also replaces the preference store that hasStoredFlag
 * otherwise creates lazily.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

object RemoteConfigLoader {

    /**
     * Starts true, so isEnabled reports true before any successful response unless AppConfig2
     * restricts it.
     */
    private var remoteEnabled = true
    /**
     * Nullable, but getCachedConfig maps null to an empty string for callers.
     */
    private var cachedConfig: String? = ""
    /**
     * Created lazily by hasStoredFlag, or replaced by resetStore.
     */
    private var prefStore: PrefStore? = null

    private fun requestConfig(callback: ResultCallback2<Int>? = null) {
        // The outcome reaches the caller only through handleResponse invoking the optional
        // callback.
        SdkFacade.registerCallback(2) { response ->
            handleResponse(callback, response)
        }
    }

    private fun createRequest(): AdConfig3 = buildRequest(AppContextHolder.getApplication())

    // Keeps the remote switch and config data when the request succeeds
    private fun handleResponse(callback: ResultCallback2<Int>?, response: SessionInfo) {
        // Only status 200 updates the cached switch and config; any other status leaves the
        // previous values and reports -1.
        if (response.statusCode == 200) {
            remoteEnabled = response.enabled
            cachedConfig = response.key
            val app = AppContextHolder
            // The response key is also persisted as the channel through AppContextHolder.
            app.saveChannel(response.key)
            Tag.logWithTag("${StringDecoder.decode("")}$remoteEnabled")
            Tag.logWithTag("${StringDecoder.decode("")}${response.key}")
            val props = JSONObject()
            app.getChannel()
            // Registers the stored value as an Analytics super property.
            props.put(StringDecoder.decode(""), app.getStoredValue())
            Analytics.registerSuperProperties2(props)
            callback?.call(200)
        } else {
            callback?.call(-1)
        }
    }

    private fun buildRequest(application: Application?): AdConfig3 {
        val props = AnalyticsProps
        // Class.forName throws ClassNotFoundException if the configured class name cannot be
        // loaded, aborting the build.
        val adapterClass = Class.forName(props.getConfigClassName())
        val app = AppContextHolder
        // Most settings come from AnalyticsProps and AppContextHolder; the title becomes null when
        // application is null.
        return AdConfig3.isDirty()
            .configName(app.getConfigName())
            .storedValue(app.getStoredValue())
            .preload(true)
            .type(1)
            .channel(app.getChannel())
            .title(application?.resources?.getString(R.string.app_name))
            .logoUrl(props.getLogoUrl())
            .timeout(props.getTimeout())
            .delay(props.getDelay())
            .priority(props.getPriority())
            .allowed(props.getAllowed())
            .orientation(props.getOrientation())
            .autoClose(true)
            .enabled(app.isEnabled())
            .adClass(adapterClass)
            .version(app.getVersion())
            .onEvent { noOp() }
            .enableCache(true)
            .autoClose(true)
            .appKey(StringDecoder.decode(""))
            .language(props.getLanguage())
            .placementId(props.getPlacementId())
            .label(props.getLabel())
            .creativeId(props.getCreativeId())
            .width(props.getWidth())
            .appSecret(props.getAppSecret())
            .fullScreen(props.getFullScreen())
            .ownerId(props.getOwnerId())
            .bidPrice(props.getBidPrice())
            .tagList(props.getTagList())
            .showTime(props.getShowTime())
            .build()
    }

    fun isEnabled(): Boolean {
        // A restriction from AppConfig2 overrides the remote switch.
        if (AppConfig2.isRestricted()) return false
        return remoteEnabled
    }

    fun hasStoredFlag(): Boolean {
        // Lazy creation means the first call needs AppContextHolder to already have a context.
        if (prefStore == null) prefStore = PrefStore(
            AppContextHolder.getContext(),
            StringDecoder.decode("")
        )
        return prefStore!!.getBoolean(StringDecoder.decode(""), false)
    }

    fun getCachedConfig(): String = cachedConfig ?: ""

    fun clearConfig() {
        val app = AppContextHolder
        // Same SDK setup as reloadConfig, but no config request follows, so the cached values stay
        // as they are.
        SdkFacade.init(app.getApplication(), false)
        SdkFacade.initSdk(app.getApplication(), createRequest())
    }

    fun reloadConfig(callback: ResultCallback2<Int>? = null) {
        val app = AppContextHolder
        SdkFacade.init(app.getApplication(), false)
        SdkFacade.initSdk(app.getApplication(), createRequest())
        // Requested only after initSdk, so the SDK is configured before the listener is
        // registered.
        requestConfig(callback)
    }

    fun resetStore() {
        val app = AppContextHolder
        // Passes true where the other two methods pass false, and uses initWithConfig instead of
        // initSdk.
        SdkFacade.init(app.getApplication(), true)
        SdkFacade.initWithConfig(app.getApplication(), createRequest())
        // Replacing the store here means later hasStoredFlag calls read from this new instance.
        prefStore = PrefStore(app.getContext(), StringDecoder.decode(""))
    }

    private fun buildDeviceJson(): JSONObject {
        val timestamp = System.currentTimeMillis()
        val json = JSONObject()
        json.put(StringDecoder.decode(""), AppContextHolder.getConfigName())
        json.put(StringDecoder.decode(""), AppContextHolder.getConfigName())
        // Device info is encrypted only when hasStoredFlag is true; otherwise an empty string is
        // stored.
        json.put(StringDecoder.decode(""), if (hasStoredFlag()) AESUtils.encrypt(DeviceInformation.getDeviceInfo()) else "")
        // The same timestamp feeds the signature below, so both fields describe one moment.
        json.put(StringDecoder.decode(""), timestamp)
        json.put(StringDecoder.decode(""), if (hasStoredFlag()) AESUtils.generateSign(timestamp, StringDecoder.decode("")) else "")
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), CryptoUtils2.getPackageName(AppContextHolder.getContext()))
        json.put(StringDecoder.decode(""), CryptoUtils2.getVersionCode(AppContextHolder.getContext()))
        json.put(StringDecoder.decode(""), CryptoUtils2.getVersionCode(AppContextHolder.getContext()).toString())
        json.put(StringDecoder.decode(""), CryptoUtils2.getPackageName(AppContextHolder.getContext()))
        json.put(StringDecoder.decode(""), DeviceInformation.getModel())
        json.put(StringDecoder.decode(""), DeviceInformation.getModel())
        json.put(StringDecoder.decode(""), DeviceInformation.getBrand())
        json.put(StringDecoder.decode(""), DeviceInformation.getOsVersion())
        json.put(StringDecoder.decode(""), CryptoUtils2.getDeviceUuid())
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), AppContextHolder.getChannel())
        json.put(StringDecoder.decode(""), AppContextHolder.getChannel())
        json.put(StringDecoder.decode(""), AppContextHolder.getChannel())
        json.put(StringDecoder.decode(""), DeviceInformation.getBrand())
        json.put(StringDecoder.decode(""), DeviceInformation.getScreenResolution())
        json.put(StringDecoder.decode(""), DeviceInformation.getNetworkType())
        json.put(StringDecoder.decode(""), DeviceInformation.getAndroidId())
        return json
    }

    /**
     * Used as the event listener passed to the request builder, so events are ignored.
     */
    private fun noOp() {}
}
