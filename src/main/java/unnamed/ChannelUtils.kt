/*
 * Looks up the app's own meta-data and returns the value under the decoded key as text, or an
 * empty string when the meta-data or the key is absent.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel, read from the manifest's meta-data. */
object ChannelUtils {
    private val channelKey: String = StringDecoder.decode("")

    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(channelKey)?.toString() ?: ""
    }
}
