/*
 * Sets up the Sensors Data analytics SDK and wires in its listeners. `init` must run first,
 * because every other method goes through `SensorsDataAPI.sharedInstance()`, which
 * `startWithConfigOptions` configures. After startup, `init` identifies the user with an ID built
 * from the config name and device ID, writes one-time profile properties and super properties, and
 * registers an event listener and a track callback. The track callback sends a device report
 * through OkHttp at most once per day-of-year value and then flushes the SDK. The event listener
 * flushes the SDK one second after any event whose name starts with a fixed prefix.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar

object Analytics {
    private val releaseServerUrl: String = StringDecoder.decode("")
    private val debugServerUrl: String = StringDecoder.decode("")
    private val firstRunKey: String = StringDecoder.decode("")

    /**
     * Set before any SDK setup runs, so a second `init` call returns early even if the first setup
     * threw partway through.
     */
    private var initialized = false

    /**
     * If `transformText` of the config name is empty, the result is the raw config name, a fixed
     * separator and the device ID. Otherwise it is the transformed name followed directly by the
     * device ID, with no separator.
     */
    private fun buildDistinctId(): String {
        val buffer = StringBuffer()

        if (TextUtils.isEmpty(SdkFacade.transformText(AppContextHolder.getConfigName()))) {
            buffer.append(AppContextHolder.getConfigName())
            buffer.append(StringDecoder.decode(""))
            buffer.append(DeviceInformation.deviceId())
        } else {
            buffer.append(SdkFacade.transformText(AppContextHolder.getConfigName()))
            buffer.append(DeviceInformation.deviceId())
        }

        return buffer.toString()
    }

    /**
     * Exceptions are printed and swallowed so that `init` can still reach `trackInstallation`.
     */
    private fun trackFragmentViewScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called right after the SDK starts, so later events carry this distinct ID.
     */
    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    /**
     * Builds the report URL from a base chosen by `isEnabled`, fixed parts, the AES-encrypted
     * device ID and the config name, then sends it asynchronously. Each call builds a new
     * `OkHttpClient`, and the outcome is only logged, with no retry.
     */
    private fun postDeviceInfo() {
        val buffer = StringBuffer()
        if (AppContextHolder.isEnabled()) {
            buffer.append(StringDecoder.decode(""))
        } else {
            buffer.append(StringDecoder.decode(""))
        }

        buffer
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .append(AESUtils.encrypt(DeviceInformation.deviceId()))
            .append(StringDecoder.decode(""))
            .append(AppContextHolder.getConfigName())

        // The send time is attached to the request as a String-typed tag; it is not added to the
        // URL.
        val timestamp = System.currentTimeMillis()
        RequestBuilder(timestamp.toString())
            .buildRequest(buffer.toString())
            .let { request ->
                OkHttpClient.Builder().build().newCall(request)
                    .enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            Logger3.log(
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + response.code +
                                        StringDecoder.decode("") + response.message + "}"
                            )
                        }
                    })
            }
    }

    /**
     * The flag defaults to true, so only the first run with empty preferences writes the profile.
     * The flag is cleared before `profileSetOnce` is called, so if that call throws the profile is
     * not retried on a later run.
     */
    private fun setProfileOnce() {
        if (PreferenceStore.spUtils.getBoolean(firstRunKey, true)) {
            PreferenceStore.spUtils.put(firstRunKey, false)
            val jsObject = JSONObject()
            jsObject.put(StringDecoder.decode(""), AppContextHolder.getConfigName())
            jsObject.put(StringDecoder.decode(""), AppContextHolder.getChannel())
            jsObject.put(StringDecoder.decode(""), AppUtils.getAppName())
            // The version code is stored twice, once as a string and once as a number, under two
            // keys.
            jsObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            jsObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            jsObject.put(StringDecoder.decode(""), AnalyticsProps.deviceProps())
            SensorsDataAPI.sharedInstance().profileSetOnce(jsObject)
        }
    }

    private fun registerTrackCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(
            object : SensorsDataTrackEventCallBack {

                private fun flushSdk() {
                    SensorsDataAPI.sharedInstance().flush()
                }

                // Always returns true, so no event is dropped; the day check below only decides
                // whether a device report is sent.
                override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                    val matchesFirstEvent = eventName != null && eventName.equals(StringDecoder.decode("CXZFSGdNVEZE"))
                    val matchesSecondEvent = eventName != null && eventName.equals(StringDecoder.decode("CXZFSHFXUQ=="))
                    if (matchesFirstEvent || matchesSecondEvent) {
                        // Example: if the stored day is 45 and a matching event arrives on day 45,
                        // nothing is sent. On day 46 the code stores 46, sends the report and
                        // flushes 300 ms later. The default of 0 never equals a day of year, so
                        // the first matching event always reports.
                        val nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                        val recoverDay = PreferenceStore.spUtils.getInt(
                            StringDecoder.decode("Gw=="),
                            0
                        )
                        if (nowDay == recoverDay) {
                            return true
                        } else {
                            PreferenceStore.spUtils.put(
                                StringDecoder.decode("Gw=="),
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            )
                            Analytics.reportDevice(Analytics)
                            // The flush is posted to the main looper with a delay instead of being
                            // called inline inside the callback.
                            Handler(Looper.getMainLooper()).postDelayed({ flushSdk() }, 300)
                        }
                    }
                    return true
                }
            }
        )
    }

    @JvmStatic
    fun reportDevice(analytics: Analytics) {
        analytics.postDeviceInfo()
    }

    /**
     * Super properties are attached by the SDK to every later event. The config name, channel and
     * version code each appear under two keys, and one key is fixed to false.
     */
    private fun buildSuperProperties() {
        val jsObject = JSONObject()
        jsObject.put(StringDecoder.decode(""), AppContextHolder.getConfigName())
        jsObject.put(StringDecoder.decode(""), AppContextHolder.getChannel())
        jsObject.put(StringDecoder.decode(""), AppContextHolder.getStoredValue())
        jsObject.put(StringDecoder.decode(""), AppContextHolder.getChannel())
        jsObject.put(StringDecoder.decode(""), false)
        jsObject.put(StringDecoder.decode(""), AppContextHolder.getConfigName())
        jsObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        jsObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        jsObject.put(StringDecoder.decode(""), AnalyticsProps.superProps())
        registerSuperProperties2(jsObject)
    }

    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(
            object : SAEventListener {

                private fun flushSdk() {
                    SensorsDataAPI.sharedInstance().flush()
                }

                // `optString` returns an empty string for a missing key, so `event` is null only
                // when `jsonObject` is null.
                override fun trackEvent(jsonObject: JSONObject?) {
                    val event = jsonObject?.optString(StringDecoder.decode(""))
                    val shouldFlush = jsonObject != null && event != null &&
                            event.startsWith(StringDecoder.decode(""))
                    if (shouldFlush) {
                        Handler(Looper.getMainLooper()).postDelayed({ flushSdk() }, 1000)
                    }
                }

                // These overrides are empty; they exist only to satisfy the `SAEventListener`
                // interface.
                override fun login() {
                }

                override fun logout() {
                }

                override fun resetAnonymousId() {
                }

                override fun identify() {
                }
            }
        )
    }

    /**
     * Public so other code can add super properties later; the SDK must already have been started
     * by `init`.
     */
    fun registerSuperProperties2(jsonObject: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
    }

    /** Builds the request that reports the device to the analytics server; [timestamp] marks when it was made. */
    private class RequestBuilder(private val timestamp: String) {
        fun buildRequest(url: String): Request = Request.Builder().url(url).tag(String::class.java, timestamp).build()
    }

    /**
     * Does nothing unless `RemoteConfigLoader.hasStoredFlag()` is true and no earlier call has set
     * `initialized`. The order matters: the SDK must be started before `identify`, the profile,
     * the super properties and the listeners, all of which go through the shared instance.
     */
    fun init(context: Context) {
        if (!RemoteConfigLoader.hasStoredFlag() || initialized) return
        initialized = true
        // `isEnabled` selects the debug server URL and also turns on SDK logging, here and again
        // on the instance after startup.
        val serverUrl = if (AppContextHolder.isEnabled()) debugServerUrl else releaseServerUrl
        SAConfigOptions(serverUrl)
            .apply {
                enableHeatMap(true)
                setAutoTrackEventType(11)
                enableLog(AppContextHolder.isEnabled())
            }
            .also { SensorsDataAPI.startWithConfigOptions(context, it) }

        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(AppContextHolder.isEnabled())
        setProfileOnce()
        buildSuperProperties()
        registerEventListener()
        registerTrackCallback()
        trackFragmentViewScreen()
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
    }
}
