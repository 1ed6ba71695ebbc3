/*
 * Process-wide flags and counters with public reads and private writes; nothing is synchronized
 * and nothing resets them.
 */
package unnamed

import android.app.Activity

/**
 * 广告开关：启动时按广告开关接口（adOpenState）关闭或开启广告，AdLoader2 据此决定是否加载；
 * 并记录广告展示次数，及广告失败与模块缺失时的失败次数。
 */
object AdFailureHandler {
    /** 广告开关，默认开启 */
    var isEnabled = true
        private set

    /** 是否已请求过广告开关 */
    var switchRequested = false
        private set

    var shownCount = 0
        private set

    var failureCount = 0
        private set

    /** adOpenState == 0：关闭广告 */
    fun prepare() {
        isEnabled = false
    }

    /** adOpenState == 1：开启广告 */
    fun handleOpenStateOne() {
        isEnabled = true
    }

    fun onAdSwitchRequested() {
        switchRequested = true
    }

    fun isAdEnabled(): Boolean = isEnabled

    fun recordAdShown() {
        shownCount++
    }

    fun handle() {
        // handle and handleFailure raise the same counter; the activity argument does not affect
        // it.
        failureCount++
    }

    fun handleFailure(activity: Activity) {
        failureCount++
    }
}
