package unnamed

import com.blankj.utilcode.util.SPUtils

/** Debug switches: the remote "nature" flag seen through a [Listener], and a device id typed in on the debug page. */
object FeatureSwitch {
    interface Listener {
        fun isEnabled(): Boolean
        fun hasStoredFlag(): Boolean
    }

    private var listener: Listener? = null
    private val devicesIdKey = StringDecoder.decode("")

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun isNaturalOn(): Boolean = listener?.isEnabled() ?: false

    fun setDevicesId(id: String) {
        SPUtils.getInstance().put(devicesIdKey, id)
    }
}
