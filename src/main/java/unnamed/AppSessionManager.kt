/*
 * Process-wide session state: login, the stored user record, gender choice, launch counter,
 * agreement flag and per-channel texts, mostly kept in SPUtils. requestLogin parses device info
 * from the reply, saves its account part, posts it on EventBus, then calls back 1. A missing part
 * or a failure calls back 0. getGender reads the preference lazily and caches it, and setGender
 * writes through and refreshes the cache. buildDeviceJson gathers app, device and build fields
 * into a time-signed body.
 */
package unnamed

import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AppSessionManager {
    /**
     * Fixed at false, so isPromoActive always returns false.
     */
    private val promoEnabled: Boolean = false
    private var mainBodyType: MainBodyType = MainBodyType.COMPANY
    private var cachedGender: GenderEnum? = null
    /**
     * Set by markRestartPending and cleared by exitApp.
     */
    private var restartPending: Boolean = false
    /**
     * Preference key holding the gender code that loadGenderFromPrefs and setGender use.
     */
    private val genderKey: String = StringDecoder.decode("")

    /**
     * Null until loadLoginInfo finds stored JSON or a caller sets it; isLoggedIn and getUserToken
     * read only this field.
     */
    var loginInfo: LoginInfo? = null

    var appMode: AppMode = AppMode.IAA

    var mainTab: MainTabBean? =null
        /**
         * JvmName keeps the JVM accessors from clashing with the explicit setMainTab and
         * getAppConfig/setAppConfig functions declared below.
         */
        @JvmName("mainTabValue") set
    var appConfig: AppConfigBean? = null
        @JvmName("appConfigValue") get
        @JvmName("appConfigValue") set

    /**
     * These properties store nothing; each read calls getGender.
     */
    val gender: GenderEnum
        @JvmName("genderValue") get() = getGender()
    val isGender: GenderEnum
        @JvmName("isGenderValue") get() = getGender()
    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()
    val launchCount: Int
        @JvmName("launchCountValue") get() = getLaunchCount()
    /**
     * Used as the preference key for the agreement flag, so changing it hides an earlier
     * acceptance.
     */
    var channelCode: String = StringDecoder.decode("")

    interface LoginCallback{
        fun onLoginResult(code: Int)
    }

    fun getAppConfig(): AppConfigBean? = appConfig

    fun setAppConfig(config: AppConfigBean?) {
        appConfig = config
    }

    fun setMainTab(tab: MainTabBean?) {
        mainTab = tab
    }

    /**
     * All four return the same cached gender.
     */
    fun getCurrentState(): GenderEnum = getGender()
    fun getUserType(): GenderEnum = getGender()
    fun getUserState(): GenderEnum = getGender()
    fun getPoogGender(): GenderEnum = getGender()

    /**
     * Only starts a login request; the restartPending flag is left untouched.
     */
    fun restartPending(callback: LoginCallback) = requestLogin(callback)
    fun addLoginCallback(callback: LoginCallback) = requestLogin(callback)

    fun isAccountVerified(): Boolean {
        return RemoteConfigLoader.isEnabled()
    }

    private fun resolveAppStyle(): AppStyle {
        // Only an explicit false selects NO_NATURAL_MODE; with no tab loaded the result is
        // NATURAL_MODE.
        return if (mainTab?.naturalStatus == false) AppStyle.NO_NATURAL_MODE else AppStyle.NATURAL_MODE
    }

    private fun isControlAppStyle(): Boolean {
        // With no tab loaded this defaults to true.
        return mainTab?.controlAppStyle ?: true
    }

    /**
     * With no tab loaded, both checks pass, so home is enabled.
     */
    fun isHomeEnabled(): Boolean = isControlAppStyle() && resolveAppStyle() == AppStyle.NATURAL_MODE

    fun requestLogin(callback: LoginCallback? = null) {
        // Each call sends a new request; overlapping calls are not merged.
        val requestObj = HttpRequest()
        requestObj.send(object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null reply leaves deviceInfo null, and any reply without account info ends
                // with result 0 and nothing saved.
                val deviceInfo = json?.optString(StringDecoder.decode("SVZBWQ=="))
                    ?.let { GsonUtils.fromJson(it, DeviceInfo::class.java) }
                val accountInfo = deviceInfo?.accountInfo
                if (accountInfo == null) {
                    callback?.onLoginResult(0)
                    return
                }
                // The record is saved before the event and the callback, so their handlers can
                // already load it.
                saveUserInfo(accountInfo)
                val event = DevicesLoginMessage(accountInfo)
                EventBus.getDefault().post(event)
                callback?.onLoginResult(1)
            }

            // Overriding onFailure means the default onError path is not reached.
            override fun onFailure(json: JSONObject?) {
                callback?.onLoginResult(0)
            }
        })
    }

    private fun loadGenderFromPrefs(): GenderEnum {
        // -1 stands for never set; any code other than the BOY or GIRL code maps to UNKNOWN.
        val storedValue = SPUtils.getInstance().getInt(genderKey, -1)
        return when (storedValue) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    // Picks the entry for the current channel, falling back to the default entry.
    private fun selectLocalizedValue(map: HashMap<String, String>): String {
        // Uses the current channel's entry if the map has one, else the default entry; if the
        // default entry is also missing, the !! throws.
        val channel = AppContextHolder.getChannel()
        return map.keys.let { keys ->
            if (keys.contains(channel)) map[channel]!! else map[StringDecoder.decode("")]!!
        }
    }

    fun getLaunchCount(): Int {
        // 0 until recordLaunch first runs.
        return SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)
    }

    fun saveUserInfo(info: DeviceUserInfo) {
        val json = GsonUtils.toJson(info)
        // Stored as a Gson JSON string, overwriting any earlier record.
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
    }

    fun isIaaMode(): Boolean = appMode == AppMode.IAA
    fun isIapMode(): Boolean = appMode == AppMode.IAP

    fun buildDeviceJson(): JSONObject {
        // Taken once, so the timestamp field and the sign below use the same value.
        val timestamp = System.currentTimeMillis()
        val body = JSONObject().apply {
            put(StringDecoder.decode(""), AppContextHolder.getConfigName())
            put(StringDecoder.decode(""), AppContextHolder.getConfigName())
            // The device id is sent only in AESUtils-encrypted form.
            put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.getDeviceId()))
            put(StringDecoder.decode(""), timestamp)
            put(StringDecoder.decode(""), AESUtils.generateSign(timestamp, StringDecoder.decode("")))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), CryptoUtils2.getVersionName(AppContextHolder.getContext()))
            put(StringDecoder.decode(""), CryptoUtils2.getVersionCode(AppContextHolder.getContext()))
            put(StringDecoder.decode(""), CryptoUtils2.getVersionCode(AppContextHolder.getContext()).toString())
            put(StringDecoder.decode(""), CryptoUtils2.getVersionName(AppContextHolder.getContext()))
            put(StringDecoder.decode(""), DeviceInformation.getModel())
            put(StringDecoder.decode(""), DeviceInformation.getModel())
            put(StringDecoder.decode(""), DeviceInformation.getBrand())
            put(StringDecoder.decode(""), DeviceInformation.getOsVersion())
            put(StringDecoder.decode(""), CryptoUtils2.getSdkVersion())
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), AppContextHolder.getAppName())
            put(StringDecoder.decode(""), AppContextHolder.getChannel())
            put(StringDecoder.decode(""), AppContextHolder.getChannel())
            put(StringDecoder.decode(""), DeviceInformation.getBrand())
            put(StringDecoder.decode(""), DeviceInformation.getManufacturer())
            put(StringDecoder.decode(""), DeviceInformation.getScreenWidth())
            put(StringDecoder.decode(""), DeviceInformation.getScreenHeight())
            put(StringDecoder.decode(""), RemoteConfigLoader.isEnabled())

            // 如果用户选择了性别，则添加性别字段
            when (loadGenderFromPrefs()) {
                GenderEnum.BOY -> put(StringDecoder.decode(""), GenderEnum.BOY.code)
                GenderEnum.GIRL -> put(StringDecoder.decode(""), GenderEnum.GIRL.code)
                else -> { /* 未知时不添加 */ }
            }
        }

        return body
    }

    fun getUserToken(): String {
        // Empty string when loginInfo is null; stored login data is not read here, so call
        // loadLoginInfo first to pick it up.
        return loginInfo?.getToken() ?: ""
    }

    fun getMainBodyType(): MainBodyType {
        return mainBodyType
    }

    fun setMainBodyType(type: MainBodyType) {
        mainBodyType = type
    }

    fun isChannelAllowed(): Boolean {
        // Needs both the remote flag and the current channel equal to one fixed value.
        return isAccountVerified() && AppContextHolder.getChannel() == StringDecoder.decode("")
    }

    fun isPromoActive(): Boolean {
        return promoEnabled && isChannelAllowed()
    }

    fun markRestartPending() {
        restartPending = true
    }

    fun isAgreementAccepted(): Boolean {
        // False until markAgreementAccepted has run under the same channelCode.
        return SPUtils.getInstance().getBoolean(channelCode, false)
    }

    fun isCompanyBody(): Boolean {
        return mainBodyType == MainBodyType.COMPANY
    }

    fun isPersonalBody(): Boolean {
        return mainBodyType == MainBodyType.PERSONAL
    }

    fun exitApp() {
        ActivityUtils.finishAllActivities()
        // The pending-restart flag is reset after all activities are finished.
        restartPending = false
    }

    fun isFirstLaunch(): Boolean {
        // True only while the counter is exactly 1: after the first recordLaunch, but not before
        // it (0) or later (2 and up).
        return getLaunchCount() == 1
    }

    fun getUserAgreementText(): String {
        return selectLocalizedValue(ReplacementTables.tertiaryMap)
    }

    fun markAgreementAccepted() {
        SPUtils.getInstance().put(channelCode, true)
    }

    fun isLoggedIn(): Boolean {
        return loginInfo != null
    }

    fun getGender(): GenderEnum {
        // Loaded once and cached; setGender refreshes the cache, but other writes to the
        // preference stay unseen until then.
        if (cachedGender == null) {
            cachedGender = loadGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    fun isRestartPending(): Boolean {
        return restartPending
    }

    fun recordLaunch() {
        // Read, add one, write back: a stored 2 becomes 3, which is logged and then saved.
        val launchCount = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0) + 1
        Tag.logAndToast(StringDecoder.decode("") + launchCount)
        SPUtils.getInstance().put(StringDecoder.decode(""), launchCount)
    }

    fun setGender(gender: GenderEnum) {
        // Written before the refresh, so the cache picks up the new code.
        SPUtils.getInstance().put(genderKey, gender.code)
        refreshGender()
    }

    private fun refreshGender() {
        cachedGender = loadGenderFromPrefs()
    }

    fun getPrivacyPolicyText(): String {
        return selectLocalizedValue(ReplacementTables.secondaryMap)
    }

    fun getServiceTermsText(): String {
        return selectLocalizedValue(ReplacementTables.primaryMap)
    }

    fun isVip(): Boolean {
        val userInfo = loadUserInfo()
        // VIP only when a stored record exists and its vip equals 1; no record or any other value
        // gives false.
        return userInfo != null && userInfo.vip == 1
    }

    fun loadUserInfo(): DeviceUserInfo? {
        val jsonString = SPUtils.getInstance().getString(StringDecoder.decode(""))
        // An empty or missing string returns null without parsing.
        return if (TextUtils.isEmpty(jsonString)) null else GsonUtils.fromJson(
            jsonString,
            DeviceUserInfo::class.java
        )
    }

    fun loadLoginInfo(): LoginInfo? {
        // Once loaded, the in-memory value wins and later storage changes are not reread.
        if (loginInfo != null) {
            return loginInfo
        }

        val jsonString = SPUtils.getInstance().getString(StringDecoder.decode(""))
        if (!TextUtils.isEmpty(jsonString)) {
            // Cached only when stored JSON exists, so a miss reads storage again on the next call.
            loginInfo = GsonUtils.fromJson(jsonString, LoginInfo::class.java)
            return loginInfo
        }
        return null
    }

    fun isDebugMode(): Boolean {
        return false
    }
}
