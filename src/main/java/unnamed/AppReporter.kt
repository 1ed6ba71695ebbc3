package unnamed

import android.content.Context
import okio.ByteString.Companion.encodeUtf8

/**
 * Opens the SDK's own pages (settings, user agreement, privacy policy, feedback, personal-info list,
 * third-party SDK list): each sends the SDK the route message of its page, as AboutAct does for the disclaimer.
 */
object AppReporter {

    /** The module and behaviour settings page. */
    fun reportBasicEvent(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** The user agreement. */
    fun reportPreferredInfo(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** The privacy policy. */
    fun reportDeviceInfo(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** The feedback page. */
    fun reportSimpleEvent(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** The list of third-party SDKs. */
    fun reportPhoneInfo(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** The list of personal information collected. */
    fun reportUserInfo(context: Context) {
        PushMessageHandler.dispatchMessage(context, StringDecoder.decode(""))
    }

    /** Reports this device's id, hashed (MD5), to the SDK's user service: done again when the daily flags are cleared. */
    @JvmStatic
    fun reportHashedDeviceId(context: Context) {
        val deviceId = DeviceInfoUtils.getDeviceId(context) ?: return
        ServiceLocator.get(UserService::class.java)?.reportDeviceId(deviceId.encodeUtf8().md5().hex(), {}, {})
    }
}
