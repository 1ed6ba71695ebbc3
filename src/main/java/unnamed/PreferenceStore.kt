package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's default shared preferences. */
object PreferenceStore {
    val spUtils: SPUtils
        get() = SPUtils.getInstance()

    fun getStore(): SPUtils = spUtils
}
