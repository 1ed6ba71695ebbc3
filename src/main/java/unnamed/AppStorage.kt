package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's own key-value store (shared preferences). */
object AppStorage {
    fun prefs(): SPUtils = SPUtils.getInstance()
}
